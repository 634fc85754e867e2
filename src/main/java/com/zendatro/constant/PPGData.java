/*
 * Holds one sample pairing an int value with a float value; callers create it only through build.
 */
package com.zendatro.constant;

public class PPGData {

    /**
     * 原始数据
     */
    public int ecg;
    /**
     * PPG波形数据(心率)
     */
    public float ppg;

    private PPGData(int ecg, float ppg) {
        this.ecg = ecg;
        this.ppg = ppg;
    }

    public static PPGData build(int ecg, float ppg) {
        return new PPGData(ecg, ppg);
    }

}
