/*
 * getLogPath picks the app's private files directory; the other three read one frame of a fresh
 * stack trace, so each reports the method that called it.
 */
package com.zego.zegoexpress.utils;

import android.app.Application;

/**
 * 日志路径与调用位置
 */
public final class ZegoLogUtil {

    private ZegoLogUtil() {
    }

    /** 引擎日志目录：应用私有文件目录 */
    public static String getLogPath(Application application) {
        return application.getFilesDir().getAbsolutePath();
    }

    /** 调用者所在的源文件名 */
    public static String getFileName() {
        // These getters must call caller() directly, because one more method in between would move
        // the wanted frame past index 2.
        return caller().getFileName();
    }

    /** 调用者的方法名 */
    public static String getMethodName() {
        return caller().getMethodName();
    }

    /** 调用者所在的行号 */
    public static int getLineNumber() {
        return caller().getLineNumber();
    }

    // [0] caller(), [1] getXxx(), [2] the method that asked
    private static StackTraceElement caller() {
        return new Throwable().getStackTrace()[2];
    }
}
