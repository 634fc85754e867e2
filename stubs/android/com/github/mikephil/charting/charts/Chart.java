// Stand-in for MPAndroidChart's Chart: a view that keeps its data and draws it plainly, or its no-data text when it has none.
// It has no touch handling, highlighting or animation: those settings are accepted and the chart is drawn at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float density;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private T data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the chart shows its no-data text again. */
    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Room (dp) left free around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored, so nothing is marked; the library highlights the given values and redraws.
     */
    public void highlightValues(Highlight[] highlights) {
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** The area the data is drawn in. */
    RectF contentRect() {
        return new RectF(extraOffsets[0] * density, extraOffsets[1] * density,
                getWidth() - extraOffsets[2] * density, getHeight() - extraOffsets[3] * density);
    }

    abstract void drawData(Canvas canvas, T data);

    static String format(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(noDataTextColor);
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        drawData(canvas, data);
        if (legend.isEnabled()) {
            float x = 4 * density;
            float y = getHeight() - 4 * density;
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.LEFT);
            // One legend entry per data set, coloured by its first colour; the library's pie
            // legend has one entry per slice, with that slice's label and colour.
            for (DataSet<?> set : data.getDataSets()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - 8 * density, x + 8 * density, y, paint);
                x += 12 * density;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + 12 * density;
            }
        }
    }
}
