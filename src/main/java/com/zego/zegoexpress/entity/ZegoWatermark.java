package com.zego.zegoexpress.entity;

/**
 * 水印
 */
public class ZegoWatermark {
}
