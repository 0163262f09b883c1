/*
 * Robolectric tests for the SplUtil web page activity and its WyGameSdk JavaScript bridge. Each
 * test starts the activity, calls bridge methods the way the page would, and checks toasts, shared
 * static state and the last URL loaded into the web view. Replies to the page are javascript:
 * URLs, so heard() shows the newest reply. GlobalConfig and WyServer hold static flags, so reset
 * puts them back before each test.
 */
package com.lorlenix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.GlobalConfig;
import com.lorlenix.sdk.net.WyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplUtilTest {
    private static final String GAME = "https://game.test/index.html";

    /**
     * Static fields keep their values between tests in the same run, so every flag a test may
     * change is restored here.
     */
    @Before
    public void reset() {
        GlobalConfig.gameUrl = null;
        GlobalConfig.notchOverride = "0";
        GlobalConfig.notchWidth = 0;
        GlobalConfig.notchHeight = 0;
        GlobalConfig.autoSwitchLogin = false;
        GlobalConfig.initSuccess = false;
        WyMiddle.sInitCallbackListener = null;
        WyServer.signInRefused = false;
        WyServer.paid = false;
        WyServer.lastRole = null;
    }

    /**
     * Without a URL no webGameUrl extra is added, so the activity falls back to
     * GlobalConfig.gameUrl and then to GlobalConfig.defaultUrl. setup() runs the activity through
     * its start-up lifecycle.
     */
    private static SplUtil start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplUtil.class);
        if (url != null) {
            intent.putExtra("webGameUrl", url);
        }
        return Robolectric.buildActivity(SplUtil.class, intent).setup().get();
    }

    /**
     * Reads the object registered as WyGameSdk on the static SplUtil.webView, which the tests
     * expect to belong to the activity started last.
     */
    private static SplUtil.JsBridge page() {
        return (SplUtil.JsBridge) shadowOf(SplUtil.webView).getJavascriptInterface("WyGameSdk");
    }

    /**
     * The last URL passed to loadUrl: the page itself after start, or a javascript: reply after a
     * bridge call.
     */
    private static String heard() {
        return shadowOf(SplUtil.webView).getLastLoadedUrl();
    }

    @Test
    public void opensGamePageFullScreenWithBridge() {
        SplUtil activity = start(GAME);
        assertEquals(GAME, heard());
        assertNotNull(page());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        GlobalConfig.gameUrl = "https://game.test/configured";
        start(null);
        assertEquals("https://game.test/configured", heard());
        GlobalConfig.gameUrl = null;
        start(null);
        assertEquals(GlobalConfig.defaultUrl, heard());
    }

    private static void cutout(Activity activity) {
        // The bounding rect spans x 400 to 680 and y 0 to 80, so it is 280 px wide and 80 px tall.
        // Dispatching these insets to the decor view fires any insets listener installed on it.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void answersNotchSizeInDp() {
        SplUtil activity = start(GAME);
        assertEquals(0, page().getNotchWidth());
        cutout(activity);
        // At xhdpi the density is 2, so 280 / 2 = 140 dp wide and 80 / 2 = 40 dp tall.
        assertEquals(140, page().getNotchWidth());
        assertEquals(40, page().getNotchHeight());

        // The sizes are static, so they are zeroed first; this checks that notchOverride "1"
        // leaves them untouched on a fresh activity.
        GlobalConfig.notchWidth = 0;
        GlobalConfig.notchHeight = 0;
        GlobalConfig.notchOverride = "1";
        cutout(start(GAME));
        assertEquals(0, page().getNotchWidth());
    }

    @Test
    public void signsIn() {
        SplUtil activity = start(GAME);
        page().wyLogin();
        assertNotNull(activity.uid);
        assertEquals("javascript:wyLogin_Success_Callback('" + activity.uid + "','" + activity.token + "')", heard());

        // A refused sign-in shows a toast and passes the exception message "sign-in refused" to
        // the fail callback.
        WyServer.signInRefused = true;
        page().wyLogin();
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:wyLogin_Fail_Callback('sign-in refused')", heard());
    }

    @Test
    public void logsOut() {
        start(GAME);
        final boolean[] loggedOut = {false};
        WySDK.setSwitchAccountListener(() -> loggedOut[0] = true);
        page().wyLogout();
        assertTrue(loggedOut[0]);
    }

    @Test
    public void switchesAccount() {
        start(GAME);
        page().wyLogin();
        // Kept to show that the re-login below gives a different reply, since each sign-in issues
        // a new uid and a random token.
        String first = heard();
        page().wySwitchAccount();
        // With auto switch off, the last reply is the switch notice and no sign-in follows.
        assertEquals("javascript:wySwitchAccountListener()", heard());

        // With auto switch on, the sign-in reply follows the switch notice, because
        // WySDK.switchAccount calls SplUtil.notifySwitchAccount before login.
        page().wyAutoSwitchLogin(true);
        page().wySwitchAccount();
        assertTrue(heard().startsWith("javascript:wyLogin_Success_Callback('"));
        assertNotEquals(first, heard());
    }

    @Test
    public void reportsRole() {
        start(GAME);
        // Unparseable JSON must neither reach WyServer nor throw out of the bridge.
        page().wyCommitRoleInfo("{not json");
        assertNull(WyServer.lastRole);

        page().wyCommitRoleInfo("{\"role\":{\"server\":\"s1\",\"level\":12,\"name\":\"Ann\",\"id\":\"r7\",\"extend\":\"x\"},"
                + "\"user\":{\"id\":\"u9\"}}");
        assertEquals("s1", WyServer.lastRole.getGameServerId());
        assertEquals("12", WyServer.lastRole.getRoleLev());
        assertEquals("Ann", WyServer.lastRole.getRoleName());
        assertEquals("r7", WyServer.lastRole.getRoleId());
        assertEquals("x", WyServer.lastRole.getExtend());
        assertEquals("u9", WyServer.lastRole.getUid());
    }

    @Test
    public void pays() {
        start(GAME);
        // cp_order_id holds a single quote to check how it is escaped inside the JavaScript
        // string.
        String order = "{\"order\":{\"server\":\"s1\",\"item\":\"gems\",\"item_id\":\"g1\",\"role_id\":\"r7\",\"role_level\":\"12\","
                + "\"role_name\":\"Ann\",\"cp_order_id\":\"cp'1\",\"amount\":\"6.00\",\"cp_extra_info\":\"\"},\"user\":{\"id\":\"u9\"}}";
        page().wyPay(order);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:wyPay_Fail_Callback('unpaid')", heard());

        WyServer.paid = true;
        page().wyPay(order);
        assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
        // WyServer answers unpaid until paid is set. The success value is the cp order id, with
        // its quote escaped as \' so the reply stays valid JavaScript.
        assertEquals("javascript:wyPay_Success_Callback('cp\\'1')", heard());
    }

    @Test
    public void initOpensSplashAndCloseUrlReportsSuccess() {
        // init opens SplUtil without a URL extra, so the page comes from this setting.
        GlobalConfig.gameUrl = GAME;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = {null};
        WySDK.init(game, new CallBackListener<String>() {
            @Override
            public void onSuccess(String values) {
                result[0] = values;
            }

            @Override
            public void onFail(String error) {
            }
        });
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(SplUtil.class.getName(), opened.getComponent().getClassName());
        SplUtil activity = Robolectric.buildActivity(SplUtil.class, opened).setup().get();
        WebViewClient client = shadowOf(SplUtil.webView).getWebViewClient();

        // The client keeps non-web schemes such as tel: out of the view, loads pages on the game's
        // host in place, and sends any other host to an ACTION_VIEW intent while the splash stays
        // open.
        assertTrue(client.shouldOverrideUrlLoading(SplUtil.webView, "tel:123"));
        assertFalse(client.shouldOverrideUrlLoading(SplUtil.webView, "https://game.test/level2"));
        assertTrue(client.shouldOverrideUrlLoading(SplUtil.webView, "https://other.test/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.test/", browser.getDataString());
        assertFalse(activity.isFinishing());
        // The close URL finishes the activity and reports "Init succeeded" to the callback that
        // init stored in WyMiddle.
        assertTrue(client.shouldOverrideUrlLoading(SplUtil.webView, "wy://close_splash"));
        assertTrue(activity.isFinishing());
        assertEquals("Init succeeded", result[0]);
    }

    @Test
    public void backKeyGoesBackThenExits() {
        SplUtil activity = start(GAME);
        shadowOf(SplUtil.webView).pushEntryToHistory(GAME);
        shadowOf(SplUtil.webView).pushEntryToHistory("https://game.test/level2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(SplUtil.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no earlier page left to go back to, the second back press finishes the activity
        // instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
