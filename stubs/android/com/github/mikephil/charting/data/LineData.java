// Stand-in for MPAndroidChart's LineData: the lines of a LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<LineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        super(asLineDataSets(dataSets));
    }

    private static LineDataSet[] asLineDataSets(ILineDataSet[] dataSets) {
        LineDataSet[] sets = new LineDataSet[dataSets.length];
        for (int i = 0; i < dataSets.length; i++) {
            // Any ILineDataSet other than LineDataSet throws ClassCastException here, while
            // MPAndroidChart accepts it.
            sets[i] = (LineDataSet) dataSets[i];
        }
        return sets;
    }
}
