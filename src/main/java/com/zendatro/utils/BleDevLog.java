/*
 * Wraps android.util.Log in static methods that do nothing while the shared DEBUG flag is false.
 * Overloads without a tag log under one fixed tag. The Class overloads use the class's simple name
 * as the tag and pass it on to the String overloads.
 */
package com.zendatro.utils;

import android.util.Log;

/**
 * 调试工具类
 */

public final class BleDevLog {

    /**
     * Public, mutable and shared by every method here. Setting it to false silences all logging at
     * once, and true is the default.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "*!BleDevLog!*";

    // private constructor,cannot be instantiated
    private BleDevLog() {
        // Throws even if the private constructor is reached by reflection, so the class stays
        // purely static.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (!DEBUG) return;
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (!DEBUG) return;
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (!DEBUG) return;
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (!DEBUG) return;
        Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!DEBUG) return;
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!DEBUG) return;
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG) return;
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.e(tag, msg, throwable);
    }

    public static void e(Class clazz, String msg) {
        if (!DEBUG) return;
        // For example, passing a receiver subclass named MyReceiver logs under the tag
        // "MyReceiver".
        BleDevLog.e(clazz.getSimpleName(), msg);
    }

    public static void v(String tag, String msg) {
        if (!DEBUG) return;
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!DEBUG) return;
        Log.w(tag, msg);
    }

    public static void wtf(String tag, String msg) {
        if (!DEBUG) return;
        Log.wtf(tag, msg);
    }

    public static void wtf(Class clazz, String msg) {
        if (!DEBUG) return;
        BleDevLog.wtf(clazz.getSimpleName(), msg);
    }

}
