/*
 * Declares the two device requests the data layer makes, each reporting through the given
 * callback, plus a stop hook.
 */
package com.seldatix.nursingfamily.myDevice;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface MyDeviceModel extends Model {
    void getAllDevice(BaseCallInterface baseCallInterface, Context context);
    void getAllDeviceUpdate(BaseCallInterface baseCallInterface, Context context);
    void stopRequest();
}
