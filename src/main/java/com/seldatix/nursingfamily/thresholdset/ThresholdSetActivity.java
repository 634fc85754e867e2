/*
 * Screen for viewing and editing a device's breathing and heart-rate alarm limits. On load it
 * labels the four inputs, reads the device id from the launching intent and asks the presenter for
 * the stored limits. The presenter answers through getThresholdOk, which fills the inputs; when no
 * limits are set, it falls back to a default-config request made directly from here. Pressing
 * confirm sends the trimmed input text to the presenter, which validates and saves it and then
 * calls setThresholdOk. Every exit path (toolbar back, hardware back and a successful save)
 * finishes with result code 19.
 */
package com.seldatix.nursingfamily.thresholdset;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

public class ThresholdSetActivity extends BaseMvpActivity<ThresholdSetModel, ThresholdSetView, ThresholdSetPresenter> implements ThresholdSetView{
    /**
     * ThresholdSetActivity_ViewBinding assigns these views from the layout and sets them to null
     * on unbind, which is why they are package-visible rather than private.
     */
    TextView breathMaxTv;
    TextView breathMinTv;
    TextView heartMaxTv;
    TextView heartMinTv;
    EditText breathMaxEt;
    EditText breathMinEt;
    EditText heartMaxEt;
    EditText heartMinEt;
    ToolBarLayout toolBarLayout;

    private Toast mToast;
    private String deviceId;
    private String heartMinSet;
    private String heartMaxSet;
    private String breathMinSet;
    private String breathMaxSet;
    /**
     * These hold the last limits shown in the inputs, taken from the stored or default values.
     * They start at 0 and hold -1 when a stored value fails to parse.
     */
    private int heartMin;
    private int heartMax;
    private int breathMin;
    private int breathMax;
    /**
     * Holds the client for the default-threshold request; each call to getDefThreshold replaces
     * it.
     */
    private HttpClient client;

    @Override
    public ThresholdSetModel createModel() {
        return new ThresholdSetModelImp();
    }

    @Override
    public ThresholdSetPresenter createPresenter() {
        return new ThresholdSetPresenter();
    }

    @Override
    public ThresholdSetView createView() {
        // The activity itself is the view the presenter reports to.
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_threshold_set;
    }

    @Override
    public void initSubView(android.view.View view) {
        super.initSubView(view);
        controlView();
    }

    private void controlView(){
        // Toolbar back leaves with result code 19 and an empty intent. A successful save and the
        // hardware back key return the same result, so the caller cannot tell these exits apart.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(19, intent);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is handled here; repeats from a held key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(19, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void eventBus(MessageEvent s) {

    }

    @Override
    public void initData() {
        super.initData();
        // Each label is the title string, a line break, then the hint in small grey text, rendered
        // as HTML. The API 24+ branch uses the flags overload; older devices use the
        // single-argument form.
        String bmax = getString(R.string.breath_threshold_max) + "<br /><font color='#888888'><small>" + getString(R.string.breath_threshold_max_hint) +"</small></font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            breathMaxTv.setText(Html.fromHtml(bmax,Html.FROM_HTML_MODE_LEGACY));
        }else{
            breathMaxTv.setText(Html.fromHtml(bmax));
        }
        String bmin = getString(R.string.breath_threshold_min) + "<br /><font color='#888888'><small>" + getString(R.string.breath_threshold_min_hint) +"</small></font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            breathMinTv.setText(Html.fromHtml(bmin,Html.FROM_HTML_MODE_LEGACY));
        }else{
            breathMinTv.setText(Html.fromHtml(bmin));
        }
        String hmax = getString(R.string.heart_threshold_max) + "<br /><font color='#888888'><small>" + getString(R.string.heart_threshold_max_hint) +"</small></font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            heartMaxTv.setText(Html.fromHtml(hmax,Html.FROM_HTML_MODE_LEGACY));
        }else{
            heartMaxTv.setText(Html.fromHtml(hmax));
        }
        String hmin = getString(R.string.heart_threshold_min) + "<br /><font color='#888888'><small>" + getString(R.string.heart_threshold_min_hint) +"</small></font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            heartMinTv.setText(Html.fromHtml(hmin,Html.FROM_HTML_MODE_LEGACY));
        }else{
            heartMinTv.setText(Html.fromHtml(hmin));
        }

        // The device id must be read before getThreshold runs, because getThreshold passes it to
        // the presenter.
        getIntentData();

        getThreshold();
    }

    private void getIntentData() {
        // This is null when the launching intent carries no deviceId extra, and it is then passed
        // on unchanged to both requests.
        deviceId = getIntent().getStringExtra("deviceId");
        Log.e("ThresholdSetActivity","deviceId is---->"+deviceId);
    }

    private void getThreshold() {
        presenter.getThreshold(this, deviceId);
    }

    /**
     * ThresholdSetActivity_ViewBinding wires this to the confirm button; any other id falls
     * through with no action.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()){
            case  R.id.threshold_confirm:
                setThreshold();
                break;
        }
    }

    private void setThreshold() {
        // The raw trimmed text goes to the presenter, which checks for empty fields and min/max
        // order before anything is sent.
        heartMinSet = heartMinEt.getText().toString().trim();
        heartMaxSet = heartMaxEt.getText().toString().trim();
        breathMinSet = breathMinEt.getText().toString().trim();
        breathMaxSet = breathMaxEt.getText().toString().trim();
        presenter.setThreshold(this, deviceId, heartMinSet, heartMaxSet, breathMinSet, breathMaxSet);
    }

    @Override
    public void showMessage(String msg) {
        // A null message shows nothing. Otherwise the toast is built empty, given the text, then
        // enlarged to size 18 through its message TextView and centred.
        if (msg!=null){
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText(""+msg);
            TextView tv = mToast.getView().findViewById(android.R.id.message);
            tv.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    @Override
    public void getThresholdOk(DeviceThresholdJsonBean deviceThresholdJsonBean) {
        // A stored maximum heart value of exactly "0" means no limits are configured. The defaults
        // are fetched instead, and the inputs are left for that response to fill.
        if("0".equals(deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold())){
            //如果没有阈值则获取默认阈值
            getDefThreshold();
             return;
        }
        try{
        // Each limit is parsed separately. A null value keeps the previous number (0 on first
        // load), and a non-numeric one becomes -1, so for example "abc" shows as -1 in its input.
        if (deviceThresholdJsonBean.getResult().getMinHeartbeatThreshold()!=null)
            heartMin = Integer.valueOf(deviceThresholdJsonBean.getResult().getMinHeartbeatThreshold());
        } catch (Exception e) {
                heartMin=-1;
        }heartMinEt.setText(""+heartMin);
        try{
        if (deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold()!=null)
            heartMax = Integer.valueOf(deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold());
            }catch (Exception e){
                heartMax=-1;
            }
        heartMaxEt.setText(""+heartMax);
        try {
        if (deviceThresholdJsonBean.getResult().getMinBreathThreshold()!=null)
            breathMin = Integer.valueOf(deviceThresholdJsonBean.getResult().getMinBreathThreshold());
        } catch (Exception e) {
            breathMin=-1;
        }
        breathMinEt.setText(""+breathMin);
        try {
        if (deviceThresholdJsonBean.getResult().getMaxBreathThreshold()!=null)
            breathMax = Integer.valueOf(deviceThresholdJsonBean.getResult().getMaxBreathThreshold());
        } catch (Exception e) {
            breathMax=-1;
        }
            breathMaxEt.setText(""+breathMax);
    }

    private void getDefThreshold() {
        // This uses the same saved authorization token as the model's requests, and it is empty
        // when none is stored.
        String authorization = (String) SPUtils.get(this,"authorization","");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/defaultLifeTransducerConfig?groupId=1000")
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3,DefThresholdJsonBean.class)
                .build();
        // Only a non-null reply with code 200 changes anything; other replies leave the inputs as
        // they were.
        client.get(new OnResultListener<DefThresholdJsonBean>(){
            @Override
            public void onSuccess(DefThresholdJsonBean defThresholdJsonBean) {
                super.onSuccess(defThresholdJsonBean);
                if (defThresholdJsonBean != null){
                    if (defThresholdJsonBean.getCode() == 200) {
                        // The reply can arrive after the screen has closed. Unbind sets the inputs
                        // to null, so both checks protect the writes below.
                        if (!isDestroyed()&&heartMaxEt!=null) {
                            heartMinEt.setText("" + defThresholdJsonBean.getResult().getHeartbeatMinimum());
                            heartMaxEt.setText("" + defThresholdJsonBean.getResult().getHeartbeatMaximum());
                            breathMinEt.setText("" + defThresholdJsonBean.getResult().getBreathMinTimes());
                            breathMaxEt.setText("" + defThresholdJsonBean.getResult().getBreathMaxTimes());
                            // The numeric copies are kept in step with what the inputs now show.
                            heartMin=defThresholdJsonBean.getResult().getHeartbeatMinimum();
                            heartMax=defThresholdJsonBean.getResult().getHeartbeatMaximum();
                            breathMin=defThresholdJsonBean.getResult().getBreathMinTimes();
                            breathMax=defThresholdJsonBean.getResult().getBreathMaxTimes();
                        }

                    }
                }
            }

        });
    }

    @Override
    public void setThresholdOk() {
        // This runs only after the save reply reported code 200, and it leaves with result 19 like
        // the back paths.
        Toast.makeText(this,getString(R.string.set_threshold_ok),Toast.LENGTH_SHORT).show();
        setResult(19,new Intent());
        finish();
    }
}
