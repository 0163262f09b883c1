/*
 * Reports the display cutout's bounding rects to a listener through one shared instance. Below API
 * 28 the answer is immediate and empty. From API 28 the answer comes on every insets dispatch to
 * the decor view, possibly many times.
 */
package com.lorlenix.sdk.ui.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    // Hands the listener the display cutout each time the window's insets reach the attached decor view
    public void getNotchInfo(Activity activity, final Notch.NotchListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            listener.onNotchInfo(new Notch.NotchInfo());
            return;
        }
        // A view holds one insets listener, so this replaces any listener set earlier on the same
        // decor view.
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                Notch.NotchInfo info = new Notch.NotchInfo();
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    info.rects.addAll(cutout.getBoundingRects());
                }
                listener.onNotchInfo(info);
                // Handing the insets to the view's own handling keeps the normal inset processing.
                return v.onApplyWindowInsets(insets);
            }
        });
    }
}
