/*
 * Contract for the add-device data layer: send a binding request for a device number, and stop
 * requests.
 */
package com.seldatix.nursingfamily.adddevice;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface AddDeviceModel extends Model {
    void addDevice(BaseCallInterface iAddDeviceInterface, Context context, String deviceNo);

    void stopRequest();
}
