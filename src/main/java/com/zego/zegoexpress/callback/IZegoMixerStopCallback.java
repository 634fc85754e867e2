/*
 * Gets the stopped mixer task's ID together with its error code.
 */
package com.zego.zegoexpress.callback;

public interface IZegoMixerStopCallback {
    void onMixerStopResult(String taskID, int errorCode);
}
