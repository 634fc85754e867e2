/*
 * Watch dashboard fragment that reads deviceId, deviceNo and authorization from SPUtils and POSTs
 * for the watch's latest data. It fills its bound views with wear state, battery, location, steps,
 * heart rate, sleep and reminder text. A successful fetch stores the watch data and owner id, then
 * requests the bound-person list to fill sex, ID card, birthday and phone, and that step requests
 * the head picture. When no data, an unbound watch or an error comes back, showBindTrue blanks the
 * views and turns the host activity's icon into a bind-device button. A Handler repeats the fetch
 * every minute while the fragment is visible.
 */
package com.seldatix.nursingfamily.health_watch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.detail.WatchDetailActivity;
import com.seldatix.nursingfamily.watch.detail.WatchInfoJsonBean;
import com.seldatix.nursingfamily.watch.heartrate.WatchHRActivity;
import com.seldatix.nursingfamily.watch.location.WatchLocationActivity;
import com.seldatix.nursingfamily.watch.menu.WatchMenuActivity;
import com.seldatix.nursingfamily.watch.remind.WatchRemindActivity;
import com.seldatix.nursingfamily.watch.sleep.WatchSleepActivity;
import com.seldatix.nursingfamily.watch.step.WatchStepActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Acts as its own HealthWatchView, returned from createView. The view fields are package-private
 * so ButterKnife's binding can assign them in initSubView.
 */
public class HealthWatchFragment extends BaseMvpFragment<HealthWatchModel, HealthWatchView, HealthWatchPresenter> implements HealthWatchView {


    TextView watchMainOldernameTv;
    TextView watchMainSexageTv;
    TextView watchMainBirTv;
    TextView watchMainWatchcodeTv;
    TextView watchMainEgcodeTv;
    TextView watchMainEgnameTv;
    TextView watchMainTimeLocationTv;
    TextView watchMainStepTv;
    TextView watchMainHeartrateTv;
    TextView watchMainSleepTv;
    TextView watchMainRemindTv;
    TextView watchMainTopPeidaiTv;
    TextView watchMainTopShowTv;
    TextView watchMainTopElectTv;
    LinearLayout watchMainTopShowLl;
    ImageView watchMainTopPhoneIv;
    RoundedImageView watchMainOldheadRiv;

    /**
     * Image view owned by the host activity, not this fragment's layout. It switches between a
     * menu button and a bind-device button depending on the last fetch.
     */
    private ImageView activityOlderIv;


    /**
     * Read from SPUtils in initData and used in the request path and the menu extras.
     */
    private String deviceId;
    private String authorization;
    private String deviceNo;
    /**
     * Owner id taken from the last watch data and matched against the bound-person list to pick
     * currentOlder.
     */
    private String olderId;
    /**
     * List entry whose id matched olderId. It is reset to null at the start of every list pass and
     * read when the phone icon is tapped.
     */
    private OldAllJsonBean.OldBean currentOlder = null;


    /**
     * Last watch data shown. It stays null until a fetch succeeds, and the location tile checks it
     * before opening its screen.
     */
    private WatchInfoJsonBean.ResultBean.WatchDataBean watchData;

    /**
     * The arguments bundle is empty because the fragment takes everything it needs from SPUtils.
     */
    public static HealthWatchFragment newInstance() {
        Bundle args = new Bundle();
        HealthWatchFragment fragment = new HealthWatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HealthWatchModel createModel() {
        return new HealthWatchModelImp();
    }

    @Override
    public HealthWatchPresenter createPresenter() {
        return new HealthWatchPresenter();
    }

    @Override
    public HealthWatchView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_healtch_watch;
    }

    @Override
    public void initSubView(View view) {
        // Keeps the returned Unbinder so the bindings can be released later. If the activity icon
        // is not found yet, findActivityView returns and is tried again after each successful
        // fetch.
        unbinder = ButterKnife.bind(this, view);
        findActivityView();

    }


    private void findActivityView() {

        // Nothing to do while detached or once the activity is destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            activityOlderIv = (ImageView) getActivity().findViewById(R.id.health_bind_old_iv);
            if (activityOlderIv == null) return;
            activityOlderIv.setImageResource(R.mipmap.white_menu);
            activityOlderIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), WatchMenuActivity.class);
                        // Concatenating with an empty string always yields a String extra, even
                        // when the field is null.
                        intent.putExtra("deviceId", "" + deviceId);
                        intent.putExtra("oldId", "" + olderId);
                        // Request code 0x12 is shared with the bind-device launch, and
                        // onActivityResult refetches for it whatever the result code.
                        startActivityForResult(intent, 0x12);
                    }
                }
            });
        }


    }

    @Override
    public void initData() {
        // The empty-string defaults mean a missing key puts an empty id into the URL rather than
        // null.
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");

        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");

        authorization = (String) SPUtils.get(getActivity(), "authorization", "");

        // Fetches once now; refreshRunnable fetches again 100 ms later and then keeps rescheduling
        // itself.
        getDeviceInfo();

        mHandler.postDelayed(refreshRunnable, 100);

    }


    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so
     * refreshRunnable runs on that thread.
     */
    final Handler mHandler = new Handler();
    /**
     * Fetches, then re-posts itself 60000 ms later, giving a one-minute poll until removeCallbacks
     * in onHiddenChanged or onDestroy stops it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getDeviceInfo();
            //刷新频率
            mHandler.postDelayed(this, 60000);
        }
    };

    private void getDeviceInfo() {
        // Re-reads the token on every call, so polling picks up a token stored after initData.
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        // The device id is appended to the path, and bodyType names the class the response is
        // parsed into.
        new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/watch/showDataByDeviceId/" + deviceId).addHeader(authorization)
                .showLog(true).tag("GetBindOldTAG").bodyType(3, WatchInfoJsonBean.class).build().post(
                new OnResultListener<WatchInfoJsonBean>() {
                    @Override
                    public void onSuccess(WatchInfoJsonBean result) {
                        super.onSuccess(result);
                        // Both the result wrapper and its watch data must be present; anything
                        // else is treated as no bound watch.
                        if (result.getResult() != null && result.getResult().getWatchData() != null) {
                            showDeviceInfo(result.getResult().getWatchData());
                            // Looks up the activity icon again and restores it as the menu button,
                            // undoing showBindTrue from an earlier failed fetch.
                            findActivityView();
                        } else {
                            showBindTrue();
                        }

                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        super.onErrorMsg(errorMsg);
                        // Capital-S ShowMessage is the version that toasts through ToastUtils.
                        ShowMessage(errorMsg);
                        showBindTrue();
                    }
                });


    }


    private void showDeviceInfo(WatchInfoJsonBean.ResultBean.WatchDataBean data) {
        // A null bound field means the views are not bound, so the response is dropped without
        // touching any state.
        if (watchMainTopPeidaiTv == null) {
            return;
        }
        watchData = data;
        olderId = data.getOldmanId();

        // The person-list request runs alongside the rest of this method, and its callback uses
        // the olderId set just above.
        getOlderList();


        // The code below still runs afterwards and writes this data's values over most of the
        // blanked views.
        if (!data.isBind()) {
            showBindTrue();
        }


        // Wear state 0 shows the not-worn label in opaque red ARGB; any other value shows the worn
        // label in white.
        if (data.getWearState() == 0) {
            watchMainTopPeidaiTv.setText("未佩戴");
            watchMainTopPeidaiTv.setTextColor(0XFFFF0000);
        } else {
            watchMainTopPeidaiTv.setText("已佩戴");
            watchMainTopPeidaiTv.setTextColor(0XFFFFFFFF);
        }
        // The percent text is set first and replaced only when power is 0. Icons: 0 gives the
        // error icon, other values up to 30 one bar, up to 60 two, above that three. For example,
        // power 45 shows 45% with the two-bar icon.
        watchMainTopElectTv.setText(data.getPower() + "%");
        if (data.getPower() == 0) {
            watchMainTopElectTv.setText("无法显示");

            // setCompoundDrawables needs explicit bounds, so each icon is first sized to its own
            // minimum width and height.
            Drawable drawable = getResources().getDrawable(R.mipmap.home_electric_err);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchMainTopElectTv.setCompoundDrawables(drawable, null, null, null);
        } else if (data.getPower() <= 30) {

            Drawable drawable = getResources().getDrawable(R.mipmap.home_electric_one);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchMainTopElectTv.setCompoundDrawables(drawable, null, null, null);
        } else if (data.getPower() <= 60) {

            Drawable drawable = getResources().getDrawable(R.mipmap.home_electric_two);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchMainTopElectTv.setCompoundDrawables(drawable, null, null, null);
        } else {

            Drawable drawable = getResources().getDrawable(R.mipmap.home_electric_three);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchMainTopElectTv.setCompoundDrawables(drawable, null, null, null);
        }

        watchMainOldernameTv.setText(data.getOldmanName());

        String timeAddr = "时间:" + data.getLocationTime() + "\n位置:" + data.getLocation();
        watchMainTimeLocationTv.setText(timeAddr);

        // Only kilometer gets a 0 fallback when null; step and calorie are concatenated as they
        // come.
        String step = "计步:" + data.getStep() + "步   " + (data.getKilometer() != null ? data.getKilometer() : 0) + "km   " + data.getCalorie() + "kcal";
        watchMainStepTv.setText(step);

        String heartRate = "心率:" + data.getHeartRate() + "  时间:" + data.getHeartTime();
        watchMainHeartrateTv.setText(heartRate);
        // Each sleep value is a four-character string formatted by controlSleepData.
        String sleep = "睡眠:" + controlSleepData(data.getSleepTotal()) + "  深睡:" + controlSleepData(data.getSleepDeep()) + "  浅睡:" + controlSleepData(data.getSleepLight());
        watchMainSleepTv.setText(sleep);

        // Null or empty shows the no-reminder text. A single character is either 0 (none now) or a
        // minute count. Longer values are parsed as integers.
        String clocktime = data.getClockTime();
        if (!StringUtils.isEmpty(clocktime)){
            if (clocktime.length()==1){
                // "0" is checked only in the single-character branch, so "00" goes through parsing
                // and shows 0 minutes.
                if (clocktime.equals("0")) {
                    watchMainRemindTv.setText(R.string.watch_tixi_now_no);
                } else {
                    watchMainRemindTv.setText(getString(R.string.watch_tixi_dao) + "  " + clocktime + getString(R.string.minute));
                }
            } else {
               try {
                   if (Integer.valueOf(clocktime) < 60) {
                       watchMainRemindTv.setText(getString(R.string.watch_tixi_dao) + "  " + clocktime + getString(R.string.minute));
                   } else {
                       // Values of 60 and above split into hours and minutes, so 125 gives 2 hours
                       // 5 minutes. A non-numeric string throws inside the try and leaves the
                       // reminder text unchanged.
                       watchMainRemindTv.setText(getString(R.string.watch_tixi_dao) + "  " + Integer.valueOf(clocktime) / 60 + getString(R.string.hour) + Integer.valueOf(clocktime) % 60 + getString(R.string.minute));
                   }
               } catch (Exception e){
                   e.printStackTrace();
               }
            }

        } else {
            watchMainRemindTv.setText(R.string.watch_tixi_no);
        }

    }

    /**
     * Fetches every person bound to this account and hands the list to controlOlderList to find
     * the watch owner.
     */
    private void getOlderList() {
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("omc/appOldmanManager/queryBoundOldmanList").addHeader(authorization)
                .tag("GetOldListTAG").showLog(true).bodyType(3, OldAllJsonBean.class).build().post(
                new OnResultListener<OldAllJsonBean>() {
                    @Override
                    public void onSuccess(OldAllJsonBean result) {
                        super.onSuccess(result);
                        if (result == null) return;
                        // Only result code 200 passes the list on; any other code goes to
                        // showMessage.
                        if ((!StringUtils.isEmpty(result.getCode())) && result.getCode().equals("200")) {
                            List<OldAllJsonBean.OldBean> oldlist = result.getResult();
                            controlOlderList(oldlist);
                        } else {
                            showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        super.onErrorMsg(errorMsg);
                        showMessage(errorMsg);
                    }
                });
    }

    private void controlOlderList(List<OldAllJsonBean.OldBean> list) {
        // Cleared before the bound-view check, so a stale match never survives a pass, even when
        // the views are gone.
        currentOlder = null;
        if (watchMainSexageTv == null) {
            return;
        }
        // The linear scan stops at the first id equal to olderId. With no match, currentOlder
        // stays null and the views keep their previous text.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOldManId().equals(olderId)) {
                currentOlder = list.get(i);
                //找到数据了
                if (currentOlder.getSex() == null) {
                    watchMainSexageTv.setText("性别：--");
                } else if (currentOlder.getSex().equals("0")) {
                    watchMainSexageTv.setText("性别：男");
                } else if (currentOlder.getSex().equals("1")) {
                    watchMainSexageTv.setText("性别：女");
                } else {
                    watchMainSexageTv.setText("性别：--");
                }
                Log.d("idcard", "idcard:  " + currentOlder.getOldIdCard());

                if (StringUtils.isEmpty(currentOlder.getOldIdCard())) {
                    watchMainEgnameTv.setText("身份证号：--");
                } else {
                    watchMainEgnameTv.setText("身份证号:\n" + currentOlder.getOldIdCard());
                }
                //获取生日
                String birth = currentOlder.getBirthday() == null ? "" : currentOlder.getBirthday();
                //获取头像
                requsetHeadPic(currentOlder.getOldHeadPicId());

                // A null birthday shows just the label.
                watchMainBirTv.setText("生日: " + birth);
                //设置打电话
                watchMainTopPhoneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads currentOlder at tap time, so it dials whoever the latest list pass
                        // matched.
                        callPhone(currentOlder.getOldPhone());
                    }
                });

                break;
            }
        }
    }

    /**
     * Looks up the attachment record by id and builds the image address from its path and name. No
     * error callback is overridden, so a failed request changes nothing here.
     */
    private void requsetHeadPic(String picId) {
        if (picId == null) return;
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        String url = "opc/file/queryAttachmentById/" + picId;
        new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url(url).addHeader(authorization)
                .tag("requsetHeadPic").showLog(true).bodyType(3, HeadPicJsonBean.class).build().post(
                new OnResultListener<HeadPicJsonBean>() {
                    @Override
                    public void onSuccess(HeadPicJsonBean result) {
                        super.onSuccess(result);
                        if (watchMainOldheadRiv == null) return;
                        // The address is the image host, then path, then name, concatenated with
                        // no separator added.
                        String pictureUrl = "http://img.example/" + result.getResult().getPath() + result.getResult().getName();
                        // Stored in SPUtils under headpic before Glide loads it as a bitmap into
                        // the rounded head view.
                        SPUtils.put(getActivity(), "headpic", pictureUrl);
                        Glide.with(getActivity()).load(pictureUrl).asBitmap().into(watchMainOldheadRiv);
                    }
                });
    }

    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialler with the number filled in and waits for the user, so no
        // call permission is needed.
        if (phoneNum == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private String controlSleepData(String s) {
        // Expects exactly four characters, hours then minutes; anything else shows 0h. For
        // example, 0730 becomes 7h30min because Integer.valueOf drops the leading zeros.
        if (s == null || s.length() != 4) return "0h";
        return Integer.valueOf(s.substring(0, 2)) + "h" + Integer.valueOf(s.substring(2, 4)) + "min";
    }

    private void showBindTrue() {
        // Also returns when detached, since getResources below needs an attached fragment.
        if (watchMainTopPeidaiTv == null || getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        watchMainTopPeidaiTv.setText("未绑定");
        watchMainTopElectTv.setText("无法显示");

        Drawable drawable = getResources().getDrawable(R.mipmap.home_electric_err);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        watchMainTopElectTv.setCompoundDrawables(drawable, null, null, null);

        watchMainOldheadRiv.setImageResource(R.drawable.laorenxiangqing_card_img_touxiang);
        watchMainOldernameTv.setText("");
        watchMainSexageTv.setText("性别：--");
        watchMainBirTv.setText("生日：");
        watchMainEgnameTv.setText("身份证号：--");

        String timeAddr = "时间：\n位置：";
        watchMainTimeLocationTv.setText(timeAddr);

        String step = "计步: ";
        watchMainStepTv.setText(step);

        String heartRate = "心率：";
        watchMainHeartrateTv.setText(heartRate);
        String sleep = "睡眠：";
        watchMainSleepTv.setText(sleep);

        String clocktime = "提醒：";
        watchMainRemindTv.setText(clocktime);

        // The icon becomes a bind-device button that opens WatchDetailActivity with deviceNo. A
        // later successful fetch turns it back into the menu button through findActivityView.
        if (activityOlderIv == null) return;
        activityOlderIv.setImageResource(R.drawable.watch_bind_device);
        activityOlderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WatchDetailActivity.class);
                    intent.putExtra("deviceNo", deviceNo);
                    startActivityForResult(intent, 0x12);
                }

            }
        });

    }

    public void showMessage(String s) {
    }


    /**
     * Toast helper for request errors; its name differs from showMessage only by case.
     */
    private void ShowMessage(String s) {
        ToastUtils.showMessage(getActivity(), s);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the poll, and showing again restarts it after 100 ms.
        if (hidden) {
            mHandler.removeCallbacks(refreshRunnable);
        } else {
            mHandler.postDelayed(refreshRunnable, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes pending refreshes so the handler stops running the fetch once the fragment is
        // destroyed.
        mHandler.removeCallbacks(refreshRunnable);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches after returning from either the menu or the bind screen so that a new binding
        // shows up.
        if (requestCode == 0x12) {
            getDeviceInfo();
        }
    }



    /**
     * Only the location tile needs data: it passes fields from the last watchData, or toasts that
     * no band data was fetched yet. The other tiles open their screens without extras.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_watch_location_ll:
                if (watchData!=null){
                    Intent intent =new Intent(getActivity(),WatchLocationActivity.class);
                    intent.putExtra("olderName",watchData.getOldmanName());
                    // Power is sent as a string extra.
                    intent.putExtra("power",""+watchData.getPower());
                    intent.putExtra("status",watchData.getStatus());
                    intent.putExtra("oldAddress",watchData.getLocation());
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(getActivity(),"暂未获取到手环数据");
                }

                break;
            case R.id.home_watch_step_ll:
                startActivity(new Intent(getActivity(), WatchStepActivity.class));
                break;
            case R.id.home_watch_hr_ll:
                startActivity(new Intent(getActivity(), WatchHRActivity.class));
                break;
            case R.id.home_watch_sleep_ll:
                startActivity(new Intent(getActivity(), WatchSleepActivity.class));
                break;
            case R.id.home_watch_remind_ll:
                startActivity(new Intent(getActivity(), WatchRemindActivity.class));
                break;
        }
    }
}
