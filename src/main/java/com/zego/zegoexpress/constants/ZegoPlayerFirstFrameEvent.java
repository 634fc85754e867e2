/*
 * Native ordinals: 0 audio received, 1 video received, 2 video rendered.
 */
package com.zego.zegoexpress.constants;

/**
 * 拉流首帧事件
 */
public enum ZegoPlayerFirstFrameEvent {
    PLAYER_FIRST_FRAME_AUDIO_RCV,
    PLAYER_FIRST_FRAME_VIDEO_RCV,
    PLAYER_FIRST_FRAME_VIDEO_RENDER;
}
