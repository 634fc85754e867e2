package com.zego.zegoexpress.entity;

/**
 * 混流音频配置
 */
public class ZegoMixerAudioConfig {
}
