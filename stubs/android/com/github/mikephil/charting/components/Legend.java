// Stand-in for MPAndroidChart's Legend: a colour box and label per data set, drawn in one row along the chart's bottom
// left; the placement settings are accepted, the row stays where it is.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * There is one constant each, where MPAndroidChart's enums offer the other placements too.
     */
    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
    }
}
