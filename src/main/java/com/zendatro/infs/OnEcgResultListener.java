package com.zendatro.infs;

/**
 * Real-time ECG outputs; each callback carries one value per update rather than a batch.
 */
public interface OnEcgResultListener {
    /**
     * 波形数据
     *
     * @param iRealWaveData
     */
    void onDrawWave(int iRealWaveData);

    /**
     * 实时心率
     *
     * @param iRealHrData
     */
    void onAvgHr(int iRealHrData);

    /**
     * 最小实时RR
     *
     * @param RRMin
     */
    void onRRMin(int RRMin);

    /**
     * 最大实时RR
     *
     * @param RRMax
     */
    void onRRMax(int RRMax);

    /**
     * 实时心情
     *
     * @param mood
     */
    void onMood(int mood);

    /**
     * 实时hrv
     *
     * @param hrv
     */
    void onHrv(int hrv);

    /**
     * 实时呼吸率
     *
     * @param br
     */
    void onBr(int br);

    /**
     * 实时信号质量
     *
     * @param signalQuality // 0- 好；1- 中；2- 差；3- ECG导联脱落；
     */
    void onSignalQuality(int signalQuality);

    /**
     * long Ecg_Duration ;//当前24小时内，已经测量ECG时间数,单位s
     * 开始测量时,Ecg_Duration置0,开始ECG_result_act返回,
     * 标记数据为测试报告，当每3s，收到一个新数据时，
     * 满3s若ECG_Quality不为“0”则报告中ECG时间不加1，否则时间加1；不满3s时根据当前持续的ECG_Quality 统计；
     *
     * @param ecg_Duration
     */

    void onEcgDuration(long ecg_Duration);
}
