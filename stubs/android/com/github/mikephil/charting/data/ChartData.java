// Stand-in for MPAndroidChart's ChartData: a chart's data sets and how their values are written on it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<S extends DataSet<? extends Entry>> {

    private final List<S> dataSets;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;

    @SafeVarargs
    ChartData(S... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * The formatter is kept here only, while MPAndroidChart hands it to every data set and ignores
     * null.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter given, or null for plain numbers. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** True when no data set holds an entry. */
    public boolean isEmpty() {
        for (S set : dataSets) {
            if (!set.getValues().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
