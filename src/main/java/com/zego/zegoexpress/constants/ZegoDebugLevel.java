/*
 * value() sends ordinals: DEBUG_LEVEL_INFO is 0, DEBUG_LEVEL_ERROR is 1.
 */
package com.zego.zegoexpress.constants;

/**
 * 日志级别
 */
public enum ZegoDebugLevel {
    DEBUG_LEVEL_INFO,
    DEBUG_LEVEL_ERROR;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
