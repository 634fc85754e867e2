/*
 * value() maps LANGUAGE_ENGLISH to 0 and LANGUAGE_CHINESE to 1.
 */
package com.zego.zegoexpress.constants;

/**
 * 提示语言
 */
public enum ZegoLanguage {
    LANGUAGE_ENGLISH,
    LANGUAGE_CHINESE;

    /** 传给 native 层的整数值：枚举序号 */
    public int value() {
        return ordinal();
    }
}
