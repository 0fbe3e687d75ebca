/*
 * Logs in through the SDK's login screen against the platform server. It checks the user info, the
 * notifier calls, the floating icon and logout. It also checks how the screen handles a wrong or
 * empty password and the back key.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.FACTORY;
import static com.game.sdk.TestSupport.await;
import static com.game.sdk.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sdk.ui.LoginActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<String> answers = new ArrayList<>();
    private Activity game;

    /**
     * Each test starts from a fresh game activity whose login and logout notifiers append to
     * answers, so assertions can check both the order and the text of the callbacks.
     */
    @Before
    public void setUp() throws Exception {
        game = TestSupport.newGame();
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                answers.add("success " + userInfo.getUID());
            }

            @Override
            public void onFailed(String msg, String trace) {
                answers.add("failed " + msg + " " + trace);
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                answers.add("logout");
            }

            @Override
            public void onFailed(String msg, String trace) {
                answers.add("logout failed");
            }
        });
    }

    @Test
    public void accountsOfTheServerLogIn() throws Exception {
        // Logs in twice in a row with different accounts; each login must replace the user info
        // rather than keep the first account.
        for (String[] account : new String[][] {{"player1", "pass123"}, {"player2", "abc456"}}) {
            LoginActivity screen = login(game, account[0], account[1]);
            await(screen::isFinishing);
            UserInfo user = FACTORY.adtUser().getUserInfo(game);
            assertEquals(account[0], user.getUID());
            assertEquals(account[0], user.getUserName());
            // The token must have the form token=<word chars>&logintime=<digits>, and the token
            // text is the failure message so a mismatch shows it.
            assertTrue(user.getToken(), user.getToken().matches("token=\\w+&logintime=\\d+"));
            assertEquals("success " + account[0], answers.get(answers.size() - 1));
            assertEquals(account[0], SDKService.userName);
        }
        // After a successful login the floating icon is on the game screen.
        assertNotNull(TestSupport.view(game, "iv_float"));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        await(login(game, "player1", "pass123")::isFinishing);
        FACTORY.adtUser().logout(game);
        assertEquals("logout", answers.get(answers.size() - 1));
        assertNull(FACTORY.adtUser().getUserInfo(game));
    }

    @Test
    public void refusedOrEmptyLoginStaysOnTheScreen() throws Exception {
        PlatformServer server = TestSupport.server();
        // A wrong password keeps the screen open and shows the server's message as a toast.
        LoginActivity screen = login(game, "player1", "wrong");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // The count of login posts taken before the click proves that the empty-password check
        // happens on the client, with no request sent.
        int sent = server.received("login").size();
        TestSupport.type(screen, "et_pwd", "");
        TestSupport.view(screen, "btn_login").performClick();
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any request started by mistake time to reach the server before the counts are
        // compared.
        Thread.sleep(200);
        assertEquals(sent, server.received("login").size());
        assertFalse(screen.isFinishing());
        assertNull(FACTORY.adtUser().getUserInfo(game));
        // A refused login calls no notifier at all, neither success nor failure.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void backCancelsTheLogin() throws Exception {
        // Back on the login screen reports a failure with message 登录失败 and trace 取消登录, and
        // finishes the screen.
        FACTORY.adtUser().login(game);
        LoginActivity screen = TestSupport.startNext(LoginActivity.class);
        screen.onBackPressed();
        assertEquals(List.of("failed 登录失败 取消登录"), answers);
        assertTrue(screen.isFinishing());
    }
}
