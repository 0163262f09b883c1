/*
 * Asks the SDK to log out the screen held by the ExitListener, with no callback.
 */
package com.lorlenix.sdk.ui;

import com.lorlenix.sdk.api.WySDK;

class LogoutRunnable implements Runnable {
    final ExitListener exitListener;

    LogoutRunnable(ExitListener listener) {
        exitListener = listener;
    }

    @Override
    public void run() {
        WySDK.logout(exitListener.activity);
    }
}
