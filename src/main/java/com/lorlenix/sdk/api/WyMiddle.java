package com.lorlenix.sdk.api;

import com.lorlenix.sdk.api.listener.CallBackListener;

public class WyMiddle {
    // Set by WySDK.init, told when the page closes the splash
    public static CallBackListener<String> sInitCallbackListener;
}
