package com.seldatix.service.remote;

import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;

/**
 * Stand-in for the video call with the expert (extras id = order, specialId = expert): the video
 * engine is a native SDK that is not in this build, so the screen only names the call and hangs up.
 */
public class RemoteVideoActivity extends CommonActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_remote_video;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        findViewById(R.id.remote_video_hangup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.remote_video_status_tv)).setText("视频通话不可用（订单 "
                + getIntent().getStringExtra("id") + "，专家 " + getIntent().getStringExtra("specialId") + "）");
    }
}
