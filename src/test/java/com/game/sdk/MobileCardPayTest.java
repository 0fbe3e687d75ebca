/*
 * Covers paying with a prepaid card. It checks the charge screen's channel list and the card
 * screen's amount popup, card-type dialog and length checks. It also checks the order sent to the
 * server, the success and failure reports of the follow-up deal screen, and SDKService refreshing
 * the platform balance in the foreground.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.await;
import static com.game.sdk.TestSupport.type;
import static com.game.sdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.domain.SdkRequest;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.MoblieCardActivity;
import com.game.sdk.ui.MoblieCardNextDealActivity;
import com.game.sdk.util.MResource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MobileCardPayTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Opens the charge screen for 6.99, which must arrive as the integer money 6 with the product
     * text 5元宝. It then picks channel 0, the mobile card channel, and returns the card screen that
     * this starts.
     */
    private MoblieCardActivity openCardScreen() throws Exception {
        Activity game = TestSupport.initGame();
        ChargeActivity charge = TestSupport.pay(game, 6.99, answers);
        assertEquals(6, charge.getIntent().getIntExtra("money", 0));
        assertEquals("5元宝", charge.getIntent().getStringExtra("productdesc"));
        assertEquals(3, ((ListView) view(charge, "lv_pay")).getAdapter().getCount());
        TestSupport.choose(charge, "lv_pay", 0);
        return TestSupport.startNext(MoblieCardActivity.class);
    }

    /**
     * Picks the first entry of the card-type dialog, which the tests expect to be 神州行.
     */
    private static void chooseCardType(MoblieCardActivity card) {
        view(card, "et_mobliecard_type").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** 50 yuan by 神州行 card; answers the deal screen's intent once the order was accepted. */
    private Intent orderByCard() throws Exception {
        PlatformServer server = TestSupport.server();
        MoblieCardActivity card = openCardScreen();
        // Item position 3 of the amount popup is 50; choosing it fills et_money and closes the
        // popup.
        view(card, "iv_mobliecard_money").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(MResource.getIdByName(card, "id", "lv_money")))
                .performItemClick(null, 3, 3);
        assertFalse(popup.isShowing());
        assertEquals("50", ((EditText) view(card, "et_money")).getText().toString());
        chooseCardType(card);
        assertEquals("神州行", ((EditText) view(card, "et_mobliecard_type")).getText().toString());

        // Counts earlier orders so the one from this checkout can be read by index.
        int before = server.received("order").size();
        // 17 and 18 characters are exactly the 神州行 lengths that CardValidator.checkSzxCard
        // requires.
        type(card, "et_mobliecard_no", "12345678901234567");
        type(card, "et_mobliecard_pwd", "123456789012345678");
        view(card, "tv_pay").performClick();
        await(card::isFinishing);
        JSONObject order = server.received("order").get(before);
        // The order names the card type SZX and carries the chosen amount 50 as an integer.
        assertEquals("SZX", order.getString("b"));
        assertEquals(50, order.getInt("money"));
        assertEquals("qs-100", order.getString("a"));
        return TestSupport.nextStarted(MoblieCardNextDealActivity.class);
    }

    /**
     * Starts the deal screen from the intent the card screen produced. It then waits until the
     * order tip begins with the expected text, because the order status arrives asynchronously.
     */
    private MoblieCardNextDealActivity deal(Intent intent, String tip) throws Exception {
        MoblieCardNextDealActivity deal =
                Robolectric.buildActivity(MoblieCardNextDealActivity.class, intent).setup().get();
        TextView tipView = (TextView) view(deal, "tv_order_tip");
        await(() -> tipView.getText().toString().startsWith(tip));
        return deal;
    }

    @Test
    public void unpaidCardOrderReportsFailure() throws Exception {
        // Without markPaid the order stays unpaid, so the deal screen reports 充值失败 and shows a
        // dialog. Leaving through tv_back tells the game's pay notifier about a failure.
        MoblieCardNextDealActivity deal = deal(orderByCard(), "充值失败");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        view(deal, "tv_back").performClick();
        assertEquals(List.of("failed cp-100 支付失败"), answers);
    }

    @Test
    public void paidCardOrderReportsSuccess() throws Exception {
        Intent intent = orderByCard();
        // Marks the order paid on the server before the deal screen asks, so the screen reports
        // 充值成功 and the game's notifier receives the success line.
        TestSupport.server().markPaid(intent.getStringExtra("ORDER_ID"));
        MoblieCardNextDealActivity deal = deal(intent, "充值成功");
        view(deal, "tv_back").performClick();
        assertEquals(List.of("success qs-100 cp-100 extra"), answers);
    }

    /**
     * The checks run in a fixed order and each stops at the first problem: a card type must be
     * chosen, the number and password must not be empty, then the number length and then the
     * password length are checked.
     */
    @Test
    public void cardChecksStopTheOrder() throws Exception {
        PlatformServer server = TestSupport.server();
        MoblieCardActivity card = openCardScreen();
        int before = server.received("order").size();
        view(card, "tv_pay").performClick();
        assertEquals("请选择充值卡类型", ShadowToast.getTextOfLatestToast());

        chooseCardType(card);
        view(card, "tv_pay").performClick();
        assertEquals("充值卡卡号与密码不能为空", ShadowToast.getTextOfLatestToast());

        type(card, "et_mobliecard_no", "1234567890123456");
        type(card, "et_mobliecard_pwd", "123456789012345678");
        view(card, "tv_pay").performClick();
        // A 16-character number fails against the 17 required for 神州行, even though the password
        // length is right.
        assertEquals("神州行卡号应为17位", ShadowToast.getTextOfLatestToast());

        type(card, "et_mobliecard_no", "12345678901234567");
        type(card, "et_mobliecard_pwd", "1234567890123456789");
        view(card, "tv_pay").performClick();
        assertEquals("神州行密码应为18位", ShadowToast.getTextOfLatestToast());

        // Waits in case a request was started anyway, then confirms that no order reached the
        // server and the screen stayed open.
        Thread.sleep(200);
        assertEquals(before, server.received("order").size());
        assertFalse(card.isFinishing());
    }

    /**
     * Starting SDKService directly with a uid and a game order is enough for it to fetch the
     * platform balance; the server's answer yields ptbAmount 250 and ptbRate 10.
     */
    @Test
    public void startedServiceRefreshesTheBalanceInTheForeground() throws Exception {
        TestSupport.newGame();
        SDKService.uid = "10001";
        SDKService.gameInfo = new SdkRequest();
        SDKService.gameInfo.cpOrderId = "cp-100";
        SDKService service = Robolectric.buildService(SDKService.class).create().startCommand(0, 1).get();
        await(() -> SDKService.ptbAmount == 250 && SDKService.ptbRate == 10 && SDKService.running);
        // While running, the service is in the foreground with a notification that uses the
        // sdk_icon drawable.
        assertTrue(shadowOf(service).getLastForegroundNotificationId() != 0);
        assertEquals(MResource.getIdByName(service, "drawable", "sdk_icon"),
                shadowOf(service).getLastForegroundNotification().icon);
        // Clears the shared running flag so later tests do not see a running service.
        SDKService.running = false;
    }
}
