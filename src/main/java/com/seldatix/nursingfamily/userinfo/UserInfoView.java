/*
 * Screen callbacks the presenter invokes, one per kind of user-info result, plus saveSpEdit, which
 * runs before each of them.
 */
package com.seldatix.nursingfamily.userinfo;

import com.seldatix.nursingfamily.base.View;

public interface UserInfoView extends View {
    void updateUserPicInfo(UpdateFileInfoJsonBean bean);
    void saveSpEdit();
    void editUserHeadPic();
    void editEmail();
    void editCardId();
    void editUsernameOk();
}
