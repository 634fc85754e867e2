package com.zego.zegoexpress.entity;

/**
 * 房间广播消息
 */
public class ZegoMessageInfo {
}
