/*
 * Checks SDK initialisation against the platform server: the init notifier outcome, the parsed
 * payment channels, the downloaded banner and the stats report. It also checks the toasts shown
 * for refused or incomplete channel answers.
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.FACTORY;
import static com.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.InitNotifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Clears the channels override after each test, so one test's canned answer does not leak into
     * the next.
     */
    @After
    public void restoreServer() throws Exception {
        TestSupport.server().override("channels", null);
    }

    /**
     * Records both init outcomes in answers, so each test can assert the exact notifier calls.
     */
    private Activity initGame() throws Exception {
        Activity game = TestSupport.newGame();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailed(String msg, String trace) {
                answers.add("failed " + msg);
            }
        });
        FACTORY.adtSdk().init(game);
        return game;
    }

    @Test
    public void initFetchesChannelsBannerAndReportsStats() throws Exception {
        PlatformServer server = TestSupport.server();
        int statsBefore = server.received("stats").size();
        initGame();

        assertEquals(List.of("success"), answers);
        assertEquals("1001", SDKService.appId);
        // The banner and the stats post arrive from background threads, so the test waits for
        // both. statsBefore makes sure a new stats post is counted rather than one left by an
        // earlier test.
        await(() -> SDKService.bannerBitmap != null && server.received("stats").size() > statsBefore);

        // The server's usual answer lists three channels in this order: mobile card, nowpay and
        // onekey. The pay tests rely on that order when they pick channels by index 0 and 1.
        assertEquals(3, SDKService.channels.length);
        assertEquals("手机充值卡", SDKService.channels[0].name);
        assertEquals("mobilecard", SDKService.channels[0].extra);
        assertEquals(1.0, SDKService.channels[0].multiplier, 0);
        assertFalse(SDKService.channels[0].remark.isEmpty());
        assertEquals("nowpay", SDKService.channels[1].extra);
        assertEquals("onekey", SDKService.channels[2].extra);
        assertEquals(64, SDKService.bannerBitmap.getWidth());

        List<JSONObject> stats = server.received("stats");
        JSONObject report = stats.get(stats.size() - 1);
        // The report must repeat what StatsReporter.init gathered: the version, a non-empty user
        // agent and device, the app id and SDKService.extraInfo.
        assertEquals("2.0.2", report.getString("version"));
        assertFalse(report.getString("useragent").isEmpty());
        assertFalse(report.getString("device").isEmpty());
        assertEquals("1001", report.getString("appid"));
        assertEquals(SDKService.extraInfo, report.getString("channel"));
    }

    @Test
    public void refusedOrIncompleteChannelAnswersToast() throws Exception {
        // code 0 is a refusal, and its msg is shown as the toast.
        TestSupport.server().override("channels", "{\"code\":0,\"msg\":\"应用未上架\",\"data\":\"\"}");
        initGame();
        await(() -> "应用未上架".equals(ShadowToast.getTextOfLatestToast()));

        // code 1 with data but no channel list counts as a failure: a fixed toast is shown and
        // channels stays null.
        TestSupport.server().override("channels", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"b\":\"\"}}");
        initGame();
        await(() -> "渠道接口获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SDKService.channels == null);
    }

    @Test
    public void channelWithoutRatioCountsOne() throws Exception {
        // The channel entry maps c to extra and d to remark; with no ratio field the multiplier
        // defaults to 1.0.
        TestSupport.server().override("channels",
                "{\"code\":1,\"data\":{\"a\":[{\"a\":\"现在支付\",\"c\":\"nowpay\",\"d\":\"微信\"}]}}");
        initGame();
        await(() -> SDKService.channels != null);
        assertEquals(1.0, SDKService.channels[0].multiplier, 0);
        assertEquals("nowpay", SDKService.channels[0].extra);
        assertEquals("微信", SDKService.channels[0].remark);
    }
}
