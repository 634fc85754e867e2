package com.zego.zegoexpress.entity;

/**
 * 推流质量
 */
public class ZegoPublishStreamQuality {
}
