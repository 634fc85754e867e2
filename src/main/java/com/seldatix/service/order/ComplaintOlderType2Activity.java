/*
 * Lets the user pick one of two complaint targets for a remote-service order, then forwards the
 * order to ComplaintOrderWriteActivity. initData copies id, orderNo and serName from the starting
 * intent. onViewClicked is reached through the binding for two rows and builds the next intent. It
 * sends type "0" with the incoming serName, or type "1" with a fixed community name.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * 投诉
 */
public class ComplaintOlderType2Activity extends CommonActivity {
    /**
     * Package-visible so ComplaintOlderType2Activity_ViewBinding can assign it.
     */
    ToolBarLayout activityServiceToolbar;
    private  String id;
    private  String serName;
    private  String serName2;
    private String orderNo;

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        //返回键
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // These extras are read in initData, so onViewClicked forwards whatever the starting
        // screen supplied, or null for a missing key.
        id = getIntent().getStringExtra("id");
        orderNo = getIntent().getStringExtra("orderNo");
        serName = getIntent().getStringExtra("serName");
        // The second option's service name is fixed here instead of being read from the intent.
        serName2 = "社区";
        Log.e("serName2", "serName2 : " + serName2);
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_complaint_type_two;
    }

    public void onViewClicked(View view) {
        // The extras shared by both options are set before the switch picks type and serName.
        Intent intent = new Intent(this, ComplaintOrderWriteActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orderNo", orderNo);
        // Always true on this screen, so the write screen always treats the complaint as a remote
        // service.
        intent.putExtra("isRemote", true);//远程服务
        switch (view.getId()) {
            case R.id.activity_order_complaint_one_ll:
                // type is sent as the String "0" or "1", not as a number, so the receiver must
                // read it as a String.
                intent.putExtra("type", "0");
                intent.putExtra("serName", serName);
                break;
            case R.id.activity_order_complaint_two_ll:
                intent.putExtra("type", "1");
                intent.putExtra("serName", serName2);
                break;
        }
        startActivity(intent);
    }
}
