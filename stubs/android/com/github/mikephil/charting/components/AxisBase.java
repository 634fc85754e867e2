// Stand-in for MPAndroidChart's AxisBase: an axis's range (worked out from the data), its line, grid lines and labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private float axisMinimum;
    private float axisMaximum = 1f;
    private ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** How many labels the axis shows; the plain axis always spreads them evenly, so force changes nothing. */
    public void setLabelCount(int count, boolean force) {
        // No clamping here, while MPAndroidChart keeps the count between 2 and 25.
        labelCount = count;
    }

    /** Writes the axis labels; without one they are plain numbers. */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Sets the range from the data's smallest and largest value (a flat range is widened by one). */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = dataMin;
        // A flat range becomes min to min+1 here, while MPAndroidChart widens it by one on each
        // side.
        axisMaximum = dataMax > dataMin ? dataMax : dataMin + 1f;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
