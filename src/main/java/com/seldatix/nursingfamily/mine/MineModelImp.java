/*
 * Sends the profile-screen HTTP POST requests and turns each reply into a MineCallBackBean passed
 * to a callback. Each public method stores the caller's context and callback in shared fields and
 * reads the stored authorization token. It then builds a fresh HttpClient for one endpoint and
 * posts with an anonymous result listener. Replies are filtered by their code before reaching the
 * callback, and transport errors are wrapped as message-only beans. Every call overwrites the
 * shared fields, so a reply goes to whichever callback the latest call stored.
 */
package com.seldatix.nursingfamily.mine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineModelImp implements MineModel {
    /**
     * Read when a reply arrives, not when the request starts, so it holds the most recent caller's
     * callback.
     */
    private BaseCallInterface<MineCallBackBean> iMineInterface;
    private HttpClient client;
    private Context context;
    private String authorization;

    @Override
    public void getUserData(BaseCallInterface baseCallInterface, Context context, String userId) {
        this.context = context;
        this.iMineInterface = baseCallInterface;
        // The token is reread from SPUtils on every request, so a token saved after login is
        // picked up without recreating this object.
        authorization = (String) SPUtils.get(context, "authorization", "");

        // The user id becomes the last path segment, and no body parameters are sent.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/getByUserId/" + userId)
                .addHeader(authorization)
                .tag("MineUserDataTAG")
                .bodyType(3, UserInfoJsonBean.class)
                .build();

        client.post(new OnResultListener<UserInfoJsonBean>() {
            @Override
            public void onSuccess(UserInfoJsonBean result) {
                super.onSuccess(result);
                if (result != null){
                    // Only a non-empty code equal to "200" reaches the callback. Any other code is
                    // only logged, so the presenter hears nothing for that request.
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")){
                        Log.e("MineFragment","network ok!!!!!!!");
                        iMineInterface.callBackData(new MineCallBackBean(result));
                    }else {
                        Log.e("MineFragment","network error!!!!!!!");

                    }

                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // msg + "" turns a null message into the text "null", so the bean always holds a
                // string. The false flag marks the bean as a failure.
                iMineInterface.callBackData(new MineCallBackBean(msg + "",false));
            }
        });
    }

    @Override
    public void getVersion(BaseCallInterface baseCallInterface, Context context,String fileType) {
        this.context = context;
        this.iMineInterface = baseCallInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject object = new JSONObject();
        // A failure to put fileType is only printed, and the request is still sent with whatever
        // the object holds.
        try {
            object.put("fileType",fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunVersion/queryAppVersion")
                .params(object)
                .addHeader(authorization)
                .tag("MineAppVersionTAG")
                .bodyType(3, AppVersionJsonBean.class)
                .build();

        client.post(new OnResultListener<AppVersionJsonBean>() {
            @Override
            public void onSuccess(AppVersionJsonBean result) {
                super.onSuccess(result);
                if (result != null){
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")){
                        Log.e("MineFragment","getVersion ok!!!!!!!");
                        iMineInterface.callBackData(new MineCallBackBean(result));
                    }else {
                        Log.e("MineFragment","getVersion error!!!!!!!");

                    }

                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                iMineInterface.callBackData(new MineCallBackBean(msg + "",false));
            }
        });
    }

    @Override
    public void getUserPicInfo(BaseCallInterface baseCallInterface, Context context, String fileId) {
        this.context = context;
        this.iMineInterface = baseCallInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/file/queryAttachmentById/" + fileId)
                .addHeader(authorization)
                .tag("MineUserHeadTAG")
                .bodyType(3, UserPicInfoJsonBean.class)
                .build();

        client.post(new OnResultListener<UserPicInfoJsonBean>() {
            @Override
            public void onSuccess(UserPicInfoJsonBean result) {
                super.onSuccess(result);
                // Unlike the other two requests, this reply is passed on whatever its code, as
                // long as it is not null.
                if (result != null){
                    iMineInterface.callBackData(new MineCallBackBean(result));
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    @Override
    public void stopRequest() {

    }
}
