package com.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.sdk.util.ServerClient;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.damaizhushou.AdapterFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Shared by the tests: the platform stand-in, a fresh SDK and a game activity, waiting. */
public final class TestSupport {
    private static PlatformServer server;

    public static final AdapterFactory FACTORY = new AdapterFactory();

    public static synchronized PlatformServer server() throws Exception {
        if (server == null) {
            server = PlatformServer.start(new File("stubs/server"));
        }
        ServerClient.serverUrl = server.url();
        return server;
    }

    /** A game activity with the SDK state of a new process, nobody logged in. */
    public static Activity newGame() throws Exception {
        server();
        SDKManager.instance = null;
        SDKService.channels = null;
        SDKService.bannerBitmap = null;
        SDKService.uid = null;
        SDKService.token = null;
        SDKService.userName = null;
        SDKService.ptbAmount = 0;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FACTORY.adtUser().logout(game);
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.setInitNotifier(null);
        sdk.setLoginNotifier(null);
        sdk.setLogoutNotifier(null);
        sdk.setPayNotifier(null);
        sdk.setExitNotifier(null);
        return game;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Creates, starts and resumes the activity that was last asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
