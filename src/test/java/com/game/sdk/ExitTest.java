/*
 * Drives a full session through login, role reporting, a payment and a started SDKService. It then
 * checks that exit calls the exit notifier, stops the service and posts the role once more.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.FACTORY;
import static com.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.QuickSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void exitSavesTheRoleAndStopsTheSdk() throws Exception {
        PlatformServer server = TestSupport.server();
        List<String> answers = new ArrayList<>();
        Activity game = TestSupport.initGame();
        await(TestSupport.login(game, "player1", "pass123")::isFinishing);
        FACTORY.adtUser().setGameRoleInfo(game, RoleInfoTest.role("s1", "一区", "r1", "剑客", "30"), true);
        TestSupport.pay(game, 6, answers);
        SDKService.uid = "10001";
        Robolectric.buildService(SDKService.class).create().startCommand(0, 1);
        await(() -> SDKService.running);

        // Counts the gamedata posts made so far, so the post made by exit can be picked out by
        // index.
        int saved = server.received("gamedata").size();
        QuickSDK.getInstance().setExitNotifier(() -> answers.add("exit"));
        FACTORY.adtSdk().exit(game);
        assertEquals(List.of("exit"), answers);
        // The exit notifier answers before exit returns, but the service stops later, hence the
        // wait.
        await(() -> !SDKService.running);

        JSONObject role = server.received("gamedata").get(saved);
        // The role post is checked field by field: a, c, d and f hold "qs-100", the logged-in user
        // name, the role id r1 and the app id 1001.
        assertEquals("qs-100", role.getString("a"));
        assertEquals("player1", role.getString("c"));
        assertEquals("r1", role.getString("d"));
        assertEquals("1001", role.getString("f"));
        // Exit also removes the floating icon from the game screen, and the service reported as
        // stopped is SDKService.
        assertNull(TestSupport.view(game, "iv_float"));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(SDKService.class.getName(), stopped.getComponent().getClassName());
    }
}
