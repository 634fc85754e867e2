/*
 * Builds a single alarm entry and posts it to the server, either as a new entry or as a change to
 * an existing one. initData reads the intent extras. When isEdit is "1", it prefills the time,
 * type and day boxes, and shows a play button if there is a voice. save builds a JSON body from
 * the time picker, the radio group and the seven check boxes, then posts it; on code 200 it
 * reports RESULT_OK and closes. The package-level playVoice downloads the voice for an id into the
 * cache folder and plays it.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改手表闹钟提醒
 */
public class WatchRemindAddActivity extends AppCompatActivity {

    /**
     * Index i in REPEAT_KEYS, DAY_NAMES and DAY_CBS must refer to the same weekday, Monday first;
     * initView, initData and save all depend on this pairing.
     */
    private static final String[] REPEAT_KEYS = {"repeatMon", "repeatTue", "repeatWed", "repeatThu", "repeatFri", "repeatSat", "repeatSun"};
    private static final int[] DAY_NAMES = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
            R.string.friday, R.string.saturday, R.string.sunday};
    private static final int[] DAY_CBS = {R.id.watch_remind_add_mon_cb, R.id.watch_remind_add_tue_cb, R.id.watch_remind_add_wed_cb,
            R.id.watch_remind_add_thu_cb, R.id.watch_remind_add_fri_cb, R.id.watch_remind_add_sat_cb, R.id.watch_remind_add_sun_cb};

    private ToolBarLayout toolBar;
    private TimePicker timePicker;
    private RadioGroup typeRg;
    /**
     * Always seven slots, filled by initView from DAY_CBS.
     */
    private CheckBox[] dayCbs = new CheckBox[7];
    private boolean isEdit;
    /**
     * Set only in edit mode; in add mode it stays null and is never sent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_remind_add);
        StatusBarUtils.setTranslucentStatus(this);
        // initView must run first, because initData writes into the views that initView finds.
        initView();
        initData();
    }

    private void initView() {
        toolBar = findViewById(R.id.watch_remind_add_toolbar);
        timePicker = findViewById(R.id.watch_remind_add_tp);
        // This only changes how the picker displays; getHour returns 0 to 23 either way, so save's
        // formatting does not depend on it.
        timePicker.setIs24HourView(true);
        typeRg = findViewById(R.id.watch_remind_add_type_rg);
        for (int i = 0; i < 7; i++) {
            dayCbs[i] = findViewById(DAY_CBS[i]);
        }
        toolBar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        toolBar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                save();
            }
        });
    }

    private void initData() {
        // Any value other than "1", including a missing extra, means add mode, and the rest of the
        // prefill is skipped.
        isEdit = "1".equals(getIntent().getStringExtra("isEdit"));
        if (!isEdit) {
            return;
        }
        toolBar.setTitle("修改提醒");
        id = getIntent().getStringExtra("id");
        String time = getIntent().getStringExtra("time");
        // Only H:mm or HH:mm is accepted; "7:30" sets hour 7 and minute 30, and any other text
        // leaves the picker at its default.
        if (time != null && time.matches("\\d{1,2}:\\d{2}")) {
            timePicker.setHour(Integer.parseInt(time.split(":")[0]));
            timePicker.setMinute(Integer.parseInt(time.split(":")[1]));
        }
        String type = getIntent().getStringExtra("type");
        // Types "2" and "3" check their radio buttons; any other value leaves the layout's default
        // choice in place.
        if ("2".equals(type)) {
            typeRg.check(R.id.watch_remind_add_everyday_rb);
        } else if ("3".equals(type)) {
            typeRg.check(R.id.watch_remind_add_custom_rb);
        }
        String dayFlag = getIntent().getStringExtra("dayFlag");
        for (int i = 0; i < 7; i++) {
            // Each box is set by text matching: a day is checked when dayFlag contains that day's
            // localized name. dayFlag must therefore use the same strings as the weekday
            // resources. A missing dayFlag, or one such as "每天", clears all seven boxes.
            dayCbs[i].setChecked(dayFlag != null && dayFlag.contains(getString(DAY_NAMES[i])));
        }
        // The voice button appears only when the videoPath extra is non-empty; the path itself is
        // never used, and playVoice gets only id.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("videoPath"))) {
            TextView voiceTv = findViewById(R.id.watch_remind_add_voice_tv);
            voiceTv.setVisibility(View.VISIBLE);
            voiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(WatchRemindAddActivity.this, id);
                }
            });
        }
    }

    private void save() {
        // "1" is the fallback whenever neither the everyday nor the custom button is checked.
        String type = "1";
        if (typeRg.getCheckedRadioButtonId() == R.id.watch_remind_add_everyday_rb) {
            type = "2";
        } else if (typeRg.getCheckedRadioButtonId() == R.id.watch_remind_add_custom_rb) {
            type = "3";
        }
        JSONObject params = new JSONObject();
        try {
            // id goes only into edit requests.
            if (isEdit) {
                params.put("id", id);
            }
            // The device comes from stored preferences, not from the intent.
            params.put("deviceId", SPUtils.get(this, "deviceId", ""));
            // Zero-padded, so 7:05 is sent as "07:05".
            params.put("clockTime", String.format("%02d:%02d", timePicker.getHour(), timePicker.getMinute()));
            params.put("clockType", type);
            boolean anyDay = false;
            for (int i = 0; i < 7; i++) {
                // All seven flags are sent as 1 or 0 for every type, so a single or everyday alarm
                // still carries whichever boxes are checked.
                params.put(REPEAT_KEYS[i], dayCbs[i].isChecked() ? 1 : 0);
                anyDay |= dayCbs[i].isChecked();
            }
            // Only the custom type requires at least one day. Returning here skips the request
            // entirely and keeps the form open.
            if (type.equals("3") && !anyDay) {
                ToastUtils.showMessage(this, "请选择重复时间");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same body goes to one of two endpoints, chosen by isEdit.
        String url = isEdit ? "dmc/watch/editDmcWatchAlarmClock" : "dmc/watch/addDmcWatchAlarmClock";
        // The request carries the stored authorization value as a header and the tag
        // "saveDmcWatchAlarmClock"; the reply is parsed as MessageJsonBean.
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader((String) SPUtils.get(this, "authorization", ""))
                .params(params)
                .tag("saveDmcWatchAlarmClock")
                .bodyType(3, MessageJsonBean.class)
                .build()
                .post(new OnResultListener<MessageJsonBean>() {
                    @Override
                    public void onSuccess(MessageJsonBean result) {
                        super.onSuccess(result);
                        // The server's message is shown whatever the code is.
                        ToastUtils.showMessage(WatchRemindAddActivity.this, result.getMessage());
                        // Only code 200 reports RESULT_OK to the caller and closes the screen; any
                        // other code keeps the form open for another try.
                        if (result.getCode() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                        // An error only shows its message; the form stays open.
                        ToastUtils.showMessage(WatchRemindAddActivity.this, msg);
                    }
                });
    }

    /**
     * 下载提醒语音并播放
     */
    static void playVoice(final Activity activity, String id) {
        // Each id maps to one cache file named "remind_voice_" plus the id, so repeat plays for
        // the same id write to the same path.
        final String path = new File(activity.getCacheDir(), "remind_voice_" + id).getAbsolutePath();
        // MediaPlayer work and toasts are posted with runOnUiThread, so they run on the main
        // thread whichever thread the download callback uses.
        DownloadUtil.get().download(activity, id, path, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new player is created for each play and is released on completion or
                        // on any setup error. No field keeps it, so nothing here can stop it
                        // early.
                        MediaPlayer player = new MediaPlayer();
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        try {
                            player.setDataSource(path);
                            // prepare reads the local file synchronously; start may only follow a
                            // successful prepare.
                            player.prepare();
                            player.start();
                        } catch (IOException | RuntimeException e) {
                            // The catch covers IOException and any RuntimeException from
                            // setDataSource, prepare or start; in either case the player is
                            // released and a toast is shown.
                            player.release();
                            ToastUtils.showMessage(activity, "语音播放失败");
                        }
                    }
                });
            }

            // Progress is ignored; the user sees nothing until the download succeeds or fails.
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage(activity, "语音下载失败");
                    }
                });
            }
        });
    }
}
