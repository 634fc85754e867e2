/*
 * The model side of the health screen: fetch the bound devices into a callback, and stop requests.
 */
package com.seldatix.nursingfamily.health;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface HealthModel extends Model {
    //获取用户绑定的设备列表
    void getAllDevice(BaseCallInterface iHealthInterface, Context context);

    void stopRequest();
}
