/*
 * ZEGO_ORIENTATION_0 is the only constant, so value() returns 0.
 */
package com.zego.zegoexpress.constants;

/**
 * 采集画面方向
 */
public enum ZegoOrientation {
    ZEGO_ORIENTATION_0;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
