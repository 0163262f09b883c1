/*
 * Finishes the held SplUtil screen when the SDK's exit flow calls onExit.
 */
package com.lorlenix.sdk.ui;

import com.lorlenix.sdk.api.listener.OnExitListener;

class ExitListener implements OnExitListener {
    final SplUtil activity;

    ExitListener(SplUtil activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
