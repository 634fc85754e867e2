/*
 * Shows short or long toasts without a caller Context, using the application Context held in
 * Utils, so Utils.init must run first.
 */
package com.galmelin.retrofitmanager.utils;

import android.widget.Toast;

/** 用 Utils.getContext() 显示 Toast */
public class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShortToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload takes a string resource id instead of literal text.
     */
    public static void showShortToast(int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
