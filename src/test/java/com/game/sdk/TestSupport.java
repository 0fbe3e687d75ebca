/*
 * Gives the tests a shared server, a game activity with freshly reset SDK statics, and flows that
 * drive the adapter (init, login, pay). Robolectric only records started activities, so startNext
 * builds the recorded one by hand with create, start and resume. await runs the main looper so
 * posted and background work can finish. Tests call newGame or initGame first; both start the
 * server and point ServerClient at it before any SDK call.
 */
package com.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.MResource;
import com.game.sdk.util.ServerClient;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.damaizhushou.AdapterFactory;
import com.quicksdk.apiadapter.damaizhushou.CheckGameRoleInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Shared by the tests: the platform stand-in, a fresh SDK and a game activity, waiting. */
public final class TestSupport {
    /**
     * Created once per JVM and never reset, so orders and received events build up across tests.
     */
    private static PlatformServer server;

    public static final AdapterFactory FACTORY = new AdapterFactory();

    /**
     * synchronized, so two first calls cannot start two servers.
     */
    public static synchronized PlatformServer server() throws Exception {
        if (server == null) {
            server = PlatformServer.start(new File("stubs/server"));
        }
        // Set on every call, not only at start, so any test calling server() points the SDK at
        // this server again.
        ServerClient.serverUrl = server.url();
        return server;
    }

    /** A game activity with the SDK state of a new process, nobody logged in. */
    public static Activity newGame() throws Exception {
        server();
        // SDK state lives in statics that outlive a single test, so each one is cleared here to
        // mimic a new process.
        SDKManager.instance = null;
        SDKService.channels = null;
        SDKService.bannerBitmap = null;
        SDKService.uid = null;
        SDKService.token = null;
        SDKService.userName = null;
        SDKService.ptbAmount = 0;
        // These four role fields are written by reflection because, as RoleInfoTest shows,
        // setGameRoleInfo keeps earlier non-empty ids and names. Names become "" and ids "0".
        for (String field : new String[] {"serverName", "gameRoleName"}) {
            setStatic(CheckGameRoleInfo.class, field, "");
        }
        for (String field : new String[] {"serverID", "gameRoleID"}) {
            setStatic(CheckGameRoleInfo.class, field, "0");
        }
        CheckGameRoleInfo.setGameRoleInfo(null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Ensures nobody is logged in, whatever an earlier test did.
        FACTORY.adtUser().logout(game);
        // Clears the notifiers so callbacks from a previous test cannot record this test's
        // answers.
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.setInitNotifier(null);
        sdk.setLoginNotifier(null);
        sdk.setLogoutNotifier(null);
        sdk.setPayNotifier(null);
        sdk.setExitNotifier(null);
        return game;
    }

    /**
     * setAccessible allows private fields, and the null receiver works because the fields are
     * static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static View view(Activity activity, String idName) {
        // Resolves the id by name through MResource. findViewById gives null when no such view is
        // attached, which FloatViewTest uses to see the icon removed.
        return activity.findViewById(MResource.getIdByName(activity, "id", idName));
    }

    public static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    /** Opens the login screen through the adapter and logs in with the account given. */
    public static LoginActivity login(Activity game, String userName, String password) throws Exception {
        // The adapter records a LoginActivity intent; startNext builds that screen before the
        // fields are filled and the button clicked. Callers await isFinishing on the screen
        // returned.
        FACTORY.adtUser().login(game);
        LoginActivity screen = startNext(LoginActivity.class);
        type(screen, "et_username", userName);
        type(screen, "et_pwd", password);
        view(screen, "btn_login").performClick();
        return screen;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from now. Each round idles the main looper before checking,
        // so the condition is checked at least once even when it already holds. After the deadline
        // the assertTrue fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives background threads, such as network calls, time to post their
            // results.
            Thread.sleep(20);
        }
    }

    /** The activity that was last asked for, checked to be of the type given. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once. The check compares the component's class name with the type given.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Creates, starts and resumes the activity that was last asked for, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** A new game whose SDK init has fetched the channels and the banner. */
    public static Activity initGame() throws Exception {
        Activity game = newGame();
        FACTORY.adtSdk().init(game);
        // Init finishes asynchronously; both the channel list and the banner must be present
        // before payment screens are used.
        await(() -> SDKService.channels != null && SDKService.bannerBitmap != null);
        return game;
    }

    /** Pays 5 元宝 through the adapter, with the PayNotifier's answers going to the list. */
    public static ChargeActivity pay(Activity game, double amount, List<String> answers) {
        // Answers are recorded as "success sdkOrder cpOrder extras" or "failed cpOrder msg"; the
        // trace is dropped. With this order, success reads "success qs-100 cp-100 extra".
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
                answers.add("success " + sdkOrderId + " " + cpOrderId + " " + extras);
            }

            @Override
            public void onFailed(String cpOrderId, String msg, String trace) {
                answers.add("failed " + cpOrderId + " " + msg);
            }
        });
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-100");
        order.setCount(5);
        order.setGoodsName("元宝");
        order.setAmount(amount);
        order.setExtrasParams("extra");
        FACTORY.adtPay().pay(game, "qs-100", "", order, new GameRoleInfo());
        return startNext(ChargeActivity.class);
    }

    public static void choose(Activity activity, String listIdName, int position) {
        ((ListView) view(activity, listIdName)).performItemClick(null, position, position);
    }
}
