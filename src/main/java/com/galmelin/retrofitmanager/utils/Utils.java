/*
 * Keeps one Context in a static field, set by init and read by the other helpers.
 */
package com.galmelin.retrofitmanager.utils;

import android.content.Context;

/** 保存应用 Context，供不持有 Context 的工具类使用 */
public class Utils {

    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        // The application context is stored instead of the one passed in, so an Activity handed to
        // init is not held.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
