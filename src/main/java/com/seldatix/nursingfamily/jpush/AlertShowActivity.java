/*
 * Shows one push alert, either an outing alarm ("alert") or a medicine reminder ("drug"). onCreate
 * registers with the default EventBus, binds the views and fills them from the launching intent.
 * It then raises isForks so that MyReceiver sends later pushes as MessageEvents instead of
 * starting a new screen. BaseEventBus handles those events on the main thread and updates the same
 * views. Both paths cut the payload string at fixed offsets, strip backslashes and parse the rest
 * with Gson. onDestroy clears the flag and unregisters.
 */
package com.seldatix.nursingfamily.jpush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertShowActivity extends AppCompatActivity{

    /**
     * Static and shared with MyReceiver. It is true from the end of onCreate until onDestroy, and
     * it decides whether a push is posted as an event or opens this activity.
     */
    public static boolean isForks = false;
    private EventBus event;
    private ToolBarLayout toolbar;
    private TextView timeTv;
    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertinfo);
        event = EventBus.getDefault();
        // Without registration BaseEventBus receives nothing. The matching unregister is in
        // onDestroy.
        event.register(AlertShowActivity.this);
        initView();
        initData();
        // Raised last, once the views and the intent data are ready.
        isForks = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseEventBus(MessageEvent messageEvent){
        String dataString = messageEvent.dataString;
        String alertType=null;
        // These codes match the ones MyReceiver posts: 70119 means drug and 70118 means alert. Any
        // other code, such as 70210, leaves alertType null and the event is ignored.
        if (messageEvent.messageConstant==70119){
            alertType="drug";
        }else if (messageEvent.messageConstant==70118){
            alertType="alert";
        }
        if(alertType!=null){
            if (alertType != null && alertType.equals("alert")) {
                toolbar.setTitle("外出报警");
                // Strings of 10 characters or fewer are skipped. Strings of 11 to 36 characters
                // still reach substring(35, length-2), which throws there, and the catch absorbs
                // it.
                if (dataString != null && dataString.length()>10) {
                    Gson gson = new Gson();
                    try {
                        // Drops the first 35 and the last 2 characters, then removes backslashes
                        // so the escaped quotes of the embedded JSON become plain quotes. A
                        // 50-character payload keeps characters 35 to 47.
                        String substring = dataString.substring(35, dataString.length() - 2);
                        substring = substring.replace("\\","");
                        Log.e("alarmStr"," ==  "+substring);
                        AlertBean data = gson.fromJson(substring, AlertBean.class);
                        String timeStr;
                        // Only the minutes are padded. 9 h 5 min gives "9:" + 0 + 5 = "9:05",
                        // while 14 h 30 min gives "14:30". Hours are never padded.
                        if (data.getCreatedTime().getMinutes()<10){
                            timeStr =  data.getCreatedTime().getHours()+ ":" + 0+data.getCreatedTime().getMinutes();
                        }else  {
                            timeStr = data.getCreatedTime().getHours() + ":" + data.getCreatedTime().getMinutes();
                        }
                        timeTv.setText("报警时间:" + timeStr);
                        contentTv.setText("报警信息:" + data.getAlertInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (alertType != null && alertType.equals("drug")) {
                toolbar.setTitle("吃药提醒");
                if (dataString != null && dataString.length()>10) {
                    Gson gson = new Gson();
                    try {
                        String substring = dataString.substring(35, dataString.length() - 2);
                        substring = substring.replace("\\","");
                        Log.e("alarmStr"," ==  "+substring);
                        Bean data = gson.fromJson(substring, Bean.class);
                        // Only the time field of Bean is shown, and the message text is fixed.
                        timeTv.setText("提醒时间:" + data.getTime());
                        contentTv.setText( "请按时吃药");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForks = false;
        event.unregister(AlertShowActivity.this);
    }

    /**
     * Reads the "type" that MyReceiver sets and the JPush extra string, then parses them the same
     * way BaseEventBus does. A missing or unknown type leaves the title and texts untouched.
     */
    private void initData() {
        String type = getIntent().getStringExtra("type");
        Bundle bundle = getIntent().getExtras();
        String extra = null;
        if (bundle != null) {
            // When the intent has no extras, extra stays null and both branches skip parsing.
            extra = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("extra"," == "+extra);
        }
        if (type != null && type.equals("alert")) {
            toolbar.setTitle("外出报警");
            if (extra != null && extra.length()>10) {
                Gson gson = new Gson();
                try {
                    String substring = extra.substring(35, extra.length() - 2);
                    substring = substring.replace("\\","");
                    AlertBean data = gson.fromJson(substring, AlertBean.class);
                    String timeStr;
                    if (data.getCreatedTime().getMinutes()<10){
                        timeStr = data.getCreatedTime().getHours() + ":" + 0 + data.getCreatedTime().getMinutes();
                    }else {
                        timeStr = data.getCreatedTime().getHours() + ":" + data.getCreatedTime().getMinutes();
                    }
                    timeTv.setText("报警时间:" + timeStr);
                    contentTv.setText("报警信息:" + data.getAlertInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type != null && type.equals("drug")) {
            toolbar.setTitle("吃药提醒");
            if (extra != null && extra.length()>10) {
                Gson gson = new Gson();
                try {
                    String substring = extra.substring(35, extra.length() - 2);
                    substring = substring.replace("\\","");
                    Bean data = gson.fromJson(substring, Bean.class);
                    timeTv.setText("提醒时间:" + data.getTime());
                    contentTv.setText( "请按时吃药");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        toolbar = (ToolBarLayout) findViewById(R.id.alert_toolbar);
        timeTv = (TextView) findViewById(R.id.alert_time_tv);
        contentTv = (TextView) findViewById(R.id.alert_msg_tv);
        toolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }
    /**
     * Gson target for the medicine-reminder payload. Only time is read; vibrate and bell are
     * parsed but never shown.
     */
    public class Bean{
        private String time;
        private int vibrate;
        private int bell;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getVibrate() {
            return vibrate;
        }

        public void setVibrate(int vibrate) {
            this.vibrate = vibrate;
        }

        public int getBell() {
            return bell;
        }

        public void setBell(int bell) {
            this.bell = bell;
        }
    }
}
