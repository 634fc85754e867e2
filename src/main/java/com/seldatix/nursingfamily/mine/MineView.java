/*
 * Screen contract for showing the user profile, the avatar file info and the app version results.
 */
package com.seldatix.nursingfamily.mine;

import com.seldatix.nursingfamily.base.View;

public interface MineView extends View {
    void showUserInfo(UserInfoJsonBean.UserInfoDataBean result);
    void showUserPicInfo(UserPicInfoJsonBean.UserPicInfoDataBean result);
    void showAppVersion(AppVersionJsonBean.AppVersionDataBean result);
}
