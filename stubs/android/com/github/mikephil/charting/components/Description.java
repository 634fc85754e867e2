// Stand-in for MPAndroidChart's Description: the chart's description text; the app sets none, so only its switch exists.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
