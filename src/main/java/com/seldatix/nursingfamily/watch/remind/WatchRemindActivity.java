/*
 * Shows the alarm-clock reminders of the current watch as a list, or a placeholder image when
 * there are none. After ButterKnife binds the views, initData reads deviceId and the token from
 * SPUtils, and getNetDataList posts a query whose result showList turns into a WatchRemindAdapter.
 * Tapping an item opens WatchRemindAddActivity in edit mode with the alarm's fields as extras, and
 * the toolbar's right button opens it with no extras. Delete calls the server and reloads, play
 * hands the alarm id to WatchRemindAddActivity.playVoice, and whenever an opened screen returns,
 * the list is fetched again.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
 * 闹钟提醒
 */
public class WatchRemindActivity extends AppCompatActivity {

    /**
     * Set once in initData from the stored string and sent as the only query parameter.
     */
    private int deviceId;
    /**
     * These three views are assigned by WatchRemindActivity_ViewBinding during ButterKnife.bind
     * and reset to null on unbind, so they are null before binding and after onDestroy.
     */
    ToolBarLayout watchListToolbar;
    RecyclerView watchListRv;
    ImageView watchTixingMainRvIv;
    private Unbinder unbinder;
    /**
     * Token sent with each request; it is re-read on every list load and reused by deleteiitem.
     */
    private String authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_remind);
        StatusBarUtils.setTranslucentStatus(this);
        // Must run before initView, which dereferences the bound RecyclerView and toolbar.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Expects deviceId stored as a decimal string; Integer.valueOf throws
        // NumberFormatException for anything else, which would abort onCreate.
        deviceId = Integer.valueOf((String) SPUtils.get(this, "deviceId", ""));
        authorization = (String) SPUtils.get(this, "authorization", "");
        getNetDataList();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        watchListRv.setLayoutManager(layoutManager);
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent=new Intent(WatchRemindActivity.this,WatchRemindAddActivity.class);
                // Request code 2 is shared with edit mode, and onActivityResult ignores it and
                // reloads on any return.
                startActivityForResult(intent,2);
            }
        });
    }

    private void getNetDataList() {
        authorization = (String) SPUtils.get(this, "authorization", "");
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("deviceId", deviceId);//设备ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryDmcWatchAlarmClockListWithPage")
                .addHeader(authorization)
                .showLog(true)
                .params(paramJson)
                .tag("queryDmcWatchAlarmClockListWithPage")
                .bodyType(3, queryDmcWatchAlarmClockJsonBean.class)
                .build();
        client.post(new OnResultListener<queryDmcWatchAlarmClockJsonBean>() {
            @Override
            public void onSuccess(queryDmcWatchAlarmClockJsonBean result) {
                super.onSuccess(result);
                // Only code 200 updates the list; any other code just logs and leaves the current
                // display unchanged.
                if (result.getCode() == 200) {
                    showList(result.getResult());
                } else {
                    Log.e("query", "queryDmcWatchAlarmClockListWithPage!!!!");
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
            }
        });
    }

    private void showList(final queryDmcWatchAlarmClockJsonBean.RemindResultBean result) {
        // The reply can arrive after onDestroy has unbound the views, when this field is null, so
        // returning here keeps a destroyed screen from being touched.
        if (watchListRv == null) {
            return;
        }
        // A missing result, a missing list and an empty list all swap the list for the placeholder
        // image.
        if (result == null || result.getList() == null || result.getList().size() == 0) {
            watchListRv.setVisibility(View.GONE);
            watchTixingMainRvIv.setVisibility(View.VISIBLE);
            return;
        }
        // The listeners below read from the list captured here, so a position refers to an entry
        // of this load until the next reload replaces the adapter.
        final WatchRemindAdapter adapter = new WatchRemindAdapter(this, result.getList());
        if (watchListRv == null) {
            return;
        }
        watchListRv.setAdapter(adapter);
        watchListRv.setVisibility(View.VISIBLE);
        watchTixingMainRvIv.setVisibility(View.GONE);

        adapter.setOnItemClickListener(new WatchRemindAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                //点击item 查看信息
                Intent intent = new Intent(WatchRemindActivity.this, WatchRemindAddActivity.class);
                // Edit mode gets the alarm's id, time, type, voice path and a day summary, while
                // the add button passes none of these.
                intent.putExtra("isEdit", "1");
                intent.putExtra("id", result.getList().get(position).getId() + "");
                intent.putExtra("time", result.getList().get(position).getClockTime());
                intent.putExtra("type",result.getList().get(position).getClockType());
                // Days whose flag is exactly 1 are appended in Monday-to-Sunday order, each
                // followed by a space. With only repeatMon and repeatFri set to 1, the text is the
                // monday string, a space, the friday string and a trailing space; with no flags
                // set it is empty.
                StringBuffer repeat = new StringBuffer();
                int repeatMon = result.getList().get(position).getRepeatMon();
                if(repeatMon==1){
                    repeat.append(getString(R.string.monday)+" ");
                }
                int repeatTue = result.getList().get(position).getRepeatTue();
                if(repeatTue==1){
                    repeat.append(getString(R.string.tuesday)+" ");
                }
                int repeatWed = result.getList().get(position).getRepeatWed();
                if(repeatWed==1){
                    repeat.append(getString(R.string.wednesday)+" ");
                }
                int repeatThu = result.getList().get(position).getRepeatThu();
                if(repeatThu==1){
                    repeat.append(getString(R.string.thursday)+" ");
                }
                int repeatFri = result.getList().get(position).getRepeatFri();
                if(repeatFri==1){
                    repeat.append(getString(R.string.friday)+" ");
                }
                int repeatSat = result.getList().get(position).getRepeatSat();
                if(repeatSat==1){
                    repeat.append(getString(R.string.saturday)+" ");
                }
                int repeatSun = result.getList().get(position).getRepeatSun();
                if(repeatSun==1){
                    repeat.append(getString(R.string.sunday)+" ");
                }
                intent.putExtra("videoPath",result.getList().get(position).getVideoPath());
                intent.putExtra("dayFlag",repeat.toString());

                startActivityForResult(intent, 2);
            }
        });
        adapter.setOnItemDeleteListener(new WatchRemindAdapter.onDeleteItemListener() {
            @Override
            public void deleteItem(int position) {
                // Deletes on the server by id only; the row stays on screen until the reload that
                // follows a code-200 reply.
                deleteiitem(result.getList().get(position));
            }
        });
        adapter.setOnItemMediaListener(new WatchRemindAdapter.onClickMediaListener() {
            @Override
            public void playItem(int position) {
                WatchRemindAddActivity.playVoice(WatchRemindActivity.this, result.getList().get(position).getId());
            }
        });
    }

    private void deleteiitem(final queryDmcWatchAlarmClockJsonBean.RemindResultBean.RemindListBean remindListBean) {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/deleteDmcWatchAlarmClockById/" + remindListBean.getId())
                .addHeader(authorization)
                .tag("deleteDmcWatchAlarmClockById")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean result) {
                super.onSuccess(result);
                // The server's message is toasted whatever the code, but only code 200 reloads the
                // list.
                ToastUtils.showMessage(WatchRemindActivity.this, result.getMessage());
                if (result.getCode() == 200) {
                    getNetDataList();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, cancelled ones included, so additions and edits made in
        // WatchRemindAddActivity show up.
        getNetDataList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; replies still in flight then meet the null checks in
        // showList.
        unbinder.unbind();
    }
}
