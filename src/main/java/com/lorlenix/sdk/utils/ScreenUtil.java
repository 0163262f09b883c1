/*
 * Hides the status and navigation bars in immersive sticky mode, and reports the display density
 * through ResUtil's context, for example 2.0 at xhdpi. It needs ResUtil.init first.
 */
package com.lorlenix.sdk.utils;

import android.view.View;
import android.view.Window;

public class ScreenUtil {

    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // Pixels per dp
    public static float getScale() {
        return ResUtil.context.getResources().getDisplayMetrics().density;
    }
}
