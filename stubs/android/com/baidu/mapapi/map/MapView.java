// Stand-in for the Baidu Map SDK's MapView: a plain map with no tiles. It draws its BaiduMap's overlays and my-location point
// around the status centre (equirectangular, 256 px per 360 degrees at zoom 0), shows the info window, and turns taps,
// double taps, long presses and drags into the map's listeners and centre changes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (map.markerClickListener != null) {
                    for (int i = map.overlays.size() - 1; i >= 0; i--) {
                        Overlay overlay = map.overlays.get(i);
                        if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null
                                && ((Marker) overlay).bounds(MapView.this).contains((int) e.getX(), (int) e.getY())) {
                            return map.markerClickListener.onMarkerClick((Marker) overlay);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.doubleClickListener != null) {
                    map.doubleClickListener.onMapDoubleClick(toLatLng(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.longClickListener != null) {
                    map.longClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(toLatLng(getWidth() / 2f + dx, getHeight() / 2f + dy)));
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The plain map draws no logo, scale bar or zoom buttons, so these only accept the setting. */
    public void setLogoPosition(LogoPosition position) {
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /** There are no custom map styles here. */
    public static void setMapCustomEnable(boolean enable) {
    }

    /** Nothing to load, pause or release: the plain map has no tiles or render thread. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private float pixelsPerDegree() {
        return (float) (256 * Math.pow(2, map.status.zoom) / 360);
    }

    float toScreenX(LatLng p) {
        return getWidth() / 2f + (float) ((p.longitude - map.status.target.longitude) * pixelsPerDegree());
    }

    /**
     * Latitude maps to pixels linearly here, where the SDK uses a Mercator projection, so points
     * far from the equator land elsewhere than on its map.
     */
    float toScreenY(LatLng p) {
        return getHeight() / 2f - (float) ((p.latitude - map.status.target.latitude) * pixelsPerDegree());
    }

    float metresToPixels(double metres) {
        return (float) (metres / METRES_PER_DEGREE * pixelsPerDegree());
    }

    LatLng toLatLng(float x, float y) {
        LatLng t = map.status.target;
        return new LatLng(t.latitude - (y - getHeight() / 2f) / pixelsPerDegree(),
                t.longitude + (x - getWidth() / 2f) / pixelsPerDegree());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.position != null) {
            View v = window.view;
            int x = Math.round(toScreenX(window.position)) - v.getMeasuredWidth() / 2;
            int y = Math.round(toScreenY(window.position)) + window.yOffset - v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        for (Overlay overlay : map.overlays) {
            overlay.draw(canvas, this, paint);
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            LatLng p = new LatLng(me.latitude, me.longitude);
            paint.setStyle(Paint.Style.FILL);
            if (me.accuracy > 0) {
                paint.setColor(0x302A7FFF);
                canvas.drawCircle(toScreenX(p), toScreenY(p), metresToPixels(me.accuracy), paint);
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toScreenX(p), toScreenY(p), 14, paint);
            paint.setColor(0xFF2A7FFF);
            canvas.drawCircle(toScreenX(p), toScreenY(p), 10, paint);
        }
    }
}
