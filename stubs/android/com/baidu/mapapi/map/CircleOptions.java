// Stand-in for the Baidu Map SDK's CircleOptions: a filled circle of a radius in metres around a point, with an outline.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {

    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        final LatLng c = center;
        final int r = radius;
        final int fill = fillColor;
        final Stroke s = stroke;
        // This returns a plain Overlay rather than a Circle as in the Baidu SDK, so the circle's
        // centre or radius cannot be changed after adding it.
        return new Overlay() {
            @Override
            void draw(Canvas canvas, MapView view, Paint paint) {
                if (c == null) {
                    return;
                }
                float x = view.toScreenX(c);
                float y = view.toScreenY(c);
                float px = view.metresToPixels(r);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill);
                canvas.drawCircle(x, y, px, paint);
                if (s != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(s.strokeWidth);
                    paint.setColor(s.color);
                    canvas.drawCircle(x, y, px, paint);
                }
            }
        };
    }
}
