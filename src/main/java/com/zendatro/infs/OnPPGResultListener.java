package com.zendatro.infs;

import com.zendatro.constant.PPGData;

/**
 * Lifecycle of one PPG run: wave and quality updates, then a result, an exception or a finish.
 */
public interface OnPPGResultListener {

    /**
     * ppg实时波形
     */
    void onWaveData(PPGData ppgData);

    /**
     * PPG算法运行中发生错误
     *
     * @param msg
     */
    void onException(String msg);

    /**
     * 算法结束
     */
    void onFinish();

    /**
     * ppg实时波形
     * boolean type    0 - 传感器脱落
     * 1 - 传感器未夹好
     * 2 - 有信号
     * boolean quality 0 - 信号差
     * 1 - 信号中
     * 2 - 信号好 判断依据为接近物体的宽度
     */
    void onDataSignQuality(int type, int quality);

    /**
     * @param avgHrData  平均心率 bpm
     * @param avgSpo2    平均血氧 %
     * @param avgPi      平均血流灌注指数值x100 %
     * @param consuTimes 算法运行次数循环
     */
    void onResult(int avgHrData, int avgSpo2, int avgPi, int consuTimes);
}
