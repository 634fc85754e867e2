/*
 * Shared by camera and microphone updates; ordinal 0 OPEN, 1 DISABLE.
 */
package com.zego.zegoexpress.constants;

/**
 * 远端摄像头/麦克风状态（native 按序号传入）
 */
public enum ZegoRemoteDeviceState {
    OPEN,
    DISABLE;
}
