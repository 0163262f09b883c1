/*
 * Hosts a web game in a full-screen WebView and connects it to the native SDK. onCreate lays out
 * the screen, forwards creation to WySDK, picks the game URL, sets up the WebView and loads the
 * page. Page script calls the JsBridge methods exposed as WyGameSdk: the getters and setters run
 * directly, while login, logout, account switch and payment are posted to the UI thread and answer
 * by loading javascript: URLs. The WebView is kept in a static field so the helper runnables and
 * notifySwitchAccount can reach it, which means initWebView must run before any of them.
 */
package com.lorlenix.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.api.listener.SwitchAccountListener;
import com.lorlenix.sdk.base.BaseActivity;
import com.lorlenix.sdk.base.GlobalConfig;
import com.lorlenix.sdk.net.req.ReqCreateOrder.ReqCreateOrderBody;
import com.lorlenix.sdk.net.req.ReqSendRoleInfo.ReqSendRoleInfoBody;
import com.lorlenix.sdk.ui.notch.Notch;
import com.lorlenix.sdk.ui.notch.NotchManager;
import com.lorlenix.sdk.utils.JsonUtil;
import com.lorlenix.sdk.utils.LogUtil;
import com.lorlenix.sdk.utils.ResUtil;
import com.lorlenix.sdk.utils.ScreenUtil;
import com.lorlenix.sdk.utils.ToastUtil;

public class SplUtil extends BaseActivity {

    /**
     * Shared with LoginRunnable, PayRunnable and notifySwitchAccount. It holds whichever WebView
     * initWebView assigned last and stays null until then.
     */
    @SuppressLint("StaticFieldLeak")
    static WebView webView;
    /**
     * Saved in initWebView so that onResume and the delayed back-key task can hide the system bars
     * again.
     */
    private Window window;
    /**
     * The game page address chosen in onCreate. shouldOverrideUrlLoading also compares each link's
     * host against it.
     */
    private String url;
    /**
     * Set on each successful login, by either JsBridge.wyLogin or LoginRunnable.
     */
    String uid;
    String token;

    /**
     * Package-private so the runnables can show their result messages through the screen they
     * hold.
     */
    final void showToast(String content) {
        ToastUtil.show(content);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    static String escapeJs(String value) {
        // A null value passes straight through, and String.format later renders it as the text
        // null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; doing it after the quote step would double the
        // backslash just added before each quote. Example: it's becomes it\'s, and a\b becomes
        // a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        window = getWindow();
        ScreenUtil.hideSystemUi(window);
        webView = findViewById(ResUtil.getId("wy_spl_wv_id", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script sees these methods as window.WyGameSdk, and only the ones marked
        // @JavascriptInterface are callable from there.
        webView.addJavascriptInterface(new JsBridge(this), "WyGameSdk");
        // Every load goes to the network instead of being served from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setBackgroundColor(ResUtil.getColor(ResUtil.getId("wy_black_text_color", "color")));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The close-splash URL ends this screen and reports the finished init
                if (url.startsWith(ResUtil.getString(ResUtil.getId("wy_close_splash", "string")))) {
                    LogUtil.log("wy_eg");
                    finish();
                    // The init success callback fires only when GlobalConfig.initSuccess is
                    // already set. Otherwise the screen just closes without reporting anything.
                    if (GlobalConfig.initSuccess) {
                        CallBackListener<String> initCallbackListener = WyMiddle.sInitCallbackListener;
                        if (initCallbackListener != null) {
                            initCallbackListener.onSuccess(ResUtil.getString(ResUtil.getId("wy_init_success", "string")));
                        }
                    }
                    // Returning true stops the WebView from trying to load the close URL itself.
                    return true;
                }

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Only the game's own host loads here, beside the bridge; other sites open in the browser
                    String gameHost = Uri.parse(SplUtil.this.url).getHost();
                    // If the game URL has no host, every http link goes to the browser. The host
                    // match ignores case, so GAME.host equals game.host.
                    if (gameHost == null || !gameHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // The default WebViewClient returns false, which lets the WebView load
                    // same-host links itself.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other scheme, such as tel: or intent:, is neither loaded nor handed to
                    // another app.
                    return true;
                }
            }
        });

        webView.loadUrl(url);
    }

    private void loadPage() {
        webView.loadUrl(url);
    }

    /**
     * Called from onCreate only when GlobalConfig.notchOverride is not "1". It hands the notch
     * query a listener that stores the cutout size for the page.
     */
    private void setFullScreen() {
        WySDK.setScreenFull(this);
        try {
            NotchManager.getInstance().getNotchInfo(this, new Notch.NotchListener() {
                @Override
                public void onNotchInfo(Notch.NotchInfo notchInfo) {
                    if (notchInfo == null) return;
                    if (notchInfo.rects != null && notchInfo.rects.size() > 0) {
                        // Only the first cutout rectangle is used, and its size is divided by the
                        // screen scale. Example: a cutout 120 pixels high at scale 3.0 is stored
                        // as notchHeight 40.
                        GlobalConfig.notchWidth = (int) (notchInfo.rects.get(0).width() / ScreenUtil.getScale());
                        GlobalConfig.notchHeight = (int) (notchInfo.rects.get(0).height() / ScreenUtil.getScale());
                        LogUtil.log("setFullScreen notchHeight:" + GlobalConfig.notchHeight + ",Scale:" + ScreenUtil.getScale());
                    }
                }
            });
        } catch (Exception e) {
            // A failing notch query is only logged and leaves the stored notch values as they
            // were.
            LogUtil.log("setFullScreen getNotchInfo:" + e);
        }
    }

    /**
     * Calls the page's wySwitchAccountListener function. It needs webView to be set already, so it
     * must come after initWebView.
     */
    public static void notifySwitchAccount() {
        webView.loadUrl("javascript:wySwitchAccountListener()");
    }

    /**
     * Page script calls these methods on a WebView background thread. The methods that drive SDK
     * screens post their work with runOnUiThread, while the getters and setters act at once.
     */
    class JsBridge {
        public JsBridge(Context context) {
        }

        @JavascriptInterface
        public int getNotchWidth() {
            // Returns the scaled value stored by setFullScreen's notch listener, so the page gets
            // whatever was saved before it asked.
            return GlobalConfig.notchWidth;
        }

        @JavascriptInterface
        public int getNotchHeight() {
            return GlobalConfig.notchHeight;
        }

        @JavascriptInterface
        public void wyAutoSwitchLogin(boolean auto) {
            // Stored in GlobalConfig for SDK code to read when accounts switch.
            GlobalConfig.autoSwitchLogin = auto;
        }

        @JavascriptInterface
        public void wyCommitRoleInfo(String info) {
            try {
                WyRoleInfo wyRoleInfo = new WyRoleInfo();
                ReqSendRoleInfoBody body = JsonUtil.fromJson(info, ReqSendRoleInfoBody.class);
                if (body != null) {
                    if (body.getRole() != null) {
                        wyRoleInfo.setGameServerId(body.getRole().getServer());
                        wyRoleInfo.setRoleLev(body.getRole().getLevel());
                        wyRoleInfo.setRoleName(body.getRole().getName());
                        wyRoleInfo.setRoleId(body.getRole().getId());
                        // extend is only copied when present, so a null value never overwrites
                        // what WyRoleInfo already holds.
                        if (body.getRole().getExtend() != null)
                            wyRoleInfo.setExtend(body.getRole().getExtend());
                    }
                    if (body.getUser() != null) {
                        wyRoleInfo.setUid(body.getUser().getId());
                    }
                }
                WySDK.commitRoleInfo(wyRoleInfo);
            } catch (Exception e) {
                // Parse or commit errors are only printed, and no result is sent back to the page.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void wyLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WySDK.login(SplUtil.this, new CallBackListener<WyUserInfo>() {
                        @Override
                        public void onSuccess(WyUserInfo values) {
                            uid = values.getUid();
                            token = values.getToken();
                            String result = String.format("javascript:wyLogin_Success_Callback('%s','%s')", escapeJs(values.getUid()), escapeJs(values.getToken()));
                            webView.loadUrl(result);
                        }

                        @Override
                        public void onFail(String error) {
                            showToast(ResUtil.getString(ResUtil.getId("wy_login_fail", "string")));
                            String result = String.format("javascript:wyLogin_Fail_Callback('%s')", escapeJs(error));
                            webView.loadUrl(result);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void wyLogout() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WySDK.logout(SplUtil.this);
                }
            });
        }

        @JavascriptInterface
        public void wySwitchAccount() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WySDK.switchAccount();
                }
            });
        }

        @JavascriptInterface
        public void wyPay(String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WyPayInfo wyPayInfo = new WyPayInfo();
                        ReqCreateOrderBody body = JsonUtil.fromJson(info, ReqCreateOrderBody.class);
                        if (body != null) {
                            if (body.getOrder() != null) {
                                wyPayInfo.setServerId(body.getOrder().getServer());
                                wyPayInfo.setItem(body.getOrder().getItem());
                                wyPayInfo.setItemId(body.getOrder().getItem_id());
                                wyPayInfo.setRoleId(body.getOrder().getRole_id());
                                wyPayInfo.setRoleLevel(body.getOrder().getRole_level());
                                wyPayInfo.setRoleName(body.getOrder().getRole_name());
                                wyPayInfo.setCpBillNo(body.getOrder().getCp_order_id());
                                wyPayInfo.setOrderAmount(body.getOrder().getAmount());
                                wyPayInfo.setExtraInfo(body.getOrder().getCp_extra_info());
                            }

                            if (body.getUser() != null) {
                                wyPayInfo.setUid(body.getUser().getId());
                            }
                        }
                        WySDK.pay(SplUtil.this, wyPayInfo, new CallBackListener<String>() {
                            @Override
                            public void onSuccess(String values) {
                                showToast(ResUtil.getString(ResUtil.getId("wy_pay_success", "string")));
                                String result = String.format("javascript:wyPay_Success_Callback('%s')", escapeJs(values));
                                webView.loadUrl(result);
                            }

                            @Override
                            public void onFail(String error) {
                                showToast(ResUtil.getString(ResUtil.getId("wy_pay_fail", "string")));
                                String result = String.format("javascript:wyPay_Fail_Callback('%s')", escapeJs(error));
                                webView.loadUrl(result);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to WySDK after the superclass has handled them.
        WySDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero animation pair opens this screen without a transition. The call is repeated after
        // the window setup below.
        overridePendingTransition(0, 0);
        setContentView(ResUtil.getId("wy_activity_spl_util", "layout"));
        // Full screen and the notch query are skipped only when notchOverride equals "1".
        if (!GlobalConfig.notchOverride.equals("1")) {
            setFullScreen();
        }
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overridePendingTransition(0, 0);
        WySDK.onCreate(this);

        // Registers an empty logout handler, so an SDK logout triggers no action in this activity.
        WySDK.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {

            }
        });
        if (getIntent() != null) {
            url = getIntent().getStringExtra("webGameUrl");
        }
        // TextUtils.isEmpty treats both a missing extra and a zero-length string as unset, so the
        // next source is tried.
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.gameUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.defaultUrl;
        }
        initWebView();
        loadPage();//加载网页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WySDK.onDestroy(this);
        // Child views are removed before the shared WebView is destroyed, and this happens after
        // WySDK.onDestroy.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // Hides the system bars again 500 ms after the exit flow starts, using the window
            // saved by initWebView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtil.hideSystemUi(window);
                }
            }, 500);
            WySDK.exit(this, new ExitListener(this));
            return false;
        }
        return false;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WySDK.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WySDK.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WySDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WySDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system bars are hidden again each time the screen returns to the foreground, before
        // WySDK.onResume runs.
        ScreenUtil.hideSystemUi(window);
        WySDK.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WySDK.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WySDK.onStop(this);
    }
}
