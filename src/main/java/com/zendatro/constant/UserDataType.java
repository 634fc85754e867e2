package com.zendatro.constant;

/**
 * Enumerates user attributes, each with a fixed int index from 0 to 6; the last three are marked
 * deprecated.
 */
public enum UserDataType {
    /**
     * 性别
     */
    SEX(0),
    /**
     * 年龄
     */
    AGE(1),
    /**
     * 身高
     */
    HEIGHT(2),
    /**
     * 体重
     */
    WEIGHT(3),
    /**
     * Deprecated
     */
    @Deprecated
    SBP(4),
    /**
     * Deprecated
     */
    @Deprecated
    DBP(5),
    /**
     * Deprecated
     */
    @Deprecated
    HR(6);

    public final int index;

    UserDataType(int index) {
        this.index = index;
    }
}
