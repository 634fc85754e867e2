// Stand-in for the Baidu Map SDK's Overlay: something drawn on the map (marker, circle, polyline).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {

    /** The map this overlay was added to, so changes redraw it. */
    BaiduMap map;

    abstract void draw(Canvas canvas, MapView view, Paint paint);

    void redraw() {
        if (map != null) {
            map.redraw();
        }
    }
}
