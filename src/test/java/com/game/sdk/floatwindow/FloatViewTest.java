/*
 * Tests the floating icon that the extend and activity adapters add to the game's own window.
 * Function 103 shows it and 104 hides it; 105 is not supported. Pause and resume hide and restore
 * it only once a user has logged in. Clicking the icon opens a menu whose gift entry starts
 * FloatWebActivity with the session in postParams. PostWebViewClient posts same-site links with
 * those parameters and shows a loading dialog while a page loads.
 */
package com.game.sdk.floatwindow;

import static com.game.sdk.TestSupport.FACTORY;
import static com.game.sdk.TestSupport.await;
import static com.game.sdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.TestSupport;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    /**
     * login returns the LoginActivity; it finishing is taken as the login having completed.
     */
    private static Activity loggedInGame() throws Exception {
        Activity game = TestSupport.initGame();
        await(TestSupport.login(game, "player1", "pass123")::isFinishing);
        return game;
    }

    @Test
    public void floatViewShowsAndHides() throws Exception {
        // As the test below shows, 103 adds the icon and 104 removes it.
        assertTrue(FACTORY.adtExtend().isFunctionSupported(103));
        assertTrue(FACTORY.adtExtend().isFunctionSupported(104));
        assertFalse(FACTORY.adtExtend().isFunctionSupported(105));

        Activity game = TestSupport.initGame();
        FACTORY.adtExtend().callFunction(game, 103);
        // The icon is found through the game activity itself, so it lives in that activity's
        // window.
        assertNotNull(view(game, "iv_float"));
        FACTORY.adtExtend().callFunction(game, 104);
        assertNull(view(game, "iv_float"));
        // With nobody logged in, resume does not bring the hidden icon back; after login below, it
        // does.
        FACTORY.adtActivity().onResume(game);
        assertNull(view(game, "iv_float"));

        await(TestSupport.login(game, "player1", "pass123")::isFinishing);
        // Logging in alone adds the icon, without any call to function 103.
        assertNotNull(view(game, "iv_float"));
        FACTORY.adtActivity().onPause(game);
        assertNull(view(game, "iv_float"));
        FACTORY.adtActivity().onResume(game);
        assertNotNull(view(game, "iv_float"));
    }

    @Test
    public void menuOpensAPagePostingTheSession() throws Exception {
        Activity game = loggedInGame();
        ImageView icon = (ImageView) view(game, "iv_float");
        View menu = view(game, "float_item_id");
        // The first click opens the menu and leaves the icon showing floating_view_icon_normal.
        icon.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(MResource.getIdByName(game, "drawable", "floating_view_icon_normal"),
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        view(game, "float_item_close_lay").performClick();
        assertEquals(View.GONE, menu.getVisibility());

        icon.performClick();
        view(game, "float_item_gift_lay").performClick();
        // Picking a menu entry also closes the menu.
        assertEquals(View.GONE, menu.getVisibility());
        FloatWebActivity page = TestSupport.startNext(FloatWebActivity.class);
        assertEquals("礼包中心", ((TextView) view(page, "tv_title")).getText().toString());
        assertEquals("http://float.game.example/index.php/admin/Gift/index.html",
                page.getIntent().getStringExtra("url"));
        // The session goes in postParams: c holds the user name and a holds 1001.
        assertEquals("player1", page.postParams.getString("c"));
        assertEquals("1001", page.postParams.getString("a"));
    }

    @Test
    public void sameSiteLinksArePostedWithTheLoadingDialog() throws Exception {
        Activity game = loggedInGame();
        view(game, "iv_float").performClick();
        view(game, "float_item_gift_lay").performClick();
        FloatWebActivity page = TestSupport.startNext(FloatWebActivity.class);
        String[] posted = new String[1];
        // getUrl reports a page on float.game.example, and postUrl records the URL and body
        // instead of loading. That makes the client's choice visible without a network.
        WebView webView = new WebView(page) {
            @Override
            public String getUrl() {
                return "http://float.game.example/index.php/admin/Gift/index.html";
            }

            @Override
            public void postUrl(String url, byte[] postData) {
                posted[0] = url + " " + new String(postData);
            }
        };
        PostWebViewClient client = new PostWebViewClient(page);
        // A link on the same host is taken over and posted with postParams as the body, so the
        // recorded text is the URL, a space and the parameters.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://float.game.example/gift/2"));
        assertEquals("http://float.game.example/gift/2 " + page.postParams, posted[0]);
        // false on another host leaves the WebView to load the link itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://other.example/gift/2"));

        // The loading dialog shows from page start until page finish.
        client.onPageStarted(webView, "http://float.game.example/gift/2", null);
        assertTrue(DialogUtil.isShowing());
        client.onPageFinished(webView, "http://float.game.example/gift/2");
        assertFalse(DialogUtil.isShowing());
    }
}
