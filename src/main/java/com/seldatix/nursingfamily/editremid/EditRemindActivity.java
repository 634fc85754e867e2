/*
 * Edits an existing reminder. initData copies the intent extras into a RemindBean, and showBean
 * loads them into the time picker, the bell and vibrate switches, the repeat row and the label
 * row. User actions change state in place: the switches flip bellFlag and vibrateFlag,
 * onViewClicked opens the repeat popup or a label dialog, and showRepatDate rebuilds the repeat
 * text. The toolbar's right button runs saveData, which formats the time, packs every field into
 * JSON and posts it with the stored authorization token, closing the screen on success. All views
 * are injected by the generated binding class, which must run before any of these methods touch
 * them.
 */
package com.seldatix.nursingfamily.editremid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addremind.RemindBean;
import com.seldatix.nursingfamily.addremind.SelectRepatPopupWindow;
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
 * 修改提醒界面
 */

public class EditRemindActivity extends BaseMvpActivity {
    ToolBarLayout toolBarLayout;
    TimePicker timePicker;
    IconTextClickLayout addRepeatIt;
    IconTextImgLayout bellIt;
    IconTextImgLayout VibrateIt;
    IconTextClickLayout TipsIt;
    private String tips;
    private SelectRepatPopupWindow repatWindow;
    /**
     * Current switch states; initData overwrites them from the intent, and each tap flips them
     * together with the icon.
     */
    private boolean bellFlag=false;
    private boolean vibrateFlag=false;
    /**
     * Seven flags: index 0 is Monday through index 6 Sunday, as labelled in showRepatDate. Sent to
     * the server as a dash-joined string.
     */
    private List<Boolean> repeatlist;
    /**
     * Set only in showRepatDate, where it decides whether the everyday label is used.
     */
    private boolean isAllDayFlag;
    private RemindBean itemBean;

    @Override
    public int getContentViewId() {
        // Shares the add-reminder layout, so the view ids used by the binding all start with
        // add_remind.
        return R.layout.activity_add_remind;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        controlView();
    }

    private void controlView() {
        toolBarLayout.setTitle("修改提醒");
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
        // Each tap flips the flag and shows the matching switch icon; the new state reaches the
        // server only when saveData runs.
        bellIt.setClickItemListener(new IconTextImgLayout.clickItemListener() {
            @Override
            public void clickItem() {
                if (bellFlag){
                    bellFlag=false;
                    bellIt.setRightIv(R.mipmap.remind_switch_close_icon);
                }else{
                    bellFlag=true;
                    bellIt.setRightIv(R.mipmap.remind_switch_open_icon);
                }
            }
        });
        VibrateIt.setClickItemListener(new IconTextImgLayout.clickItemListener() {
            @Override
            public void clickItem() {
                if (vibrateFlag){
                    VibrateIt.setRightIv(R.mipmap.remind_switch_close_icon);
                }else{
                    VibrateIt.setRightIv(R.mipmap.remind_switch_open_icon);
                }
                vibrateFlag=!vibrateFlag;
            }
        });
    }
    private void saveData(){
        // The repeat row's text is the only check. A reminder shown as not repeating cannot be
        // saved, and the user is prompted to pick repeat days instead.
        if (addRepeatIt.getRightText().equals("不重复")){
            ToastUtils.showMessage(this,"请选择重复时间");
            return;
        }
        String id=itemBean.getId();
        int hour=timePicker.getHour();
        int minute=timePicker.getMinute();
        String timeStr="";
        // Zero-pads both parts to HH:mm, e.g. 7 and 5 give "07:05" while 14 and 30 give "14:30";
        // this is the same shape that showBean splits on the colon.
        if (hour<10){
            if (minute<10){

                timeStr="0"+hour+":0"+minute;
            }else{
                timeStr="0"+hour+":"+minute;
            }

        }else{
            if (minute<10){
                timeStr=hour+":0"+minute;
            }else{
                timeStr=hour+":"+minute;
            }
        }
        // The token is read from shared preferences under authorization and falls back to an empty
        // string when missing.
        String token= (String) SPUtils.get(this,"authorization","");
        JSONObject param=new JSONObject();
        try {
            param.put("id",id);
            param.put("time",timeStr);
            param.put("title",tips);
            // Saving always marks the reminder as open, whatever the open extra read in initData
            // was.
            param.put("open",1);
            param.put("bell",bellFlag?1:0);
            param.put("vibrate",vibrateFlag?1:0);
            param.put("repeat",listToString(repeatlist));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the JSON body to the clock save endpoint and parses the reply as MsgJsonBean. On
        // success the server message is shown and the screen closes; on error the message is shown
        // and the screen stays open, so the user can retry.
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/appClock/save")
                .params(param)
                .addHeader(token)
                .tag("saveAppClock")
                .bodyType(3, MsgJsonBean.class)
                .build().post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                ToastUtils.showMessage(EditRemindActivity.this,msgJsonBean.getMessage());
                finish();
            }

            @Override
            public void onErrorMsg(String msg) {
                ToastUtils.showMessage(EditRemindActivity.this,msg);
            }
        });
    }
    /**
     * Joins the flags as 1 or 0 separated by dashes, e.g. true, false, true gives "1-0-1"; an
     * empty list gives an empty string. showBean parses this same format back.
     */
    String listToString(List<Boolean> list){
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<list.size();i++){
            if (i==0){
                if (list.get(i)){
                    builder.append("1");
                }else{
                    builder.append("0");
                }
            }else{
                if (list.get(i)){
                    builder.append("-1");
                }else{
                    builder.append("-0");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void initData() {
        super.initData();
        // Every field comes from the launching intent; missing booleans default to false and
        // missing strings to null.
        String id=getIntent().getStringExtra("id");
        String time=getIntent().getStringExtra("time");
        String title=getIntent().getStringExtra("title");
        vibrateFlag=getIntent().getBooleanExtra("vibrate",false);
        bellFlag=getIntent().getBooleanExtra("bell",false);
        boolean open=getIntent().getBooleanExtra("open",false);
        String repList=getIntent().getStringExtra("repList");
        String repStr=getIntent().getStringExtra("repStr");
        itemBean=new RemindBean(id,time,title,bellFlag,vibrateFlag,open,repList
                ,repStr);
        showBean();
    }
    private void showBean(){
        if (!bellFlag){
            bellIt.setRightIv(R.mipmap.remind_switch_close_icon);
        }else{
            bellIt.setRightIv(R.mipmap.remind_switch_open_icon);
        }
        if (!vibrateFlag){
            VibrateIt.setRightIv(R.mipmap.remind_switch_close_icon);
        }else{
            VibrateIt.setRightIv(R.mipmap.remind_switch_open_icon);
        }
        // The time extra must be in H:mm form; "07:05" splits into 7 and 5.
        tips=itemBean.getTitle();
        String time=itemBean.getTime();
        int hour=Integer.valueOf(time.split(":")[0]);
        int minute=Integer.valueOf(time.split(":")[1]);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        addRepeatIt.setRightText(itemBean.getRepeatStr());
        TipsIt.setRightText(tips);
        repeatlist=new ArrayList<>();
        // Any token other than "0" counts as set, so "1-0-0-0-0-0-1" gives Monday and Sunday.
        if (itemBean.getRepatList()!=null){
            String[] strgroup=itemBean.getRepatList().split("-");
            for (int i=0;i< strgroup.length;i++){
                if (strgroup[i].equals("0")){
                    repeatlist.add(false);
                }else{
                    repeatlist.add(true);
                }
            }
        }
        // A missing list, or one without exactly seven parts, falls back to seven unset days, so
        // the popup and showRepatDate can always index 0 to 6.
        if (repeatlist.size()!=7){
            repeatlist=new ArrayList<>();
            for (int i=0;i<7;i++){
                repeatlist.add(false);
            }
        }
    }

    @Override
    public Model createModel() {
        // Returns null for all three: the activity sends its request directly from saveData rather
        // than through a model, view or presenter.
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


    /**
     * Called by the generated binding for both the repeat row and the label row.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_remind_repeat_type_it:
                // The popup starts from the current flags; confirming replaces repeatlist with the
                // popup's list and refreshes the row text.
                repatWindow=new SelectRepatPopupWindow(this, repeatlist , new SelectRepatPopupWindow.clickListener() {
                    @Override
                    public void clickConfirm(List<Boolean> list) {
                        repeatlist=list;
                        showRepatDate(repeatlist);
                    }
                });
                repatWindow.showAtLocation((View) findViewById(R.id.add_remind_repeat_type_it), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.add_remind_name_it:
                // The dialog is prefilled with the current label. Only the confirm button stores
                // the edited text in tips; cancel leaves it unchanged.
                final EditText inputServer = new EditText(this);
                inputServer.setText(tips);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("标签" ).setView(inputServer)
                .setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tips=inputServer.getText().toString();
                        TipsIt.setRightText(""+tips);
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Picks a label in priority order. If all seven days are set, it uses the everyday text. If
     * Monday to Friday are all set, it uses the workday text, plus Saturday or Sunday if that one
     * day is also set. Otherwise it lists the set days with commas. Example: Monday and Wednesday
     * give "周一,周三" once the trailing comma is cut; no days give "不重复", which saveData then
     * refuses.
     */
    private void showRepatDate(List<Boolean> list){
        if (list==null){
            return;
        }
        isAllDayFlag=true;
        boolean workdayFlag=true;
        StringBuilder repetBuilder=new StringBuilder();
        for (int i=0;i<list.size();i++){
            if (!list.get(i)){
                isAllDayFlag=false;
            }
            if (i<5){
                if (!list.get(i)){
                    workdayFlag=false;
                }
            }

            if (list.get(i)){
                if (i==0){
                    repetBuilder.append("周一,");
                }else if (i==1){
                    repetBuilder.append("周二,");
                }else if (i==2){
                    repetBuilder.append("周三,");
                }else if (i==3){
                    repetBuilder.append("周四,");
                }else if (i==4){
                    repetBuilder.append("周五,");
                }else if (i==5){
                    repetBuilder.append("周六,");
                }else if (i==6){
                    repetBuilder.append("周日,");
                }
            }
        }
        if (isAllDayFlag){
            addRepeatIt.setRightText("每天");
        }else if (workdayFlag){
            String content="每个工作日";
            if (list.get(5))
                content="每个工作日,周六";
            if (list.get(6))
                content="每个工作日,周日";
            addRepeatIt.setRightText(content);
        }else{
            String strBuilder=repetBuilder.toString();
            if (strBuilder==null)
                strBuilder="";
            // Drops the trailing comma added after each day name.
            if (strBuilder.length()>0)
                strBuilder= strBuilder.substring(0,strBuilder.length()-1);
            if (strBuilder.length()<=0)
                strBuilder="不重复";
            addRepeatIt.setRightText(""+strBuilder);
        }
    }
}
