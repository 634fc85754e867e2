package com.zego.zegoexpress.entity;

/**
 * 混流视频配置
 */
public class ZegoMixerVideoConfig {
}
