/*
 * Draws the list on every onDraw: a web of RINGS concentric polygons, one spoke and label per
 * item, and a filled shape whose vertex i lies at value/max along spoke i. polygon builds both the
 * rings and the shape from the same angles, so they line up.
 */
package com.seldatix.nursingfamily.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one axis per RadarData, evenly around a centre, with a web of rings; each value is
 * drawn on its axis relative to the largest value, and the points are joined into a filled shape.
 */
public class RadarView extends View {

    private static final int RINGS = 4;

    private List<RadarData> dataList = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        webPaint.setColor(Color.parseColor("#9E9E9E"));
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        valuePaint.setColor(Color.parseColor("#8006A3C2"));
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<RadarData> dataList) {
        // The list itself is kept, not copied, and must not be null because onDraw calls size() on
        // it; later edits to it appear at the next redraw.
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        // Fewer than three items form no area, so nothing is drawn, not even the web.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are left free for the labels; for example, a 400 by 300 px view with 24
        // px text gives 150 - 48 = 102 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        double step = 2 * Math.PI / count;

        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, count, step, null), webPaint);
        }
        // Starts at 0, so when no value is above 0 every scale is 0 and the shape collapses to the
        // centre.
        int max = 0;
        for (RadarData data : dataList) {
            max = Math.max(max, data.getValue());
        }
        float[] scales = new float[count];
        for (int i = 0; i < count; i++) {
            // Subtracting π/2 puts item 0 straight up; because screen y grows downward, later
            // items follow clockwise.
            double angle = i * step - Math.PI / 2;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            canvas.drawLine(cx, cy, x, y, webPaint);
            float lx = (float) (cx + (radius + textPaint.getTextSize()) * Math.cos(angle));
            float ly = (float) (cy + (radius + textPaint.getTextSize()) * Math.sin(angle)) + textPaint.getTextSize() / 2;
            canvas.drawText(dataList.get(i).getTitle(), lx, ly, textPaint);
            // Values 40, 80 and 20 give a max of 80 and scales of 0.5, 1 and 0.25.
            scales[i] = max > 0 ? (float) dataList.get(i).getValue() / max : 0f;
        }
        canvas.drawPath(polygon(cx, cy, radius, count, step, scales), valuePaint);
    }

    /**
     * With null scales every vertex lies at radius, which gives a web ring; otherwise vertex i
     * lies at radius × scales[i], so scales must hold count entries.
     */
    private Path polygon(float cx, float cy, float radius, int count, double step, float[] scales) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            double angle = i * step - Math.PI / 2;
            float r = scales == null ? radius : radius * scales[i];
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
