// Stand-in for MPAndroidChart's ILineDataSet: the type of line data sets (LineDataSet is the one there is).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
