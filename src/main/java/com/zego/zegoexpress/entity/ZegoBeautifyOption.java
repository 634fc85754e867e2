package com.zego.zegoexpress.entity;

/**
 * 美颜参数
 */
public class ZegoBeautifyOption {
}
