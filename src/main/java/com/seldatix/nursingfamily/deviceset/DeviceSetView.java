/*
 * Callbacks the device settings screen gets when bind data loads, a device is unbound or the sleep
 * time is updated.
 */
package com.seldatix.nursingfamily.deviceset;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;

public interface DeviceSetView extends View {
    void deviceUnbindOldOk();

    void deviceUpdateOk();

    void getDeviceBindOldOk(DeviceBindOldJsonBean deviceBindOldJsonBean);
}
