/*
 * View contract with one callback that receives the parsed device-type list after a successful
 * load.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;

public interface DeviceSelectMoreView extends View {
    void getDeviceTypeOk(DeviceSelectJsonBean deviceSelectJsonBean);
}
