/*
 * value() returns ordinal(), so declaration order fixes each native value.
 */
package com.zego.zegoexpress.constants;

/**
 * 回声消除模式
 */
public enum ZegoAECMode {
    ;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
