/*
 * Shows and edits the settings of one device: its GPS, white-list and red/yellow key switches,
 * family key numbers, volume, and heart-rate and GPS upload rates. getDefuteData fetches the
 * config on create and on every resume, and controlJsonData copies it into the switch fields,
 * cached numbers, rates, volume and views. The click listener either opens a popup, toggles a
 * switch through setSwite, or starts a time or period screen. Each popup's confirm button calls
 * one setter that posts the edited value. Contact picking passes through onActivityResult and
 * getPhoneContacts, with popphoneEtFlag choosing which number field gets the result.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手表设置
 */

public class WatchSetActivity extends AppCompatActivity{

    /**
     * Toolbar whose back callback finishes the activity; initView dereferences it first thing, so
     * it must already be assigned when initView runs.
     */
    ToolBarLayout watchListToolbar;

    /**
     * Set to this in initData and cleared in onDestroy; used as the Intent context and for reading
     * SPUtils, so it is only valid between those two calls.
     */
    private WatchSetActivity mContext;
    /**
     * Popups are built once by the init*Pop methods and shown again on each click; their child
     * views are kept in fields so later code can refill them.
     */
    private PopupWindow mphonePopupWindow;
    private PopupWindow mVoicePopupWindow;
    private PopupWindow muploadHeartPopupWindow;
    private PopupWindow muploadGpsPopupWindow;
    /**
     * Read from SPUtils with "" as default, then appended to the query path and put in the body of
     * every setter request.
     */
    private String deviceId;
    /**
     * Switch states hold "0" for off; any other value is shown as on. They stay null until the
     * first config is handled, and while null the matching click is ignored.
     */
    private String gpsSwite;
    private String redSwite;
    private String yellowSwite;
    private String greenSwite;
    private ImageView yellowbtniv;
    private ImageView whitebtniv;
    private ImageView redbtniv;
    private ImageView gpsiv;
    /**
     * Reassigned by each request method before posting, so it always refers to the most recently
     * built request.
     */
    private HttpClient client;
    /**
     * Last config result; the click handler reads the time zone and the three 8-character periods
     * from it to pass as extras.
     */
    private queryDmcWatchConfigByDeviceIdJsonBean.ResultBean settingBean;
    /**
     * Zero-based volume, equal to the server volume minus one, so it can be used directly as seek
     * bar progress; for example volume 5 is stored as 4 and the label shows 5.
     */
    private int currentVideo;
    private SeekBar voiceSeekBar;
    private TextView voiceTv;
    /**
     * Latest seek bar progress; copied into currentVideo only when the volume popup is confirmed,
     * so cancelling leaves the committed value alone.
     */
    private int tmpvoiceProgress;
    /**
     * Rates as text, set from the server on load and from the edit field after a save returns code
     * 200; they refill the rate popups each time they open.
     */
    private String heartRateSet;
    private String gpsRateSet;
    private EditText uploadHeartEt;
    private TextView popuploadHeartcancelTv;
    private TextView popuploadHeartenterTv;
    private EditText uploadGpsEt;
    private TextView popuploadGpscancelTv;
    private TextView popuploadGpsenterTv;
    private TextView popvoiceenterTv;
    private TextView popvoicecancelTv;
    /**
     * Sent as the request header on every call; read from SPUtils with "" as default.
     */
    private String authorization;

    //for phone get contact
    private Cursor cursor;
    /**
     * The resolver, result array and contact id are kept in fields so that
     * onRequestPermissionsResult can rerun the number lookup after getPhoneContacts has returned.
     */
    private ContentResolver cr;
    private String[] contact = null;
    private String ContactId;
    /**
     * Request code for the READ_CONTACTS permission request; onRequestPermissionsResult matches on
     * it.
     */
    private static final int CAMERA_OK = 2;

    /**
     * Numbers last loaded from the server or last saved; the phone popup is refilled from them
     * each time it opens, with null shown as empty.
     */
    private String redNumber;
    private String yellowNumber;
    private String greenNumber;
    private EditText popphoneredet;
    private EditText popphoneyellowet;
    private String FamilyFlag;
    private EditText popphonegreenet;
    private TextView popphoneenterTv;
    private TextView popphonecancelTv;
    /**
     * 判断popwindow哪个edittext点击进入通讯录
     */
    private int popphoneEtFlag = -1;
    /**
     * Numbers taken from the contact picker, set only when a picked contact yields a number.
     */
    private String phoneRedText = null;
    private String phoneYellowText = null;
    private String phoneGreenText = null;
    private ImageView popphoneredIv;
    private ImageView popphoneyellowIv;
    private ImageView popphonegreenIv;
    /**
     * Holds the ButterKnife binding created in onCreate.
     */
    private Unbinder unbinder;

    /**
     * initView runs before initData because data loading and controlJsonData write into the switch
     * icons that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_setting);
        StatusBarUtils.setTranslucentStatus(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The config request is sent before the popups are built, so controlJsonData depends on the
     * popup views existing by the time the response is handled.
     */
    private void initData() {
        mContext = this;
        // The cast assumes SPUtils returns a String for these keys; a missing key yields the ""
        // default.
        deviceId = (String)SPUtils.get(mContext, "deviceId", "");
        authorization = (String)SPUtils.get(mContext, "authorization", "");

        // settingBean is normally still null here, so the settingBean branches in the init*Pop
        // methods only fill fields if a response has already been handled.
        getDefuteData();
        initPhonePop();
        initvoicePop();
        initHeartUpTimePop();
        initGpsUpTimePop();
    }

    /**
     * One click instance serves every row and switch icon; it dispatches on the view id.
     */
    private void initView() {
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        //setting
        click click = new click();
        // Rows that open popups or other screens and the four switch icons all share this
        // listener.
        findViewById(R.id.watch_menu_setting_time_ll).setOnClickListener(click);
        findViewById(R.id.watch_menu_main_phonecode_ll).setOnClickListener(click);
        findViewById(R.id.watch_menu_main_void_sound_ll).setOnClickListener(click);
        findViewById(R.id.watch_menu_setting_heart_time_ll).setOnClickListener(click);
        gpsiv = (ImageView)findViewById(R.id.watch_menu_setting_gps_iv);
        gpsiv.setOnClickListener(click);
        findViewById(R.id.watch_menu_setting_gps_time_ll).setOnClickListener(click);
        findViewById(R.id.watch_menu_setting_gps_notime_ll).setOnClickListener(click);
        findViewById(R.id.watch_menu_setting_zhineng_tixing_ll).setOnClickListener(click);
        //btn
        yellowbtniv = (ImageView)findViewById(R.id.watch_menu_setting_yellowbtn_iv);
        redbtniv = (ImageView)findViewById(R.id.watch_menu_setting_redbtn_iv);
        whitebtniv = (ImageView)findViewById(R.id.watch_menu_setting_whitebtn_iv);
        findViewById(R.id.watch_menu_setting_last_ll).setOnClickListener(click);
        yellowbtniv.setOnClickListener(click);
        redbtniv.setOnClickListener(click);
        whitebtniv.setOnClickListener(click);
        findViewById(R.id.watch_menu_setting_white_ll).setOnClickListener(click);

    }
    /**
     * Maps each setting row to its action. Switch cases flip the local string and icon first, then
     * tell the server, so the UI changes before any reply arrives.
     */
    private class click implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // The time zone extra is added only when the config has one; otherwise the time
                // screen starts without it.
                case R.id.watch_menu_setting_time_ll:
                    Intent intent = new Intent(mContext, WatchSetTimeActivity.class);
                    if (settingBean != null && settingBean.getTimeZone() != null ){
                        intent.putExtra("time",settingBean.getTimeZone());

                    }
                    startActivity(intent);

                    break;
                // The popup is shown first and its fields are then overwritten from the cached
                // numbers, so typing done in an earlier, unconfirmed session is discarded.
                case R.id.watch_menu_main_phonecode_ll:
                    mphonePopupWindow.showAtLocation(view,Gravity.CENTER,0,0);

                    if (popphoneredet!= null){
                        Log.e("click","setTextTrue"+greenNumber);
                        popphoneredet.setText(redNumber == null ? "" : redNumber);
                        popphoneyellowet.setText(yellowNumber == null ? "" : yellowNumber);
                        popphonegreenet.setText(greenNumber == null ? "" : greenNumber);
                    }

                    break;
                // The label shows one more than the stored progress, matching the one-based value
                // that setVoiceSize sends.
                case R.id.watch_menu_main_void_sound_ll:
                    mVoicePopupWindow.showAtLocation(view,Gravity.CENTER,0,0);
                    voiceTv.setText(""+(currentVideo+1));
                    voiceSeekBar.setProgress(currentVideo);
                    break;
                // Refills the field with the last saved or loaded heart rate each time the popup
                // opens.
                case R.id.watch_menu_setting_heart_time_ll:

                    muploadHeartPopupWindow.showAtLocation(view,Gravity.CENTER,0,0);
                    if (muploadHeartPopupWindow != null){
                        uploadHeartEt.setText(""+heartRateSet);
                    }

                    break;
                // Flips between "0" and "1"; since any non-"0" value counts as on, the first tap
                // from an unknown value turns it off. Flag 1 in setSwite selects the GPS switch
                // request.
                case R.id.watch_menu_setting_gps_iv:
                    if (gpsSwite == null){
                        break;
                    }
                    if (gpsSwite.equals("0")){
                        gpsSwite = "1";
                        gpsiv.setImageResource(R.drawable.anquan_slideopen);
                        setSwite(1,1);
                    }else {
                        gpsSwite = "0";
                        gpsiv.setImageResource(R.drawable.anquan_slidedown);
                        setSwite(1,0);
                    }
                    break;
                // Refills the GPS rate field from the last saved or loaded value.
                case R.id.watch_menu_setting_gps_time_ll:
                    muploadGpsPopupWindow.showAtLocation(view,Gravity.CENTER,0,0);
                    if (muploadGpsPopupWindow != null){
                        uploadGpsEt.setText(""+gpsRateSet);
                    }
                    break;
                // Opens the period screen in mode "0" for the GPS period. An 8-character period is
                // split into two 4-character halves, for example "08002200" gives start "0800" and
                // end "2200"; any other length sends no times.
                case R.id.watch_menu_setting_gps_notime_ll:
                    Intent intent2 = new Intent(mContext,WatchSetGpsActivity.class);
                    intent2.putExtra("tixiFlag","0");
                    if (settingBean != null && settingBean.getGpsPeriod() != null
                            && (settingBean.getGpsPeriod().length() == 8) ){
                        String gpsPeriod = settingBean.getGpsPeriod();
                        String starttime = gpsPeriod.substring(0,4);
                        String endtime = gpsPeriod.substring(4,8);
                        intent2.putExtra("starttime",starttime);
                        intent2.putExtra("endtime",endtime);
                    }
                    startActivity(intent2);
                    break;
                // Same period screen in mode "1", fed from the balance period with the same 4+4
                // split.
                case R.id.watch_menu_setting_zhineng_tixing_ll:
                    Intent intent3 = new Intent(mContext,WatchSetGpsActivity.class);
                    intent3.putExtra("tixiFlag","1");
                    if (settingBean != null && settingBean.getBalancePeriod() != null
                            && (settingBean.getBalancePeriod().length() == 8) ){
                        intent3.putExtra("starttime",settingBean.getBalancePeriod().substring(0,4));
                        intent3.putExtra("endtime",settingBean.getBalancePeriod().substring(4,8));
                    }

                    startActivity(intent3);
                    break;
                // Same period screen in mode "2", fed from the power period with the same 4+4
                // split.
                case R.id.watch_menu_setting_last_ll:
                    Intent intent4 = new Intent(mContext,WatchSetGpsActivity.class);
                    intent4.putExtra("tixiFlag","2");
                    if (settingBean != null && (settingBean.getPowerPeriod() != null)
                            && (settingBean.getPowerPeriod().length() == 8) ){
                        String powerPeriod = settingBean.getPowerPeriod();
                        String starttime = powerPeriod.substring(0,4);
                        String endtime = powerPeriod.substring(4,8);
                        intent4.putExtra("starttime",starttime);
                        intent4.putExtra("endtime",endtime);
                    }

                    startActivity(intent4);

                    break;
                // Yellow key switch, sent as flag 3.
                case R.id.watch_menu_setting_yellowbtn_iv:
                    if (yellowSwite == null){
                        break;
                    }
                    if (yellowSwite.equals("0")){
                        yellowSwite = "1";
                        yellowbtniv.setImageResource(R.drawable.anquan_slideopen);
                        setSwite(3,1);
                    }else {
                        yellowSwite = "0";
                        yellowbtniv.setImageResource(R.drawable.anquan_slidedown);
                        setSwite(3,0);
                    }
                    break;
                // Red key switch, sent as flag 4.
                case R.id.watch_menu_setting_redbtn_iv:
                    if (redSwite == null){
                        break;
                    }
                    if (redSwite.equals("0")){
                        redSwite = "1";
                        redbtniv.setImageResource(R.drawable.anquan_slideopen);
                        setSwite(4,1);
                    }else {
                        redSwite = "0";
                        redbtniv.setImageResource(R.drawable.anquan_slidedown);
                        setSwite(4,0);
                    }
                    break;
                // greenSwite holds the white-list switch and drives whitebtniv, so this case sends
                // flag 2.
                case R.id.watch_menu_setting_whitebtn_iv:
                    if (greenSwite == null){
                        break;
                    }
                    if (greenSwite.equals("0")){
                        greenSwite = "1";
                        whitebtniv.setImageResource(R.drawable.anquan_slideopen);
                        setSwite(2,1);
                    }else {
                        greenSwite = "0";
                        whitebtniv.setImageResource(R.drawable.anquan_slidedown);
                        setSwite(2,0);
                    }
                    break;
                // Opens the white-list screen with no extras.
                case R.id.watch_menu_setting_white_ll:
                    Intent intent5 = new Intent(mContext,WatchSetWhiteActivity.class);
                    startActivity(intent5);
                    break;
            }
        }

    }

    /**
     * Builds a query for this deviceId and posts it. A reply with code 200 goes to
     * controlJsonData; any other code, or a transport error, only shows a toast and leaves the
     * current state unchanged.
     */
    private void getDefuteData() {
        client =new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryDmcWatchConfigByDeviceId/"+deviceId)
                .addHeader(authorization)
                .showLog(true)
                .tag("queryDmcWatchConfigByDeviceId")
                .bodyType(3, queryDmcWatchConfigByDeviceIdJsonBean.class)
                .build();
        client.post(new OnResultListener<queryDmcWatchConfigByDeviceIdJsonBean>() {
            @Override
            public void onSuccess(queryDmcWatchConfigByDeviceIdJsonBean result) {
                super.onSuccess(result);
                if (result.getCode() == 200){

                    controlJsonData(result.getResult());
                }else {
                    Log.e("query","queryDmcWatchConfigByDeviceId!!!!");
                    showMessage(result.getMessage());
                }

            }

            @Override
            public void onErrorMsg(String errMsg) {
                super.onErrorMsg(errMsg);
                showMessage(errMsg);
            }
        });
    }

    /**
     * Every server message and error in this screen reaches the user as a toast through this
     * method.
     */
    private void showMessage(String message) {
        ToastUtils.showMessage(this,message);
    }

    /**
     * Copies one config into fields and views. A null result returns early, keeping whatever was
     * shown before. Each switch shows the slide-down icon for "0" and the slide-open icon for
     * anything else.
     */
    private void controlJsonData(queryDmcWatchConfigByDeviceIdJsonBean.ResultBean defuteResultBean) {
        if (defuteResultBean == null){
            return;
        }
        this.settingBean = defuteResultBean;
        gpsSwite = defuteResultBean.getGpsSwitch(); //GPS开关 ON 1 OFF 0
        if (gpsSwite.equals("0")){
            gpsiv.setImageResource(R.drawable.anquan_slidedown);
        }else {
            gpsiv.setImageResource(R.drawable.anquan_slideopen);
        }
        redSwite = defuteResultBean.getRedKeySwitch();//红键开关 ON 1 OFF 0
        if (redSwite.equals("0")){
            redbtniv.setImageResource(R.drawable.anquan_slidedown);
        }else {
            redbtniv.setImageResource(R.drawable.anquan_slideopen);
        }
        yellowSwite = defuteResultBean.getYellowKeySwitch();//黄键开关 ON 1 OFF 0
        if (yellowSwite.equals("0")){
            yellowbtniv.setImageResource(R.drawable.anquan_slidedown);
        }else {
            yellowbtniv.setImageResource(R.drawable.anquan_slideopen);
        }
        // The white-list switch is stored in greenSwite and shown on whitebtniv.
        greenSwite = defuteResultBean.getWhiteSwitch();//白名单开关 ON 1 OFF 0
        if (greenSwite.equals("0")){
            whitebtniv.setImageResource(R.drawable.anquan_slidedown);
        }else {
            whitebtniv.setImageResource(R.drawable.anquan_slideopen);
        }

        // Numbers are taken from the server only when popphoneEtFlag is -1. After a contact pick,
        // onActivityResult sets the flag to the request code, and the reload from onResume that
        // follows the picker does not overwrite the picked number. A successful setPhoneCode
        // resets the flag to -1.
        if (popphoneEtFlag == -1){
            redNumber = defuteResultBean.getRedKeyNumber();
            yellowNumber = defuteResultBean.getYellowKeyNumber();
            greenNumber = defuteResultBean.getGreenKeyNumber();
            if (redNumber != null && phoneRedText != null){
                popphoneredet.setText(redNumber);
            }
            if (yellowNumber != null && popphoneyellowet != null){
                popphoneyellowet.setText(yellowNumber);
            }
            if (greenNumber != null && popphonegreenet != null){
                popphonegreenet.setText(greenNumber);
            }

        }

        // String concatenation turns the rates into text. Volume is one-based on the server and
        // zero-based locally: volume 3 becomes progress 2 with label "3".
        heartRateSet =  ""+defuteResultBean.getHeartRate();
        gpsRateSet =  ""+defuteResultBean.getGpsRate();
        currentVideo = Integer.valueOf(defuteResultBean.getVolume())-1;
        voiceTv.setText(""+defuteResultBean.getVolume());
        voiceSeekBar.setProgress(Integer.valueOf(defuteResultBean.getVolume())-1);
        uploadHeartEt.setText(heartRateSet);
        uploadGpsEt.setText(gpsRateSet);
    }

    /**
     * Builds the family number popup. It is full screen and focusable, and a tap on its
     * layout_popwindow_view root dismisses it.
     */
    private void initPhonePop( ){
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_phone_setting,null);
        mphonePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mphonePopupWindow.setTouchable(true);
        mphonePopupWindow.setOutsideTouchable(true);
        mphonePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //点击空白处时，隐藏掉pop窗口
        view.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mphonePopupWindow.dismiss();
            }
        });
        popphoneredet = (EditText)view.findViewById(R.id.dialog_watch_phone_red_et);
        popphoneyellowet = (EditText)view.findViewById(R.id.dialog_watch_phone_yellow_et);
        popphoneredIv = (ImageView)view.findViewById(R.id.dialog_watch_phone_red_iv);
        popphoneyellowIv = (ImageView)view.findViewById(R.id.dialog_watch_phone_yellow_iv);
        popphonegreenIv = (ImageView)view.findViewById(R.id.dialog_watch_phone_green_iv);
        popphonegreenet = (EditText)view.findViewById(R.id.dialog_watch_phone_green_et);
        popphoneenterTv = (TextView)view.findViewById(R.id.dialog_watch_phone_enter_tv);
        popphonecancelTv = (TextView)view.findViewById(R.id.dialog_watch_phone_cancel_tv);

        // Only takes effect if a config arrived before the popup was built; otherwise the fields
        // are filled later by controlJsonData or on open.
        if (settingBean != null){
            if (settingBean.getRedKeyNumber() != null){
                popphoneredet.setText(settingBean.getRedKeyNumber());
            }
            if (settingBean.getYellowKeyNumber() != null){
                popphoneyellowet.setText(settingBean.getYellowKeyNumber());
            }
            if (settingBean.getGreenKeyNumber() != null){
                popphonegreenet.setText(settingBean.getGreenKeyNumber());
            }
        }
        // Confirm sends whatever the three fields currently hold, then closes the popup without
        // waiting for the reply.
        popphoneenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPhoneCode();
                mphonePopupWindow.dismiss();
            }
        });
        popphonecancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mphonePopupWindow.dismiss();
            }
        });
        // Each pick icon sets popphoneEtFlag and uses the same value (0 red, 1 yellow, 2 green) as
        // request code; onActivityResult reads that code back to choose the target field.
        popphoneredIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popphoneEtFlag = 0;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,0);
            }
        });
        popphoneyellowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popphoneEtFlag = 1;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,1);
            }
        });
        popphonegreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popphoneEtFlag = 2;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,2);
            }
        });
        // Dismissing only logs; nothing is saved or reset.
        mphonePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("phonepop","dismiss");
            }
        });
    }
    /**
     * Looks up the picked contact's display name into slot 0 and its id, then queries phone rows
     * whose CONTACT_ID equals that id and takes the first number into slot 1. Returns null only
     * when the contact query yields no cursor. On API levels above 22 without READ_CONTACTS it
     * requests the permission and returns with slot 1 still null, which makes the caller show the
     * select-number toast.
     */
    private String[] getPhoneContacts(Uri uri) {
        contact = new String[2];
        cr = this.getContentResolver();
        cursor = cr.query(uri, null,null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Get the column number of the specified data
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            //Get the column name, into the Contact [0]
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //Get the contact id
            ContactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            //check contacts permission
            if (Build.VERSION.SDK_INT > 22) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CAMERA_OK);
                } else {
                    Cursor phoneCursor = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                    + ContactId, null, null);
                    // moveToFirst is not checked here; a contact with no phone rows makes
                    // getString throw CursorIndexOutOfBoundsException, which is caught and shown
                    // as a toast.
                    if (phoneCursor != null) {
                        phoneCursor.moveToFirst();
                        try {
                            int numberFiledColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            contact[1] = phoneCursor.getString(numberFiledColumnIndex);
                        }catch (CursorIndexOutOfBoundsException e){
                            showMessage(getString(R.string.please_select_right_phone_number));
                        }
                    }
                    phoneCursor.close();
                    cursor.close();
                }
            }else {
                // Below API 23 the permission is granted at install, so the lookup runs directly,
                // and a false moveToFirst skips the read instead of catching.
                Cursor phoneCursor = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                + ContactId, null, null);
                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                    int numberFiledColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contact[1] = phoneCursor.getString(numberFiledColumnIndex);
                }
                phoneCursor.close();
                cursor.close();
            }
            return contact;
        }
        return null;
    }
    /**
     * Reruns the number lookup with the ContactId and resolver saved by getPhoneContacts, writing
     * into the shared contact array once the user grants READ_CONTACTS. Denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_OK: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Cursor phoneCursor = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                    + ContactId, null, null);
                    if (phoneCursor != null) {
                        phoneCursor.moveToFirst();
                        try {
                            int numberFiledColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            contact[1] = phoneCursor.getString(numberFiledColumnIndex);
                        }catch (CursorIndexOutOfBoundsException e){
                            showMessage(getString(R.string.please_select_right_phone_number));
                        }
                    }
                    phoneCursor.close();
                    cursor.close();
                } else {
                    // permission denied
                    showMessage(getString(R.string.please_open_camera_permission_manual));
                }
                return;
            }

        }
    }
    /**
     * popphoneEtFlag takes the request code before the null check, so even a cancelled pick blocks
     * server numbers from overwriting the fields until the next successful save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        popphoneEtFlag = requestCode;
        // The picker returns no data when the user backs out without choosing.
        if (data == null){
            return;
        }
        Uri uri = data.getData();
        String[] contact = getPhoneContacts(uri);
        Log.e("phoneresult","popphoneEtFlag"+popphoneEtFlag);
        // A missing result, a too-short array or a contact without a number all end in the same
        // toast.
        if (contact == null || contact.length <= 1 || contact[1] == null){
            showMessage(getString(R.string.please_select_right_phone_number));
        }else {
            // Spaces and hyphens are removed before filling the field, for example "555-0100 22"
            // becomes "555010022".
            String phone  = contact[1].replace(" ", "").replace("-", "");
            //Put the number into the field picked by the request code
            switch (popphoneEtFlag){
                case 0:
                    if (popphoneredet != null){
                        phoneRedText = phone;
                        popphoneredet.setText(phone);
                    }
                    break;
                case 1:
                    if (popphoneyellowet != null){
                        phoneYellowText = phone;
                        popphoneyellowet.setText(phone);
                    }
                    break;
                case 2:

                    if (popphonegreenet != null){
                        phoneGreenText = phone;
                        popphonegreenet.setText(phone);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the volume popup. Moving the seek bar updates the one-based label and the pending
     * progress; only confirm commits and sends it.
     */
    private void initvoicePop(){
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_setting_voice, null);
        mVoicePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        voiceSeekBar = (SeekBar)view.findViewById(R.id.dialog_watch_setting_voice_sb);
        voiceTv = (TextView)view.findViewById(R.id.dialog_watch_setting_voice_tv);
        popvoiceenterTv = (TextView)view.findViewById(R.id.dialog_watch_voice_enter_tv);
        popvoicecancelTv = (TextView)view.findViewById(R.id.dialog_watch_voice_cancel_tv);

        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label is progress plus one, so progress 0 shows and sends "1".
                voiceTv.setText(""+(seekBar.getProgress()+1));
                tmpvoiceProgress = seekBar.getProgress();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        popvoiceenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentVideo is committed before the request is sent and is kept whatever the
                // reply says.
                currentVideo = tmpvoiceProgress;
                setVoiceSize();
                mVoicePopupWindow.dismiss();
            }
        });
        popvoicecancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVoicePopupWindow.dismiss();
            }
        });
    }
    /**
     * Heart-rate popup, dismissed by a tap on its root or by cancel; confirm posts the field and
     * closes at once.
     */
    private void initHeartUpTimePop(){
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_setting_upload_time, null);
        muploadHeartPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        muploadHeartPopupWindow.setTouchable(true);
        muploadHeartPopupWindow.setOutsideTouchable(true);
        muploadHeartPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //点击空白处时，隐藏掉pop窗口
        view.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muploadHeartPopupWindow.dismiss();
            }
        });
        uploadHeartEt = (EditText)view.findViewById(R.id.dialog_watch_setting_upload_et);
        popuploadHeartcancelTv = (TextView)view.findViewById(R.id.dialog_watch_upload_cancel_tv);
        popuploadHeartenterTv = (TextView)view.findViewById(R.id.dialog_watch_upload_enter_tv);
        // Only fills the field if a config had already been handled; otherwise controlJsonData
        // fills it later.
        if (settingBean != null){
            uploadHeartEt.setText(heartRateSet);
        }
        popuploadHeartenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHeartTime();
                muploadHeartPopupWindow.dismiss();
            }
        });
        popuploadHeartcancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                muploadHeartPopupWindow.dismiss();
            }
        });
        muploadHeartPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Inflates its own copy of the same layout as the heart-rate popup, so its edit field is
     * separate, and swaps in the GPS title.
     */
    private void initGpsUpTimePop(){
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_setting_upload_time, null);
        muploadGpsPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        muploadGpsPopupWindow.setTouchable(true);
        muploadGpsPopupWindow.setOutsideTouchable(true);
        muploadGpsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //点击空白处时，隐藏掉pop窗口
        view.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muploadGpsPopupWindow.dismiss();
            }
        });
        uploadGpsEt = (EditText)view.findViewById(R.id.dialog_watch_setting_upload_et);
        TextView title = (TextView)view.findViewById(R.id.dialog_watch_setting_title_tv);
        title.setText(R.string.gps_upload_time);
        popuploadGpscancelTv = (TextView)view.findViewById(R.id.dialog_watch_upload_cancel_tv);
        popuploadGpsenterTv = (TextView)view.findViewById(R.id.dialog_watch_upload_enter_tv);
        if (settingBean != null){
            uploadGpsEt.setText(gpsRateSet);
        }
        popuploadGpsenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGpsTime();
                muploadGpsPopupWindow.dismiss();
            }
        });
        popuploadGpscancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                muploadGpsPopupWindow.dismiss();
            }
        });
        muploadGpsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Posts the trimmed GPS rate text. gpsRateSet is updated only on code 200 and is read from the
     * field at reply time; the server message is shown in every case.
     */
    private void setGpsTime(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("gpsRate",uploadGpsEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchGpsUploadRate")
                .addHeader(authorization)
                .params(jsonObject)
                .tag("setWatchGpsUploadRate")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                if (result.getCode() == 200){
                    gpsRateSet = uploadGpsEt.getText().toString().trim();
                }
                showMessage(result.getMessage());
            }
        });
    }
    /**
     * Same flow as setGpsTime for the heart rate: posts the trimmed field, updates heartRateSet
     * only on code 200, and always shows the message.
     */
    private void setHeartTime(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("heartRate",uploadHeartEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchHeartUploadRate")
                .addHeader(authorization)
                .params(jsonObject)
                .tag("setWatchHeartUploadRate")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                if (result.getCode() == 200){
                    heartRateSet = uploadHeartEt.getText().toString().trim();
                }
                showMessage(result.getMessage());
            }
        });
    }
    /**
     * Sends the label text, which is progress plus one, so the server receives the one-based
     * volume. Only the message is shown; local state was already updated by the confirm handler.
     */
    private void setVoiceSize(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("volume",voiceTv.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchVolume")
                .addHeader(authorization)
                .params(jsonObject)
                .tag("setWatchVolume")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                showMessage(result.getMessage());
            }
        });
    }
    /**
     * Sends all three numbers together, including empty ones. On code 200 it resets popphoneEtFlag
     * to -1 so later loads may refresh the fields, and it caches the sent numbers for the next
     * time the popup opens.
     */
    private void setPhoneCode(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("redKeyNumber",popphoneredet.getText().toString().trim());
            jsonObject.put("yellowKeyNumber",popphoneyellowet.getText().toString().trim());
            jsonObject.put("greenKeyNumber",popphonegreenet.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchFamilyNumber")
                .addHeader(authorization)
                .params(jsonObject)
                .tag("setWatchFamilyNumber")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                if (result.getCode() == 200){
                    popphoneEtFlag = -1;
                    redNumber = popphoneredet.getText().toString().trim();
                    yellowNumber = popphoneyellowet.getText().toString().trim();
                    greenNumber = popphonegreenet.getText().toString().trim();
                }
                showMessage(result.getMessage());
            }
        });
    }
    /**
     * flag 1 GPS 2 WhiteSwite 3yellowSwite 4red swite
     */
    private void setSwite(int flag,int value){
        JSONObject jsonObject = new JSONObject();
        if (flag == 1){
            try {
                jsonObject.put("deviceId",deviceId);
                jsonObject.put("switchs",value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/setWatchGpsSwitch")
                    .addHeader(authorization)
                    .params(jsonObject)
                    .tag("setWatchGpsSwitch")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        }else if (flag == 2){
            try {
                jsonObject.put("deviceId",deviceId);
                jsonObject.put("switchs",value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/setWatchWhiteListSwitch")
                    .addHeader(authorization)
                    .params(jsonObject)
                    .tag("setWatchWhiteListSwitch")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        } else if (flag == 3){
            try {
                jsonObject.put("deviceId",deviceId);
                jsonObject.put("switchs",value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/setWatchYellowKeySmsSwitch")
                    .addHeader(authorization)
                    .params(jsonObject)
                    .tag("setWatchYellowKeySmsSwitch")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        } else if (flag == 4){
            try {
                jsonObject.put("deviceId",deviceId);
                jsonObject.put("switchs",value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/setWatchRedKeySmsSwitch")
                    .addHeader(authorization)
                    .params(jsonObject)
                    .tag("setWatchRedKeySmsSwitch")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        }
        // Guards against posting before any client has been built.
        if (client == null){
            return;
        }
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                showMessage(result.getMessage());
            }
        });
    }

    /**
     * Reloads the config each time the screen becomes visible, so values changed in the time,
     * period or white-list screens show up on return. On first start this follows the request made
     * in onCreate, so two queries are sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDefuteData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

}
