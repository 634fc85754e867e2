package com.zendatro.utils;

import android.util.Log;

import java.util.List;

/**
 * 低通滤波器
 */
public class LowPass {
    private LowPass(){
    }
    /**
     * State is static, so all callers share one filter; call reset between independent streams.
     */
    private static float FitterCoefficient = 0.0309F;//滤波器系数
    private static float output = 0.0F;//滤波器输出

    /**
     * 重置滤波器相应值为初值
     */
    public static void reset(){
        output = 0.0F;
    }

    /**
     * 设置滤波系数
     * @param fitterCoefficient 建议0.0F < fitterCoefficient < 1.0F
     */
    public static void setFitterCoefficient(float fitterCoefficient){
        FitterCoefficient = fitterCoefficient;
    }

    /**
     * 获取滤波系数
     * @return 滤波系数
     */
    public static float getFitterCoefficient(){
        return FitterCoefficient;
    }
    /**
     * 传入一点数据获取一点滤波后的数据
     * @param x 原数据
     * @return 滤波后的数据
     */
    public static int filter(int x){
        // First-order smoothing: with coefficient 0.0309, a step from 0 to 1000 gives 30 after the
        // first call.
        output = FitterCoefficient*x + (1-FitterCoefficient)*output;
        // Truncates toward zero, so small outputs below 1 come back as 0.
        return (int)output;
    }

    //低通滤波系数数组
    private static final double[] lowPassCoefficient = {
            0.001024, 0.001008, 0.000948, 0.000762, 0.000337, -0.000436, -0.001633, -0.003248, -0.005169,
            -0.007157, -0.008847, -0.009776, -0.009433, -0.007321, -0.003038, 0.003653, 0.012764,0.024040,
            0.036957,0.050754,0.064489,0.077136,0.087688,0.095268,0.099230,0.099230,
            0.095268,0.087688,0.077136,0.064489,0.050754,0.036957,0.024040,0.012764,
            0.003653,-0.003038,-0.007321,-0.009433,-0.009776,-0.008847,-0.007157,-0.005169,
            -0.003248,-0.001633,-0.000436,0.000337,0.000762,0.000948,0.001008,0.001024};

    /**
     * Fifty symmetric taps; those the list doesn't reach around position are left out.
     */
    private static final int lpcLen = lowPassCoefficient.length;

    /**
     * 低通滤波,取索引前一个周期的数据进行滤波
     * @param listOrg   原始数据链表
     * @param position  索引
     * @return          被滤波点向前移动一个周期后所在位置的滤波值
     */
    public static int filter(List<Integer> listOrg,int position) {
        double y = 0;
        int listOrgLen = listOrg.size();
        // If position is beyond the list size, no taps are summed and 0 is returned.
        if(listOrgLen >= position){
            for (int i = 0; i < lpcLen; i++) {
                //向前取不到的点，就往后取
                try {
                    // Window covers the 50 points ending just before position.
                    y  += lowPassCoefficient[i] * listOrg.get(position - lpcLen + i);
                }catch (Exception e) {
                    Log.e("filterPoint", "Exception:" + e.getMessage());
                    // When the backward window runs past the start, that tap reads forward from
                    // position instead; a tap past the end of a short list too is left out.
                    if (position + i < listOrgLen) {
                        y  += lowPassCoefficient[i] * listOrg.get(position+i);
                    }
                }
            }
        }
        return (int)y;
    }
}
