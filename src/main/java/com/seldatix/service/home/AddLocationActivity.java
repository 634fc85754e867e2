/*
 * Screen for creating or editing a service address. When launched with an "id" extra, initData
 * fills the form from intent extras and shows the delete button; without one, the form keeps the
 * selections made in initSubView. Choosing the map location goes through LocationMapActivity with
 * request code 17, and only result code 18 brings back the text and coordinates. The save button
 * validates the fields, builds a JSON body and posts it to the add or update endpoint depending on
 * whether id is set. Delete posts the id after a confirmation dialog, and both requests finish the
 * screen on response code 200 and show the server message otherwise.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AddLocationActivity extends CommonActivity {

    /**
     * These views are assigned by AddLocationActivity_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(R.id.add_location_choose_map_tv)
    TextView addLocationChooseMapTv;
    @BindView(R.id.add_service_address_detail_tv)
    EditText addServiceAddressDetailTv;
    @BindView(R.id.add_service_address_name_tv)
    EditText addServiceAddressNameTv;
    @BindView(R.id.add_service_address_gender_rg)
    RadioGroup addServiceAddressGenderRg;
    @BindView(R.id.add_service_address_phone_tv)
    EditText addServiceAddressPhoneTv;
    @BindView(R.id.server_address_tip_rg)
    RadioGroup serverAddressTipRg;
    @BindView(R.id.add_location_title_tv)
    TextView titleTv;
    @BindView(R.id.add_location_delete_tv)
    TextView deleteTv;

    /**
     * mapStr starts empty, so saving a new address is refused until a map location is chosen. A
     * non-null id is what switches the screen into edit mode and the save into an update.
     */
    private String mapStr = "", detailedadd, id;
    private boolean isClickBack = true;
    /**
     * Both coordinates are 0 unless the intent or the map picker supplies them, and they are
     * rounded only when saving.
     */
    private double longitude, latitude;
    /**
     * Each delete or save replaces this with a newly built client.
     */
    private HttpClient client;


    @Override
    public int getContentViewId() {
        return R.layout.activity_service_add_location;
    }

    /**
     * Only edit mode gets past the id check; a new address returns early with the form left blank.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String phone = intent.getStringExtra("phone");
        String detailedAddress = intent.getStringExtra("detailedAddress");
        String contacts = intent.getStringExtra("contacts");
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        int gender = intent.getIntExtra("gender", 0);
        int label = intent.getIntExtra("label", 0);
        if (id != null) {
            deleteTv.setVisibility(View.VISIBLE);
            titleTv.setText("修改地址");
        } else {
            return;
        }
        // stored as "<map address>;<detail>"
        int index = detailedAddress.indexOf(";");
        // The text is split at the first ";" only. For example, "A;B" gives map text "A" and
        // detail "B", while "A" alone fills both fields with "A".
        if (index == -1) {
            mapStr = detailedAddress;
            detailedadd = detailedAddress;
        } else {
            mapStr = detailedAddress.substring(0, index);
            detailedadd = detailedAddress.substring(index + 1, detailedAddress.length());
        }
        addServiceAddressDetailTv.setText("" + detailedadd);
        addServiceAddressPhoneTv.setText("" + phone);
        addServiceAddressNameTv.setText("" + contacts);
        addLocationChooseMapTv.setText("" + mapStr);
        // Gender 1 selects the second button and any other value selects the first, matching the
        // 0/1 mapping used when saving.
        if (gender == 1) {
            addServiceAddressGenderRg.check(R.id.add_service_address_gender_two_rb);
        } else {
            addServiceAddressGenderRg.check(R.id.add_service_address_gender_one_rb);
        }
        // Label codes 0, 1 and 3 map to the three tip buttons. Any other code leaves the group as
        // it already was.
        switch (label) {
            case 0:
                serverAddressTipRg.check(R.id.server_address_tip_one_rb);
                break;
            case 1:
                serverAddressTipRg.check(R.id.server_address_tip_two_rb);
                break;
            case 3:
                serverAddressTipRg.check(R.id.server_address_tip_three_rb);
                break;

        }
    }

    /**
     * Preselects the first gender and first label buttons, so an untouched form saves gender 0 and
     * label 0.
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        addServiceAddressGenderRg.check(R.id.add_service_address_gender_one_rb);
        serverAddressTipRg.check(R.id.server_address_tip_one_rb);
    }


    @OnClick({R.id.choose_location_back_iv, R.id.add_location_choose_map_tv, R.id.add_location_delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_location_back_iv:
                finish();
                break;
            case R.id.add_location_choose_map_tv:
                // Passes the current coordinates and text to the picker. Request code 17 is the
                // one onActivityResult checks.
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("mapStr", mapStr);
                startActivityForResult(intent, 17);
                break;
            case R.id.add_location_delete_tv:
                // The positive button sends the delete and dismisses the dialog, and the screen
                // closes only after the server answers 200.
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("是否确认删除地址?")
                        .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                deleteItem();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Posts only the current id. It is reachable only through deleteTv, which initData makes
     * visible only when id is set.
     */
    private void deleteItem() {
        // The token falls back to "" when none is stored, so the header is then empty.
        String authorization = (String) SPUtils.get(AddLocationActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("uac/address/delete")
                .addHeader(authorization)
                .params("id", id)
                .showLog(true)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean o) {
                super.onSuccess(o);
                // Only code 200 counts as success; any other code leaves the screen open and shows
                // the server's message.
                if (o.getCode() == 200) {
                    finish();
                } else {
                    ToastUtils.showMessage(AddLocationActivity.this, o.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                ToastUtils.showMessage(AddLocationActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result of 18 for request 17 replaces the location. Any other outcome, such as
        // leaving the picker without a result, keeps the previous text and coordinates.
        if (requestCode == 17 && resultCode == 18) {
            mapStr = intent.getStringExtra("mapStr");
            longitude = intent.getDoubleExtra("longitude", 0);
            latitude = intent.getDoubleExtra("latitude", 0);
            addLocationChooseMapTv.setText(mapStr);
        }
    }

    /**
     * Checks map text, detail, contact and phone in that order and stops at the first empty one
     * with a toast. Input of only spaces counts as empty because of trim.
     */
    @OnClick(R.id.server_address_add_btn)
    public void onViewClicked() {
        if (StringUtils.isEmpty(mapStr)) {
            ToastUtils.showMessage(this, "请选择地址");
            return;
        }
        if (addServiceAddressDetailTv.getText().toString().trim().length() == 0) {
            ToastUtils.showMessage(this, "请输入详细地址");
            return;
        }
        if (addServiceAddressNameTv.getText().toString().trim().length() == 0) {
            ToastUtils.showMessage(this, "请输入联系人");
            return;
        }
        if (addServiceAddressPhoneTv.getText().toString().trim().length() == 0) {
            ToastUtils.showMessage(this, "请输入联系电话");
            return;
        }
        // Anything but the first button gives 1, including no selection, because
        // getCheckedRadioButtonId then returns -1.
        int gender = addServiceAddressGenderRg.getCheckedRadioButtonId() == R.id.add_service_address_gender_one_rb ? 0 : 1;
        // Stays 0 if no tip button is checked. The codes 0, 1 and 3 mirror the mapping in
        // initData.
        int label = 0;
        if (serverAddressTipRg.getCheckedRadioButtonId() == R.id.server_address_tip_one_rb) {
            label = 0;
        } else if (serverAddressTipRg.getCheckedRadioButtonId() == R.id.server_address_tip_two_rb) {
            label = 1;
        } else if (serverAddressTipRg.getCheckedRadioButtonId() == R.id.server_address_tip_three_rb) {
            label = 3;
        }
        JSONObject jsonObject = new JSONObject();
        String url = "uac/address/add";
        try {
            // Edit mode posts to the update path and adds the id; new addresses post to add
            // without one.
            if (this.id != null) {
                url = "uac/address/update";
                jsonObject.put("id", this.id);
            }

            // Rounds to six decimals with half-up rounding. For example, 116.3974289 becomes
            // 116.397429, and 39.9 stays 39.9.
            BigDecimal bigDecimal = new BigDecimal(longitude);
            double longitudeBig = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            bigDecimal = new BigDecimal(latitude);
            double latitudeBig = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            jsonObject.put("longitude", longitudeBig);
            jsonObject.put("latitude", latitudeBig);
            // Rejoins map text and detail with ";" so initData can split them again. A ";" inside
            // the map text would move that split the next time the address is edited.
            jsonObject.put("detailedAddress", mapStr + ";" + addServiceAddressDetailTv.getText().toString().trim());
            jsonObject.put("contacts", addServiceAddressNameTv.getText().toString().trim());
            jsonObject.put("phone", addServiceAddressPhoneTv.getText().toString().trim());
            jsonObject.put("gender", gender);
            jsonObject.put("label", label);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(AddLocationActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(url)
                .addHeader(authorization)
                .params(jsonObject)
                .showLog(true)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean o) {
                super.onSuccess(o);
                // Same handling as delete: finish on 200, otherwise show the server message.
                if (o.getCode() == 200) {
                    finish();
                } else {
                    ToastUtils.showMessage(AddLocationActivity.this, o.getMessage());
                }

            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                ToastUtils.showMessage(AddLocationActivity.this, msg);
            }
        });
    }
}
