/*
 * Holds the screen where a user sets up a new reminder and sends it to a server. The time comes
 * from the time picker, the repeat days from a popup, the label from a text dialog, and the bell
 * and vibrate choices from two toggle rows. The screen's fields hold this state between clicks.
 * The toolbar's right button calls saveData, which checks and formats the values and then passes
 * them to addRemind. addRemind posts them as JSON and closes the screen on success.
 */
package com.seldatix.nursingfamily.addremind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.IconTextImgLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 添加闹钟
 */

public class AddRemindActivity extends BaseMvpActivity {

    @BindView(R.id.add_remind_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.add_remind_tp)
    TimePicker timePicker;
    @BindView(R.id.add_remind_repeat_type_it)
    IconTextClickLayout addRepeatIt;
    @BindView(R.id.add_remind_bell_it)
    IconTextImgLayout bellIt;
    @BindView(R.id.add_remind_vibrate_it)
    IconTextImgLayout VibrateIt;
    @BindView(R.id.add_remind_name_it)
    IconTextClickLayout TipsIt;
    //定义铃声是否开启的变量
    private boolean bellFlag = false;
    //定义震动是否开启的变量
    private boolean vibrateFlag = false;
    //选择重复时间弹窗
    private SelectRepatPopupWindow repatWindow;
    //重复弹窗数据集合
    private List<Boolean> repeatlist;
    //标记
    private String tips;

    /**
     * Set by showRepatDate, and true only when every entry of the last list shown there is
     * selected.
     */
    private boolean isAllDayFlag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_remind;
    }

    /**
     * All three factory methods return null, so this screen has no model, view or presenter;
     * addRemind makes the network request itself.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // controlView uses the bound views, so it has to run after super.initSubView.
        controlView();
    }

    /**
     * 控制组件
     */
    private void controlView() {
        //设置顶栏
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                saveData();
            }
        });

        // Each tap flips the flag and swaps the switch icon together, so the icon always matches
        // the value that saveData sends as bell; VibrateIt below works the same way for vibrate.
        bellIt.setClickItemListener(new IconTextImgLayout.clickItemListener() {
            @Override
            public void clickItem() {
                if (bellFlag) {
                    bellFlag = false;
                    bellIt.setRightIv(R.mipmap.remind_switch_close_icon);
                } else {
                    bellFlag = true;
                    bellIt.setRightIv(R.mipmap.remind_switch_open_icon);
                }
            }
        });
        VibrateIt.setClickItemListener(new IconTextImgLayout.clickItemListener() {
            @Override
            public void clickItem() {
                if (vibrateFlag) {
                    vibrateFlag = false;
                    VibrateIt.setRightIv(R.mipmap.remind_switch_close_icon);
                } else {
                    vibrateFlag = true;
                    VibrateIt.setRightIv(R.mipmap.remind_switch_open_icon);
                }
            }
        });

    }

    /**
     * 点击保存按钮 设置
     */
    private void saveData() {
        // The repeat label is "不重复" both at start (initData) and whenever showRepatDate finds no
        // day selected, so saving is refused until at least one day is picked.
        if (addRepeatIt.getRightText().equals("不重复")) {
            ToastUtils.showMessage(this, "请选择重复时间");
            return;
        }
        // The title sent is whatever TipsIt currently shows, and it overwrites the tips field.
        tips = TipsIt.getRightText();
        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();
        String time = "";
        // Pads hour and minute to two digits, for example 7 and 5 become "07:05", while 14 and 30
        // stay "14:30".
        if (hour < 10) {
            if (minute < 10) {
                time = "0" + hour + ":0" + minute;
            } else {
                time = "0" + hour + ":" + minute;
            }
        } else {
            if (minute < 10) {
                time = hour + ":0" + minute;
            } else {
                time = hour + ":" + minute;
            }
        }

        // The flags are sent as 1 or 0; open is always 1, so every reminder saved here is enabled.
        int bell = bellFlag ? 1 : 0;
        int vibrate = vibrateFlag ? 1 : 0;
        int open = 1;
        // listToString needs a non-null list; initRepeatData creates it as seven false entries.
        String repatList = listToString(repeatlist);

        if (!time.isEmpty() && time.length() > 0) {
            addRemind(time, tips, open, bell, vibrate, repatList);
        }


    }

    /**
     * 提交数据至服务器
     *
     * @param time   String 时间
     * @param title  String 标签
     * @param open   int 默认为1
     * @param bell   int 铃声
     * @param vibrat int 震动
     * @param repat  String 重复
     */
    public void addRemind(String time, String title, int open, int bell, int vibrat, String repat) {
        // The stored token is read with "" as the default and passed to the request as its header.
        String authorization = (String) SPUtils.get(this, "authorization", "");

        // If a put throws, the exception is only printed and the request still goes out with the
        // keys added so far.
        JSONObject object = new JSONObject();
        try {
            object.put("time", time);
            object.put("title", title);
            object.put("open", open);
            object.put("bell", bell);
            object.put("vibrate", vibrat);
            object.put("repeat", repat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient httpClient = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/appClock/save")
                .params(object)
                .addHeader(authorization)
                .tag("saveAppClock")
                .bodyType(3, MsgJsonBean.class)
                .build();

        // On success the server's message is shown and the screen closes; on error only the
        // message is shown, so the user can change the values and save again.
        httpClient.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                ToastUtils.showMessage(AddRemindActivity.this, bean.getMessage());
                finish();
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                ToastUtils.showMessage(AddRemindActivity.this, errorMsg);
            }
        });
    };

    /**
     * 将boolean集合转为String
     */
    String listToString(List<Boolean> list) {
        // Joins the flags as 1 and 0 separated by "-". For example [true, false, true] gives
        // "1-0-1", the seven-day default gives "0-0-0-0-0-0-0", and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                if (list.get(i)) {
                    builder.append("-1");
                } else {
                    builder.append("-0");
                }
            } else {
                if (list.get(i)) {
                    builder.append("1");
                } else {
                    builder.append("0");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void initData() {
        super.initData();
        // Resets the repeat list to seven false entries; showRepatDate reads index 0 as Monday and
        // index 6 as Sunday.
        initRepeatData();
        tips = "吃药提醒";
        addRepeatIt.setRightText("不重复");
    }

    /**
     * 初始化重复数据
     */
    private void initRepeatData() {
        repeatlist = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            repeatlist.add(false);
        }
    }

    /**
     * Turns the selected days into the text of the repeat row. "每天" wins over the workday form,
     * and the workday form wins over a list of day names.
     */
    private void showRepatDate(List<Boolean> list) {
        if (list == null) return;

        // Counts the unselected days among indices 0 to 4, so zero means Monday to Friday are all
        // selected.
        int workDayCount = 0;//计算每周的工作日是否全部选中
        StringBuilder builder = new StringBuilder();

        isAllDayFlag = true;

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i)) isAllDayFlag = false;
            if (i < 5 && !list.get(i)) workDayCount++;
            if (list.get(i)) {
                if (i == 0) {
                    builder.append("周一,");
                } else if (i == 1) {
                    builder.append("周二,");
                } else if (i == 2) {
                    builder.append("周三,");
                } else if (i == 3) {
                    builder.append("周四,");
                } else if (i == 4) {
                    builder.append("周五,");
                } else if (i == 5) {
                    builder.append("周六,");
                } else if (i == 6) {
                    builder.append("周日,");
                }
            }
        }
        // For example, [T,T,T,T,T,F,T] is not all days but has workDayCount 0, so it shows
        // "每个工作日,周日".
        if (isAllDayFlag) {
            addRepeatIt.setRightText("每天");
        } else if (workDayCount == 0) {
            String ext = "每个工作日";
            // Indices 5 and 6 are read directly, so the list must have at least seven entries.
            if (list.get(5)) {
                ext = ext + ",周六";
            }
            if (list.get(6)) {
                ext = ext + ",周日";
            }
            addRepeatIt.setRightText(ext);
        } else {
            String str = builder.toString();
            if (str == null) {
                str = "";
            }
            // Drops the trailing comma after the last day name; with no day selected the label
            // falls back to "不重复", which saveData rejects.
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            } else {
                str = "不重复";
            }
            addRepeatIt.setRightText(str + "");
        }

    }

    @OnClick({R.id.add_remind_repeat_type_it, R.id.add_remind_name_it})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_remind_repeat_type_it:
                // A new popup is built on every click with the current list, and confirm replaces
                // repeatlist with the list it returns before updating the label.
                repatWindow = new SelectRepatPopupWindow(this, repeatlist, new SelectRepatPopupWindow.clickListener() {
                    @Override
                    public void clickConfirm(List<Boolean> ll) {
                        repeatlist = ll;
                        showRepatDate(repeatlist);
                    }
                });
                repatWindow.showAtLocation((View) findViewById(R.id.add_remind_repeat_type_it), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.add_remind_name_it:
                // The input starts with the current label; cancel leaves it unchanged, and confirm
                // updates both tips and the row's text.
                final EditText inputServer = new EditText(this);
                inputServer.setText(tips + "");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("标签").setView(inputServer)
                        .setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tips = inputServer.getText().toString();
                        TipsIt.setRightText(tips + "");
                    }
                });
                builder.show();
                break;
        }
    }
}
