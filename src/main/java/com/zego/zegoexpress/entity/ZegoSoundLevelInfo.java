package com.zego.zegoexpress.entity;

/**
 * 声音等级信息
 */
public class ZegoSoundLevelInfo {
}
