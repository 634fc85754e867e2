/*
 * Sends the reminder list, delete and save requests to the backend as asynchronous HTTP POSTs and
 * turns each reply into a RemindCallBackBean handed to the caller's BaseCallInterface. Every
 * method reads the stored authorization value, builds a fresh HttpClient into the shared client
 * field and posts, so results arrive later through the listener. A reply carries a clock list, a
 * message string or a boolean status, and the presenter tells these apart.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindModelImp implements RemindModel {

    /**
     * Replaced by every request, so it only refers to the most recently built client.
     */
    private HttpClient client;
    private String authorization;

    @Override
    public void getAllRemind(final BaseCallInterface callBack, Context context) {
        // Read on each call rather than cached, so a value stored after login is used by the next
        // request.
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            // Asks for page 1 with a page size of 999, so up to 999 reminders come back in one
            // request and no further pages are fetched.
            object.put("pageNum", 1);
            object.put("pageSize", 999);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/appClock/queryListWithPage")
                .params(object)
                .addHeader(authorization)
                .tag("queryListWithPage")
                .bodyType(3, ClockListJsonBean.class)
                .build();
        client.post(new OnResultListener<ClockListJsonBean>() {
            @Override
            public void onSuccess(ClockListJsonBean clockListJsonBean) {
                // A null body produces no callback at all; a body without a result is reported
                // through its message instead of as a list.
                if (clockListJsonBean != null) {
                    if (clockListJsonBean.getResult() != null) {
                        callBack.callBackData(new RemindCallBackBean(clockListJsonBean));
                    } else {
                        callBack.callBackData(new RemindCallBackBean(clockListJsonBean.getMessage()));
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Network or parsing failures reach the view as a message through the same bean
                // type.
                callBack.callBackData(new RemindCallBackBean(msg));
            }
        });
    }

    @Override
    public void deleteRemind(final BaseCallInterface callBack, Context context, String id) {
        authorization = (String) SPUtils.get(context, "authorization", "");
        // The reminder id is appended to the path rather than sent as params, so this request has
        // no body fields.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/appClock/deleteById/" + id)
                .addHeader(authorization)
                .tag("deleteById")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                super.onSuccess(msgJsonBean);
                // On code 200 a status bean goes out first, which the presenter turns into a
                // refresh; the server message is then delivered in every case, so a success
                // produces both a refresh and a message.
                if (msgJsonBean.getCode() == 200) {
                    callBack.callBackData(new RemindCallBackBean(true));
                }
                callBack.callBackData(new RemindCallBackBean(msgJsonBean.getMessage()));
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                callBack.callBackData(new RemindCallBackBean(msg));
            }
        });
    }

    @Override
    public void modifyRemind(final BaseCallInterface callBack, Context context, JSONObject params) {
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/appClock/save")
                .params(params)
                .addHeader(authorization)
                .tag("saveappClock")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                // On code 200 the status bean is followed by a fixed local text instead of the
                // server message; any other code forwards only the server message.
                if (msgJsonBean.getCode() == 200) {
                    callBack.callBackData(new RemindCallBackBean(true));
                    callBack.callBackData(new RemindCallBackBean("修改成功"));
                } else {
                    callBack.callBackData(new RemindCallBackBean(msgJsonBean.getMessage()));
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                callBack.callBackData(new RemindCallBackBean(msg));
            }
        });
    }

    @Override
    public void stopRequest() {
    }
}
