/*
 * Formats a numeric code and a message into one log line under a fixed tag.
 */
package com.seldatix.nursingfamily.logutil;

import android.util.Log;

/**
 * 带错误码的日志。没有日志上报接口，uploadLog 按级别写入系统日志。
 */
public class MLogUtils {

    private static final String TAG = "MLogUtils";

    /**
     * Any level other than "error" or "warn", including null, is logged at info. For example, code
     * 42 with msg "x" gives "42 x".
     */
    public static void uploadLog(String level, long code, String msg) {
        String text = code + " " + msg;
        if ("error".equals(level)) {
            Log.e(TAG, text);
        } else if ("warn".equals(level)) {
            Log.w(TAG, text);
        } else {
            Log.i(TAG, text);
        }
    }

    public static void w(long code, String msg) {
        uploadLog("warn", code, msg);
    }
}
