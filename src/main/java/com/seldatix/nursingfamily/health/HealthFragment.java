/*
 * Shows the user's bound health devices as a two-level list in a left drawer and, in a frame
 * beside it, a child page chosen by the selected device's type. On load it requests any missing
 * runtime permissions and asks the presenter for the device list. The presenter answers through
 * getUserDeviceOk, which rebuilds the list, wires its listeners and restores the device saved
 * under "deviceId" in SPUtils, or else the first device. showDeviceFragment saves each pick and
 * controlFragment swaps the child page in. The "deleteDeviceFlag" preference and an event with
 * messageConstant 97 both trigger a reload.
 */
package com.seldatix.nursingfamily.health;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.deviceselectmore.DeviceSelectMoreActivity;
import com.seldatix.nursingfamily.error.ErrorActivity;
import com.seldatix.nursingfamily.gateway.HealthBodyFragment;
import com.seldatix.nursingfamily.gateway.HealthGateWayFragment;
import com.seldatix.nursingfamily.gateway.HealthHumidistatFragment;
import com.seldatix.nursingfamily.health_follow.HealthFollowFragment;
import com.seldatix.nursingfamily.health_mattress.HealthMattressFragment;
import com.seldatix.nursingfamily.health_watch.HealthWatchFragment;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.utils.NetworkUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for this screen; the three create methods below give the base class the
 * model, the presenter and this fragment itself as the view.
 */
public class HealthFragment extends BaseMvpFragment<HealthModel, HealthView, HealthPresenter> implements HealthView {


    //动态权限申请

    private static final int PERMISSION_CODES = 103;//动态申请权限的请求码
    /**
     * requestPermission filters this list down to the entries not yet granted and asks for all of
     * them in one batch tagged with PERMISSION_CODES.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    //页面组件
    @BindView(R.id.main_bg_ll)
    DrawerLayout bgDrawerLayout;
    /**
     * Container into which controlFragment places the page of the selected device.
     */
    @BindView(R.id.health_frame)
    FrameLayout frameLayout;
    /**
     * Drawer list whose groups are device types and whose children are individual devices.
     */
    @BindView(R.id.health_device_expandable_lv)
    ExpandableListView expandableLv;
    /**
     * Empty-state panel, visible only when the parsed device list has no groups.
     */
    @BindView(R.id.empty_device_rl)
    RelativeLayout emptyRl;
    /**
     * Shows the add icon when there are no devices and the shape_null drawable otherwise; its
     * click only acts while the list is empty.
     */
    @BindView(R.id.health_bind_old_iv)
    ImageView menuIv;

    //Fragment管理
    private HealthMattressFragment healthMattressFragment;//智慧床垫相关页面
    private HealthBodyFragment healthBodyFragment;//体征体温相关页面
    private HealthFollowFragment healthFollowFragment;//多功能跟随仪相关页面
    private HealthWatchFragment healthWatchFragment;//手表相关页面
    private HealthGateWayFragment healthGateWayFragment;//网关智能管家
    private HealthHumidistatFragment healthHumidistatFragment;//湿度感应器
    /**
     * Page currently in health_frame, or null when removeFragment has cleared it; it may be a
     * fresh copy rather than one of the fields above.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Reused field; controlFragment and removeFragment each begin and commit a new transaction
     * into it.
     */
    private FragmentTransaction transaction;
    private ExpandableAdapter expandableAdapter;
    /**
     * Groups of devices built from the last response; getUserDeviceOk replaces the whole list each
     * time.
     */
    private List<UserDeviceInfo> userDeviceInfo = new ArrayList<>();
    /**
     * Copies of the last values that showDeviceFragment saved under the same preference keys.
     */
    private String deviceId = "";
    private String deviceNo = "";

    /**
     * 获取fragment的实例化对象，这也是fragment的编写规范，通过 newInstance 创建实例对象
     *
     * @return 当前fragment
     */
    public static HealthFragment newInstance() {
        // Attaches an empty Bundle so the fragment always has an arguments object.
        Bundle args = new Bundle();
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HealthModel createModel() {
        return new HealthModelImp();
    }

    @Override
    public HealthPresenter createPresenter() {
        return new HealthPresenter();
    }

    @Override
    public HealthView createView() {
        // Returning this makes the presenter call getUserDeviceOk and showMessage on this
        // fragment.
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_health;
    }

    @Override
    public void initSubView(View inflate) {
        // Binding must happen before menuIv is used below, since the bound fields are null until
        // then.
        unbinder = ButterKnife.bind(this, inflate);

        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once any device is bound the click does nothing.
                if (userDeviceInfo == null || userDeviceInfo.size() == 0) {
                    Intent intent = new Intent(getActivity(), DeviceSelectMoreActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void initData() {
        //动态申请权限
        requestPermission();
        // Cleared before the request so the menu click treats the screen as empty until a response
        // arrives.
        userDeviceInfo = new ArrayList<>();
        // When offline, ErrorActivity opens and no request is made, but the child manager and
        // pages below are still created.
        if (!NetworkUtils.isConnected()) {
            startActivity(new Intent(getActivity(), ErrorActivity.class));
        } else if (presenter != null) {
            presenter.getAllDevice(getActivity());
        }
        // Uses the child manager so the device pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        healthMattressFragment = HealthMattressFragment.newInstance();
        healthWatchFragment = HealthWatchFragment.newInstance();
        healthGateWayFragment = HealthGateWayFragment.newInstance();
        healthFollowFragment = HealthFollowFragment.newInstance();
        healthHumidistatFragment = HealthHumidistatFragment.newInstance();
        healthBodyFragment = HealthBodyFragment.newInstance();
    }

    /**
     * Collects only the permissions not yet granted; when all are granted no request is made.
     */
    private void requestPermission() {
        List<String> needPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        if (needPermissions.size() > 0) {
            // The fragment's own requestPermissions is used, so the result comes back to this
            // fragment rather than only to the activity.
            requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), PERMISSION_CODES);
        }
    }

    @Override
    public void showMessage(String message) {
        // Any exception from showing the toast is printed and dropped, so it never reaches the
        // presenter callback.
        try {
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.health_left_list_iv})
    public void onViewClicked(View view) {
        // Toggles the left drawer: closes it if open, otherwise opens it.
        switch (view.getId()) {
            case R.id.health_left_list_iv:
                if (bgDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    bgDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    bgDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
        }
    }

    /**
     * 处理用户绑定的设备列表
     */
    @Override
    public void getUserDeviceOk(UserDeviceJsonBean userDeviceJsonBean) {
        // Builds one UserDeviceInfo per result entry, with a UserDeviceBean for each of its
        // devices.
        userDeviceInfo = new ArrayList<>();
        for (int i = 0; i < userDeviceJsonBean.getResult().size(); i++) {
            String deviceTypeName = userDeviceJsonBean.getResult().get(i).getDeviceTypeName();
            // Entries with a null device type are skipped entirely, devices included.
            if (userDeviceJsonBean.getResult().get(i).getDeviceType() != null) {
                // A group whose type is "0" gets a fixed display name instead of the server's type
                // name.
                if (userDeviceJsonBean.getResult().get(i).getDeviceType().equals("0")) {
                    deviceTypeName = "多功能检测仪";
                }
                List<UserDeviceInfo.UserDeviceBean> udb = new ArrayList<>();
                for (int j = 0; j < userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().size(); j++) {
                    String deviceId = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getId();
                    // The device number serves as the child's display name and is what
                    // showDeviceFragment later saves as "deviceNo".
                    String deviceName = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceNo();
                    String type = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceType();
                    String version = userDeviceJsonBean.getResult().get(i).getDmcDeviceVoList().get(j).getDeviceVersion();
                    udb.add(new UserDeviceInfo.UserDeviceBean(deviceId, deviceName, type, version));
                }
                userDeviceInfo.add(new UserDeviceInfo(deviceTypeName, udb));

            }
        }

        // With no groups the shown page is removed and the empty panel and add icon appear.
        if (userDeviceInfo.size() == 0) {
            removeFragment(fragmentManager);
            menuIv.setVisibility(View.VISIBLE);
            menuIv.setImageResource(R.drawable.watch_add_icon);
            emptyRl.setVisibility(View.VISIBLE);
        } else {
            menuIv.setVisibility(View.VISIBLE);
            menuIv.setImageResource(R.drawable.shape_null);
            emptyRl.setVisibility(View.GONE);
        }
        // A new adapter and new listeners are installed on every response, so positions always
        // refer to the current userDeviceInfo.
        expandableAdapter = new ExpandableAdapter(getActivity(), userDeviceInfo);
        expandableLv.setAdapter(expandableAdapter);


        expandableLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group when one expands, so at most one group is open at a
                // time.
                for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableLv.collapseGroup(i);
                    }
                }
            }
        });


        expandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Records the clicked group; returning false keeps the list's default expand and
                // collapse.
                expandableAdapter.setmGroupCurrentPos(groupPosition);

                return false;
            }
        });
        expandableLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Highlights the child, switches to its page, closes the drawer and redraws the
                // list.
                expandableAdapter.setmChildCurrentPos(groupPosition, childPosition);
                selectDevice(groupPosition, childPosition);
                if (bgDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    bgDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                expandableAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // Restores the last saved device; an empty value means none was saved.
        String tmpId = (String) SPUtils.get(getActivity(), "deviceId", "");
        if (StringUtils.isEmpty(tmpId)) {
            selectOneDevice();

        } else {
            boolean equalDevice = false;
            // Searches every group for a child whose id matches the saved id.
            for (int i = 0; i < userDeviceInfo.size(); i++) {
                for (int j = 0; j < userDeviceInfo.get(i).getUserDeviceBean().size(); j++) {
                    //判断设备列表中是否还包含tmpId这个值
                    if (tmpId.equals(userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceId())) {
                        equalDevice = true;
                        expandableAdapter.setmChildCurrentPos(i, j);
                        selectDevice(i, j);
                        expandableAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The saved device is no longer bound (for example, deleted elsewhere), so the first
            // available device is shown instead.
            if (!equalDevice) {
                selectOneDevice();
            }
        }

    }

    /**
     * Shows child 0 of the first group that has children; with groups A (0 devices) and B (2
     * devices), B's first device is shown, and with no devices nothing changes.
     */
    private void selectOneDevice() {
        for (int i = 0; i < userDeviceInfo.size(); i++) {
            if (userDeviceInfo.get(i).getUserDeviceBean() != null && userDeviceInfo.get(i).getUserDeviceBean().size() > 0) {
                showDeviceFragment(userDeviceInfo.get(i).getUserDeviceBean().get(0).getDeviceId(), userDeviceInfo.get(i).getUserDeviceBean().get(0).getDeviceType(), userDeviceInfo.get(i).getUserDeviceBean().get(0).getDeviceNo());
                break;
            }
        }
    }

    @Override
    public void eventBus(MessageEvent event) {
        super.eventBus(event);
        // A messageConstant of 97 reloads the device list.
        if (event.messageConstant == 97 && presenter != null) {
            presenter.getAllDevice(getActivity());
        }
    }

    /**
     * 根据选中的位置显示对应设备的页面
     */
    private void selectDevice(int i, int j) {
        // Out-of-range positions or a group without a child list are ignored.
        if (i < userDeviceInfo.size() && userDeviceInfo.get(i).getUserDeviceBean() != null && j < userDeviceInfo.get(i).getUserDeviceBean().size()) {
            showDeviceFragment(userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceId(), userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceType(), userDeviceInfo.get(i).getUserDeviceBean().get(j).getDeviceNo());
        }
    }

    /**
     * 记录所选设备并显示其类型对应的页面
     */
    private void showDeviceFragment(String deviceId, String type, String deviceNo) {
        // Saved before the page switch so the next load restores this same device.
        SPUtils.put(getActivity(), "deviceId", deviceId);
        SPUtils.put(getActivity(), "deviceNo", deviceNo);
        this.deviceId = deviceId;
        this.deviceNo = deviceNo;
        Log.e("type ", " == : " + type);
        // Maps the device type code to its page; the tag adds deviceId, so an unknown type leaves
        // the current page in place.
        if (type.equals("9")) {
            //智能床垫
            controlFragment(fragmentManager, healthMattressFragment, "healthMattressFragment" + deviceId);
        } else if (type.equals("1")) {
            //手表
            controlFragment(fragmentManager, healthWatchFragment, "healthWatchFragment" + deviceId);
        } else if (type.equals("0")) {
            //多功能跟随仪
            controlFragment(fragmentManager, healthFollowFragment, "healthFollowFragment" + deviceId);
        }else if (type.equals("4")) {
            //网关智能管家
            controlFragment(fragmentManager, healthGateWayFragment, "healthGateWayFragment" + deviceId);
        }else if (type.equals("6")) {
            //体征体温
            controlFragment(fragmentManager, healthBodyFragment, "healthBodyFragment" + deviceId);
        }else if (type.equals("15")) {
            //湿度感应器
            controlFragment(fragmentManager, healthHumidistatFragment, "healthHumidistatFragment" + deviceId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the flag is set, it is cleared along with the saved deviceId before reloading, so
        // the reload falls back to the first device.
        Boolean b = (Boolean) SPUtils.get(getActivity(), "deleteDeviceFlag",false);
        if(b){
            SPUtils.put(getActivity(), "deleteDeviceFlag",false);
            SPUtils.put(getActivity(), "deviceId", "");
            presenter.getAllDevice(getActivity());
        }
    }

    /**
     * 用传入的Fragment替换当前显示的页面，
     * 若与当前页面是同一个Fragment对象，则先重新创建一个实例
     */
    private void controlFragment(FragmentManager fragmentManager, Fragment fragment, String fragmentTag) {
        // If the requested page is the one already shown, a fresh instance of that type replaces
        // it, so the new device gets a new page.
        transaction = fragmentManager.beginTransaction();
        if (currentFragment == fragment) {
            //相当于切换相同的Fragment


            if (fragment == healthMattressFragment) {
                fragment = HealthMattressFragment.newInstance();
            } else if (fragment == healthWatchFragment) {
                fragment = HealthWatchFragment.newInstance();
            } else if (fragment == healthFollowFragment) {
                fragment = HealthFollowFragment.newInstance();
            }else if (fragment == healthGateWayFragment) {
                fragment = HealthGateWayFragment.newInstance();
            }else if (fragment == healthBodyFragment) {
                fragment = HealthBodyFragment.newInstance();
            }else if (fragment == healthHumidistatFragment) {
                fragment = HealthHumidistatFragment.newInstance();
            }
        }
        transaction.replace(R.id.health_frame, fragment, fragmentTag);
        // Tracks the actual instance placed, so the next comparison is against what is really in
        // the frame.
        currentFragment = fragment;
        transaction.commit();
    }

    private void removeFragment(FragmentManager fragmentManager) {
        // Does nothing when no page is shown, and leaves currentFragment null afterwards.
        if (currentFragment != null) {
            transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            currentFragment = null;
            transaction.commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the mattress and follow pages are told of the visibility change.
        if (healthMattressFragment != null) {
            healthMattressFragment.onHiddenChanged(hidden);
        }
        if (healthFollowFragment != null) {
            healthFollowFragment.onHiddenChanged(hidden);
        }
        // When shown again with the flag set, the list reloads, but unlike onStart the saved
        // deviceId is kept, so that device is restored if still bound.
        if(!hidden){
            boolean b = (boolean) SPUtils.get(getActivity(), "deleteDeviceFlag",false);
            if(b){
                SPUtils.put(getActivity(), "deleteDeviceFlag",false);
                presenter.getAllDevice(getActivity());
            }
        }
    }
}
