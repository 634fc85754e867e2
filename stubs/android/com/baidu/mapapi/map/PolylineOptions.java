// Stand-in for the Baidu Map SDK's PolylineOptions: a line through points, with its colour and width (px).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color = 0xff000000;
    private int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        // Unchecked here; the SDK rejects null or under two points with IllegalArgumentException.
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline(color, width);
        line.setPoints(points);
        return line;
    }
}
