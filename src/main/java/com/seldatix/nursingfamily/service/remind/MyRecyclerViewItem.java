/*
 * A horizontally scrolling row that keeps a 50dp delete area hidden to the right of a full-width
 * content area, and snaps fully open or fully closed when the finger lifts. onLayout sizes the
 * single child wrapper so the scroll range equals the button width, and onTouchEvent chooses the
 * snap target from the scroll offset and isLeft. scrollLeftFlag records an open row for outside
 * callers, which read it with getScrollLeftFlag and close the row with setScrollLeftFlag. reset
 * closes the row at once, and opening a row notifies the registered scrollLeftListener.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MyRecyclerViewItem extends HorizontalScrollView {


    public MyRecyclerViewItem(Context context) {
        super(context);
        init();

    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 当前是否处于删除按钮隐藏的状态，用户手指离开时据此判断是全部显示还是全部隐藏删除按钮
     */
    private boolean isLeft = true; //默认是为true

    public void setOnScrollListener(scrollLeftListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private scrollLeftListener scrollListener;

    /**
     * Set to true when a release opens the delete area. It is cleared only when a release closes
     * the row from the hidden state, or by setScrollLeftFlag. reset and the close from the shown
     * state leave it as it is.
     */
    private boolean scrollLeftFlag;


    private DisplayMetrics scale;

    /**
     * Pixel width of the delete area, from 50dp. At density 3 it is 150px, which makes the snap
     * threshold 75px.
     */
    private int buttonWidth;

    /**
     * 初始化屏幕像素缩放因子以及删除按钮宽度
     */
    private void init() {
        // Must come before dp2px on the next line, which reads scale.
        scale = getContext().getResources().getDisplayMetrics();//获取屏幕的像素的缩放因子
        buttonWidth = dp2px(50);//这个50这50dp哦
        this.setHorizontalFadingEdgeEnabled(false);//去掉滑动出现的边缘阴影


    }

    /**
     * 确定子View大小
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i(getClass().getSimpleName(), l + "-" + t + "-" + r + "-" + b);
        //在子View中放置两个LinearLayout ，第一个LinearLayout是手机屏幕显示范围，第二个Linearlayout是删除按钮区域
        LinearLayout wrapper = (LinearLayout) getChildAt(0);
        LinearLayout first = (LinearLayout) wrapper.getChildAt(0);
        LinearLayout second = (LinearLayout) wrapper.getChildAt(1);

        // The wrapper is widened to this view's width plus buttonWidth, so the scroll range is
        // exactly buttonWidth. For example, a 1080px view with a 150px button gives a 1230px
        // wrapper and a maximum scrollX of 150.
        wrapper.layout(wrapper.getLeft(), wrapper.getTop(), wrapper.getLeft() + getMeasuredWidth() +
                buttonWidth, wrapper.getBottom());  /*这里指定了绘制View的位置*/

        first.layout(first.getLeft(), first.getTop(), first.getLeft() + getMeasuredWidth(), first.getBottom());
        // The delete area starts at the right edge of the content area and reuses its top and
        // bottom.
        second.layout(first.getLeft() + getMeasuredWidth(), first.getTop(), first.getLeft() + getMeasuredWidth() + buttonWidth, first.getBottom());
    }

    /**
     * Jumps to the closed position without animation and marks the row hidden. The adapter calls
     * this on every bind.
     */
    public void reset() {
        isLeft = true;
        scrollTo(0, 0);
    }

    public boolean getScrollLeftFlag() {
        return scrollLeftFlag;
    }

    /**
     * Clears the flag and animates closed, but leaves isLeft untouched. The next release is
     * therefore judged by the shown-state branch, which closes when scrollX is under half the
     * button width.
     */
    public void setScrollLeftFlag() {
        scrollLeftFlag = false;
        this.smoothScrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(getClass().getSimpleName(), "down");
            // Consuming the down event keeps the following move and up events coming to this view.
            return true;   //消费按下事件
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            Log.i(getClass().getSimpleName(), "up");
            //松手时根据当前滚动位置，决定补齐滑动到完全显示删除按钮，还是回到初始位置
            if (isLeft) {    //删除按钮隐藏状态
                // The threshold is half of buttonWidth, so it scales with the screen density.
                if (getScrollX() > buttonWidth / 2) {   //拖动超过阈值，显示删除按钮
                    isLeft = false;
                    this.smoothScrollTo(buttonWidth, 0);
                    scrollLeftFlag = true;
                    if (scrollListener != null) {
                        // The listener runs after isLeft and scrollLeftFlag are already updated.
                        scrollListener.scrollLeft();
                    }
                } else {     //拖动距离不足，回到初始位置
                    Log.e("ZGS", "=== isLeft smoothScrollTo(0,0);");
                    this.smoothScrollTo(0, 0);
                    scrollLeftFlag = false;
                }
            }
            else { //全部显示删除按钮状态
                if (getScrollX() < buttonWidth / 2) { //向右拖动超过阈值，隐藏删除按钮
                    isLeft = true;
                    smoothScrollTo(0, 0);
                } else {        //拖动距离不足，继续完全显示删除按钮
                    this.smoothScrollTo(buttonWidth, 0);
                }
            }


            // The up and cancel events never reach the base class, so its own fling handling does
            // not compete with the smoothScrollTo snap above.
            return true;
        } else {
            Log.i(getClass().getSimpleName(), "end");
            // Move events go to HorizontalScrollView, which does the actual dragging.
            return super.onTouchEvent(ev);
        }
    }

    //根据手机的分辨率将dp转成为px，
    private int dp2px(float dpValue) {
        // applyDimension returns float pixels. The cast drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale);
    }

    /**
     * Callback fired only when a release snaps the row open.
     */
    public interface scrollLeftListener {
        public void scrollLeft();
    }
}
