package com.zego.zegoexpress.entity;

/**
 * 房间内的流
 */
public class ZegoStream {
}
