/*
 * Declares the mattress device queries a presenter can start: each takes the device id and reports
 * through the given callback, with stopRequest as the hook for ending them.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface HealthMattressModel extends Model {
    //获取设备阈值
    void getThreshold(BaseCallInterface iHealthInterface, Context context, String deviceId);

    //获取设备绑定的老人
    void getBindOld(BaseCallInterface iHealthInterface, Context context, String deviceId);

    //获取床垫当前数据
    void getCurBedData(BaseCallInterface iHealthInterface, Context context, String deviceId);

    void stopRequest();
}
