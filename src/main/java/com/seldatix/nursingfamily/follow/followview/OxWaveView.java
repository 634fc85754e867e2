/*
 * Pulse waveform view that owns an OxDrawWave: it sizes that wave from its own size changes, draws
 * it in onDraw, and feeds it points from any thread.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 血氧/心率的脉搏波形，用 OxDrawWave 画，最新的点在最右边
 */
public class OxWaveView extends View {

    private final OxDrawWave drawWave = new OxDrawWave();

    public OxWaveView(Context context) {
        super(context);
    }

    public OxWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer works out how many points fit from the new width and height, so points added
        // before the first layout are dropped.
        drawWave.initWave(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave.drawWave(canvas);
    }

    /**
     * 加入一个波形数据，可在非 UI 线程调用
     */
    public void preparePoints(int data) {
        drawWave.addData(data);
        // postInvalidate may be called from a non-UI thread; the redraw then runs on the UI
        // thread.
        postInvalidate();
    }

    public void clear() {
        drawWave.clear();
        // Empties the buffer and redraws, leaving a blank view.
        postInvalidate();
    }
}
