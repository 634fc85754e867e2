/*
 * Native ordinal 0 DISCONNECTED, 1 CONNECTING, 2 CONNECTED, reported by onRoomStateUpdate.
 */
package com.zego.zegoexpress.constants;

/**
 * 房间连接状态（native 按序号传入）
 */
public enum ZegoRoomState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;
}
