/*
 * Single entry point through which ECG messages arrive, keyed by message id.
 */
package com.obrozo.ecg;

/**
 * Receives TGLibECG's stream: what is one of its MSG_ECG_ ids, data an Integer value, or a
 * TGLibECG$ECGException for MSG_ECG_EXCEPTION.
 */
public interface TGLibECGCallback {

    void dataReceived(int what, Object data);
}
