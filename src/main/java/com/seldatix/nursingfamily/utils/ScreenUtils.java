/*
 * Reads the status bar height in pixels from the platform's dimension resource.
 */
package com.seldatix.nursingfamily.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * Height of the system status bar in pixels, 0 when the system does not name one.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when no such dimension exists, which the check turns into a
        // height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
