/*
 * Mutable holder whose only field, errorCode, reaches IZegoMixerStartCallback.
 */
package com.zego.zegoexpress.callback;

/**
 * 启动混流结果
 */
public class ZegoMixerStartResult {
    public int errorCode;
}
