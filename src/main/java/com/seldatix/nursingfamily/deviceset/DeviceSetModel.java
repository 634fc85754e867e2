/*
 * Contract for the device-settings network requests. Each method takes the callback that receives
 * the outcome plus a Context, and the implementation reports success or error through that
 * callback.
 */
package com.seldatix.nursingfamily.deviceset;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface DeviceSetModel extends Model{
    // 解绑工具
    void unbindDevice(BaseCallInterface iBaseCallInterface, Context context,String oldId, String deviceId);

    // 获取绑定老人的信息
    void getBindOld(BaseCallInterface iBaseCallInterface, Context context,String deviceId);

    // 更新设备
    void updateDevice(BaseCallInterface iBaseCallInterface, Context context,String versionSetId, String deviceId);

    void stopRequest();
}
