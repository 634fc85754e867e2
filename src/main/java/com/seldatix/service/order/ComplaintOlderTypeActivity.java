/*
 * Shows three complaint-target choices for an order and hands the chosen one to
 * ComplaintOrderWriteActivity. initData copies the order id, order number and two service names
 * from the launching Intent into fields. The generated binding wires the three option rows to
 * onViewClicked, which builds the next Intent from those fields plus a type code. initData has to
 * run before any click, because the fields are only read at click time.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ComplaintOlderTypeActivity extends CommonActivity {
    ToolBarLayout activityServiceToolbar;
    private String orderNo;
    private String id;
    private String serName;
    private String serName2;
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_complaint_type;
    }

    @Override
    public void initSubView(View v) {
        super.initSubView(v);
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                ComplaintOlderTypeActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        orderNo = getIntent().getStringExtra("orderNo");
        serName = getIntent().getStringExtra("serName");
        serName2 = getIntent().getStringExtra("serName2");
        Log.e("serName2", "serName2 : " + serName2);
    }

    /**
     * Options one and three send type "0" or "2" with serName, and option two sends "1" with
     * serName2. Any other view id still starts the write screen, but without type or serName
     * extras.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent(ComplaintOlderTypeActivity.this, ComplaintOrderWriteActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orderNo", orderNo);
        switch (view.getId()) {
            case R.id.activity_order_complaint_one_ll:
                intent.putExtra("type", "0");
                intent.putExtra("serName", serName);
                break;
            case R.id.activity_order_complaint_two_ll:
                intent.putExtra("type", "1");
                intent.putExtra("serName", serName2);
                break;
            case R.id.activity_order_complaint_three_ll:
                intent.putExtra("type", "2");
                intent.putExtra("serName", serName);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
