/*
 * Has one method, so a lambda can implement it.
 */
package com.zendatro.infs;

/**
 * The device answered the command.
 */
public interface OnSendCodeToDevCallback {

    void onReceived();
}
