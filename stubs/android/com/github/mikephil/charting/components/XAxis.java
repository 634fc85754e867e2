// Stand-in for MPAndroidChart's XAxis: the horizontal axis, labelled under the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
