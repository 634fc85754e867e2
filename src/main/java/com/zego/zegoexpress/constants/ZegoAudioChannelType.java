/*
 * value() returns ordinal(), so declaration order fixes each native value.
 */
package com.zego.zegoexpress.constants;

/**
 * 推流音频声道数
 */
public enum ZegoAudioChannelType {
    ;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
