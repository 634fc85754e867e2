/*
 * Network operations behind the delete screen; each method sends one request and later reports the
 * outcome through the given BaseCallInterface instead of returning it.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface DeleteDeviceModel extends Model {
    void deleteDevice(BaseCallInterface iDeleteDeviceInterface, Context context, String deviceId);

    void stopRequest();

    void unbindDevice(BaseCallInterface iDeleteDeviceInterface, Context context, String oldId, String deviceId);

}
