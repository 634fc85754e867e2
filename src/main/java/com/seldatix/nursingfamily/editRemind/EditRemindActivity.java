/*
 * Shows and edits one reminder's name, time, ringtone, vibration and repeat days, reading the
 * starting values from the launching Intent. The repeat popup, the ringtone picker and the vibrate
 * toggle each update the string fields and rewrite their row's label. Those fields hold "1" for
 * on, "0" for off and "" for a new reminder. initSubView must run before initData, because
 * initData uses the vibrator and weekList it creates. The cancel, confirm and name rows all open
 * HomeActivity and finish this screen.
 */
package com.seldatix.nursingfamily.editRemind;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.SelectRepeatPopupWindow;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class EditRemindActivity extends BaseMvpActivity<EditRemindModel, EditRemindView, EditRemindPresenter> implements EditRemindView {

    @BindView(R.id.edit_remind_name_it)
    IconTextClickLayout nameIt;
    @BindView(R.id.edit_remind_repeat_type_it)
    IconTextClickLayout repeatTypeIt;
    @BindView(R.id.edit_remind_bell_it)
    IconTextClickLayout bellIt;
    @BindView(R.id.edit_remind_vibrate_it)
    IconTextClickLayout vibrateIt;
    @BindView(R.id.edit_remind_tp)
    TimePicker remindTp;
    private SelectRepeatPopupWindow repeatWindow;
    private List<RepeatRemindBean> repeatReminds;
    private List<Integer> weekList;
    /**
     * Set in initSubView. initData may start a repeating pattern on it, and onDestroy cancels it.
     */
    private Vibrator vibrator;
    private int hour;
    private int minute;

    private String remindTime;
    private String remindName;
    private String voiceName;
    private String voiceUri;
    /**
     * Each day flag is "1" when the reminder repeats on that day. The popup sets it to "0" or "1",
     * and a new reminder starts with "".
     */
    private String remindMon;
    private String remindTue;
    private String remindWed;
    private String remindThu;
    private String remindFri;
    private String remindSat;
    private String remindSun;
    private String remindSwitch;
    private String remindVibrate;
    /**
     * Request code for the ringtone picker. onActivityResult only acts on this code.
     */
    public static final int CODE_ALARM = 1;

    private Toast mToast;
    /**
     * onActivityResult checks this folder, or creates it, before it makes the picked sound the
     * system's default alarm.
     */
    private String strAlarmFolder = "/system/media/audio/alarms";

    @Override
    public EditRemindModel createModel() {
        return new EditRemindModelImp();
    }

    @Override
    public EditRemindView createView() {
        return this;
    }

    @Override
    public EditRemindPresenter createPresenter() {
        return new EditRemindPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_remind;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public void getDeviceTypeOk(DeviceSelectJsonBean bean) {

    }


    @Override
    public void initSubView(View mContentView) {
        super.initSubView(mContentView);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);//获取系统震动服务
        // In 24-hour mode, setHour takes the 0 to 23 value that initData computes.
        remindTp.setIs24HourView(true);
        vibrateIt.hideRightArrow();
        nameIt.hideRightIv();
        repeatReminds = new ArrayList<>();
        // Holds day numbers 1 (Monday) to 7 (Sunday) in ascending order. It is filled by the day
        // checks in initData and rebuilt in the popup handler.
        weekList = new ArrayList<>();
    }


    @Override
    public void initData() {
        super.initData();
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // If there is no remindMon extra, the reminder is new: every field becomes "" and no other
        // extra is read.
        remindMon = getIntent().getStringExtra("remindMon");
        if (remindMon == null) {
            remindMon = "";
            remindTue = "";
            remindWed = "";
            remindThu = "";
            remindFri = "";
            remindSat = "";
            remindSun = "";
            remindSwitch = "";
            remindTime = "";
            remindName = "";
            voiceName = "";
            voiceUri = "";
            remindVibrate = "";

        } else {
            remindTue = getIntent().getStringExtra("remindTue");
            remindWed = getIntent().getStringExtra("remindWed");
            remindThu = getIntent().getStringExtra("remindThu");
            remindFri = getIntent().getStringExtra("remindFri");
            remindSat = getIntent().getStringExtra("remindSat");
            remindSun = getIntent().getStringExtra("remindSun");
            remindSwitch = getIntent().getStringExtra("remindSwitch");
            remindTime = getIntent().getStringExtra("remindTime");
            remindName = getIntent().getStringExtra("remindName");
            voiceName = getIntent().getStringExtra("voiceName");
            voiceUri = getIntent().getStringExtra("voiceUri");
            remindVibrate = getIntent().getStringExtra("remindVibrate");
        }


        // Without vibration hardware the row shows the off icon and cannot be tapped. The next
        // block still sets the icon from the stored flag.
        if (!vibrator.hasVibrator()) {
            vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_close_icon);
            vibrateIt.setEnabled(false);
        } else {
            vibrateIt.setEnabled(true);
        }

        // An empty flag counts as on. The pattern waits 3000 ms and then vibrates for 3000 ms.
        // Repeat index 0 loops it until cancel() is called by the toggle or by onDestroy.
        if (StringUtils.isEmpty(remindVibrate)) {
            vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_open_icon);
            vibrator.vibrate(new long[]{3000, 3000}, 0);
        } else {
            if (remindVibrate.equals("1")) {
                vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_open_icon);
                vibrator.vibrate(new long[]{3000, 3000}, 0);
            } else {
                vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_close_icon);
                vibrator.cancel();//停止震动
            }
        }


        if (StringUtils.isEmpty(remindName)) {
            nameIt.setRightText(getString(R.string.tablets_remind));
        } else {
            nameIt.setRightText(remindName);
        }

        // The stored time ends in "H:MM" or "HH:MM"; the hour digits end 3 places from the end and the
        // minutes are the last two. For "pm 3:25": hour 3 + 12 = 15, minute 25. If neither the am
        // nor the pm string is found, the picker keeps its own value.
        if (!StringUtils.isEmpty(remindTime) && remindTime.length() >= 4) {
            // readHour gives 0 to 11. So "am 12:05" becomes hour 0 and "pm 12:05" becomes 0 + 12 =
            // 12.
            if (remindTime.contains(getString(R.string.remind_am))) {
                this.hour = readHour(remindTime);
                this.minute = Integer.parseInt(remindTime.substring(remindTime.length() - 2));
                remindTp.setHour(hour);
                remindTp.setMinute(minute);
            } else if (remindTime.contains(getString(R.string.remind_pm))) {
                this.hour = readHour(remindTime) + 12;
                this.minute = Integer.parseInt(remindTime.substring(remindTime.length() - 2));
                remindTp.setHour(hour);
                remindTp.setMinute(minute);
            }
        } else {
            // With no usable stored time, the picker shows the current time read above from
            // Calendar.
            remindTp.setHour(hour);
            remindTp.setMinute(minute);
        }


        if (StringUtils.isEmpty(voiceName)) {
            bellIt.setRightText(getString(R.string.remind_bell_default));
        } else {
            bellIt.setRightText(voiceName);
        }


        // Day names go in Monday-to-Sunday order, each followed by a space except Sunday. weekList
        // gets the matching numbers at the same time.
        StringBuilder repeatType = new StringBuilder();
        boolean mon = remindMon.equals("1");
        boolean tue = remindTue.equals("1");
        boolean wed = remindWed.equals("1");
        boolean thu = remindThu.equals("1");
        boolean fri = remindFri.equals("1");
        boolean sat = remindSat.equals("1");
        boolean sun = remindSun.equals("1");
        if (mon) {
            weekList.add(1);
            repeatType.append(getString(R.string.remind_monday) + " ");
        }
        if (tue) {
            weekList.add(2);
            repeatType.append(getString(R.string.remind_tuesday) + " ");

        }
        if (wed) {
            weekList.add(3);
            repeatType.append(getString(R.string.remind_wednesday) + " ");

        }
        if (thu) {
            weekList.add(4);
            repeatType.append(getString(R.string.remind_thursday) + " ");

        }
        if (fri) {
            weekList.add(5);
            repeatType.append(getString(R.string.remind_friday) + " ");

        }
        if (sat) {
            weekList.add(6);
            repeatType.append(getString(R.string.remind_saturday) + " ");

        }
        if (sun) {
            weekList.add(7);
            repeatType.append(getString(R.string.remind_sunday));

        }

        // Label rules: no days shows the no-day string, one day shows its name, all seven show the
        // everyday string, and anything else is a range or a list.
        if (weekList.size() == 0) {
            repeatTypeIt.setRightText(getString(R.string.remind_no_day));
        } else {
            if (weekList.size() == 1) {
                String type = repeatType.toString();
                repeatTypeIt.setRightText(type);
            } else if (weekList.size() == 7) {
                repeatTypeIt.setRightText(getString(R.string.remind_everyday));
            } else {
                // 判断所选日期是否连续
                boolean result = false;
                // Compares neighbours from the end, and any step other than 1 marks a gap. For
                // [1,2,3] the steps are 3-2 and 2-1, so there is no gap. For [1,3,4] the step 3-1
                // = 2 sets result.
                for (int i = weekList.size(); i > 1; i--) {
                    int firstDate = weekList.get(i - 1);
                    int prveDate = weekList.get(i - 2);
                    if ((firstDate - prveDate) != 1) {
                        result = true;
                        break;
                    }
                }

                if (result) {
                    String type = repeatType.toString();
                    repeatTypeIt.setRightText(type);
                } else {
                    // A run of consecutive days is shown as first name, the remind_to string, then
                    // last name, e.g. Tuesday to Thursday. Splitting on single spaces works only
                    // if the day names contain no spaces.
                    String type = repeatType.toString();
                    String[] a = type.trim().split(" ");
                    repeatTypeIt.setRightText(a[0] + getString(R.string.remind_to) + a[a.length - 1]);
                }
            }
        }


    }

    /**
     * Passes this activity to the presenter, which reports back through getDeviceTypeOk.
     */
    private void getDeviceType() {
        presenter.getDeviceType(EditRemindActivity.this);
    }


    @Override
    public void showMessage(String msg) {
        if (msg != null) {
            // Each call builds a new toast and replaces mToast. The text is set after creation,
            // then enlarged to 18 through the toast's message TextView and centred.
            mToast = Toast.makeText(EditRemindActivity.this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            TextView v = mToast.getView().findViewById(android.R.id.message);//兼容当前版本找到吐司的TextView
            v.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * Handles the repeat popup's buttons. Every click dismisses the popup before the button is
     * checked.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            repeatWindow.dismiss();
            switch (v.getId()) {
                case R.id.confirm_bt:
                    boolean mon = false;
                    boolean tue = false;
                    boolean wed = false;
                    boolean thu = false;
                    boolean fri = false;
                    boolean sat = false;
                    boolean sun = false;

                    // Positions 0 to 6 map to Monday to Sunday, so the selection list needs at
                    // least seven entries. If it is empty the body never runs: the day fields keep
                    // their old values, all seven locals stay false, and the label shows no day.
                    for (int i = 0; i < repeatWindow.mSelectedPositions.size(); i++) {
                        mon = repeatWindow.mSelectedPositions.get(0);
                        tue = repeatWindow.mSelectedPositions.get(1);
                        wed = repeatWindow.mSelectedPositions.get(2);
                        thu = repeatWindow.mSelectedPositions.get(3);
                        fri = repeatWindow.mSelectedPositions.get(4);
                        sat = repeatWindow.mSelectedPositions.get(5);
                        sun = repeatWindow.mSelectedPositions.get(6);

                        if (mon) {
                            remindMon = "1";
                        } else {
                            remindMon = "0";
                        }

                        if (tue) {
                            remindTue = "1";
                        } else {
                            remindTue = "0";
                        }

                        if (wed) {
                            remindWed = "1";
                        } else {
                            remindWed = "0";
                        }

                        if (thu) {
                            remindThu = "1";

                        } else {
                            remindThu = "0";

                        }
                        if (fri) {
                            remindFri = "1";
                        } else {
                            remindFri = "0";

                        }
                        if (sat) {
                            remindSat = "1";
                        } else {
                            remindSat = "0";

                        }
                        if (sun) {
                            remindSun = "1";

                        } else {
                            remindSun = "0";
                        }
                    }


                    // weekList is rebuilt from the confirmed choice, and the label follows the
                    // same rules as in initData.
                    weekList = new ArrayList<>();
                    StringBuilder repeatType = new StringBuilder();
                    if (mon) {
                        weekList.add(1);
                        repeatType.append(getString(R.string.remind_monday) + " ");
                    }
                    if (tue) {
                        weekList.add(2);
                        repeatType.append(getString(R.string.remind_tuesday) + " ");

                    }
                    if (wed) {
                        weekList.add(3);
                        repeatType.append(getString(R.string.remind_wednesday) + " ");

                    }
                    if (thu) {
                        weekList.add(4);
                        repeatType.append(getString(R.string.remind_thursday) + " ");

                    }
                    if (fri) {
                        weekList.add(5);
                        repeatType.append(getString(R.string.remind_friday) + " ");

                    }
                    if (sat) {
                        weekList.add(6);
                        repeatType.append(getString(R.string.remind_saturday) + " ");

                    }
                    if (sun) {
                        weekList.add(7);
                        repeatType.append(getString(R.string.remind_sunday));

                    }

                    if (weekList.size() == 0) {
                        repeatTypeIt.setRightText(getString(R.string.remind_no_day));
                    } else {
                        if (weekList.size() == 1) {
                            String type = repeatType.toString();
                            repeatTypeIt.setRightText(type);
                        } else if (weekList.size() == 7) {
                            repeatTypeIt.setRightText(getString(R.string.remind_everyday));
                        } else {
                            // 判断所选日期是否连续
                            boolean result = false;
                            for (int i = weekList.size(); i > 1; i--) {
                                int firstDate = weekList.get(i - 1);
                                int prveDate = weekList.get(i - 2);
                                if ((firstDate - prveDate) != 1) {
                                    result = true;
                                    break;
                                }
                            }

                            if (result) {
                                String type = repeatType.toString();
                                repeatTypeIt.setRightText(type);
                            } else {
                                String type = repeatType.toString();
                                String[] a = type.trim().split(" ");
                                repeatTypeIt.setRightText(a[0] + getString(R.string.remind_to) + a[a.length - 1]);
                            }
                        }
                    }

                    break;
                case R.id.cancel_bt:
                    repeatWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    @OnClick({R.id.edit_remind_name_it, R.id.edit_remind_repeat_type_it, R.id.edit_remind_bell_it, R.id.edit_remind_vibrate_it, R.id.edit_remind_cancel_iv, R.id.edit_remind_confirm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_remind_name_it:
                // This row does not edit the name here. It returns to HomeActivity and closes this
                // screen.
                startActivity(new Intent(EditRemindActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.edit_remind_repeat_type_it:
                // Seeds the popup with the current flags. A new reminder passes "" for every day.
                repeatReminds = new ArrayList<>();
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_monday), remindMon));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_tuesday), remindTue));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_wednesday), remindWed));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_thursday), remindThu));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_friday), remindFri));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_saturday), remindSat));
                repeatReminds.add(new RepeatRemindBean(getString(R.string.remind_sunday), remindSun));
                repeatWindow = new SelectRepeatPopupWindow(EditRemindActivity.this, itemsOnClick, repeatReminds);
                // The row view only anchors the popup to this window. The popup is placed at the
                // bottom centre.
                repeatWindow.showAtLocation((View) findViewById(R.id.edit_remind_repeat_type_it), Gravity.CENTER | Gravity.BOTTOM, 0, 0);

                break;
            case R.id.edit_remind_bell_it:
                // Opens the system ringtone picker limited to alarm sounds. Its result comes back
                // to onActivityResult with CODE_ALARM.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                //设置显示闹钟
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.remind_bell));
                startActivityForResult(intent, CODE_ALARM);

                break;
            case R.id.edit_remind_vibrate_it:
                // Same rule as initData: an empty flag counts as on, so the first tap switches it
                // off. The icon and the flag change here; the vibrator is stopped when switched
                // off but not started.
                if (StringUtils.isEmpty(remindVibrate)) {
                    vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_close_icon);
                    remindVibrate = "0";
                    vibrator.cancel();
                } else {
                    if (remindVibrate.equals("1")) {
                        vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_close_icon);
                        remindVibrate = "0";
                        vibrator.cancel();
                    } else {
                        vibrateIt.setRightIvInLocal(EditRemindActivity.this, R.mipmap.remind_switch_open_icon);
                        remindVibrate = "1";
                    }
                }
                break;


            case R.id.edit_remind_cancel_iv:
                startActivity(new Intent(EditRemindActivity.this, HomeActivity.class));
                finish();
                break;
            // Confirm takes the same path as cancel: it opens HomeActivity and finishes.
            case R.id.edit_remind_confirm_iv:
                startActivity(new Intent(EditRemindActivity.this, HomeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取选中设置响铃的音频文件属性
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the picker, leaves the bell fields and
        // label unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The picker returns a null URI when Silent is chosen. In that case neither the fields nor
        // the label change.
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

        if (uri != null) {
            voiceUri = uri.toString();
            // Looking up the title can throw. The name then falls back to "unknown" while voiceUri
            // keeps the picked URI.
            try {
                Ringtone alarm = RingtoneManager.getRingtone(this, uri);
                voiceName = alarm.getTitle(this);
            } catch (Exception e) {
                voiceName = "unknown";
            }
        }

        if (uri != null) {
            switch (requestCode) {
                case CODE_ALARM:// 闹钟
                    // The label is updated only after the alarm folder exists or has been created
                    // and the sound has been set as the system default alarm. Otherwise only
                    // voiceUri and voiceName change.
                    if (hasFolder(strAlarmFolder)) {// 设置为默认闹钟铃声
                        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
                        bellIt.setRightText(voiceName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the endless pattern that initData may have started. With repeat index 0 it would
        // otherwise keep running.
        vibrator.cancel();
        super.onDestroy();
    }

    /**
     * Returns the hour digits just before the ":MM" ending, modulo 12. For "pm 3:25": end 4, start
     * 3, charAt(2) is a space, so "3" gives 3. For "am 11:05": end 5, start moves from 4 to 3, so
     * "11" gives 11. "12" gives 0. A non-digit in that range throws NumberFormatException.
     */
    private int readHour(String time) {
        int end = time.length() - 3;
        int start = end - 1;
        if (start > 0 && Character.isDigit(time.charAt(start - 1))) {
            start--;
        }
        return Integer.parseInt(time.substring(start, end)) % 12;
    }

    /**
     * 检查目录是否存在，没有则创建
     */
    private boolean hasFolder(String path) {
        // Returns false only when the folder is missing and mkdirs() cannot create it.
        File fileFolder = new File(path);
        if (!fileFolder.exists()) {
            if (!fileFolder.mkdirs()) {
                return false;
            }
        }
        return true;
    }
}
