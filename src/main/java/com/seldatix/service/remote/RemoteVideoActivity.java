/*
 * Runs a video call in a room named by the order id. initData creates the engine from the manifest
 * meta-data, registers eventHandler and logs in with the saved user. It then previews and
 * publishes the user's own stream and plays the expert's stream; both stream ids are the room id,
 * an underscore and a user id. eventHandler keeps the latest room, publish and play states and
 * redraws the status text on each change. Hanging up logs out and waits for the disconnect before
 * closing; onDestroy logs out if that hasn't happened yet and destroys the engine.
 */
package com.seldatix.service.remote;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.zego.zegoexpress.ZegoExpressEngine;
import com.zego.zegoexpress.callback.IZegoEventHandler;
import com.zego.zegoexpress.constants.ZegoPlayerState;
import com.zego.zegoexpress.constants.ZegoPublisherState;
import com.zego.zegoexpress.constants.ZegoRoomState;
import com.zego.zegoexpress.constants.ZegoScenario;
import com.zego.zegoexpress.entity.ZegoCanvas;
import com.zego.zegoexpress.entity.ZegoUser;

/**
 * 与专家视频通话（extras id = 订单，specialId = 专家）：以当前用户登录订单的房间，预览并推送自己的画面，
 * 拉取专家的画面；显示引擎报告的房间、推流、拉流状态。挂断时退出房间，房间断开后关闭页面并销毁引擎。
 * 引擎的 AppID、AppSign 取自清单的 meta-data ZEGO_APP_ID、ZEGO_APP_SIGN（随项目发布为空，引擎拒绝创建）。
 */
public class RemoteVideoActivity extends CommonActivity {

    /**
     * Each array is indexed by the ordinal of the matching engine enum, so it must list its labels
     * in the enum's declaration order, with one label per value.
     */
    private static final String[] ROOM_STATES = {"未连接", "连接中", "已连接"};
    private static final String[] PUBLISH_STATES = {"未推流", "请求推流", "推流中"};
    private static final String[] PLAY_STATES = {"未拉流", "请求拉流", "拉流中"};

    private TextView statusTv;
    private ZegoExpressEngine engine;
    private String roomID;
    /**
     * These start at the not-connected values so showStates has text to show before the engine
     * reports anything.
     */
    private ZegoRoomState roomState = ZegoRoomState.DISCONNECTED;
    private ZegoPublisherState publisherState = ZegoPublisherState.NO_PUBLISH;
    private ZegoPlayerState playerState = ZegoPlayerState.NO_PLAY;
    /**
     * Set when the user hangs up; the room callback then finishes the screen on disconnect, and
     * onDestroy skips a second logout.
     */
    private boolean hangingUp;

    private final IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode) {
            roomState = state;
            showStates();
            // A disconnect without hangingUp set, such as a dropped connection, only updates the
            // text and keeps the screen open.
            if (hangingUp && state == ZegoRoomState.DISCONNECTED) {
                finish();
            }
        }

        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode) {
            publisherState = state;
            showStates();
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode) {
            playerState = state;
            showStates();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_remote_video;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        statusTv = (TextView) findViewById(R.id.remote_video_status_tv);
        findViewById(R.id.remote_video_hangup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 挂断：退出房间，房间断开后关闭页面
                if (engine == null) {
                    // No engine means creation failed in initData, so there is no room to leave.
                    finish();
                } else {
                    hangingUp = true;
                    // finish waits until onRoomStateUpdate reports DISCONNECTED.
                    engine.logoutRoom(roomID);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The order id serves as the room id and as the prefix of both stream ids.
        roomID = getIntent().getStringExtra("id");
        String userId = (String) SPUtils.get(this, "userId", "");
        try {
            // metaData is null when the manifest has no meta-data; the resulting
            // NullPointerException is a RuntimeException and lands in the catch.
            Bundle setting = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns a missing key into the text "null", which Long.parseLong
            // rejects with a NumberFormatException; that is caught below like any other creation
            // failure.
            String appID = String.valueOf(setting.get("ZEGO_APP_ID"));
            engine = ZegoExpressEngine.createEngine(TextUtils.isEmpty(appID) ? 0 : Long.parseLong(appID),
                    String.valueOf(setting.get("ZEGO_APP_SIGN")), false, ZegoScenario.GENERAL, getApplication(), null);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // engine stays null, which the hang-up button and onDestroy both check, and nothing
            // after this point runs.
            statusTv.setText("视频通话不可用：" + e.getMessage());
            return;
        }
        // Registered before loginRoom so the state changes that the login causes reach the
        // handler.
        engine.addEventHandler(eventHandler);
        ZegoUser user = new ZegoUser();
        user.userID = userId;
        user.userName = (String) SPUtils.get(this, "usernameSP", "");
        engine.loginRoom(roomID, user);
        engine.startPreview(canvas(R.id.remote_video_local_view));
        // The own stream is the room id, "_" and the saved userId; with room 42 and user 7 this is
        // "42_7".
        engine.startPublishingStream(roomID + "_" + userId);
        // The expert's stream is named the same way, using the specialId extra.
        engine.startPlayingStream(roomID + "_" + getIntent().getStringExtra("specialId"), canvas(R.id.remote_video_remote_view));
        // Draws the initial states right away; later redraws come from eventHandler.
        showStates();
    }

    /**
     * Wraps one layout view as a render target for the engine.
     */
    private ZegoCanvas canvas(int viewId) {
        ZegoCanvas canvas = new ZegoCanvas();
        canvas.view = findViewById(viewId);
        return canvas;
    }

    private void showStates() {
        statusTv.setText("房间：" + ROOM_STATES[roomState.ordinal()]
                + "\n我的画面：" + PUBLISH_STATES[publisherState.ordinal()]
                + "\n专家画面：" + PLAY_STATES[playerState.ordinal()]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            // Skips the logout already sent by the hang-up button.
            if (!hangingUp) {
                engine.logoutRoom(roomID);
            }
            // destroyEngine is a static call; the field is cleared afterwards so nothing uses the
            // destroyed engine.
            ZegoExpressEngine.destroyEngine();
            engine = null;
        }
    }
}
