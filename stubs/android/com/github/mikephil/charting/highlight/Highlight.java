// Stand-in for MPAndroidChart's Highlight: a selected value. The plain charts select nothing, so none is ever made.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private Highlight() {
    }
}
