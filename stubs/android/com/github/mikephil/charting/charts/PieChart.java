// Stand-in for MPAndroidChart's PieChart: draws the slices (in the data set's colours, from the rotation angle), the hole
// with its see-through ring, the centre text, and each slice's value (its share in percent when asked) inside the slice
// or outside on a leader line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += e.getValue();
        }
        if (total <= 0) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        RectF r = contentRect();
        float cx = r.centerX();
        float cy = r.centerY();
        float radius = Math.min(r.width(), r.height()) / 2f * (outside ? 0.6f : 0.95f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < set.getValues().size(); i++) {
            float sweep = set.getValues().get(i).getValue() / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // Slice space is drawn as a white outline over the slices; the library leaves a real
            // gap, through which the background shows.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getSliceSpace() * density);
                paint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(12 * density);
            // One line, with its baseline on the centre; the library lays the text out over lines
            // and centres it in the hole.
            canvas.drawText(centerText.toString(), cx, cy, paint);
        }
        if (!data.isDrawValuesEnabled()) {
            return;
        }
        paint.setTextSize(data.getValueTextSize() * density);
        angle = rotationAngle;
        // Only values are drawn; the library also draws each entry's label on its slice by
        // default.
        for (PieEntry e : set.getValues()) {
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String text = format(data.getValueFormatter(), usePercentValues ? e.getValue() / total * 100f : e.getValue());
            paint.setColor(data.getValueTextColor());
            if (outside) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float end = radius * (1 + set.getValueLinePart1Length());
                float level = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1 : -1);
                // Leader lines use the value text colour and a one-pixel width; the library draws
                // them in their own colour, black by default.
                paint.setStrokeWidth(1);
                canvas.drawLine(cx + start * cos, cy + start * sin, cx + end * cos, cy + end * sin, paint);
                canvas.drawLine(cx + end * cos, cy + end * sin, cx + end * cos + level, cy + end * sin, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, cx + end * cos + level, cy + end * sin, paint);
            } else {
                float at = drawHole ? radius * (1 + holeRadius / 100f) / 2f : radius * 0.7f;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + at * cos, cy + at * sin, paint);
            }
            angle += sweep;
        }
    }
}
