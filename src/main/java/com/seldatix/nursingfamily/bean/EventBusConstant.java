package com.seldatix.nursingfamily.bean;

/**
 * @类的功能描述 EventBusConstant 常量，用于EventBus 判断
 */
public class EventBusConstant {

    /**
     * 首页
     */
    public static final int MessageHome = 0;

    /**
     * 详情
     */
    public static final int CheckInDetail = 1;

    /**
     * 首页
     */
    public static final int CheckInMain = 2;

    /**
     * 护理评估
     */
    public static final int EvaluationMain = 3;

    /**
     * 支付详情
     */
    public static final int PaymentMain = 4;

    /**
     * 跳转到护理评估列表页面
     */
    public static final int EvaluationToMain = 5;

    /**
     * 跳转到护理评估作答页面
     */
    public static final int EvaluationAnswerGrade = 6;

    /**
     * 设备
     */
    public static final int MessageDevice = 7;

    /**
     * 床垫
     */
    public static final int MessageBed = 8;

    /**
     * 警报
     */
    public static final int MessageAlarm = 9;

    /**
     * 设置
     */
    public static final int MessageSetting = 10;

    /**
     * 添加程序
     */
    public static final int MessageTitleRightBtn = 11;

    /**
     * 床垫添加
     */
    public static final int MessageCheckout = 12;

    /**
     * 绑定mqtt 数据
     */
    public static final int BINDMQTTSERVICE = 13;

    /**
     * 解绑mqtt 数据
     */
    public static final int UNBINDMQTTSERVICE = 14;

    /**
     * 发送mqtt 数据
     */
    public static final int SENDMQTTDATA = 15;

    /**
     * 取消订阅mqtt 数据
     */
    public static final int UNSUBSCRIBEMQTTSERVICE = 16;

    /**
     * 重新订阅mqtt
     */
    public static final int RESUBSCRIBEMQTTSERVICE = 17;

    /**
     * 新的 Topic iD 数据接受
     */
    public static final int NEWTOPICMQTTSERVICE = 18;

    /**
     * 护理计划
     */
    public static final int MessageScheduling = 30;

    /**
     * 监测数据
     */
    public static final int MessageMonitor = 31;

    /**
     * 用药计划
     */
    public static final int MessageMedication = 32;

    /**
     * 用药计划编辑
     */
    public static final int MessageMedicationEdit = 61;

    /**
     * 直播详情
     */
    public static final int MessageLiveDetailId = 123;

    /**
     * 床垫设备管理
     */
    public static final int MessageBedDetail = 81;

    /**
     * 老人信息管理
     */
    public static final int MessageBedOlderId = 82;

    /**
     * 老人关注数据变化，点击搜索按钮
     */
    public static final int MessageBedOlderfollow = 83;

    /**
     * 老人关注页面跳转
     */
    public static final int MessageBedOlderfollowShowId = 84;

    /**
     * 用户点击，搜索异常事件1
     */
    public static final int MessageBedOlderErrorOneShowId = 85;

    /**
     * 用户点击，搜索异常事件2
     */
    public static final int MessageBedOlderErrorTwoShowId = 86;

    /**
     * 用户点击，改为本月搜索
     */
    public static final int MessageBedOlderErrorThreeShowId = 87;

    /**
     * 体动数据显示隐藏
     */
    public static final int MessageTftjShow = 110;

    /**
     * 体动数据显示隐藏
     */
    public static final int MessageTftjShowSS = 111;

    /**
     * 用户点击返回到首页
     */
    public static final int LIVERECORDTOMAIN = 76;

    /**
     * 设备列表
     */
    public static final int MessageDeviceSelect = 70;

    /**
     * 监测页面切换
     */
    public static final int MessageDeviceMessure = 71;

    /**
     * 我的设备
     */
    public static final int WATCHDETAIL = 161;

    /**
     *  床垫设备页面详情
     */
    public static final int BEDDETAIL = 162;

    /**
     * 床垫设备管理列表
     */
    public static final int WATCHListMain = 163;

    /**
     * 床垫详情页面点击切换
     */
    public static final int BEDLIST = 164;

    /**
     * 关注详情页面点击切换
     */
    public static final int FOLLOWLIST = 172;

    /**
     * 关注详情
     */
    public static final int FOLLOWDETAIL = 173;
}
