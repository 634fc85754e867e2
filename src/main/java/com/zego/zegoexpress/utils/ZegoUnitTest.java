/*
 * Gives each test item an int ID built from a group number and an index, and hands test setup and
 * triggering to ZegoExpressInnerAgent, returning its int result unchanged. Every case ID is the
 * group shifted left by 24 plus a small index, so the group sits above bit 24 and the index in the
 * low 24 bits. For example, the player render-first-frame case is (3 << 24) + 7 = 50331648 + 7 =
 * 50331655, and shifting that right by 24 gives back 3. Indexes are unique only within a group and
 * do not all start at 1: the init group uses 3 and 4, and the player group starts at 2. The case
 * IDs are computed once, when ZegoUnitTestCaseID is initialized, from the group values held at
 * that moment, so reassigning a group field afterwards leaves existing case IDs unchanged. The
 * class keeps no state of its own, and both methods are plain static pass-throughs.
 */
package com.zego.zegoexpress.utils;

import com.zego.zegoexpress.ZegoExpressInnerAgent;

/**
 * 单元测试类
 */
public final class ZegoUnitTest {

    /**
     * 测试项组 ID
     */
    public static final class ZegoUnitTestGroup {
        /**
         * 初始化接口组
         */
        public static int TEST_CASE_GROUP_INITSDK = 0;
        /**
         * 房间接口组
         */
        public static int TEST_CASE_GROUP_ROOM = 1;
        /**
         * 推流接口组
         */
        public static int TEST_CASE_GROUP_PUBLISHER = 2;
        /**
         * 拉流接口组
         */
        public static int TEST_CASE_GROUP_PLAYER = 3;
        /**
         * IM接口组
         */
        public static int TEST_CASE_GROUP_IM = 4;
        /**
         * 设备接口组
         */
        public static int TEST_CASE_GROUP_DEVICE = 5;
    }

    /**
     * 测试项 ID
     */
    public static final class ZegoUnitTestCaseID {
        /**
         * 获取SDK版本号测试项 ID
         */
        public static int TEST_CASE_ID_INITSDK_GET_VERSION_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_INITSDK << 24) + 3;
        /**
         * 设置SDK日志开关测试项 ID
         */
        public static int TEST_CASE_ID_INITSDK_SET_DEBUG_VERBOSE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_INITSDK << 24) + 4;

        /**
         * 流信息变化测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_STREAM_UPDATE_OK = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 1;
        /**
         * 登录房间成功测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_LOGIN_ROOM_OK = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 2;
        /**
         * 登录房间失败测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_LOGIN_ROOM_FAIL = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 3;
        /**
         * 房间状态变化测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_STATE_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 4;
        /**
         * 用户信息变化测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_USER_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 5;
        /**
         * 获取流列表测试项 ID
         */
        public static int TEST_CASE_ID_ROOM_GET_STREAM_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_ROOM << 24) + 6;

        /**
         * 视频编码参数设置测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_VIDEO_CONFIG_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 1;
        /**
         * 推流状态变化测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_STATE_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 2;
        /**
         * 推流质量变化测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_QUALITY_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 3;
        /**
         * 推流事件测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_MEDIA_EVENT_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 4;
        /**
         * 收到可旁路直播流首帧音频事件测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_RECV_AUDIO_FIRST_FRAME_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 5;
        /**
         * 收到可旁路直播流首帧视频事件测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_RECV_VIDEO_FIRST_FRAME_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 6;
        /**
         * 可旁路直播流视频宽高发生变化事件测试项 ID
         */
        public static int TEST_CASE_ID_PUBLISHER_VIDEO_SIZE_CHANGED_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PUBLISHER << 24) + 7;

        /**
         * 拉流状态变化测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_STATE_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 2;
        /**
         * 拉流质量变化测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_QUALITY_UPDATE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 3;
        /**
         * 拉流事件测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_MEDIA_EVENT_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 4;
        /**
         * 收到首帧音频事件测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_RECV_AUDIO_FIRST_FRAME_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 5;
        /**
         * 收到首帧视频事件测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_RECV_VIDEO_FIRST_FRAME_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 6;
        /**
         * 渲染首帧事件测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_RENDER_VIDEO_FIRST_FRAME_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 7;
        /**
         * 视频宽高发生变化事件测试项 ID
         */
        public static int TEST_CASE_ID_PLAYER_VIDEO_SIZE_CHANGED_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_PLAYER << 24) + 8;

        /**
         * 发送房间消息测试项 ID
         */
        public static int TEST_CASE_ID_IM_SEND_ROOM_MESSAGE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_IM << 24) + 1;
        /**
         * 收到房间消息测试项 ID
         */
        public static int TEST_CASE_ID_IM_RECV_ROOM_MESSAGE_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_IM << 24) + 2;

        /**
         * 采集设备异常错误回调测试项 ID
         */
        public static int TEST_CASE_ID_DEVICE_ON_ERROR_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_DEVICE << 24) + 1;
        /**
         * 拉流音浪回调测试项 ID
         */
        public static int TEST_CASE_ID_DEVICE_ON_SOUNDLEVEL_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_DEVICE << 24)+ 2;
        /**
         * 采集音浪回调测试项 ID
         */
        public static int TEST_CASE_ID_DEVICE_ON_CAPTURE_SOUNDLEVEL_CASE1 = (ZegoUnitTestGroup.TEST_CASE_GROUP_DEVICE << 24) + 3;
    }

    /**
     * 设置测试项
     *
     * @param ztc 测试项
     */
    public static int setTestCase(ZegoTestCase ztc) {
        // The case object goes straight to the agent with no check or change in this method, and
        // whatever int the agent reports is returned as is, so any meaning of that status comes
        // from the agent rather than from this class.
        return ZegoExpressInnerAgent.setTestCase(ztc);
    }

    /**
     * 触发测试项
     */
    public static int triggerCallback() {
        // Takes no argument, and this class stores nothing between calls, so which test callback
        // fires is decided entirely by state held inside the agent; its int result is returned
        // unchanged.
        return ZegoExpressInnerAgent.triggerCallback();
    }
}
