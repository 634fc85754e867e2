/*
 * Shows the user's bound devices as an expandable list grouped by type, marks the devices that
 * have a pending version update, and opens a type-specific detail screen when a device is tapped.
 * Loading happens in two steps. initData, onStart and onActivityResult each ask the presenter for
 * all devices. getUserDeviceOk turns that reply into userDeviceInfo and then requests update data.
 * getUserDeviceUpdateOk merges the two lists by deviceId into UserDeviceUpdateInfo and installs a
 * fresh adapter with its click listeners. selectDevice reads that merged list, so the group and
 * child positions reported by the list view index straight into it.
 */
package com.seldatix.nursingfamily.myDevice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.deviceselectmore.DeviceSelectMoreActivity;
import com.seldatix.nursingfamily.deviceset.DeviceSetActivity;
import com.seldatix.nursingfamily.follow.detail.FollowDetailActivity;
import com.seldatix.nursingfamily.gateway.GateWayDetailActivity;
import com.seldatix.nursingfamily.gateway.HumidistatDetailActivity;
import com.seldatix.nursingfamily.health.UserDeviceInfo;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.watch.detail.WatchDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BaseMvpActivity<MyDeviceModel, MyDeviceView, MyDevicePresenter> implements MyDeviceView {


    /**
     * Assigned by MyDeviceActivity_ViewBinding, so it must stay non-private. It is null again
     * after unbind.
     */
    ExpandableListView expandableLv;

    private DeviceExpandableAdapter expandableAdapter;

    /**
     * Assigned by MyDeviceActivity_ViewBinding, like expandableLv.
     */
    ToolBarLayout toolBarLayout;

    /**
     * Device groups built by getUserDeviceOk. getUserDeviceUpdateOk reads this list, so it stays
     * null until the first device reply has been handled.
     */
    private List<UserDeviceInfo> userDeviceInfo;
    private Toast mToast;

    /**
     * Flat list of update entries, rebuilt on every update reply and searched by deviceId during
     * the merge.
     */
    private List<UserDeviceUpdateJsonBean.UserDeviceUpdateDataBean> userDeviceUpdateList;

    private DeviceUpdateExpandableAdapter deviceUpdateExpandableAdapter;
    /**
     * Merged groups shown by the list. Every update reply replaces this list rather than clearing
     * it, and the adapter is rebuilt to match. selectDevice indexes into it with list positions.
     */
    private List<UserDeviceUpdateInfo> UserDeviceUpdateInfo;

    /**
     * Set by selectDevice to the tapped device's id, which is also saved to preferences there.
     */
    private String deviceId;

    /**
     * Used for every detail screen launched from selectDevice. onActivityResult checks neither
     * this code nor SelectDeviceRequestCode, so any returning screen triggers a reload.
     */
    public static final int SetDeviceRequestCode = 313;//请求码
    public static final int SelectDeviceRequestCode = 314;//请求码




    /**
     * Returning the activity itself makes it the view the presenter reports to.
     */
    @Override
    public MyDeviceView createView() {
        return this;
    }

    @Override
    public MyDeviceModel createModel() {
        return new MyDeviceModelImp();
    }

    @Override
    public MyDevicePresenter createPresenter() {
        return new MyDevicePresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_device;
    }


    public void onViewClicked(View view) {

        view.getId();
    }

    @Override
    public void initSubView(View parentView) {
        super.initSubView(parentView);

        controlView();

        // Null removes the default expand arrow from group rows.
        expandableLv.setGroupIndicator(null);
    }

    private void controlView(){
        //左边
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(51,intent);
                finish();
            }
        });
        //右边
        toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(MyDeviceActivity.this,DeviceSelectMoreActivity.class);
                startActivityForResult(intent,SelectDeviceRequestCode);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here. Auto-repeat events and all
        // other keys fall through to the default handling. Returning true consumes the event, so
        // the default back handling does not also run.
        if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent intent = new Intent();
            setResult(51,intent);
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    public void initData() {
        super.initData();

        // An empty list and adapter are installed before any network reply, so the list view
        // always has an adapter. getUserDeviceUpdateOk later replaces both.
        UserDeviceUpdateInfo = new ArrayList<>();
        deviceUpdateExpandableAdapter = new DeviceUpdateExpandableAdapter(MyDeviceActivity.this, UserDeviceUpdateInfo);
        expandableLv.setAdapter(deviceUpdateExpandableAdapter);
        if(presenter != null) {
            presenter.getAllDevice(MyDeviceActivity.this);
        }

    }

    @SuppressLint("ShowToast")
    @Override
    public void showMessage(String message) {
        // A null message shows nothing. Otherwise every call builds a new Toast into mToast: it is
        // created with null text, filled by setText, its message TextView is enlarged to size 18,
        // and it is centred on screen.
        if (message != null) {
            mToast = Toast.makeText(MyDeviceActivity.this,null,Toast.LENGTH_SHORT);
            mToast.setText(message+"");
            View toastView = mToast.getView();
            TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
            toastMessage.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }

    }

    /**
     * Looks up the tapped device in UserDeviceUpdateInfo and launches the detail screen for its
     * deviceType with SetDeviceRequestCode, so the result triggers a reload. Only groupPosition is
     * bounds-checked; childPosition is used as the list view reports it.
     */
    private void selectDevice(int groupPosition, int childPosition) {
        Log.e("MyDeviceActivity", "UserDeviceUpdateInfo selectDevice is--->" + UserDeviceUpdateInfo.size());
        if (UserDeviceUpdateInfo != null && groupPosition < UserDeviceUpdateInfo.size()) {
            Log.e("MyDeviceActivity", "UserDeviceUpdateInfo i is--->" + groupPosition);
            String typeName = UserDeviceUpdateInfo.get(groupPosition).getTypeName();
            String deviceType = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getDeviceType();
            deviceId = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getDeviceId();
            String deviceNo = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getDeviceNo();
            String updateFlag = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getUpdateFlag();
            String versionSetId = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getVersionSetId();
            String afterVersion = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getAfterVersion();
            String beforeVersion = UserDeviceUpdateInfo.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getBeforeVersion();

            // Both ids are saved before branching, so they are written even when deviceType
            // matches no branch.
            SPUtils.put(MyDeviceActivity.this,"deviceNoInList",deviceNo);
            SPUtils.put(MyDeviceActivity.this,"deviceIdInList",deviceId);

            Log.e("MyDeviceActivity", "deviceType,typeName,deviceId,deviceNo--->,,," + deviceType + ",,," + typeName + ",,," + deviceId + ",,," + deviceNo);

            // Every value is sent as a string extra, and prefixing with "" turns a null field into
            // the text "null". The extra sets differ: only the "1" and "9" branches send typeName,
            // and the "0" and "4" branches send no deviceType. Example: deviceType "15" takes the
            // same branch as "6" and opens HumidistatDetailActivity, while an unmatched type opens
            // nothing.
            if (deviceType.equals("1")) {//手环

                Intent intent = new Intent(MyDeviceActivity.this, WatchDetailActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceNo", "" + deviceNo);
                intent.putExtra("deviceType", "" + deviceType);
                intent.putExtra("typeName", "" + typeName);
                intent.putExtra("updateFlag", "" + updateFlag);
                intent.putExtra("versionSetId","" + versionSetId);
                intent.putExtra("deviceVersion","" + afterVersion);
                intent.putExtra("nowVersion","" + beforeVersion);
                startActivityForResult(intent,SetDeviceRequestCode);
            } else if (deviceType.equals("9")) {//控制盒

                Intent intent = new Intent(MyDeviceActivity.this, DeviceSetActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceNo", "" + deviceNo);
                intent.putExtra("deviceType", "" + deviceType);
                intent.putExtra("typeName", "" + typeName);
                intent.putExtra("updateFlag", "" + updateFlag);
                intent.putExtra("versionSetId","" + versionSetId);
                intent.putExtra("deviceVersion","" + afterVersion);
                intent.putExtra("nowVersion","" + beforeVersion);
                startActivityForResult(intent,SetDeviceRequestCode);
            } else if (deviceType.equals("0")) {//随访宝
                Intent intent = new Intent(MyDeviceActivity.this, FollowDetailActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceNo", "" + deviceNo);
                intent.putExtra("updateFlag", "" + updateFlag);
                intent.putExtra("versionSetId","" + versionSetId);
                intent.putExtra("deviceVersion","" + afterVersion);
                intent.putExtra("nowVersion","" + beforeVersion);
                startActivityForResult(intent,SetDeviceRequestCode);
            }else if(deviceType.equals("4")){//网关
                Intent intent = new Intent(MyDeviceActivity.this, GateWayDetailActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceNo", "" + deviceNo);
                intent.putExtra("updateFlag", "" + updateFlag);
                intent.putExtra("versionSetId","" + versionSetId);
                intent.putExtra("deviceVersion","" + afterVersion);
                intent.putExtra("nowVersion","" + beforeVersion);
                startActivityForResult(intent,SetDeviceRequestCode);
            }else if(deviceType.equals("6") || deviceType.equals("15")){//空调恒湿机
                Intent intent = new Intent(MyDeviceActivity.this, HumidistatDetailActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceNo", "" + deviceNo);
                intent.putExtra("deviceType", "" + deviceType);
                intent.putExtra("updateFlag", "" + updateFlag);
                intent.putExtra("versionSetId","" + versionSetId);
                intent.putExtra("deviceVersion","" + afterVersion);
                intent.putExtra("nowVersion","" + beforeVersion);
                startActivityForResult(intent,SetDeviceRequestCode);
            }
        }
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    protected void onStart() {
        // Reloads on every start, including each return from another screen.
        super.onStart();
        /**
         * 重新执行获取用户设备
         */
        if(presenter != null) {
            presenter.getAllDevice(MyDeviceActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads regardless of requestCode, resultCode or data.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 重新执行获取用户设备
         */
        if (presenter != null){
            presenter.getAllDevice(MyDeviceActivity.this);
        }
    }

    @Override
    public void getUserDeviceOk(UserDeviceJsonBean userDeviceJsonBean) {
        // The reply can arrive after the screen is gone, so a destroyed activity returns before
        // touching any state.
        if(isDestroyed()){
            return;
        }

        // Builds one UserDeviceInfo per result entry, named by that entry's device type name,
        // holding one UserDeviceBean per device in its device list. Nothing is shown yet; the list
        // appears only after the chained update reply.
        userDeviceInfo = new ArrayList<>();
        for (int i = 0; i < userDeviceJsonBean.getResult().size(); i++) {
            String typeId = userDeviceJsonBean.getResult().get(i).getDeviceTypeName();
            List<UserDeviceInfo.UserDeviceBean> userDeviceBeen = new ArrayList<>();
            for (int j = 0; j < userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().size(); j++) {
                String deviceId = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getId();
                String deviceNo = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceNo();
                String deviceType = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceType();
                String deviceVersion = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceVersion();
                userDeviceBeen.add(new UserDeviceInfo.UserDeviceBean(deviceId, deviceNo, deviceType,deviceVersion));
            }
            userDeviceInfo.add(new UserDeviceInfo(typeId, userDeviceBeen));
        }
        Log.e("MyDeviceActivity", "userDeviceInfo size is--->" + userDeviceInfo.size());
        if(presenter != null)
        {
            presenter.getAllDeviceUpdate(MyDeviceActivity.this);
        }
    }

    @Override
    public void getUserDeviceUpdateOk(UserDeviceUpdateJsonBean userDeviceUpdateJsonBean) {
        // Replies that arrive after destruction or that carry no result leave the current list and
        // adapter untouched.
        if(isDestroyed()){
            return;
        }
        if(userDeviceUpdateJsonBean == null)
        {
            return;
        }

        if(userDeviceUpdateJsonBean.getResult() == null)
        {
            return;
        }

        // Both lists are rebuilt in three passes: copy the update entries, copy every device as an
        // entry with no update, then overwrite the devices that have a matching update. This reads
        // userDeviceInfo, so getUserDeviceOk must have run first.
        UserDeviceUpdateInfo = new ArrayList<>();
        userDeviceUpdateList = new ArrayList<>();
        /**
         * 更新获取的设备信息
         */
        for (int i = 0; i < userDeviceUpdateJsonBean.getResult().size(); i++) {
            // Only the id and the three version fields are kept from each update entry.
            String deviceId = userDeviceUpdateJsonBean.getResult().get(i).getDeviceId();
            String beforeVersion = userDeviceUpdateJsonBean.getResult().get(i).getBeforeVersion();
            String afterVersion = userDeviceUpdateJsonBean.getResult().get(i).getAfterVersion();
            String versionSetId = userDeviceUpdateJsonBean.getResult().get(i).getVersionSetId();
            userDeviceUpdateList.add(new UserDeviceUpdateJsonBean.UserDeviceUpdateDataBean(versionSetId,deviceId,afterVersion,beforeVersion));

        }

        Log.e("MyDeviceActivity", "userDeviceUpdateList size is--->" + userDeviceUpdateList.size());
        /**
         * 先更新获取到的设备信息，直接通过集合获取
         */
        for (int i = 0; i < userDeviceInfo.size(); i++) {
            String typeId = userDeviceInfo.get(i).getTypeName();
            List<UserDeviceUpdateInfo.UserDeviceUpdateBean> updateBeanBeen = new ArrayList<>();
            for (int j = 0; j < userDeviceInfo.get(i).getUserDeviceBean().size(); j++) {
                String deviceId = userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceId();
                String deviceNo = userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceNo();
                String deviceType = userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceType();
                String deviceVersion = userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceVersion();
                // Each device starts with updateFlag "0", a null versionSetId and an empty
                // afterVersion. Its current deviceVersion goes in the last constructor slot, the
                // same slot that matched entries fill with beforeVersion.
                updateBeanBeen.add(new UserDeviceUpdateInfo.UserDeviceUpdateBean(null,deviceId, deviceNo, deviceType,"0","",deviceVersion));
            }
            // Groups also start with flag "0" and change only when one of their devices matches an
            // update.
            UserDeviceUpdateInfo.add(new UserDeviceUpdateInfo(typeId, "0",updateBeanBeen));

        }
        Log.e("MyDeviceActivity", "UserDeviceUpdateInfo first size is--->" + UserDeviceUpdateInfo.size());
        /**
         * 更新获取的升级信息
         */
        for (int i = 0; i < UserDeviceUpdateInfo.size(); i++) {

            String typeNameId = UserDeviceUpdateInfo.get(i).getTypeName();

            List<UserDeviceUpdateInfo.UserDeviceUpdateBean> userDeviceNewUpdateBean = new ArrayList<>();
            // The loop writes with set(j, ...) into this one list reference and hands that list to
            // each rebuilt group, so earlier replacements in the same group are kept.
            userDeviceNewUpdateBean = UserDeviceUpdateInfo.get(i).getUserDeviceUpdateBeen();

            Log.e("MyDeviceActivity", "userDeviceNewUpdateBean size is---->" + userDeviceNewUpdateBean.size());

            for (int j = 0; j < userDeviceNewUpdateBean.size(); j++) {
                String deviceId = userDeviceNewUpdateBean.get(j).getDeviceId();
                String deviceNo = userDeviceNewUpdateBean.get(j).getDeviceNo();
                String deviceType = userDeviceNewUpdateBean.get(j).getDeviceType();

                for (int k = 0; k < userDeviceUpdateList.size(); k++) {
                    if(deviceId.equals(userDeviceUpdateList.get(k).getDeviceId()))
                    {
                        String versionSetId = userDeviceUpdateList.get(k).getVersionSetId();
                        String afterVersion = userDeviceUpdateList.get(k).getAfterVersion();
                        String beforeVersion = userDeviceUpdateList.get(k).getBeforeVersion();
                        userDeviceNewUpdateBean.set(j,new UserDeviceUpdateInfo.UserDeviceUpdateBean(versionSetId,deviceId,deviceNo,deviceType,"1",afterVersion,beforeVersion));
                        UserDeviceUpdateInfo.set(i,new UserDeviceUpdateInfo(typeNameId,"1",userDeviceNewUpdateBean));
                        break;
                    }
                }
            }
        }
        Log.e("MyDeviceActivity", "UserDeviceUpdateInfo second size is--->" + UserDeviceUpdateInfo.size());
        // Every reply builds a new adapter instead of updating the old one. The listeners below
        // are reattached each time, replacing the previous ones.
        deviceUpdateExpandableAdapter = new DeviceUpdateExpandableAdapter(MyDeviceActivity.this, UserDeviceUpdateInfo);
        expandableLv.setAdapter(deviceUpdateExpandableAdapter);
        //设置打开组时触发事件,每次只能展开一组
        expandableLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.e("MyDeviceActivity", "setOnGroupExpandListener ok--->");

                // Collapsing every other group keeps at most one group open. Example: expanding
                // group 2 of 4 collapses groups 0, 1 and 3.
                for (int i = 0; i < deviceUpdateExpandableAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableLv.collapseGroup(i);
                    }

                }
            }
        });

        expandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.e("MyDeviceActivity", "setOnGroupClickListener ok--->");
                // Records the tapped group in the adapter. Returning false lets the list still
                // expand or collapse that group.
                deviceUpdateExpandableAdapter.setmGroupCurrentPos(groupPosition);
                return false;
            }
        });

        expandableLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.e("MyDeviceActivity", "setOnChildClickListener ok--->");
                // The adapter's current position is recorded before navigating.
                // notifyDataSetChanged then redraws the rows with that position. Returning false
                // leaves the click unconsumed.
                deviceUpdateExpandableAdapter.setmChildCurrentPos(groupPosition, childPosition);
                selectDevice(groupPosition, childPosition);
                deviceUpdateExpandableAdapter.notifyDataSetChanged();

                return false;
            }
        });
    }
}
