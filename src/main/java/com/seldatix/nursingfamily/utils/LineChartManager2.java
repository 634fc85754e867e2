/*
 * Every line drawn is kept in dataSets, and the chart's LineData is rebuilt from that whole list
 * on each add, so lines pile up until showLineChart clears them. The x-axis formatter set by
 * showLineChart holds its xLabels list, and later addLine calls keep using it. Calling addLine
 * before any showLineChart leaves the chart's current formatter in place.
 */
package com.seldatix.nursingfamily.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws series of values on an MPAndroidChart LineChart: value i is plotted at x = i and labelled
 * with the i-th x label. showLineChart replaces the chart's lines with one; addLine adds another.
 */
public class LineChartManager2 {

    private final LineChart lineChart;
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineChartManager2(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    public void showLineChart(List<Float> yValues, final List<String> xLabels, String name, int color) {
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values are floats and are rounded to an index. With labels
                // ["Mon","Tue","Wed"], the value 1.9 shows "Wed", while -1 or 3 show an empty
                // label.
                int i = Math.round(value);
                return i >= 0 && i < xLabels.size() ? xLabels.get(i) : "";
            }
        });
        // Clearing first makes this line the only one. The formatter above is set even when
        // yValues is empty.
        dataSets.clear();
        addLine(yValues, name, color);
    }

    public void addLine(List<Float> yValues, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            entries.add(new Entry(i, yValues.get(i)));
        }
        LineDataSet set = new LineDataSet(entries, name);
        set.setColor(color);
        set.setCircleColor(color);
        dataSets.add(set);
        // A new LineData holding all sets replaces the previous one, then invalidate() redraws the
        // chart.
        lineChart.setData(new LineData(dataSets.toArray(new ILineDataSet[0])));
        lineChart.invalidate();
    }
}
