/*
 * Horizontal scroll view that lets the content be dragged up to 60 dp past either end, with the
 * return to the edge left to HorizontalScrollView.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可以拉过两端一段距离、松手后弹回的横向滚动控件
 */
public class ReboundHorizontalScrollView extends HorizontalScrollView {

    private final int maxOverScroll;

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; for example, a density of 3.0 gives 180 px.
        maxOverScroll = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Without OVER_SCROLL_ALWAYS the base class may not over-scroll at all, and the limit
        // below would have no effect.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the horizontal limit is replaced; the vertical one and all other arguments pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScroll, maxOverScrollY, isTouchEvent);
    }
}
