package com.zego.zegoexpress.entity;

import com.zego.zegoexpress.constants.ZegoViewMode;

/**
 * 渲染视图
 */
public class ZegoCanvas {
    /** 承载画面的视图对象，原样交给 native 层 */
    public Object view;
    /** 为空时由引擎取默认模式 */
    public ZegoViewMode viewMode;
}
