/*
 * value() returns ordinal(), so reordering constants changes native values.
 */
package com.zego.zegoexpress.constants;

/**
 * 推流延时模式
 */
public enum ZegoLatencyMode {
    ;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
