package com.lorlenix.sdk.base;

public class GlobalConfig {
    public static boolean initSuccess;
    public static boolean autoSwitchLogin;
    // The cutout's size in dp, answered to the page
    public static int notchWidth;
    public static int notchHeight;
    // "1" skips the full-screen and notch step
    public static String notchOverride = "0";
    public static String gameUrl;
    public static String defaultUrl = "about:blank";
}
