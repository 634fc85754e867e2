/*
 * Draws the ECG paper grid, with a line every millimetre and a thicker one every fifth. On each
 * size change it publishes the cell size and the number of cells across into static fields. These
 * are shared by all instances, so the view sized last sets the values that readers see.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 心电图的网格背景：小格 1 mm，每 5 小格一条粗线。EcgWaveView 从这里的静态值取格子大小和格数，
 * 所以布局里要放在心电波形之前。
 */
public class EcgBackgroundView extends View {

    /**
     * 每个格子的宽度（像素）
     */
    public static float xS;
    /**
     * 控件宽度内的格子数
     */
    public static float totalLattices;

    /**
     * Thin pale lines for every millimetre.
     */
    private final Paint thinPaint = new Paint();
    /**
     * Thicker, darker lines for every fifth millimetre.
     */
    private final Paint thickPaint = new Paint();

    public EcgBackgroundView(Context context) {
        this(context, null);
    }

    public EcgBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thinPaint.setColor(0xFFF5C6C6);
        thinPaint.setStrokeWidth(1f);
        thickPaint.setColor(0xFFE57373);
        thickPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One physical millimetre in pixels from the screen's xdpi; for example, 320 dpi gives
        // about 12.6 px.
        xS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
        // With that 12.6 px cell, a width of 1080 px gives about 85.7 cells; the value is
        // fractional, not rounded.
        totalLattices = w / xS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until onSizeChanged has set the cell size.
        if (xS <= 0) {
            return;
        }
        int i = 0;
        for (float x = 0; x <= getWidth(); x += xS, i++) {
            // The count starts at 0, so the left edge and every fifth line after it are thick.
            canvas.drawLine(x, 0, x, getHeight(), i % 5 == 0 ? thickPaint : thinPaint);
        }
        i = 0;
        for (float y = 0; y <= getHeight(); y += xS, i++) {
            canvas.drawLine(0, y, getWidth(), y, i % 5 == 0 ? thickPaint : thinPaint);
        }
    }
}
