/*
 * Declares the user-profile requests the presenter can start: a picture upload and four edits sent
 * by user id. Each takes the callback that later receives a UserInfoCallBackBean, plus a Context
 * used for stored settings.
 */
package com.seldatix.nursingfamily.userinfo;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface UserInfoModel  extends Model {
    void updateUserPicInfo(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context,String filePath);
    void editUserPicInfo(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context,String id, String picId);
    void editUserName(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String userName);
    void editIdCard(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String idCard);
    void chooseEmail(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String email);
    /**
     * Called by the presenter when its view is destroyed.
     */
    void stopRequest();
}
