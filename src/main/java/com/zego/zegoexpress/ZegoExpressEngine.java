/*
 * Java front of the engine: every method forwards its arguments unchanged to a static method of
 * ZegoExpressEngineJni, which holds the singleton and the listeners, so an instance keeps no state
 * of its own. Login, publishing and playing return nothing; their outcome arrives later through
 * IZegoEventHandler callbacks.
 */
package com.zego.zegoexpress;

import android.app.Application;

import com.zego.zegoexpress.callback.IZegoEventHandler;
import com.zego.zegoexpress.constants.ZegoScenario;
import com.zego.zegoexpress.entity.ZegoCanvas;
import com.zego.zegoexpress.entity.ZegoUser;

/**
 * 引擎对象，由 ZegoExpressEngineJni.createEngine 创建的单例；监听者列表由 ZegoExpressEngineJni 保存。
 */
public class ZegoExpressEngine {

    /**
     * Package-private, so instances are made only inside this package, where createEngine's
     * forwarding target builds the singleton.
     */
    ZegoExpressEngine() {
    }

    /**
     * 创建引擎单例并初始化 SDK（已创建时返回已有对象）；appID、appSign 不可用或初始化失败时抛出 RuntimeException
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
            ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        return ZegoExpressEngineJni.createEngine(appID, appSign, isTestEnv, scenario, application,
                eventHandler);
    }

    /**
     * 销毁引擎单例
     */
    public static void destroyEngine() {
        ZegoExpressEngineJni.destroyEngine();
    }

    /**
     * 添加 SDK 回调事件监听者（同一对象只加一次，最多 16 个）
     */
    public void addEventHandler(IZegoEventHandler eventHandler) {
        ZegoExpressEngineJni.addEventHandler(eventHandler);
    }

    /**
     * 以 user 的身份登录房间，结果由 onRoomStateUpdate 通知
     */
    public void loginRoom(String roomID, ZegoUser user) {
        // The native login receives null as its third argument on every call from here.
        ZegoExpressEngineJni.loginRoom(roomID, user, null);
    }

    /**
     * 退出房间
     */
    public void logoutRoom(String roomID) {
        ZegoExpressEngineJni.logoutRoom(roomID);
    }

    /**
     * 开启本地预览，画面显示在 canvas 的视图上
     */
    public void startPreview(ZegoCanvas canvas) {
        ZegoExpressEngineJni.startPreview(canvas);
    }

    /**
     * 开始推流，状态由 onPublisherStateUpdate 通知
     */
    public void startPublishingStream(String streamID) {
        // Forwards to startPublishing, whose name differs from this method's.
        ZegoExpressEngineJni.startPublishing(streamID);
    }

    /**
     * 开始拉流，画面显示在 canvas 的视图上，状态由 onPlayerStateUpdate 通知
     */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        ZegoExpressEngineJni.startPlayingStream(streamID, canvas);
    }
}
