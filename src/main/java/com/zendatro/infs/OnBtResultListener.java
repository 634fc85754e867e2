/*
 * Set via setOnBtResultListener, which passes it to the temperature task.
 */
package com.zendatro.infs;

/**
 * 体温结果（℃）
 */
public interface OnBtResultListener {

    void onBtResult(double temperature);
}
