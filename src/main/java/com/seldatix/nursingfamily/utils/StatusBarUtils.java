/*
 * Turns on the translucent status flag from API 19 (KITKAT) upward. Older versions leave the
 * window unchanged.
 */
package com.seldatix.nursingfamily.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar translucent so the screen's own top colour shows through it.
     */
    public static void setTranslucentStatus(Activity activity) {
        // The flag exists only from KITKAT onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
