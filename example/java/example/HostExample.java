/*
 * Runs one full host session as a Robolectric test against the platform server started from
 * stubs/server, with ServerClient pointed at it. It registers QuickSDK notifiers that only print,
 * then walks the adapter factory through init, login, role report, a card payment, extended calls,
 * logout and exit. After each step it waits, with await, on a shared SDK static, a screen state, a
 * toast or the server's received records, so the steps must run in this order. The channel list
 * has to arrive before paying, and login has to leave user info before the role and order are
 * built. A refused login ends the run early; a refused card only prints the toast and the run goes
 * on.
 */
package example;

import static com.game.sdk.TestSupport.await;
import static com.game.sdk.TestSupport.type;
import static com.game.sdk.TestSupport.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.game.sdk.SDKService;
import com.game.sdk.TestSupport;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.ui.MoblieCardActivity;
import com.game.sdk.ui.MoblieCardNextDealActivity;
import com.game.sdk.util.ServerClient;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.damaizhushou.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import platform.PlatformServer;

/**
 * The host's part, as QuickSDK does it for a game, against the platform's server stand-in.
 * Arguments (-Dexample.args): account password cardNumber cardPassword (a 神州行 card).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // With no property the empty default splits into one empty element, so args.length is 1
        // and the check throws; four words separated by any run of whitespace pass.
        String[] args = System.getProperty("example.args", "").trim().split("\\s+");
        if (args.length != 4) {
            throw new IllegalArgumentException("-Dexample.args=\"account password cardNumber cardPassword\"");
        }
        PlatformServer server = PlatformServer.start(new File("stubs/server"));
        // ServerClient.serverUrl is static, so it is set before any step below talks to the
        // server.
        ServerClient.serverUrl = server.url();
        QuickSDK quickSdk = QuickSDK.getInstance();
        // The notifiers only print; the run checks results through SDK statics, the server's
        // records and toasts.
        quickSdk.setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                System.out.println("init: onSuccess");
            }

            public void onFailed(String msg, String trace) {
                System.out.println("init: onFailed " + msg);
            }
        });
        quickSdk.setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                System.out.println("login: onSuccess uid=" + user.getUID() + " token=" + user.getToken());
            }

            public void onFailed(String msg, String trace) {
                System.out.println("login: onFailed " + msg + " " + trace);
            }
        });
        quickSdk.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                System.out.println("logout: onSuccess");
            }

            public void onFailed(String msg, String trace) {
                System.out.println("logout: onFailed " + msg);
            }
        });
        quickSdk.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
                System.out.println("pay: onSuccess " + sdkOrderId + " " + cpOrderId);
            }

            public void onFailed(String cpOrderId, String msg, String trace) {
                System.out.println("pay: onFailed " + cpOrderId + " " + msg);
            }
        });
        quickSdk.setExitNotifier(() -> System.out.println("exit: onSuccess"));

        IAdapterFactory factory = new AdapterFactory();
        // The same Robolectric activity plays the game for every adapter call, and
        // onApplicationInit, onCreate and init are called in lifecycle order.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        factory.adtActivity().onApplicationInit(game.getApplication());
        factory.adtActivity().onCreate(game);
        factory.adtSdk().init(game);
        // ChargeActivity builds its list from SDKService.channels, so the payment step below needs
        // this to be non-null first.
        await(() -> SDKService.channels != null);
        System.out.println("channels: " + SDKService.channels.length + " from " + server.url());

        factory.adtUser().login(game);
        LoginActivity login = TestSupport.startNext(LoginActivity.class);
        // Fields are found by the same resource names that LoginActivity resolves.
        type(login, "et_username", args[0]);
        type(login, "et_pwd", args[1]);
        view(login, "btn_login").performClick();
        // One click either finishes LoginActivity on success or shows a toast for empty fields, a
        // refusal or bad data, so waiting for either covers every outcome.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Null user info from the adapter means login failed, and the latest toast holds the
        // reason.
        if (factory.adtUser().getUserInfo(game) == null) {
            System.out.println("login: refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r1001");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel("30");
        factory.adtUser().setGameRoleInfo(game, role, true);
        // After the role report, the run blocks until the server has logged an "event" record.
        await(() -> !server.received("event").isEmpty());
        System.out.println("role: server got " + server.received("event").get(0));

        OrderInfo order = new OrderInfo();
        // Adding the current time in milliseconds gives each run a different cp order id; count 60
        // and amount 6 are sent as given.
        order.setCpOrderID("cp-" + System.currentTimeMillis());
        order.setCount(60);
        order.setGoodsName("元宝");
        order.setAmount(6);
        factory.adtPay().pay(game, "", "", order, role);
        ChargeActivity charge = TestSupport.startNext(ChargeActivity.class);
        // Row 0 leads to MoblieCardActivity only when that channel's extra value is mobilecard, so
        // the next lookup depends on the server listing the card channel first.
        TestSupport.choose(charge, "lv_pay", 0);
        MoblieCardActivity card = TestSupport.startNext(MoblieCardActivity.class);
        view(card, "et_mobliecard_type").performClick();
        // Clicking item 0 of the latest dialog picks the first card type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(card, "et_mobliecard_no", args[2]);
        type(card, "et_mobliecard_pwd", args[3]);
        view(card, "tv_pay").performClick();
        // SubmitOrderTask finishes the card screen only when the server accepts the order and
        // shows a toast otherwise, so isFinishing tells the two apart.
        await(() -> card.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (card.isFinishing()) {
            MoblieCardNextDealActivity deal = TestSupport.startNext(MoblieCardNextDealActivity.class);
            TextView tip = (TextView) view(deal, "tv_order_tip");
            // NextDealHandler writes a text starting with 充值 for success and for failure alike, so
            // this waits for polling to end either way.
            await(() -> tip.getText().toString().startsWith("充值"));
            System.out.println("pay: the order's status: " + tip.getText());
            view(deal, "tv_back").performClick();
        } else {
            System.out.println("pay: card refused: " + ShadowToast.getTextOfLatestToast());
        }

        // After extended function 103, the game activity is searched for iv_float, the icon id in
        // FloatWindow's layout; the same check is printed again after 104.
        factory.adtExtend().callFunction(game, 103);
        System.out.println("float: shown=" + (view(game, "iv_float") != null));
        factory.adtExtend().callFunction(game, 104);
        System.out.println("float: after 104 shown=" + (view(game, "iv_float") != null));

        factory.adtUser().logout(game);
        factory.adtSdk().exit(game);
        // The server is stopped only after it has recorded "gamedata" following exit.
        await(() -> !server.received("gamedata").isEmpty());
        System.out.println("exit: server saved " + server.received("gamedata").get(0));
        server.stop();
    }
}
