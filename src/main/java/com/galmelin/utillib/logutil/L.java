/*
 * Writes error-level log lines, under the fixed tag "L" or under a tag the caller gives.
 */
package com.galmelin.utillib.logutil;

import android.util.Log;

/** 日志 */
public class L {

    private static final String TAG = "L";

    private L() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void e(String msg) {
        // Concatenating with "" turns a null message into the text "null".
        Log.e(TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
