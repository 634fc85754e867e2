/*
 * Base class with one empty method per engine event; an app subclasses it, overrides only what it
 * needs and hands it to createEngine or addEventHandler. Enum arguments are built from ordinals
 * sent by native code, so their constant order matters, and list arguments arrive as ArrayList
 * instances.
 */
package com.zego.zegoexpress.callback;

import com.zego.zegoexpress.constants.ZegoPlayerFirstFrameEvent;
import com.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import com.zego.zegoexpress.constants.ZegoPlayerState;
import com.zego.zegoexpress.constants.ZegoPublisherFirstFrameEvent;
import com.zego.zegoexpress.constants.ZegoPublisherState;
import com.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import com.zego.zegoexpress.constants.ZegoRoomState;
import com.zego.zegoexpress.constants.ZegoUpdateType;
import com.zego.zegoexpress.entity.ZegoMessageInfo;
import com.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import com.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import com.zego.zegoexpress.entity.ZegoStream;
import com.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import com.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

/**
 * 引擎事件监听者，在主线程收到回调；只需覆盖关心的事件，其余事件默认不处理。
 */
public abstract class IZegoEventHandler {

    public void onDebugError(int errorCode, String funcName, String info) {
    }

    /**
     * state is DISCONNECTED, CONNECTING or CONNECTED for the given roomID, along with an error
     * code.
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode) {
    }

    /**
     * updateType ADD or DELETE says whether the listed users entered or left roomID.
     */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType,
            ArrayList<ZegoUser> userList) {
    }

    /**
     * Same as onRoomUserUpdate, but for streams added to or deleted from the room.
     */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType,
            ArrayList<ZegoStream> streamList) {
    }

    /**
     * Follows startPublishingStream; state is NO_PUBLISH, PUBLISH_REQUESTING or PUBLISHING, with
     * an error code.
     */
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode) {
    }

    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
    }

    public void onPublisherRecvFirstFrameEvent(ZegoPublisherFirstFrameEvent event) {
    }

    public void onPublisherVideoSizeChanged(int width, int height) {
    }

    public void onPublisherRelayCDNStateUpdate(String streamID,
            ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    /**
     * Follows startPlayingStream; state is NO_PLAY, PLAY_REQUESTING or PLAYING for streamID.
     */
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode) {
    }

    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    /**
     * event marks an audio or video break in the played stream or its later resume.
     */
    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {
    }

    public void onPlayerRecvFirstFrameEvent(String streamID, ZegoPlayerFirstFrameEvent event) {
    }

    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
    }

    public void onMixerRelayCDNStateUpdate(ArrayList<ZegoStreamRelayCDNInfo> infoList,
            String taskID) {
    }

    public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoMessageInfo> messageList) {
    }

    /**
     * fromUser identifies the sender of the command within roomID.
     */
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
    }

    /**
     * Camera and microphone updates share ZegoRemoteDeviceState, OPEN or DISABLE, keyed by the
     * remote stream's ID.
     */
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    public void onDeviceError(int errorCode, String deviceName) {
    }
}
