// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, taken from a drawable resource when the map draws it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {

    private final int resId;
    private Drawable drawable;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    Drawable getDrawable(Context context) {
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, resId);
        }
        return drawable;
    }
}
