/*
 * Native ordinal 0 means NO_PLAY, 1 PLAY_REQUESTING, 2 PLAYING.
 */
package com.zego.zegoexpress.constants;

/**
 * 拉流状态（native 按序号传入）
 */
public enum ZegoPlayerState {
    NO_PLAY,
    PLAY_REQUESTING,
    PLAYING;
}
