/*
 * Public mutable pair passed to loginRoom and reported in room events.
 */
package com.zego.zegoexpress.entity;

/**
 * 用户信息
 */
public class ZegoUser {
    public String userID;
    public String userName;
}
