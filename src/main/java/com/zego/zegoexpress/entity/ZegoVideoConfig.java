package com.zego.zegoexpress.entity;

/**
 * 视频编码配置
 */
public class ZegoVideoConfig {
}
