/*
 * Passed to onPublisherRecvFirstFrameEvent when audio or video first captured.
 */
package com.zego.zegoexpress.constants;

/**
 * 推流首帧事件
 */
public enum ZegoPublisherFirstFrameEvent {
    PUBLISHER_FIRST_FRAME_AUDIO_CAPTURED,
    PUBLISHER_FIRST_FRAME_VIDEO_CAPTURED;
}
