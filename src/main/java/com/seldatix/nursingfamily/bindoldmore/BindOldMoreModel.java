/*
 * Contract for the three network operations. Each one reports through the BaseCallInterface it is
 * given, and stopRequest is called when the view is destroyed.
 */
package com.seldatix.nursingfamily.bindoldmore;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface BindOldMoreModel extends Model {

    void getOldList(BaseCallInterface iBindOldMoreInterface, Context context);

    void bindOlder(BaseCallInterface iBindOldMoreInterface, Context context, String oldId, String deviceId, String oldName);

    void unbindDevice(BaseCallInterface iBindOldMoreInterface, Context context, String oldId,String deviceId);

    void stopRequest();
}
