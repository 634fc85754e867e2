/*
 * Single-method listener receiving only a broadcast message send's error code.
 */
package com.zego.zegoexpress.callback;

public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode);
}
