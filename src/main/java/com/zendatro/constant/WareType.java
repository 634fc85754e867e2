package com.zendatro.constant;

/**
 * Names three version kinds: firmware, hardware and software.
 */
public enum WareType {
    /**
     * 固件版本
     */
    VER_FIRMWARE,
    /**
     * 硬件版本
     */
    VER_HARDWARE,
    /**
     * 软件版本
     */
    VER_SOFTWARE,
}
