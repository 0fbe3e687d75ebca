/*
 * Tests the OnkeypayChargeNextActivity payment path end to end. orderOnekey places a 30 order
 * through TestSupport.pay, picks entry 2 of lv_pay and checks the intent that opens the payment
 * page. The page's WebView then closes through its "ttw_w" JavaScript interface, or the user
 * leaves with back. Each outcome must reach the game's PayNotifier exactly once, as strings
 * collected in answers.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.game.sdk.domain.CloseWindowJavaScriptInterface;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.OnkeypayChargeNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnekeyPayTest {
    /**
     * Filled by the PayNotifier that TestSupport.pay installs. JUnit builds a new test instance
     * per method, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private Intent orderOnekey() throws Exception {
        Activity game = TestSupport.initGame();
        ChargeActivity charge = TestSupport.pay(game, 30, answers);
        // Index 2 of lv_pay must lead to OnkeypayChargeNextActivity, which nextStarted asserts
        // below.
        TestSupport.choose(charge, "lv_pay", 2);
        // The next screen is started only after the order round trip, so wait for it. peek leaves
        // the intent queued for nextStarted to consume.
        await(() -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent intent = TestSupport.nextStarted(OnkeypayChargeNextActivity.class);
        assertEquals(30, intent.getIntExtra("money", 0));
        // The page URL is the server URL plus "/onekey?orderid=" plus the ORDER_ID extra, so the
        // order id and the URL must agree.
        assertEquals(TestSupport.server().url() + "/onekey?orderid=" + intent.getStringExtra("ORDER_ID"),
                intent.getStringExtra("bank_pay_url"));
        return intent;
    }

    private static OnkeypayChargeNextActivity open(Intent intent) {
        // setup runs create, start and resume, so the WebView has already been given its URL when
        // this returns.
        return Robolectric.buildActivity(OnkeypayChargeNextActivity.class, intent).setup().get();
    }

    @Test
    public void pageClosingReportsSuccess() throws Exception {
        Intent intent = orderOnekey();
        OnkeypayChargeNextActivity page = open(intent);
        WebView webView = (WebView) TestSupport.view(page, "wv_content");
        assertEquals(intent.getStringExtra("bank_pay_url"), shadowOf(webView).getLastLoadedUrl());
        ((CloseWindowJavaScriptInterface) shadowOf(webView).getJavascriptInterface("ttw_w")).closeWindow();
        // closeWindow reports success at once, without running the looper. The answer carries the
        // SDK order id qs-100, the CP order cp-100 and the extras given in TestSupport.pay.
        assertEquals(List.of("success qs-100 cp-100 extra"), answers);
        assertTrue(page.isFinishing());
    }

    @Test
    public void goingBackReportsTheOrderStatusOnce() throws Exception {
        OnkeypayChargeNextActivity unpaid = open(orderOnekey());
        // Both the back view and the back key are used on the same unpaid order, yet only one
        // report may result.
        TestSupport.view(unpaid, "tv_back").performClick();
        unpaid.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> answers.size() == 1);
        // Wait a little longer and run the looper once more (await with an always-true condition
        // just idles it), so a late second report would still show up in answers.
        Thread.sleep(200);
        TestSupport.await(() -> true);
        assertEquals(List.of("failed cp-100 支付失败"), answers);

        Intent intent = orderOnekey();
        // Once the server marks the order paid, the same back key has to report success instead.
        TestSupport.server().markPaid(intent.getStringExtra("ORDER_ID"));
        open(intent).onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> answers.size() == 2);
        assertEquals("success qs-100 cp-100 extra", answers.get(1));
    }
}
