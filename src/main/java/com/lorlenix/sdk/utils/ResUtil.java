/*
 * Holds the context that init sets and that every helper here reads, so any call before init
 * throws a NullPointerException. getId returns 0 when no resource has that name.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;

public class ResUtil {
    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }
}
