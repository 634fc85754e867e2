// Stand-in for the Baidu Map SDK's Polyline: a drawn line whose points the app can replace.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    private final int color;
    private final int width;
    private List<LatLng> points = new ArrayList<>();

    Polyline(int color, int width) {
        this.color = color;
        this.width = width;
    }

    /** The line keeps its own copy, so later changes to the caller's list show only after the next setPoints. */
    public void setPoints(List<LatLng> points) {
        // Null or a single point is accepted here and just draws nothing; the SDK throws
        // IllegalArgumentException for them.
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        redraw();
    }

    @Override
    void draw(Canvas canvas, MapView view, Paint paint) {
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = view.toScreenX(points.get(i));
            float y = view.toScreenY(points.get(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
