/*
 * Base activity whose onCreate points ResUtil at the application context, so the resource, toast
 * and screen helpers work from then on.
 */
package com.lorlenix.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.lorlenix.sdk.utils.ResUtil;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtil.init(getApplicationContext());
    }
}
