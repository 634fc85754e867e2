/*
 * GENERAL is the only constant; createEngine passes it, value() gives 0.
 */
package com.zego.zegoexpress.constants;

/**
 * 应用场景
 */
public enum ZegoScenario {
    GENERAL;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
