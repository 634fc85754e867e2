package com.zego.zegoexpress.entity;

/**
 * 拉流质量
 */
public class ZegoPlayStreamQuality {
}
