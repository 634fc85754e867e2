/*
 * Sends one POST for the bound-old-person list with the stored authorization header and wraps the
 * outcome in an OlderManagerCallBackBean for the callback. Each call overwrites the callback,
 * context and client fields, and the response listener reads the callback field when the reply
 * arrives, so a reply to an earlier call goes to whichever callback was stored last. A server code
 * of "200" yields a bean holding the list, any other code yields a bean holding the server
 * message, and a transport error yields a bean holding the error text.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class OlderManagerModelImp implements OlderManagerModel {

    private HttpClient client;
    private BaseCallInterface<OlderManagerCallBackBean> iOlderManagerInterface;
    private Context context;
    private String authorization;

    public OlderManagerModelImp() {
    }

    @Override
    public void getOldList(BaseCallInterface iOlderManagerInterface, Context context) {
        this.context = context;
        this.iOlderManagerInterface = iOlderManagerInterface;
        // Uses an empty string when no authorization value has been stored.
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean oldAllJsonBean) {
                super.onSuccess(oldAllJsonBean);
                // A null body calls no callback at all, so the view is never told of it.
                if (oldAllJsonBean != null) {
                    // Success needs the exact string "200"; for example, "201" or an empty code
                    // takes the message path.
                    if (!StringUtils.isEmpty(oldAllJsonBean.getCode()) && oldAllJsonBean.getCode().equals("200")) {
                        Log.e("OlderManagerActivity", "get ok!!!!!!!");
                        OlderManagerModelImp.this.iOlderManagerInterface.callBackData(new OlderManagerCallBackBean(oldAllJsonBean));
                    } else {
                        OlderManagerModelImp.this.iOlderManagerInterface.callBackData(new OlderManagerCallBackBean(oldAllJsonBean.getMessage()));
                        Log.e("OlderManagerActivity", "get error!!!!!!!");
                    }

                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Concatenating with an empty string turns a null errorMsg into the text "null"
                // instead of passing null.
                OlderManagerModelImp.this.iOlderManagerInterface.callBackData(new OlderManagerCallBackBean(false, "" + errorMsg));
            }
        });

    }

    /**
     * Returns false when there is no active network as well as when the active one is not
     * connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @Override
    public void stopRequest() {
    }
}
