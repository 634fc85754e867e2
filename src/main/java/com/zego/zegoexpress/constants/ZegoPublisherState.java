/*
 * Native ordinal 0 means NO_PUBLISH, 1 PUBLISH_REQUESTING, 2 PUBLISHING.
 */
package com.zego.zegoexpress.constants;

/**
 * 推流状态（native 按序号传入）
 */
public enum ZegoPublisherState {
    NO_PUBLISH,
    PUBLISH_REQUESTING,
    PUBLISHING;
}
