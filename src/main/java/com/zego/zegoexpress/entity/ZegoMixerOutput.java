package com.zego.zegoexpress.entity;

/**
 * 混流输出目标
 */
public class ZegoMixerOutput {
}
