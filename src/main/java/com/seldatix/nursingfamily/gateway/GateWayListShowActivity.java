/*
 * Lists the devices bound to one gateway, either humidistats or body sensors depending on the jump
 * extra, and offers a toolbar button that opens GateWayBindActivity to bind another. initData
 * reads jump and gatewayId, sets the matching title and fetches the matching list. Both fetches
 * feed showHumList, which shows either the list or the empty text. Coming back from the bind
 * screen repeats the same title and fetch, so the list includes any new binding. A jump value of
 * humidistat chooses the humidistat path, and any other value takes the body-sensor path.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.gateway.bean.HumBindListJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.List;

public class GateWayListShowActivity extends CommonActivity {

    ToolBarLayout gatewayListshowToolbar;
    RecyclerView gatewayListshowRv;
    TextView emptyTv;
    /**
     * Replaced by whichever list request ran last; onDestroy cancels through it.
     */
    private HttpClient client;
    /**
     * The jump extra must be present, because equals is called on it in several places.
     */
    private String jumpFlag;
    private String gatewayId;


    @Override
    public int getContentViewId() {
        return R.layout.activity_gateway_listshow;
    }


    @Override
    public void initSubView(View viewSource) {
        super.initSubView(viewSource);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        gatewayListshowRv.setLayoutManager(layoutManager);
        gatewayListshowToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        gatewayListshowToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                jumpBind();
            }
        });
    }

    private void jumpBind() {
        Intent intent1 = new Intent(this, GateWayBindActivity.class);
        intent1.putExtra("deviceId", "" + gatewayId);
        // The modes have different names on each screen: humidistat here becomes temp on the bind
        // screen, and everything else becomes body.
        if (jumpFlag.equals("humidistat")) {
            intent1.putExtra("jump", "temp");
        } else {
            intent1.putExtra("jump", "body");
        }
        // Started for a result so that onActivityResult can reload the list on return.
        startActivityForResult(intent1, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code or result code, including a cancelled bind, so returning
        // always refreshes the list.
        if (jumpFlag.equals("humidistat")) {
            gatewayListshowToolbar.setTitle(getString(R.string.device_humidistat));
            getHumBindList();
        } else {
            gatewayListshowToolbar.setTitle(getString(R.string.human_induction_name));
            getBodyBindList();
        }
    }

    @Override
    public void initData() {
        super.initData();
        jumpFlag = getIntent().getStringExtra("jump");
        gatewayId = getIntent().getStringExtra("gatewayId");
        if (jumpFlag.equals("humidistat")) {
            gatewayListshowToolbar.setTitle(getString(R.string.device_humidistat));
            getHumBindList();
        } else {
            gatewayListshowToolbar.setTitle(getString(R.string.human_induction_name));
            getBodyBindList();
        }
    }


    private void getBodyBindList() {
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/gateway/listGatewayBindBodySensor/" + gatewayId)
                .addHeader(token).tag("post")
                .bodyType(3, HumBindListJsonBean.class).build();
        client.post(new OnResultListener<HumBindListJsonBean>() {
            @Override
            public void onSuccess(HumBindListJsonBean humBindListJsonBean) {
                super.onSuccess(humBindListJsonBean);
                // The result may be null; showHumList treats null the same as an empty list.
                List<HumBindListJsonBean.ResultBean> humList = humBindListJsonBean.getResult();
                showHumList(humList);
            }
        });
    }


    private void getHumBindList() {
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/gateway/listGatewayBindHumidistat/" + gatewayId)
                .addHeader(token).tag("post")
                .bodyType(3, HumBindListJsonBean.class).build();
        client.post(new OnResultListener<HumBindListJsonBean>() {
            @Override
            public void onSuccess(HumBindListJsonBean humBindListJsonBean) {
                super.onSuccess(humBindListJsonBean);
                List<HumBindListJsonBean.ResultBean> humList = humBindListJsonBean.getResult();
                showHumList(humList);
            }
        });
    }

    private void showHumList(List<HumBindListJsonBean.ResultBean> humList) {
        // Null or empty shows the empty text and hides the list. For example, a reply with no
        // result shows only the empty text.
        if (humList == null || humList.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            gatewayListshowRv.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
            gatewayListshowRv.setVisibility(View.VISIBLE);
            // The adapter's boolean is true only for the humidistat list, matching the same
            // jumpFlag test used for the title and the fetch.
            if (jumpFlag.equals("humidistat")) {
                GateWayShowListAdapter adapter = new GateWayShowListAdapter(this, humList, true);
                gatewayListshowRv.setAdapter(adapter);
            } else {
                GateWayShowListAdapter adapter = new GateWayShowListAdapter(this, humList, false);
                gatewayListshowRv.setAdapter(adapter);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged post on the client from the latest fetch.
        if (client != null) {
            client.cancel("post");
        }
    }

}
