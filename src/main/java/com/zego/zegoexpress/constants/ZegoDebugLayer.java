/*
 * The single constant DEBUG_LAYER_JNI has value() 0, its ordinal.
 */
package com.zego.zegoexpress.constants;

/**
 * 日志所在层
 */
public enum ZegoDebugLayer {
    DEBUG_LAYER_JNI;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
