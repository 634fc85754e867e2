/*
 * Lists the safety ranges stored for the current watch and keeps them in step with the server.
 * onCreate binds the views, wires the toolbar, reads deviceId and authorization from SPUtils and
 * then fetches every range in a single page request. An empty result shows a placeholder image.
 * Otherwise a new WatchMenuRangeAdapter is attached, its toggle taps post the whole entry to the
 * edit endpoint, and its row taps open WatchMenuMapActivity. Any return from that screen fetches
 * the list again.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchPositionActivity extends AppCompatActivity {


    /**
     * Both values are filled by initData and are empty until then. Every request reads them, so no
     * request may be built before initData runs.
     */
    private String authorization;
    private String deviceId;
    private HttpClient client;
    private Unbinder unbinder;

    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;
    @BindView(R.id.watch_menu_position_rv)
    RecyclerView rv;
    @BindView(R.id.watch_menu_position_rv_iv)
    ImageView holdIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_position);
        //状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        // Binding has to come before initView, which uses watchListToolbar. Before this call the
        // field is null.
        unbinder = ButterKnife.bind(this);
        // initView only wires the toolbar, and initData starts the first fetch, which needs the
        // values that initData reads.
        initView();
        initData();

    }

    //处理数据
    private void initData() {
        // If the key is missing, "" is used.
        deviceId = (String) SPUtils.get(this, "deviceId", "");
        authorization = (String) SPUtils.get(this, "authorization", "");
        //获取所有选择的列表
        getAllData();

    }


    private void getAllData() {
        JSONObject object = new JSONObject();
        try {
            // Page 1 with a page size of 10000 asks for the whole list in one reply. No further
            // pages are ever requested.
            object.put("pageNum", 1);
            object.put("pageSize", 10000);
            object.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryWatchSafetyRangeListWithPage")
                .addHeader(authorization)
                .params(object)
                .showLog(true)
                .tag("queryWatchSafetyRangeListWithPage")
                .bodyType(3, WatchRangeJsonBean.class)
                .build()
                .post(new OnResultListener<WatchRangeJsonBean>() {
            @Override
            public void onSuccess(WatchRangeJsonBean jsonBean) {
                super.onSuccess(jsonBean);
                // Only code 200 counts as success. Any other code shows the server message as a
                // toast and logs the call.
                if (jsonBean.getCode() == 200) {
                    List<WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean> list = jsonBean.getResult().getList();
                    controlAnquanJsonBean(list);
                } else {
                    showErrorMsg(jsonBean.getMessage());
                    Log.e("query", "queryWatchSafetyRangeListWithPage!!!!");
                }
            }

            // Transport errors only reach super, so the screen keeps whatever it showed before.
            @Override
            public void onErrorMsg(String show) {
                super.onErrorMsg(show);
            }

        });
    }

    private void controlAnquanJsonBean(List<WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean> list) {
        // An empty list shows holdIv and hides rv. A non-empty list does the reverse, so each
        // refetch switches between the two.
        if (list.size() == 0) {
            //no data
            holdIv.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            holdIv.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are made on every fetch, so a refetch replaces the
            // old adapter and its listeners.
            LinearLayoutManager manager = new LinearLayoutManager(WatchPositionActivity.this, LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(manager);

            WatchMenuRangeAdapter rvAdapter = new WatchMenuRangeAdapter(WatchPositionActivity.this, list);
            rv.setAdapter(rvAdapter);
            rvAdapter.setOnItemClickListener(new WatchMenuRangeAdapter.onClickItemListener() {
                @Override
                public void clickItem(String id) {
                    Intent intent = new Intent(WatchPositionActivity.this, WatchMenuMapActivity.class);
                    // Adding "" turns a null id into the text "null".
                    intent.putExtra("id", id + "");
                    // Both ways into the map screen use the same request code, and
                    // onActivityResult does not check it.
                    startActivityForResult(intent, 34);
                }
            });

            rvAdapter.setOnItemCheckClickListener(new WatchMenuRangeAdapter.onClickCheckListener() {
                @Override
                public void clickItem(WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean listBean) {
                    // By the time this runs, the adapter has already flipped isOpen on listBean.
                    updateAnquan(listBean);
                }
            });


        }
    }

    private void updateAnquan(WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean listBean) {

        // The whole entry is sent, not only isOpen, so every other field goes back to the server
        // as it was received.
        JSONObject object = new JSONObject();

        try {
            object.put("id", listBean.getId());
            object.put("name", listBean.getName());
            object.put("isOpen", listBean.getIsOpen());
            object.put("alertWay", listBean.getAlertWay());
            object.put("gpsString", listBean.getGpsString());
            object.put("location", listBean.getLocation());
            object.put("safetyRange", listBean.getSafetyRange());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored in a field that each toggle overwrites. The list is not fetched again afterwards,
        // so the row keeps its local flip whatever the server replies.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/editWatchSafetyRange")
                .addHeader(authorization)
                .params(object)
                .tag("editWatchSafetyRange")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean jsonBean) {
                super.onSuccess(jsonBean);
                // The server message is shown for every reply, whatever its code.
                showErrorMsg(jsonBean.getMessage());
            }
        });

    }


    //toast工具类
    private void showErrorMsg(String msg) {
        // Used for every server message, including success replies from updateAnquan.
        ToastUtils.showMessage(WatchPositionActivity.this, msg);
    }


    private void initView() {
        // The right toolbar button opens the map screen with no id, while a row tap passes the
        // entry's id.
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(WatchPositionActivity.this, WatchMenuMapActivity.class);
                startActivityForResult(intent, 34);

            }
        });
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取所有选择的列表
        getAllData();
    }
}
