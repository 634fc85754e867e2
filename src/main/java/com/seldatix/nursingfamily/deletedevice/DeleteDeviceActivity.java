/*
 * Shows a device's type, number and bound person, and lets the user delete it through a
 * confirmation dialog. When a person is still bound, the dialog first switches to its unbind
 * panel. A successful unbind reply calls deviceUnbindOldOk, which then sends the delete, and
 * deleteDeviceOk closes the dialog and finishes with result 20. Leaving by the toolbar or the back
 * key finishes with result 18 instead. The ids read from the intent in initData are kept in fields
 * and reused by the dialog buttons and callbacks.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class DeleteDeviceActivity extends BaseMvpActivity<DeleteDeviceModel, DeleteDeviceView, DeleteDevicePresenter> implements DeleteDeviceView {
    @BindView(R.id.device_type_tv)
    TextView typeTv;
    /**
     * Bound to R.id.device_old_tv, yet getIntentData fills it with the device number.
     */
    @BindView(R.id.device_old_tv)
    TextView numberTv;
    /**
     * Bound to R.id.device_number_tv, yet getIntentData fills it with the bound person's name.
     */
    @BindView(R.id.device_number_tv)
    TextView nameTv;

    @BindView(R.id.delete_device_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * Kept so deleteDeviceOk can dismiss it; every tap on the confirm button builds and stores a
     * new dialog.
     */
    private AlertDialog dialog;
    private String deviceId;
    private String deviceNo;
    /**
     * Id of the bound person; when it is empty or the text "null", the confirm button deletes
     * directly instead of asking for an unbind first.
     */
    private String oldId;
    private String oldName;
    private String typeName;

    @Override
    public DeleteDeviceModel createModel() {
        return new DeleteDeviceModelImp();
    }

    @Override
    public DeleteDevicePresenter createPresenter() {
        return new DeleteDevicePresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_delete_device;
    }

    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        controlView();
    }

    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent i = new Intent();
                setResult(18,i);
                finish();
            }
        });
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so a held key does not finish twice; other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(18, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        getIntentData();
    }

    private void getIntentData() {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceNo = getIntent().getStringExtra("deviceNo");
        oldId = getIntent().getStringExtra("oldId");
        oldName = getIntent().getStringExtra("oldName");
        typeName = getIntent().getStringExtra("typeName");
        if (StringUtils.isEmpty(typeName)) {
            // A missing type falls back to the unknown label, and the number below does the same.
            typeTv.setText(getString(R.string.device_type_title) + getString(R.string.device_type_unknown));
        } else {
            typeTv.setText(getString(R.string.device_type_title) + typeName);
        }
        if (StringUtils.isEmpty(deviceNo)) {
            numberTv.setText(getString(R.string.device_number_title) + getString(R.string.device_type_unknown));
        } else {
            numberTv.setText(getString(R.string.device_number_title) + deviceNo);
        }
        // Emptiness is tested on oldId, but the literal text "null" is tested on oldName, so
        // either one selects the no-person label.
        if (StringUtils.isEmpty(oldId) || oldName.equals("null")) {
            nameTv.setText(getString(R.string.device_old_title) + getString(R.string.device_is_no_old));
        } else {
            nameTv.setText(getString(R.string.device_old_title) + oldName);
        }
    }


    @OnClick(R.id.delete_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.delete_confirm) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_delete_device, null);

        TextView deleteTv = inflate.findViewById(R.id.delete_tv);

        LinearLayout deleteLl = inflate.findViewById(R.id.delete_ll);
        LinearLayout unbindLl = inflate.findViewById(R.id.unbind_ll);

        Button deleteEnterBtn = inflate.findViewById(R.id.delete_enter_btn);
        Button deleteCancelBtn = inflate.findViewById(R.id.delete_cancel_btn);
        Button unbindEnterBtn = inflate.findViewById(R.id.unbind_enter_btn);
        Button unbindCancelBtn = inflate.findViewById(R.id.unbind_cancel_btn);

        // The dialog always opens on the delete panel; the unbind panel appears only after the
        // confirm button finds a bound person.
        deleteLl.setVisibility(View.VISIBLE);
        unbindLl.setVisibility(View.GONE);

        builder.setView(inflate);
        dialog = builder.create();
        dialog.show();

        unbindCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        deleteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        unbindEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unbind success does not close the dialog; deviceUnbindOldOk chains straight into
                // the delete request, and that request's success dismisses it.
                unbindDevice(oldId, deviceId);
            }
        });

        deleteEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device still bound to an old person must be unbound first
                if (StringUtils.isEmpty(oldId) || oldId.equals("null")) {
                    deleteDevice(deviceId);
                } else {
                    deleteLl.setVisibility(View.GONE);
                    unbindLl.setVisibility(View.VISIBLE);
                    // The notice names the bound person through oldName, and "\r\n" puts the
                    // warning on a second line.
                    deleteTv.setText(getString(R.string.device_in_this_old) + oldName + "\r\n" + getString(R.string.device_delete_have_old_notice));
                }
            }
        });
    }

    private void unbindDevice(String oldId, String deviceId) {
        presenter.unbindDevice(this, oldId, deviceId);
    }

    private void deleteDevice(String deviceId) {
        presenter.deleteDevice(this, deviceId);
    }


    @Override
    public void showMessage(String msg) {
        // A null message is dropped without a toast; the unbind error paths can pass null.
        if (msg != null) {
            ToastUtils.showMessage(this, msg);
        }
    }

    @Override
    public void deviceUnbindOldOk() {
        // Uses the deviceId field from the intent, so the delete targets the same device that was
        // just unbound.
        deleteDevice(deviceId);
    }

    @Override
    public void deleteDeviceOk() {
        // The dialog field is always set here, because both paths into deleteDeviceOk start from a
        // button in showDeleteDialog.
        dialog.dismiss();
        Toast.makeText(this, getString(R.string.delete_device_ok), Toast.LENGTH_SHORT).show();
        setResult(20, new Intent());
        finish();
    }

    @Override
    public DeleteDeviceView createView() {
        return this;
    }

}
