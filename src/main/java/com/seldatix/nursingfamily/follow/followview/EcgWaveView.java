/*
 * Draws an ECG trace as straight segments between consecutive samples. preparePoint adds one
 * sample at a time and drops the oldest, so one screen's worth is kept. preparePoints appends a
 * batch at once. Screen capacity and point spacing come from EcgBackgroundView's static cell size
 * and cell count, so the wave lines up with that grid. Normally the newest sample sits at the
 * right edge; when scrollable, the trace starts at the left and the view widens to fit every
 * sample.
 */
package com.seldatix.nursingfamily.follow.followview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldatix.nursingfamily.R;

import java.util.ArrayList;
import java.util.List;

public class EcgWaveView extends View {

    /**
     * 1秒跳多少个数据
     */
    private static final int DATA_PRE_SECOND = 512;
    private Paint mWavePaint;
    /**
     * 控件宽度
     */
    private float mViewWidth;
    //控件高度的一半
    private float mViewHalfHeight;
    //每个点的X 坐标距离
    private float dataSpacing;
    //每个格子的距离
    private float xS;
    //总的格子数
    private float totalLattices;
    //一屏显示的数据个数
    private int allDataSize;
    /**
     * 缩放比例
     */
    private float gain = 1;
    /**
     * Samples in arrival order, oldest first; onDraw, preparePoint and clear hold the view's
     * monitor while touching it.
     */
    private final List<Float> dataList = new ArrayList<>();
    //波形画笔颜色
    private int mWavePaintColor = 0xffffffff;
    //默认的线条宽度
    private float mWaveStrokeWidth = 1f;
    //是否可以滚动左右滚动
    private boolean scrollable = false;
    //默认的走纸速度
    private int pagerSpeed = 1;

    public EcgWaveView(Context context) {
        super(context);
        initPaint();
    }

    public EcgWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initPaint so the paint takes the XML colour and width instead
        // of the defaults.
        initTypedArray(context,attrs);
        initPaint();
    }

    public EcgWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context,attrs);
        initPaint();
    }

    public EcgWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypedArray(context,attrs);
        initPaint();
    }

    private void initTypedArray(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EcgWaveView);
        mWavePaintColor = a.getColor(R.styleable.EcgWaveView_lineColorEci,0xffffffff);
        mWaveStrokeWidth = a.getDimension(R.styleable.EcgWaveView_lineWidthEci,1f);
        scrollable = a.getBoolean(R.styleable.EcgWaveView_ScrollEci,false);
        a.recycle();
    }

    private void initPaint(){
        mWavePaint = new Paint();
        mWavePaint.setColor(mWavePaintColor);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStrokeWidth(mWaveStrokeWidth);
        mWavePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewWidth = getWidth();
        mViewHalfHeight = (getHeight())/2f;
        xS = EcgBackgroundView.xS;
        totalLattices = EcgBackgroundView.totalLattices;
        // At speed 1 this is 512 / 25 = 20.48 samples per cell; with xS = 10 px and 50 cells,
        // allDataSize = 1024 and dataSpacing ≈ 0.49 px.
        float size = DATA_PRE_SECOND / (pagerSpeed * 25f);
        allDataSize = (int) (totalLattices * size);
        dataSpacing = xS / size;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scrollable){
            // Width follows the sample count plus two spacings so the whole record fits
            // horizontally; height keeps the parent's spec.
            setMeasuredDimension((int)((dataList.size()+2)*dataSpacing),MeasureSpec.getSize(heightMeasureSpec));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size >= 2) {
            for (int i = 0; i < size - 1; i++) {
                float x0 = getPointX(i);
                float y0 = getPointY(i);
                float x1 = getPointX(i+1);
                float y1 = getPointY(i+1);
                canvas.drawLine(x0, y0, x1, y1, mWavePaint);
            }
        }
        super.onDraw(canvas);
    }

    private float getPointX(int index){
        if (scrollable){
            return index*dataSpacing;
        }else{
            // The last sample lands on mViewWidth and each older one sits one dataSpacing further
            // left.
            return mViewWidth-dataSpacing*(dataList.size()-1-index);
        }
    }

    private float getPointY(int index){
        try {
            // The sample is scaled by 18.3/128, by cell size over 100 and by gain, then added to
            // the mid-line, so positive values go downward; 128 with xS = 10 and gain 1 sits 1.83
            // px below centre.
            return (float) (mViewHalfHeight+(dataList.get(index)*18.3/128*xS/100*gain));
        } catch (IndexOutOfBoundsException e) {
            return getPointX(index-1);
        }
    }

    /**
     * 准备数据
     *
     * @param dat 一个数据
     */
    public synchronized void preparePoint(float dat) {
        dataList.add(dat);
        // Only one entry is removed per call.
        if (dataList.size() > allDataSize) {
            dataList.remove(0);
        }
        postInvalidate();
    }

    /**
     * 准备数据
     *
     * @param data 一组数据
     */
    public void preparePoints(List<Float> data) {
        if (!data.isEmpty()) {
            // Appended without trimming; requestLayout lets the scrollable width be measured
            // again.
            dataList.addAll(data);
            requestLayout();
        }
    }

    public synchronized void clear() {
        dataList.clear();
        postInvalidate();
    }

    public void setGain(float gain) {
        this.gain = gain;
        if (!dataList.isEmpty()) {
            postInvalidate();
        }
    }

    /**
     * 设置走纸速度
     * @param speed 走纸速度
     */
    public void setPagerSpeed(int speed) {
        this.pagerSpeed = speed;
        // Same derivation as onSizeChanged; before the first layout xS and totalLattices are still
        // zero, and onSizeChanged recomputes with the stored speed.
        float size= DATA_PRE_SECOND/(speed*25f);
        allDataSize= (int) (totalLattices*size);
        dataSpacing=xS/size;
        if (!dataList.isEmpty()){
            postInvalidate();
        }
    }
}
