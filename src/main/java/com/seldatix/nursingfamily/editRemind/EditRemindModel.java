/*
 * Declares the model contract for the edit-reminder screen: start a device-type request that
 * reports through the given callback, and stop pending requests.
 */
package com.seldatix.nursingfamily.editRemind;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface EditRemindModel extends Model {

    void getDeviceType(BaseCallInterface iEditRemindInterface, Context context);

    void stopRequest();
}
