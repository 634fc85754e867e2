/*
 * Gets the mixer task ID and a ZegoMixerStartResult holding errorCode.
 */
package com.zego.zegoexpress.callback;

public interface IZegoMixerStartCallback {
    void onMixerStartResult(String taskID, ZegoMixerStartResult result);
}
