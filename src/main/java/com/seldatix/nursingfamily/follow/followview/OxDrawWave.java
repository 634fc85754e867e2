/*
 * Draws the superclass's integer samples as a line that scales itself vertically to their current
 * minimum and maximum. initWave must run first to set the size and a capacity of one sample per 4
 * px. drawWave then snapshots the list, finds its range, and maps each sample through getX and
 * getY.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class OxDrawWave extends DrawWave<Integer> {

    private final Paint mWavePaint;
    private float mViewWidth;
    private float mViewHeight;
    private float dp;
    private float dataMax, dataMin;

    public OxDrawWave() {
        super();
        mWavePaint = newPaint(waveColor, waveStrokeWidth);
    }

    private static final int X_INTERVAL = 4;
    private static final int waveColor = 0xffa80bfd;
    private static final float waveStrokeWidth = 2f;

    @Override
    public void initWave(float mViewWidth, float mViewHeight) {
        this.mViewWidth = mViewWidth;
        this.mViewHeight = mViewHeight;
        // A 400 px wide view holds 100 samples.
        allDataSize = this.mViewWidth / X_INTERVAL;
    }

    @Override
    public void clear() {
        super.clear();
        dataMin = 0;
        dataMax = 0;
        dp = 0;
    }

    @Override
    public void drawWave(Canvas canvas) {
        // A copy keeps the range and the drawn points consistent.
        List<Integer> data = new ArrayList<>();
        data.addAll(dataList);
        int size = data.size();
        if (size < 2) {
            return;
        }
        dataMin = (float) (data.get(0));
        dataMax = (float) (data.get(0));
        for (int i = 0; i < size; i++) {
            try {
                float v = (float) (data.get(i));
                if (v < dataMin) {
                    dataMin = v;
                }
                if (v > dataMax) {
                    dataMax = v;
                }
            } catch (NullPointerException e) {
                e.fillInStackTrace();
            }
        }
        // Values per pixel over the middle 80% of the height: for height 100 and range 50..130, dp
        // = 80 / 80 = 1. A flat signal gives 0, which becomes 1.
        dp = (dataMax - dataMin) / (mViewHeight - (mViewHeight / 10) * 2);
        if (dp == 0) {
            dp = 1;
        }
        for (int i = 0; i < size - 1; i++) {
            Integer d0, d1;
            try {
                d0 = data.get(i);
            } catch (IndexOutOfBoundsException e) {
                d0 = data.get(i - 1);
            }
            try {
                d1 = data.get(i + 1);
            } catch (IndexOutOfBoundsException e) {
                d1 = data.get(i);
            }
            float x0 = getX(i, size);
            float y0 = getY(d0);
            float x1 = getX(i + 1, size);
            float y1 = getY(d1);
            canvas.drawLine(x0, y0, x1, y1, mWavePaint);
        }
    }

    @Override
    float getX(int value, int size) {
        float x;
        try {
            // Each older sample sits X_INTERVAL px left of the next.
            x = mViewWidth - (size - 1 - value) * X_INTERVAL;
        } catch (NullPointerException e) {
            x = 0;
        }
        return x;
    }

    @Override
    float getY(Integer value) {
        float y;
        try {
            // The minimum maps to 90% of the height and the maximum to 10%; with the numbers
            // above, 130 gives 90 − 80 = 10. A null sample is drawn at y = 0.
            y = (mViewHeight - (mViewHeight / 10)) - ((float) value - dataMin) / dp;
        } catch (NullPointerException e) {
            y = 0;
        }
        return y;
    }
}
