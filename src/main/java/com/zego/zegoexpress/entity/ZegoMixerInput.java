package com.zego.zegoexpress.entity;

/**
 * 混流输入流
 */
public class ZegoMixerInput {
}
