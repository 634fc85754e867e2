/*
 * startMeasure and stopMeasure map each constant to its own measuring task.
 */
package com.zendatro.whealthService;

/**
 * 测量项目：体温、血压、血氧心率、心电
 */
public enum MeasureType {
    BT, BP, SPO2H, ECG
}
