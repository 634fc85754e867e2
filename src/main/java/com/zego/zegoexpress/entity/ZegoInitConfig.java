package com.zego.zegoexpress.entity;

/**
 * 引擎初始化配置
 */
public class ZegoInitConfig {
    /** 日志目录 */
    public String logPath;
}
