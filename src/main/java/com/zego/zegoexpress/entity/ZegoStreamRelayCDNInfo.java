package com.zego.zegoexpress.entity;

/**
 * CDN 转推状态信息
 */
public class ZegoStreamRelayCDNInfo {
}
