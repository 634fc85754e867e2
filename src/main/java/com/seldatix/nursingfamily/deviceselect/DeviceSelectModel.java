package com.seldatix.nursingfamily.deviceselect;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

/**
 * description:设备型号选择页面的 Model 层
 */

public interface DeviceSelectModel extends Model {

    /**
     * 获取设备型号列表
     * */
    void getDeviceType(BaseCallInterface allCallInterface, Context context);
    /**
     * 取消请求
     * */
    void stopRequest();
}
