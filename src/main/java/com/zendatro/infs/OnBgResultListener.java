/*
 * obj is typed Object, so receivers cast it according to the event code.
 */
package com.zendatro.infs;

/**
 * Blood glucose events and exceptions; the codes are BgTask's EVENT_ and EXCEPTION_ constants.
 */
public interface OnBgResultListener {

    void onBgEvent(int event, Object obj);

    void onBgException(int exception);
}
