/*
 * Holds the server base, the file server base, the MQTT broker address and the relative HTTP path
 * of every API call. Paths carry no leading slash and BASEURL ends with one, so joining a path to
 * it gives a single separator.
 */
package com.seldatix.nursingfamily.bean;

/**
 * Some paths end in a slash and are left open for a value to be appended: GETUSERPICINFOURL,
 * GETUSERINFOURL, GETBINDOLDURL, GETBEDREALURL and DELETEOLDURL; the rest are complete as they
 * stand. The lowercase host is a tcp address for the MQTT client, not an HTTP base, so no path
 * here is joined to it. The first segment of each path groups the calls: uac for users and login,
 * opc for files, dmc for devices, versions and thresholds, and omc for the elderly people linked
 * to an account.
 */
public class UrlConstant {

    /**
     * 请求地址
     */
    public static final String BASEURL = "http://203.0.113.10:7009/";

    /**
     * 文件服务器地址
     */
    public static final String FILESERVICEURL = "http://files.example/";

    /**
     * 登录
     */
    public static final String LOGINURL = "uac/auth/form";

    /**
     * 验证码登录
     */
    public static final String LOGINBYCODEURL = "uac/auth/mobile";

    /**
     * 手机获取验证码信息
     */
    public static final String GETCODEURL = "uac/auth/code/sms";

    /**
     * 手机号码注册
     */
    public static final String REGISTERURL = "uac/auth/phoneRegister";

    /**
     * 获取用户信息
     */
    public static final String USERURL = "uac/user/getInformation";

    /**
     * 重置密码
     */
    public static final String RESETPASSWORDURL = "uac/auth/phoneResetLoginPwd";

    /**
     * 用户图片信息
     */
    public static final String GETUSERPICINFOURL = "opc/file/queryAttachmentById/";

    /**
     * 用户信息
     */
    public static final String GETUSERINFOURL = "uac/user/getByUserId/";

    /**
     * 编辑用户信息
     */
    public static final String EDITUSERINFOURL = "uac/user/edit";

    /**
     * 用户密码
     */
    public static final String EDITUSERPASSWORDURL = "uac/user/modifyUserPwd";

    /**
     * 绑定设备
     */
    public static final String ADDDEVICEURL = "dmc/personMain/userBindsDevice";

    /**
     * 删除设备
     */
    public static final String DELETEDEVICEURL = "dmc/personMain/removeDeviceUserBind";

    /**
     * 获取设备信息
     */
    public static final String GETUSERDEVICEURL = "dmc/personData/queryBoundDeviceList";

    /**
     * 来显设备号
     */
    public static final String GETBINDOLDURL = "dmc/csunSleep/queryOldmanByDeviceId/";

    /**
     * 来睡设备类型
     */
    public static final String DEVICETYPEURL = "dmc/personData/queryDeviceTypeList";

    /**
     * 获取来睡设备老人信息,分页，查询当月
     */
    public static final String GETBINDOLDURL1 = "dmc/csunSleep/queryGroupCsunSleepListWithPage";

    /**
     * 获取床垫实时数据
     */
    public static final String GETBEDREALURL = "dmc/csunSleep/queryCsunSleepRealDataByDeviceId/";

    /**
     * 获取老人信息列表
     */
    public static final String GETOLDLISTURL = "omc/appOldmanManager/queryBoundOldmanList";

    /**
     * 删除设备绑定老人
     */
    public static final String DELETEOLDURL = "omc/appOldmanManager/userRemovesOldman/";

    /**
     * 老人新型设备绑定老人
     */
    public static final String ADDOLDURL = "omc/appOldmanManager/userBindsOldman";

    /**
     * 老人信息编辑
     */
    public static final String EDITOLDINFOURL = "omc/appOldmanManager/editAppOldmanInfo";

    /**
     * 老人新型床垫设备绑定老人
     */
    public static final String DEVICEBINDOLDURL = "dmc/personMain/oldmanBindsDevice";

    /**
     * 老人新型设备 解绑老人绑定老人
     */
    public static final String DEVICEUNBINDOLDURL = "dmc/personMain/removeOldManDeviceBind";

    /**
     * 获取APP 最新版本信息列表
     */
    public static final String GETAPPVERSIONURL = "dmc/csunVersion/queryAppVersion";

    /**
     * 更新APP  文件下载
     */
    public static final String DOWNVERSIONFILEURL = "dmc/auth/downCsunVersionFile";

    /**
     * 获取设备升级信息列表
     */
    public static final String GETUSERDEVICEUPDATEURL = "dmc/versionSet/queryUpdateVersionList";

    /**
     * 设备升级
     */
    public static final String UPDATEDEVICEURL = "dmc/versionSet/personApply";

    /**
     * 志愿者信息修改
     */
    public static final String EDITVOLUNTEERINFOURL = "uac/volunteer/edit";

    /**
     * mqtt
     */
    public static final String host = "tcp://203.0.113.20:1883";


    /**
     * 设置阈值
     */
    public static final String SETTHRESHOLDURL = "dmc/personMain/setDeviceThresholdByDeviceId";

    /**
     * 获取阈值
     */
    public static final String GETTHRESHOLDURL = "dmc/personMain/getDeviceThresholdByDeviceId";


}
