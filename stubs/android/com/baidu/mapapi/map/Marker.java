// Stand-in for the Baidu Map SDK's Marker: an icon standing on a map point (a dot when it has no icon), with extra info the app attaches.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private static final int DOT_RADIUS = 12;

    private final LatLng position;
    private final BitmapDescriptor icon;
    private Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Where the marker is drawn: its icon centred above the point, or a dot on it. */
    Rect bounds(MapView view) {
        int x = Math.round(view.toScreenX(position));
        int y = Math.round(view.toScreenY(position));
        Drawable d = icon == null ? null : icon.getDrawable(view.getContext());
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new Rect(x - DOT_RADIUS, y - DOT_RADIUS, x + DOT_RADIUS, y + DOT_RADIUS);
        }
        int w = d.getIntrinsicWidth();
        return new Rect(x - w / 2, y - d.getIntrinsicHeight(), x - w / 2 + w, y);
    }

    @Override
    void draw(Canvas canvas, MapView view, Paint paint) {
        if (position == null) {
            return;
        }
        Rect r = bounds(view);
        Drawable d = icon == null ? null : icon.getDrawable(view.getContext());
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            d.setBounds(r);
            d.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), DOT_RADIUS, paint);
        }
    }
}
