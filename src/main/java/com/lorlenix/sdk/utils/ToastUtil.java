/*
 * Shows a short toast on ResUtil's context; needs ResUtil.init first.
 */
package com.lorlenix.sdk.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(ResUtil.context, text, Toast.LENGTH_SHORT).show();
    }
}
