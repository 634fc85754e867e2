/*
 * ADD is ordinal 0, DELETE 1, for user and stream lists.
 */
package com.zego.zegoexpress.constants;

/**
 * 列表变化类型（native 按序号传入）：增加或减少
 */
public enum ZegoUpdateType {
    ADD,
    DELETE;
}
