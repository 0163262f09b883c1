/*
 * Asks the SDK to switch accounts each time this runnable runs.
 */
package com.lorlenix.sdk.ui;

import com.lorlenix.sdk.api.WySDK;

class SwitchAccountRunnable implements Runnable {
    SwitchAccountRunnable(ExitListener listener){
    }
        @Override
    public void run() {
        WySDK.switchAccount();
    }
}
