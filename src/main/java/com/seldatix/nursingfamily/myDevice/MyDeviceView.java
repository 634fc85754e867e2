/*
 * Callbacks the device presenter uses to hand the view the parsed device list or device update
 * result.
 */
package com.seldatix.nursingfamily.myDevice;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;

public interface MyDeviceView extends View {

     void getUserDeviceOk(UserDeviceJsonBean userDeviceJsonBean);

     void getUserDeviceUpdateOk(UserDeviceUpdateJsonBean userDeviceJsonBean);

}
