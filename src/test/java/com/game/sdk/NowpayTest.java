/*
 * Covers the 现在支付 channel. NowpayActivity has the server sign the order parameters, starts the
 * plug-in's activity for a result with them, and turns the plug-in's answer into success, cancel
 * or error. Each test presets the plug-in's answer through IpaynowPlugin.setAnswer.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.NowpayActivity;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.api.IpaynowPluginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class NowpayTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Resets the plug-in's answer to a cancel and drops the nowpay override, so every test starts
     * alike.
     */
    @After
    public void restore() throws Exception {
        IpaynowPlugin.setAnswer("02", "", "用户取消");
        TestSupport.server().override("nowpay", null);
    }

    /** Waits for the signed parameters, runs the plug-in's screen and hands its answer back. */
    private static String payByPlugin(NowpayActivity nowpay) throws Exception {
        ShadowActivity shadow = shadowOf(nowpay);
        // The signing request runs in the background, so the plug-in start appears only later.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent toPlugin = shadow.getNextStartedActivityForResult().intent;
        ActivityController<IpaynowPluginActivity> plugin =
                Robolectric.buildActivity(IpaynowPluginActivity.class, toPlugin).setup();
        ShadowActivity pluginShadow = shadowOf(plugin.get());
        assertTrue(plugin.get().isFinishing());
        // Feeds the plug-in's result back to NowpayActivity as if the plug-in screen had returned.
        shadow.receiveResult(toPlugin, pluginShadow.getResultCode(), pluginShadow.getResultIntent());
        return toPlugin.getStringExtra("orderParams");
    }

    @Test
    public void nowpayChannelPaysThroughThePlugin() throws Exception {
        PlatformServer server = TestSupport.server();
        Activity game = TestSupport.initGame();
        ChargeActivity charge = TestSupport.pay(game, 6, answers);
        int before = server.received("nowpay").size();
        TestSupport.choose(charge, "lv_pay", 1);
        NowpayActivity nowpay = TestSupport.startNext(NowpayActivity.class);
        String params = payByPlugin(nowpay);

        String preSign = server.received("nowpay").get(before).getString("p");
        // For an amount of 6, the pre-sign string sent to the server has mhtOrderAmt=600, the
        // amount times 100. It also carries the product name and the description from the game's
        // pay request.
        assertTrue(preSign, preSign.contains("mhtOrderAmt=600&"));
        assertTrue(preSign, preSign.contains("mhtOrderName=元宝&"));
        assertTrue(preSign, preSign.contains("mhtOrderDetail=5元宝&"));
        assertTrue(params, params.startsWith("appId=1400000000000001&"));
        // The string handed to the plug-in is the server's completed version. It starts with
        // appId, has no #orderid# placeholder left, and ends with a 32-hex-digit signature
        // followed by mhtSignType=MD5.
        assertFalse(params, params.contains("#orderid#"));
        assertTrue(params, params.matches(".*&mhtSignature=[0-9a-f]{32}&mhtSignType=MD5"));

        // The plug-in's answer here is not a success, so the game's pay notifier hears a failure
        // and both the nowpay and charge screens finish.
        assertEquals(List.of("failed cp-100 支付失败"), answers);
        assertTrue(nowpay.isFinishing());
        assertTrue(charge.isFinishing());
    }

    /**
     * Opens NowpayActivity directly with money 6 and product 元宝, reporting to the given listener
     * instead of the game's notifier.
     */
    private NowpayActivity openNowpay(OnPaymentListener listener) throws Exception {
        TestSupport.initGame();
        ChargeActivity.paymentListener = listener;
        Intent intent = new Intent().putExtra("money", 6).putExtra("productname", "元宝");
        return Robolectric.buildActivity(NowpayActivity.class, intent).setup().get();
    }

    @Test
    public void pluginAnswersBecomeSuccessCancelOrError() throws Exception {
        List<String> results = new ArrayList<>();
        OnPaymentListener listener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                results.add("success " + info.money);
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                results.add("error " + error.code + " " + error.msg);
            }
        };
        // The plug-in codes map as follows: 00 to success with the money, 02 to error 2 支付取消, and
        // 01 to error 3 with the plug-in's error code and message folded into the text.
        IpaynowPlugin.setAnswer("00", "", "");
        payByPlugin(openNowpay(listener));
        IpaynowPlugin.setAnswer("02", "", "用户取消");
        payByPlugin(openNowpay(listener));
        IpaynowPlugin.setAnswer("01", "E1001", "余额不足");
        payByPlugin(openNowpay(listener));
        assertEquals(List.of("success 6", "error 2 支付取消",
                "error 3 错误编码： E1001,错误信息：==余额不足"), results);
    }

    @Test
    public void serverRefusalToasts() throws Exception {
        // A refused signing answer shows the server's msg as a toast and never starts the plug-in.
        TestSupport.server().override("nowpay", "{\"code\":0,\"msg\":\"签名失败\",\"data\":\"\"}");
        NowpayActivity nowpay = openNowpay(null);
        await(() -> "签名失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(nowpay).getNextStartedActivityForResult());
    }
}
