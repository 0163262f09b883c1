/*
 * Static entry point the game calls for init, login, logout, account switch, payment, role
 * reporting and exit, keeping the current activity, user and listeners in static fields. init
 * stores the callback in WyMiddle, sets GlobalConfig.initSuccess and opens the SplUtil activity.
 * login and pay call WyServer on the caller's thread and answer through a CallBackListener.
 * switchAccount relies on an activity stored by onCreate and on a listener left by an earlier
 * login.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.api.listener.OnExitListener;
import com.lorlenix.sdk.api.listener.SwitchAccountListener;
import com.lorlenix.sdk.base.GlobalConfig;
import com.lorlenix.sdk.net.WyServer;
import com.lorlenix.sdk.ui.SplUtil;

import java.io.IOException;

public class WySDK {
    /**
     * Set in onCreate and cleared in onDestroy; switchAccount passes it on, but logout and login
     * never read their activity argument, so a null here changes nothing in them.
     */
    private static Activity sActivity;
    private static WyUserInfo sUser;
    /**
     * Kept so that switchAccount can sign in again and answer the same caller.
     */
    private static CallBackListener<WyUserInfo> sLoginListener;
    private static SwitchAccountListener sSwitchAccountListener;

    public static void init(Activity activity, CallBackListener<String> callBackListener) {
        WyMiddle.sInitCallbackListener = callBackListener;
        GlobalConfig.initSuccess = true;
        activity.startActivity(new Intent(activity, SplUtil.class));
    }

    public static void login(Activity activity, CallBackListener<WyUserInfo> callBackListener) {
        sLoginListener = callBackListener;
        try {
            sUser = WyServer.signIn();
        } catch (IOException e) {
            // On failure sUser keeps its previous value and the listener gets the exception
            // message, such as "sign-in refused".
            callBackListener.onFail(e.getMessage());
            return;
        }
        callBackListener.onSuccess(sUser);
    }

    public static void logout(Activity activity) {
        sUser = null;
        if (sSwitchAccountListener != null) {
            sSwitchAccountListener.onLogout();
        }
    }

    public static void switchAccount() {
        logout(sActivity);
        // Logout runs first, so the switch listener hears onLogout before the page is told of the
        // switch and before any new sign-in.
        SplUtil.notifySwitchAccount();
        // A new sign-in happens only when auto switch is on and some earlier login call has stored
        // a listener.
        if (GlobalConfig.autoSwitchLogin && sLoginListener != null) {
            login(sActivity, sLoginListener);
        }
    }

    public static void pay(Activity activity, WyPayInfo payInfo, CallBackListener<String> callBackListener) {
        String cpBillNo;
        try {
            cpBillNo = WyServer.pay(payInfo);
        } catch (IOException e) {
            callBackListener.onFail(e.getMessage());
            return;
        }
        // The success value is whatever WyServer.pay returns, which is the order's cp bill number.
        callBackListener.onSuccess(cpBillNo);
    }

    public static void commitRoleInfo(WyRoleInfo roleInfo) {
        WyServer.commitRole(roleInfo);
    }

    public static void exit(Activity activity, OnExitListener listener) {
        listener.onExit();
    }

    public static void setScreenFull(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cutout mode field exists only from API 28; short edges lets content draw into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        sSwitchAccountListener = listener;
    }

    public static void onCreate(Activity activity) {
        sActivity = activity;
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        // Clearing only a matching activity keeps an older activity's onDestroy from undoing a
        // newer one's onCreate.
        if (sActivity == activity) {
            sActivity = null;
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
