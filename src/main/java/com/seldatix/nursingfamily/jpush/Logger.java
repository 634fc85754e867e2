/*
 * Wraps each android.util.Log level and forwards the tag and message only while LOG_ENABLE is
 * true; since that constant is fixed at true, every call logs.
 */
package com.seldatix.nursingfamily.jpush;

import android.util.Log;

public class Logger {
    private static final boolean LOG_ENABLE = true;
    public static void i(String TAG, String msg){
        if (LOG_ENABLE)
            Log.i(TAG,msg);
    }
    public static void v(String TAG, String msg){
        if (LOG_ENABLE)
            Log.v(TAG,msg);
    }
    public static void d(String TAG, String msg){
        if (LOG_ENABLE)
            Log.d(TAG,msg);
    }
    public static void w(String TAG, String msg){
        if (LOG_ENABLE)
            Log.w(TAG,msg);
    }
    public static void e(String TAG, String msg){
        if (LOG_ENABLE)
            Log.e(TAG,msg);
    }
}
