/*
 * Declares the requests behind the profile screen: app version, user data and user picture info.
 * Each reports back through the supplied callback, and stopRequest is the matching call for ending
 * requests.
 */
package com.seldatix.nursingfamily.mine;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface MineModel extends Model {
    void getVersion(final BaseCallInterface baseCallInterface, Context context,String fileType);
    void getUserData(final BaseCallInterface baseCallInterface, Context context,String userId);
    void getUserPicInfo(final BaseCallInterface baseCallInterface, Context context,String fileId);
    void stopRequest();
}
