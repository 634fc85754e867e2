/*
 * Lets the user pick a person from a list and bind the given device to them. On start it reads
 * deviceId from the intent, asks the presenter who the device is bound to now, and then loads the
 * full list. Tapping a row opens a dialog: with no current binding it binds directly; with the
 * same person it shows a notice and closes after two seconds; with someone else it offers to
 * unbind first, and a successful unbind starts the bind. Every exit returns result code 20, and
 * only a successful bind adds the chosen id and name.
 */
package com.seldatix.nursingfamily.bindolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addolder.AddOlderActivity;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BindOlderActivity extends BaseMvpActivity<BindOlderModel, BindOlderView, BindOlderPresenter>
        implements BindOlderView {

    /**
     * Request code for AddOlderActivity; onActivityResult reloads the list only when that screen
     * comes back with result 273.
     */
    public static final int AddRequestCode = 141;
    @BindView(R.id.bind_older_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.older_rv)
    RecyclerView olderRl;
    @BindView(R.id.no_old_notice_tv)
    TextView noticeTv;
    /**
     * Rows shown by the adapter; each load builds a new list, and row clicks index into whichever
     * list this field holds.
     */
    private List<OldAllJsonBean.OldBean> oldBean;
    private OldAllAdapter oldAllAdapter;
    private AlertDialog dialog;
    private String deviceId;
    /**
     * oldId and oldName describe the current binding of the device and are null when it is
     * unbound.
     */
    private String oldId;
    private String oldName;
    private Toast mToast;
    /**
     * The row last tapped; the dialog buttons and the bind result read these fields.
     */
    private String curOldId;
    private String curOldName;

    @Override
    public BindOlderPresenter createPresenter() {
        return new BindOlderPresenter();
    }

    @Override
    public BindOlderModel createModel() {
        return new BindOlderModelImp();
    }

    @Override
    public BindOlderView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_older;
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }

    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        olderRl.addItemDecoration(decoration);
        olderRl.setLayoutManager(manager);
        // The empty-list notice stays hidden until a loaded list turns out to be empty.
        noticeTv.setVisibility(View.GONE);
        controlView();
    }

    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                // Toolbar back returns 20 with an empty intent, the same as the back key, so a
                // caller can only tell a bind from a cancel by the extras.
                setResult(20, intent);
                finish();
            }
        });
        toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent=new Intent(BindOlderActivity.this,AddOlderActivity.class);
                startActivityForResult(intent,AddRequestCode);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from holding the key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(20, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        getIntentData();
        // Starts the adapter on an empty list so the RecyclerView has an adapter before the reply
        // arrives.
        oldBean = new ArrayList<>();
        oldAllAdapter = new OldAllAdapter(this, oldBean);
        olderRl.setAdapter(oldAllAdapter);
        // getIntentData must run first so that deviceId is set for this request.
        presenter.getBindOld(this, deviceId);
    }

    private void getIntentData() {
        deviceId = getIntent().getStringExtra("deviceId");
        Log.e("BindOlderActivity", "get deviceId is--->" + deviceId);
    }

    private void getOldList() {
        presenter.getOldList(this);
    }

    @Override
    public void getDeviceBindOldOk(DeviceBindOldJsonBean deviceBindOldJsonBean) {
        // A null result means the device is unbound, and clearing oldId makes the bind button bind
        // directly. Either way the list is loaded next, so the current binding is known before any
        // row can be tapped.
        if (deviceBindOldJsonBean.getResult() != null) {
            oldId = deviceBindOldJsonBean.getResult().getOldmanId();
            oldName = deviceBindOldJsonBean.getResult().getOldmanName();
            Log.e("BindOlderActivity", "oldId and oldName is---->" + oldId + ",,,,," + oldName);
        } else {
            oldId = null;
            oldName = null;
            Log.e("BindOlderActivity", "no bind---->设备暂未绑定老人");
            ToastUtils.showShortToast("设备暂未绑定老人");
        }
        getOldList();
    }

    @Override
    public void showOldInfo(OldAllJsonBean oldAllJsonBean) {
        // Copies each result entry into a new OldBean inside a new list, so the adapter built in
        // initData never sees these rows; a new adapter is set only when rows exist.
        oldBean = new ArrayList<>();
        for (int i = 0; i < oldAllJsonBean.getResult().size(); i++) {
            oldBean.add(new OldAllJsonBean.OldBean(
                    oldAllJsonBean.getResult().get(i).getOldManId(),
                    oldAllJsonBean.getResult().get(i).getOldName(),
                    oldAllJsonBean.getResult().get(i).getOldIdCard(),
                    oldAllJsonBean.getResult().get(i).getOldHeadPicId(),
                    oldAllJsonBean.getResult().get(i).getOldPhone()
            ));
        }
        // An empty result shows the notice and keeps the previous adapter unchanged.
        if (oldBean.size() <= 0) {
            noticeTv.setVisibility(View.VISIBLE);
        } else {
            noticeTv.setVisibility(View.GONE);
            oldAllAdapter = new OldAllAdapter(this, oldBean);
            olderRl.setAdapter(oldAllAdapter);
        }
        // The listener reads oldBean when a row is clicked, so click positions must match the list
        // that the adapter was given.
        oldAllAdapter.setOnItemClickListener(new OldAllAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                curOldId = oldBean.get(position).getOldManId();
                curOldName = oldBean.get(position).getOldName();
                Log.e("BindOlderActivity", "curOldId and curOldName is---->" + curOldId + ",,,,," + curOldName);
                showBindDialog();
            }
        });
    }

    /**
     * Builds a new dialog on every tap and stores it in dialog, which deviceBindOldOk later
     * dismisses. The bind buttons show first, and the unbind row appears only when the device is
     * bound to someone else.
     */
    private void showBindDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_bind_device, null);
        // This local noticeTv shadows the list's notice field and holds the dialog's message text.
        final TextView noticeTv = (TextView) view.findViewById(R.id.no_old_bind_tv);
        final LinearLayout btLl = (LinearLayout) view.findViewById(R.id.bind_dialog_bt_ll);
        final LinearLayout unBtLl = (LinearLayout) view.findViewById(R.id.unbind_dialog_bt_ll);
        final Button bindEnterBtn = (Button) view.findViewById(R.id.bind_enter_btn);
        final Button bindCancelBtn = (Button) view.findViewById(R.id.bind_cancel_btn);
        final Button unbindEnterBtn = (Button) view.findViewById(R.id.unbind_enter_btn);
        Button unbindCancelBtn = (Button) view.findViewById(R.id.unbind_cancel_btn);
        btLl.setVisibility(View.VISIBLE);
        unBtLl.setVisibility(View.GONE);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        unbindCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bindCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        unbindEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinds the current person (oldId), not the tapped one; deviceUnbindOldOk then
                // binds the tapped one.
                unbindDevice(oldId, deviceId);
            }
        });
        bindEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An oldId equal to the text "null" is also treated as unbound.
                if (StringUtils.isEmpty(oldId) || oldId.equals("null")) {
                    Log.e("BindOlderActivity", "no old bind notice--->" + oldId);
                    bindDevice(curOldId, deviceId, curOldName);
                } else {
                    // Same person: the bind buttons are hidden with INVISIBLE, which keeps their
                    // space, and the dialog closes after 2000 ms.
                    if (oldId.equals(curOldId)) {
                        Log.e("BindOlderActivity", "bind notice--->" + getString(R.string.device_is_in_this_old));
                        btLl.setVisibility(View.INVISIBLE);
                        noticeTv.setText(getString(R.string.device_is_in_this_old));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);
                    } else {
                        // Someone else: the bind buttons are swapped for the unbind row, and the
                        // message names both the current and the tapped person.
                        btLl.setVisibility(View.GONE);
                        unBtLl.setVisibility(View.VISIBLE);
                        noticeTv.setText(getString(R.string.device_in_this_old) + oldName + "\r\n"
                                + getString(R.string.unbind_old_or_no_title) + "\r\n"
                                + getString(R.string.device_with) + " " + curOldName + " " + getString(R.string.device_bind));
                    }
                }
            }
        });
    }

    private void bindDevice(String oldId, String deviceId, String oldName) {
        presenter.bindOlder(this, oldId, deviceId, oldName);
    }

    private void unbindDevice(String oldId, String deviceId) {
        presenter.unbindDevice(this, oldId, deviceId);
    }

    @Override
    public void showMessage(String msg) {
        // Null messages are ignored. The text is set after makeText, and the default toast view
        // must contain android.R.id.message for the size-18 change to work.
        if (msg != null) {
            mToast = Toast.makeText(BindOlderActivity.this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            TextView textView = (TextView) mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    @Override
    public void deviceBindOldOk() {
        Toast.makeText(this, getString(R.string.bind_old_ok), Toast.LENGTH_SHORT).show();
        // dialog is set here because binding only starts from a dialog button, either directly or
        // after an unbind.
        dialog.dismiss();
        Intent intent=new Intent();
        intent.putExtra("curOldId",curOldId);
        intent.putExtra("curOldName",curOldName);
        setResult(20, intent);
        finish();
    }

    @Override
    public void deviceUnbindOldOk() {
        // Second step of a rebind: once the old binding is removed, the tapped person is bound,
        // and success reaches deviceBindOldOk.
        bindDevice(curOldId, deviceId, curOldName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zgs","---------------onActivityResult");
        // Reloads only the list; the device's current binding is not fetched again.
        if(requestCode==AddRequestCode&&resultCode==273){
            getOldList();
        }
    }


}
