/*
 * Static bridge that lets code outside this package reach two ZegoExpressEngineJni calls: setting
 * a test case and firing its callback, each returning the native integer result unchanged.
 */
package com.zego.zegoexpress;

import com.zego.zegoexpress.utils.ZegoTestCase;

/**
 * 供 utils 包调用引擎内部（包内可见）接口的入口
 */
public final class ZegoExpressInnerAgent {

    private ZegoExpressInnerAgent() {
    }

    /** 设置测试项，返回 native 层的结果 */
    public static int setTestCase(ZegoTestCase ztc) {
        // Fields are passed in the order caseID, function, param, config.
        return ZegoExpressEngineJni.setTestCase(ztc.caseID, ztc.function, ztc.param, ztc.config);
    }

    /** 触发已设置测试项的回调，返回 native 层的结果 */
    public static int triggerCallback() {
        return ZegoExpressEngineJni.triggerCallback();
    }
}
