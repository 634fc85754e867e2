// Stand-in for MPAndroidChart's DataSet: a labelled list of entries and the colours they are drawn in (used in turn).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

    private final List<E> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public String getLabel() {
        return label;
    }

    public List<E> getValues() {
        return values;
    }
}
