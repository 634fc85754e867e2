/*
 * Shows and edits the phone-number whitelist of the watch whose deviceId is saved in SPUtils. On
 * creation it posts a query and fills a RecyclerView through WatchMenuWhiteAdapter. The toolbar's
 * right button opens a shared popup, and so does tapping a row; addFlag decides whether confirming
 * it sends an add request or an edit request for editPosition. A row's delete action stores
 * deletePosition and opens a confirm popup that posts a delete. The popup's icon picks a number
 * from the contacts app, asking for READ_CONTACTS first when needed. Each successful reply is
 * copied into the local list before the adapter is refreshed.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手表详情功能——白名单设置
 */

public class WatchSetWhiteActivity extends AppCompatActivity {
    /**
     * Read from SPUtils in initData and passed to addHeader on every request.
     */
    private String authorization;
    /**
     * Used in the query URL path and in the body of every add, edit and delete request.
     */
    private String deviceId;
    /**
     * Shared add/edit popup built once by initPop; whoever opens it first resets its title, its
     * text field and addFlag.
     */
    private PopupWindow mPopupWindow;
    /**
     * Delete-confirm popup built once by initEnterPop; its enter button triggers deleteData.
     */
    private PopupWindow menterPopupWindow;
    /**
     * Replaced by each request, so it only ever refers to the most recent call.
     */
    private HttpClient client;
    private RecyclerView rv;
    private ImageView holdIv;
    /**
     * Recreated by every showWhite call; controlAdapter attaches its listeners.
     */
    private WatchMenuWhiteAdapter adapter;
    private ImageView popphoneIv;
    private EditText popphoneEt;
    /**
     * The same list object is handed to the adapter, so add, set or remove followed by
     * notifyDataSetChanged updates the rows; it stays null until showWhite first runs.
     */
    private List<String> whiteList;
    /**
     * True when the popup is opened from the toolbar (add) and false when opened from a row
     * (edit); setPhoneData reads it.
     */
    private boolean addFlag;
    private TextView titleTv;
    /**
     * Zero-based row index, sent as "number" in the edit request and used for the local set.
     */
    private int editPosition;
    /**
     * Zero-based row index recorded on a delete tap; it is sent as "number" and removed locally on
     * success.
     */
    private int deletePosition;
    private Unbinder unbinder;
    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_white);
        StatusBarUtils.setTranslucentStatus(this);
        // Binding must come before initView, because initView registers listeners on
        // watchListToolbar, which stays null until it is bound.
        unbinder = ButterKnife.bind(this);
        // initView must run before initData, because initData sets the layout manager on rv, which
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        deviceId = (String) SPUtils.get(this, "deviceId", "");
        authorization = (String) SPUtils.get(this, "authorization", "");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        getWhiteList();
        initPop();
        initEnterPop();
    }

    /**
     * 获取白名单列表
     */
    private void getWhiteList() {
        // Posts to the query endpoint with the device ID in the URL path and no body; the reply
        // arrives in onSuccess as a queryWatchWhiteListJsonBean.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/watch/queryWatchWhiteList/" + deviceId)
                .addHeader(authorization)
                .tag("queryWatchWhiteList")
                .bodyType(3, queryWatchWhiteListJsonBean.class)
                .build();
        client.post(new OnResultListener<queryWatchWhiteListJsonBean>() {
            @Override
            public void onSuccess(queryWatchWhiteListJsonBean result) {
                super.onSuccess(result);
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the list untouched.
                if (result.getCode() == 200) {
                    showWhite(result.getResult());
                } else {
                    ToastUtils.showMessage(WatchSetWhiteActivity.this, result.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String error) {
                super.onErrorMsg(error);
                ToastUtils.showMessage(WatchSetWhiteActivity.this, error);
            }
        });
    }

    /**
     * 设置白名单列表
     *
     * @param result
     */
    private void showWhite(List<String> result) {
        // The server's list becomes the backing store itself; a null result is replaced with an
        // empty list so later add, set and remove calls have a target.
        whiteList = result;
        if (whiteList == null) {
            whiteList = new ArrayList<>();
        }
        // A new adapter has no listeners, so controlAdapter must run after every replacement.
        adapter = new WatchMenuWhiteAdapter(this, whiteList);
        rv.setAdapter(adapter);
        controlAdapter();
        // holdIv is the empty-state image, visible only while the list has no entries.
        if (whiteList.size() != 0) {
            holdIv.setVisibility(View.GONE);
        } else {
            holdIv.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                // Puts the popup into add mode: add title, empty field, addFlag true.
                titleTv.setText(getString(R.string.add_white_phone_number));
                addFlag = true;
                popphoneEt.setText("");
                mPopupWindow.showAtLocation(watchListToolbar, Gravity.CENTER, 0, 0);
            }
        });
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        holdIv = (ImageView) findViewById(R.id.watch_menu_setting_white_position_rv_iv);
        rv = (RecyclerView) findViewById(R.id.watch_menu_setting_white_position_rv);
    }


    private void initEnterPop() {
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_enter_cancel, null);
        menterPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        menterPopupWindow.setTouchable(true);
        menterPopupWindow.setOutsideTouchable(true);
        menterPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        view.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menterPopupWindow.dismiss();
            }
        });
        TextView enterTv = (TextView) view.findViewById(R.id.dialog_watch_entercancel_enter_tv);
        // This local titleTv hides the field of the same name; the field stays bound to the
        // add/edit popup's title.
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_watch_enter_cancel_title_tv);
        titleTv.setText(getString(R.string.delete_white_list_notice));
        enterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menterPopupWindow.dismiss();
                // Uses the deletePosition stored when the delete action opened this popup.
                deleteData();
            }
        });
        view.findViewById(R.id.dialog_watch_entercancel_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menterPopupWindow.dismiss();
            }
        });
    }

    /**
     * 删除白名单列表中指定索引位置的数据
     */
    private void deleteData() {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
            // The server identifies the entry by its zero-based index sent as a string; deleting
            // the third row sends "2".
            object.put("number", "" + deletePosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/watch/deleteWatchWhiteListPhone")
                .addHeader(authorization)
                .params(object)
                .tag("deleteWatchWhiteListPhone")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                if (result.getCode() == 200) {
                    // The size check keeps remove from throwing if the list has shrunk since the
                    // index was chosen; a non-200 code leaves the list as it was and shows no
                    // message here.
                    if (whiteList.size() > deletePosition) {
                        whiteList.remove(deletePosition);
                    }
                    // A full refresh is used because every row after the removed one moves up one
                    // index, and indices are what later edit and delete requests send.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Keeps the title, text field and contact icon in fields so the toolbar and row listeners can
     * reset them before showing the popup.
     */
    private void initPop() {
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_setting_white, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside
        // dismiss the popup; older Android versions ignore outside touches on a PopupWindow that
        // has no background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        view.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // 确定点击
        TextView enterTv = (TextView) view.findViewById(R.id.dialog_watch_setting_white_enter_tv);
        enterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPhoneData reads the field before the dismiss; if the field is blank it shows
                // a toast and returns, yet the popup still closes.
                setPhoneData();
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.dialog_watch_setting_white_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        popphoneEt = (EditText) view.findViewById(R.id.dialog_watch_setting_white_et);
        popphoneIv = (ImageView) view.findViewById(R.id.dialog_watch_setting_white_iv);
        titleTv = (TextView) view.findViewById(R.id.dialog_watch_setting_white_title_tv);
        popphoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBlePermission();
            }
        });
    }

    /**
     * 授权读取联系人
     */
    public void checkBlePermission() {
        //检测是否有读取联系人的权限
        if (Build.VERSION.SDK_INT > 22) {//Android 6.0 及以上需要动态申请权限
            // On API 23 and above the picker opens at once only if READ_CONTACTS is already
            // granted; otherwise request code 0 leads to onRequestPermissionsResult, which opens
            // it after a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
            } else {
                // Request code 0 sends the picked contact back to onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            }
        } else {//低于 Android 6.0 直接打开通讯录
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }

    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only one permission was requested, so only the first result is checked; an empty
            // array, as on a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            } else {
                Toast.makeText(this, getString(R.string.please_open_names), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加或者修改白名单中的数据
     */
    private void setPhoneData() {
        // The trimmed text is both checked and sent, so input made only of whitespace counts as
        // empty.
        if (StringUtils.isEmpty(popphoneEt.getText().toString().trim())) {
            ToastUtils.showMessage(this, "号码不能为空");
            return;
        }
        // addFlag picks the endpoint: add sends only the phone, while edit also sends editPosition
        // as "number".
        if (addFlag) {
            JSONObject object = new JSONObject();
            try {
                object.put("deviceId", deviceId);
                object.put("phone", "" + popphoneEt.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.1:7009/")
                    .url("dmc/watch/addWatchWhiteListPhone")
                    .addHeader(authorization)
                    .params(object)
                    .tag("addWatchWhiteListPhone")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
            client.post(new OnResultListener<MessageJsonBean>() {
                @Override
                public void onSuccess(MessageJsonBean result) {
                    super.onSuccess(result);
                    ToastUtils.showMessage(WatchSetWhiteActivity.this, result.getMessage());
                    if (result.getCode() == 200) {
                        // If no query reply has filled the list yet, showWhite(null) creates an
                        // empty list and an adapter so the add below has a target.
                        if (whiteList == null) {
                            showWhite(null);
                        }
                        // The field is read again when the reply arrives, so this stores whatever
                        // the field holds at that moment.
                        whiteList.add(popphoneEt.getText().toString().trim());
                        adapter.notifyDataSetChanged();
                        holdIv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("deviceId", deviceId);
                object.put("phone", "" + popphoneEt.getText().toString().trim());
                // The index comes from the tapped row; for example the first row is sent as "0"
                // even though its title shows 1.
                object.put("number", "" + editPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.1:7009/")
                    .url("dmc/watch/editWatchWhiteListPhone")
                    .addHeader(authorization)
                    .params(object)
                    .tag("editWatchWhiteListPhone")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
            client.post(new OnResultListener<MessageJsonBean>() {
                @Override
                public void onSuccess(MessageJsonBean result) {
                    super.onSuccess(result);
                    ToastUtils.showMessage(WatchSetWhiteActivity.this, result.getMessage());
                    if (result.getCode() == 200) {
                        // Replaces the entry in place, at the same index that was sent.
                        whiteList.set(editPosition, popphoneEt.getText().toString().trim());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void controlAdapter() {
        adapter.setOnItemClickListener(new WatchMenuWhiteAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                addFlag = false;
                // The title numbers rows from one, so position 0 shows phone_number followed by 1.
                titleTv.setText(getString(R.string.phone_number) + (position + 1));
                editPosition = position;
                popphoneEt.setText(whiteList.get(position));
                // The RecyclerView only serves as an anchor; CENTER gravity with zero offsets
                // centres the popup in the window.
                mPopupWindow.showAtLocation((View) findViewById(R.id.watch_menu_setting_white_position_rv), Gravity.CENTER, 0, 0);
            }
        });
        adapter.setOnItemDeleteListener(new WatchMenuWhiteAdapter.onDeleteItemListener() {
            @Override
            public void deleteItem(int position) {
                // This only records the index; the request is sent after the user confirms in the
                // popup.
                deletePosition = position;
                menterPopupWindow.showAtLocation((View) findViewById(R.id.watch_menu_setting_white_position_rv), Gravity.CENTER, 0, 0);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // With no result data, for example when the picker is left without a choice, the field
            // is left unchanged.
            if (data == null) {
                return;
            }
            String[] contacts = getPhoneContacts(data.getData());
            // A failed lookup or a missing number shows a toast and leaves the field unchanged.
            if (contacts == null || popphoneEt == null || contacts.length <= 1||contacts[1]==null) {
                ToastUtils.showMessage(WatchSetWhiteActivity.this, getString(R.string.please_select_right_phone_number));
                return;
            }

            // Spaces and hyphens are stripped, so "12 34-56" becomes "123456".
            popphoneEt.setText(contacts[1].replace(" ", "").replace("-", ""));
        }
    }

    /**
     * 获取联系人姓名和电话号码
     *
     * @param uri
     * @return 联系人信息
     */
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 holds the display name and index 1 the phone number; either may remain null.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picked contact URI yields a single row, and its _ID is then used to query the
            // phone data table for that contact's numbers.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=?", new String[]{contactId}, null);
            if (phone != null) {
                // Only the first number is taken. For a contact with no numbers, getString on the
                // empty cursor throws CursorIndexOutOfBoundsException; it is caught here and
                // contact[1] stays null.
                phone.moveToFirst();
                try {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                } catch (CursorIndexOutOfBoundsException e) {
                    ToastUtils.showMessage(WatchSetWhiteActivity.this, getString(R.string.please_select_right_phone_number));
                }

            }
            phone.close();
            cursor.close();
        } else {
            // null is returned only when the provider query gives back no cursor.
            return null;
        }
        return contact;
    }
}
