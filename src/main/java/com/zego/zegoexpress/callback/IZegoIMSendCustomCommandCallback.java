/*
 * Single-method listener receiving the error code of a custom command.
 */
package com.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
