/*
 * Contract for the model: start a device-type request that reports through the given callback, and
 * stop requests.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface DeviceSelectMoreModel extends Model {
    void getDeviceType(BaseCallInterface iDeviceSelectInterface, Context context);

    void stopRequest();
}
