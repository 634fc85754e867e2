// Stand-in for MPAndroidChart's LineDataProvider: the chart a line data set is drawn in (LineChart).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
