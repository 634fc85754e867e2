/*
 * Model operations for adding an elder: post the person's details, upload a picture file, stop
 * requests. Results arrive later through the passed callback.
 */
package com.seldatix.nursingfamily.addolder;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface AddOlderModel extends Model {
    void addOld(BaseCallInterface iAddOlderInterface, Context context,String oldName,String oldHeadPicId,String oldIdCard,int sex,String birthday,String oldPhone);
    void stopRequest();
    void updateUserPicInfo(BaseCallInterface iAddOlderInterface, Context context,String file);
}
