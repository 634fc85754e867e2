/*
 * Sends the threshold read and write requests to the server and reports each outcome to the
 * presenter as a ThresholdSetCallBackBean. Both calls follow one pattern: remember the callback
 * and context, read the saved authorization token, build a JSON body keyed by deviceId, post it
 * and wrap the reply. A successful reply is wrapped whole, while an error code keeps only the
 * server message. A transport error becomes a failure bean carrying its text, and the presenter
 * tells these cases apart by which field of the bean is set.
 */
package com.seldatix.nursingfamily.thresholdset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThresholdSetModelImp implements ThresholdSetModel {

    private String authorization;
    private HttpClient client;
    /**
     * Every call overwrites this, so a reply is delivered to whichever callback the latest request
     * supplied.
     */
    private BaseCallInterface<ThresholdSetCallBackBean> iThresholdSetInterface;
    private Context context;

    @Override
    public void getThreshold(BaseCallInterface i, Context context, String deviceId) {
        this.context = context;
        iThresholdSetInterface = i;
        // This is an empty string when no token has been saved, and it is sent as the request
        // header either way.
        authorization = (String) SPUtils.get(context,"authorization","");
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId",deviceId);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request is still sent with the
            // keys added so far.
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(object)
                .url("dmc/personMain/getDeviceThresholdByDeviceId")
                .addHeader(authorization)
                .tag("GetThresholdTAG")
                .bodyType(3,DeviceThresholdJsonBean.class)
                .build();
        client.post(new OnResultListener<DeviceThresholdJsonBean>() {
            @Override
            public void onSuccess(DeviceThresholdJsonBean response) {
                super.onSuccess(response);
                // A null reply reaches no callback, so the screen gets neither data nor a message.
                if(response != null){
                    // The read reply carries its code as a string, so it must be non-empty and
                    // equal to "200". The save reply below compares an int instead.
                    if (!StringUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                        Log.e("ThresholdSetActivity","GetThresholdTAG ok!!!!!!!");
                        iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(response));
                    } else {
                        iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(response.getMessage()));
                        Log.e("ThresholdSetActivity","GetThresholdTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Transport failures arrive here. The empty-string prefix turns a null errorMsg
                // into the text "null".
                iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(false, ""+errorMsg));
            }
        });
    }

    @Override
    public void setThreshold(BaseCallInterface i, Context context, String deviceId, String minHeartbeatThreshold, String maxHeartbeatThreshold, String minBreathThreshold, String maxBreathThreshold) {
        this.context = context;
        iThresholdSetInterface = i;
        authorization = (String) SPUtils.get(context,"authorization","");
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId",deviceId);
            // The values go out unchanged as strings, such as "60", after the presenter has
            // checked them.
            object.put("minHeartbeatThreshold",minHeartbeatThreshold);
            object.put("maxHeartbeatThreshold",maxHeartbeatThreshold);
            object.put("minBreathThreshold",minBreathThreshold);
            object.put("maxBreathThreshold",maxBreathThreshold);
            // This screen does not edit the action-times limit, so it is always sent as "1".
            object.put("actionTimesThreshold","1");
        } catch (JSONException e) {
            // As in the read request, a failed put is only printed, and the body keeps whatever
            // keys were added before it.
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(object)
                .url("dmc/personMain/setDeviceThresholdByDeviceId")
                .addHeader(authorization)
                .tag("SetThresholdTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<UnbindOldJsonBean>() {
            @Override
            public void onSuccess(UnbindOldJsonBean response) {
                super.onSuccess(response);
                if(response != null){
                    if (response.getCode() == 200) {
                        Log.e("ThresholdSetActivity","SetThresholdTAG ok!!!!!!!");
                        // Wrapping the save reply sets the bean's other field, which the presenter
                        // treats as a successful save.
                        iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(response));
                    } else {
                        iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(response.getMessage()));
                        Log.e("ThresholdSetActivity","SetThresholdTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                iThresholdSetInterface.callBackData(new ThresholdSetCallBackBean(false, ""+errorMsg));
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; it returns
     * false when there is no active network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void stopRequest() {

    }
}
