package com.zego.zegoexpress;

import com.zego.zegoexpress.callback.IZegoEventHandler;

/**
 * 引擎对象，由 ZegoExpressEngineJni.createEngine 创建的单例；监听者列表由 ZegoExpressEngineJni 保存。
 */
public class ZegoExpressEngine {

    ZegoExpressEngine() {
    }

    /**
     * 添加 SDK 回调事件监听者（同一对象只加一次，最多 16 个）
     */
    public void addEventHandler(IZegoEventHandler eventHandler) {
        ZegoExpressEngineJni.addEventHandler(eventHandler);
    }
}
