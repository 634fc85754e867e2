/*
 * Its only constant has ordinal 0, which value() passes to native.
 */
package com.zego.zegoexpress.constants;

/**
 * 视频镜像模式
 */
public enum ZegoVideoMirrorMode {
    VIDEO_MIRROR_MODE_ONLY_PREVIEW_MIRROR;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
