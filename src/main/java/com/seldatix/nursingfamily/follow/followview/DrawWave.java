/*
 * Shared part of the scrolling waveforms: a synchronized buffer that keeps only the newest
 * allDataSize points, plus a paint helper. Subclasses size the buffer in initWave and map points
 * to screen coordinates in getX and getY. addData can be called from a data thread while drawWave
 * reads on the UI thread.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 波形绘制的公共部分：保存最近 allDataSize 个数据点，由子类决定坐标和画法
 */
public abstract class DrawWave<T> {

    /**
     * 一屏能显示的数据个数，由 initWave 根据控件大小算出
     */
    protected float allDataSize;
    /**
     * 数据可能来自蓝牙线程，所以用同步列表
     */
    protected final List<T> dataList = Collections.synchronizedList(new ArrayList<T>());

    public DrawWave() {
    }

    /**
     * Stroke-only, anti-aliased paint for drawing lines.
     */
    protected Paint newPaint(int color, float width) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public abstract void initWave(float viewWidth, float viewHeight);

    public abstract void drawWave(Canvas canvas);

    abstract float getX(int value, int size);

    abstract float getY(T value);

    public void addData(T data) {
        synchronized (dataList) {
            dataList.add(data);
            // Drops the oldest points until the size fits; for example, with allDataSize 300.5 the
            // list stays at 300. Before initWave, allDataSize is 0, so every added point is
            // removed at once.
            while (!dataList.isEmpty() && dataList.size() > allDataSize) {
                dataList.remove(0);
            }
        }
    }

    public void clear() {
        // Safe to call from another thread because the list is synchronized.
        dataList.clear();
    }
}
