// Stand-in for pager2banner's IndicatorView: a banner's page-dot indicator. It keeps the dot style it is given; the app
// attaches it to no banner, so there are no pages and nothing to draw.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.view.View;

public class IndicatorView extends View {

    private int indicatorStyle;
    private float indicatorRatio = 1f;
    private float indicatorRadius;
    private float indicatorSelectedRatio = 1f;
    private float indicatorSelectedRadius;
    private int indicatorColor;
    private int indicatorSelectorColor;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        indicatorRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorRadius(float radius) {
        indicatorRadius = radius;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        indicatorSelectedRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float radius) {
        indicatorSelectedRadius = radius;
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        indicatorSelectorColor = color;
        return this;
    }
}
