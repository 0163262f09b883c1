/*
 * Runs the SDK login for the screen held by an ExitListener and reports the result to the page's
 * script. On success it stores the uid and token on that screen and calls
 * wyLogin_Success_Callback. On failure it shows a localized toast and calls wyLogin_Fail_Callback.
 * Both paths write to SplUtil's static WebView, so that screen's initWebView must already have
 * run.
 */
package com.lorlenix.sdk.ui;

import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.utils.ResUtil;

class LoginRunnable implements Runnable {
    final ExitListener exitListener;

    LoginRunnable(ExitListener listener) {
        exitListener = listener;
    }

    @Override
    public void run() {
        WySDK.login(exitListener.activity, new CallBackListener<WyUserInfo>() {
            @Override
            public void onSuccess(WyUserInfo values) {
                exitListener.activity.uid = values.getUid();
                exitListener.activity.token = values.getToken();
                // Each value passes through escapeJs because it sits inside a single-quoted
                // literal. A null uid comes back from escapeJs as null, and format prints it as
                // the text null.
                String result = String.format("javascript:wyLogin_Success_Callback('%s','%s')", SplUtil.escapeJs(values.getUid()), SplUtil.escapeJs(values.getToken()));
                SplUtil.webView.loadUrl(result);
            }

            @Override
            public void onFail(String error) {
                exitListener.activity.showToast(ResUtil.getString(ResUtil.getId("wy_login_fail", "string")));
                String result = String.format("javascript:wyLogin_Fail_Callback('%s')", SplUtil.escapeJs(error));
                SplUtil.webView.loadUrl(result);

            }
        });
    }
}
