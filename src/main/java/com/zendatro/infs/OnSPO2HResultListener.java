package com.zendatro.infs;

/**
 * Delivers SpO2 waveform samples and the final oxygen and heart rate pair.
 */
public interface OnSPO2HResultListener {

    /**
     * 波形数据
     *
     * @param iRealWaveData
     */
    void onSPO2HWave(int iRealWaveData);

    /**
     * 血氧和心率结果
     *
     * @param bloodOxygen
     * @param heartBeat
     */
    void onSPO2HResult(int bloodOxygen, int heartBeat);
}
