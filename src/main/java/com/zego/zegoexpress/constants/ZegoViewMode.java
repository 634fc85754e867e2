/*
 * value() gives VIEW_MODE_ASPECT_FIT 0 and VIEW_MODE_ASPECT_FILL 1 natively.
 */
package com.zego.zegoexpress.constants;

/**
 * 视图填充模式
 */
public enum ZegoViewMode {
    VIEW_MODE_ASPECT_FIT,
    VIEW_MODE_ASPECT_FILL;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
