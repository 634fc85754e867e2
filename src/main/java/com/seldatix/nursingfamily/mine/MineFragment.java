/*
 * Shows the "mine" page. initData reads the stored userId and asks the presenter for the user
 * record and the app version. The user callback fills in name, sex and age and, when a head
 * picture id exists, starts the avatar lookup. Results are kept in fields (username, mobileNo,
 * idCard, headPic, appVersion), which the menu clicks pass on to UserInfoActivity and
 * UpdateActivity. Returning from the user info screen reloads the user record. The view callbacks
 * return early while bound views are null, so results that arrive after unbinding are dropped.
 */
package com.seldatix.nursingfamily.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.bean.UrlConstant;
import com.seldatix.nursingfamily.changepassword.ChangePsdActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.myDevice.MyDeviceActivity;
import com.seldatix.nursingfamily.olderManager.OlderManagerActivity;
import com.seldatix.nursingfamily.userinfo.UserInfoActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.Calendar;

/**
 * 首页“我的”：用户信息、App 版本与设置菜单
 */
public class MineFragment extends BaseMvpFragment<MineModel, MineView, MinePresenter> implements MineView {

    // App 版本查询的文件类型
    private static final String APP_FILE_TYPE = "android";
    /**
     * Tags the user info screen's result so onActivityResult can tell it apart from other results.
     */
    private static final int USER_INFO_REQUEST_CODE = 0x55;

    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_sex_tv)
    TextView mineSexTv;
    @BindView(R.id.mine_age_tv)
    TextView mineAgeTv;
    @BindView(R.id.mine_avatar_riv)
    RoundedImageView mineAvatarRiv;
    @BindView(R.id.yisizctv)
    TextView yisizcTv;
    @BindView(R.id.yhxyzctv)
    TextView yhxyzcTv;
    @BindView(R.id.mine_update_right_tv)
    TextView versionTv;
    @BindView(R.id.mine_update_right_point_tv)
    TextView versionPointTv;
    @BindView(R.id.mine_update_rl)
    RelativeLayout updateRl;

    private String userId;
    private String username;
    private String mobileNo;
    private String idCard;
    private String headPic;
    /**
     * Null until showAppVersion runs; until then the update click falls back to the installed
     * version.
     */
    private AppVersionJsonBean.AppVersionDataBean appVersion;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MineModel createModel() {
        return new MineModelImp();
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public MineView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initSubView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Starts with the installed version and no red point; showAppVersion may replace both.
        versionTv.setText(getVersionName());
        versionPointTv.setVisibility(View.GONE);
        // 隐私政策、用户协议为文件服务器上的页面
        yisizcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(UrlConstant.FILESERVICEURL + "privacy_policy.html");
            }
        });
        yhxyzcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(UrlConstant.FILESERVICEURL + "user_agreement.html");
            }
        });
    }

    @Override
    public void initData() {
        // Empty string when nothing is stored, and it is still sent to the presenter.
        userId = (String) SPUtils.get(getActivity(), "userId", "");
        presenter.getUserData(userId);
        presenter.getVersion(APP_FILE_TYPE);
    }

    @OnClick({R.id.mine_update_rl, R.id.mine_user_info_it, R.id.mine_change_password_it, R.id.mine_fankui_it,
            R.id.mine_device_it, R.id.mine_old_manage_it, R.id.logout_bt})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_update_rl:
                intent = new Intent(getActivity(), UpdateActivity.class);
                intent.putExtra("versionName", getVersionName());
                if (appVersion != null) {
                    intent.putExtra("fileVersion", appVersion.getFileVersion());
                    intent.putExtra("appSize", appVersion.getAppSize());
                    intent.putExtra("fileType", appVersion.getFileType());
                    intent.putExtra("length", appVersion.getLength());
                } else {
                    // Passing the installed version as fileVersion makes it equal to versionName
                    // while the server version is not yet known.
                    intent.putExtra("fileVersion", getVersionName());
                }
                startActivity(intent);
                break;
            case R.id.mine_user_info_it:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("username", username);
                intent.putExtra("headPic", headPic);
                intent.putExtra("idCard", idCard);
                intent.putExtra("mobileNo", mobileNo);
                // Started for a result so the page can refresh after edits. headPic and the other
                // extras hold whatever the callbacks have filled so far, which may be null.
                startActivityForResult(intent, USER_INFO_REQUEST_CODE);
                break;
            case R.id.mine_change_password_it:
                startActivity(new Intent(getActivity(), ChangePsdActivity.class));
                break;
            case R.id.mine_fankui_it:
                ToastUtils.showMessage(getActivity(), "功能暂未开放");
                break;
            case R.id.mine_device_it:
                startActivity(new Intent(getActivity(), MyDeviceActivity.class));
                break;
            case R.id.mine_old_manage_it:
                startActivity(new Intent(getActivity(), OlderManagerActivity.class));
                break;
            case R.id.logout_bt:
                // 退出登录：登录页不再自动登录
                SPUtils.put(getActivity(), "isOpen", "false");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any resultCode, including a cancelled screen.
        if (requestCode == USER_INFO_REQUEST_CODE) {
            // 个人信息页已把修改保存到服务器，重新获取
            presenter.getUserData(userId);
        }
    }

    @Override
    public void showUserInfo(UserInfoJsonBean.UserInfoDataBean result) {
        if (result == null || mineNameTv == null) {
            return;
        }
        username = result.getUserName();
        mobileNo = result.getMobileNo();
        idCard = result.getIdCard();
        // Falls back to the mobile number when the user has no name.
        mineNameTv.setText(StringUtils.isEmpty(username) ? mobileNo : username);
        showSexAndAge();
        if (!StringUtils.isEmpty(result.getHeadPicId())) {
            presenter.getUserPicInfo(result.getHeadPicId());
        }
    }

    @Override
    public void showUserPicInfo(UserPicInfoJsonBean.UserPicInfoDataBean result) {
        if (result == null || mineAvatarRiv == null) {
            return;
        }
        // Joins the file server base, path and name as they are, so any separator must already be
        // in path. The same string is later passed to UserInfoActivity.
        headPic = UrlConstant.FILESERVICEURL + result.getPath() + result.getName();
        Glide.with(getActivity()).load(headPic).asBitmap().into(mineAvatarRiv);
    }

    @Override
    public void showAppVersion(AppVersionJsonBean.AppVersionDataBean result) {
        if (result == null || versionTv == null) {
            return;
        }
        appVersion = result;
        // Any non-empty server version that differs as text counts as new, not only a higher one.
        // For example, server "1.2.0" against installed "1.1.0" shows 1.2.0 with the red point,
        // while equal strings show the installed version.
        boolean hasNew = !StringUtils.isEmpty(result.getFileVersion()) && !result.getFileVersion().equals(getVersionName());
        versionTv.setText(hasNew ? result.getFileVersion() : getVersionName());
        versionPointTv.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        if (message != null && getActivity() != null) {
            ToastUtils.showMessage(getActivity(), message);
        }
    }

    private void openWeb(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 由身份证号（15 或 18 位）显示性别与年龄
     */
    private void showSexAndAge() {
        // The regex (15 digits, or 17 digits plus a final digit or X) is checked first, so the
        // substring and parseInt calls below cannot fail.
        if (StringUtils.isEmpty(idCard) || !idCard.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            mineSexTv.setText(getString(R.string.text_default));
            mineAgeTv.setText(getString(R.string.text_default));
            return;
        }
        boolean longId = idCard.length() == 18;
        // The sex digit is the 17th character of an 18-digit number and the last character of a
        // 15-digit one; odd means man and even means woman.
        int sexDigit = Integer.parseInt(longId ? idCard.substring(16, 17) : idCard.substring(14));
        mineSexTv.setText(getString(sexDigit % 2 == 0 ? R.string.woman : R.string.man));
        // Builds the birthday as yyyyMMdd. The 18-digit form holds it at positions 6 to 13; the
        // 15-digit form holds yyMMdd there and gets "19" prefixed.
        String birthday = longId ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        // Takes a year off when this year's birthday is still ahead, comparing MMdd as numbers.
        // For example, month 3 day 10 gives 310 and a birthday of month 6 day 15 gives 615; since
        // 310 < 615, the age drops by one.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birthday.substring(4))) {
            age--;
        }
        mineAgeTv.setText(age + "岁");
    }

    private String getVersionName() {
        try {
            String name = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            // Returns "" when the package info has no name or cannot be found, so callers never
            // see null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
