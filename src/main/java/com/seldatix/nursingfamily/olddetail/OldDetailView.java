/*
 * Callbacks that OldDetailPresenter.callBackData uses to report results: one per completed edit or
 * delete, plus picture results and a popup choice, with messages coming through the inherited
 * View.
 */
package com.seldatix.nursingfamily.olddetail;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.mine.UserPicInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public interface OldDetailView extends View {

    void updateUserPicInfo(UpdateFileInfoJsonBean bean);

    void showUserPicInfo(UserPicInfoJsonBean.UserPicInfoDataBean bean);

    void editUsernameOK();

    void editPhoneOK();

    void editIdCardOK();

    void editUserHeadPicOk();

    void showPop(boolean isBind);

    void deleteOldOK();
}
