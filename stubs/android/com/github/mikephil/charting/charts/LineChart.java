// Stand-in for MPAndroidChart's LineChart: draws each data set as straight segments over the data's x and y range, with
// optional fill and circles, a left axis and an x axis with their labels and grid lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

public class LineChart extends Chart<LineData> implements LineDataProvider {

    private static final int GRID_COLOR = 0xFFDDDDDD;

    private final XAxis xAxis = new XAxis();
    /**
     * Only a left axis is kept and drawn; the library's LineChart also has a right axis, shown by
     * default.
     */
    private final YAxis axisLeft = new YAxis();
    private float[] viewPortOffsets;
    private boolean drawGridBackground;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Fixed room (px) around the plot instead of the room the labels and legend need. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Dragging, scaling, pinch zoom and highlight distance are ignored, as this chart reacts to no
     * touch.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMaxHighlightDistance(float distance) {
    }

    @Override
    RectF contentRect() {
        if (viewPortOffsets != null) {
            return new RectF(viewPortOffsets[0], viewPortOffsets[1],
                    getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
        }
        RectF r = super.contentRect();
        boolean labelsOutside = axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        r.left += (labelsOutside ? 32 : 8) * density;
        r.top += 8 * density;
        r.right -= 8 * density;
        r.bottom -= ((xAxis.isEnabled() ? 14 : 0) + (getLegend().isEnabled() ? 14 : 0) + 4) * density;
        return r;
    }

    @Override
    void drawData(Canvas canvas, LineData data) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        RectF r = contentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(r, paint);
        }
        drawAxes(canvas, r);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = toX(r, values.get(i).getX());
                float y = toY(r, values.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                // Without a fill formatter the fill always reaches the axis minimum; the library's
                // default fill formatter fills data that crosses zero down to zero instead.
                float level = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
                Path fill = new Path(line);
                fill.lineTo(toX(r, values.get(values.size() - 1).getX()), toY(r, level));
                fill.lineTo(toX(r, values.get(0).getX()), toY(r, level));
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            // The whole line takes the set's first colour; the library colours each segment by its
            // own entry when a set has several colours.
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(data.getValueTextSize() * density);
            for (Entry e : values) {
                float x = toX(r, e.getX());
                float y = toY(r, e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    // A solid dot; the library draws its circles with a hole in them by default.
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(format(data.getValueFormatter(), e.getY()), x, y - 5 * density, paint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF r) {
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(1);
        if (axisLeft.isEnabled()) {
            boolean inside = axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            int count = Math.max(2, axisLeft.getLabelCount());
            float step = (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / (count - 1);
            paint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            for (int i = 0; i < count; i++) {
                float value = axisLeft.getAxisMinimum() + step * i;
                float y = toY(r, value);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(GRID_COLOR);
                    canvas.drawLine(r.left, y, r.right, y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(format(axisLeft.getValueFormatter(), value), inside ? r.left + 4 * density : r.left - 4 * density, y, paint);
            }
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        if (xAxis.isEnabled()) {
            float span = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
            float step = Math.max(1, (float) Math.ceil(span / 6));
            paint.setTextAlign(Paint.Align.CENTER);
            for (float value = xAxis.getAxisMinimum(); value <= xAxis.getAxisMaximum(); value += step) {
                float x = toX(r, value);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(GRID_COLOR);
                    canvas.drawLine(x, r.top, x, r.bottom, paint);
                }
                paint.setColor(xAxis.getTextColor());
                // Labels always sit below the plot; the library's x axis puts them at the top by
                // default.
                canvas.drawText(format(xAxis.getValueFormatter(), value), x, r.bottom + 12 * density, paint);
            }
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
    }

    private float toX(RectF r, float x) {
        return r.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * r.width();
    }

    private float toY(RectF r, float y) {
        return r.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * r.height();
    }
}
