package com.zego.zegoexpress.entity;

/**
 * 房间高级设置
 */
public class ZegoRoomConfig {
    /** 房间最大人数，0 为不限 */
    public int maxMemberCount;
    /** 是否接收房间内用户进出通知 */
    public boolean isUserStateNotify;
}
