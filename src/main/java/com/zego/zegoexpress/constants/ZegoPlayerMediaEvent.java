/*
 * Native ordinal 0 is AUDIO_BREAK_OCCUR, 3 is VIDEO_BREAK_RESUME; keep order.
 */
package com.zego.zegoexpress.constants;

/**
 * 拉流媒体事件（native 按序号传入）
 */
public enum ZegoPlayerMediaEvent {
    AUDIO_BREAK_OCCUR,
    AUDIO_BREAK_RESUME,
    VIDEO_BREAK_OCCUR,
    VIDEO_BREAK_RESUME;
}
