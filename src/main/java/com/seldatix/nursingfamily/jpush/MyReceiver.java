/*
 * Routes JPush broadcasts to screens. When a notification arrives while the app is in the
 * foreground, the payload is posted as a MessageEvent if TestActivity.isForks is set; otherwise
 * TestActivity is started with a type. When the user opens a notification, it is posted to
 * AlertShowActivity if that screen is open in the foreground; otherwise AlertShowActivity is
 * started with the push bundle. Any other action whose title is "end" posts code 70210. The alert
 * text "报警信息" maps to 70118/"alert" and "吃药提醒" maps to 70119/"drug". The outer catch silently
 * absorbs every exception, including those from a missing bundle or alert text.
 */
package com.seldatix.nursingfamily.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.seldatix.nursingfamily.utils.AppStatusUtils;
import com.seldatix.nursingfamily.utils.MessageEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
       try {
           Bundle bundle = intent.getExtras();
           // A broadcast with no extras makes printBundle throw here, and the outer catch then
           // ends handling without any action.
           Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
           if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
               // In this branch, notifications that arrive while the app is in the background
               // trigger nothing.
               boolean foreground = AppStatusUtils.isAppOnForeground(context);
               if (foreground){
                   String alertStr=bundle.getString(JPushInterface.EXTRA_ALERT);
               // When TestActivity's isForks is set, the payload travels over EventBus instead of
               // starting a new screen.
               if (TestActivity.isForks) {
                   if (alertStr.equals("报警信息")) {
                       // The "" prefix turns a missing extra into the string "null", which the
                       // handler's length check then skips because it has only 4 characters.
                       EventBus.getDefault().post(new MessageEvent(70118, "" + bundle.getString(JPushInterface.EXTRA_EXTRA)));
                   }else if (alertStr.equals("吃药提醒")){
                       EventBus.getDefault().post(new MessageEvent(70119, "" + bundle.getString(JPushInterface.EXTRA_EXTRA)));
                   }
               }else {
                   // Alert texts other than the two known ones start nothing.
                   if (alertStr.equals("报警信息")){
                       //打开自定义的Activity
                       Intent i = new Intent(context, TestActivity.class);
                       i.putExtra("type","alert");
                       // The whole push bundle is copied so the started screen can read the JSON
                       // extra.
                       i.putExtras(bundle);
                       // NEW_TASK is required because a receiver's Context is not an Activity.
                       // CLEAR_TOP removes any activities above an existing instance of the
                       // target.
                       i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.startActivity(i);
                   }else if (alertStr.equals("吃药提醒")) {
                       Intent i = new Intent(context, TestActivity.class);
                       i.putExtra("type", "drug");
                       i.putExtras(bundle);
                       i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.startActivity(i);
                   }
               }
               }
           } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
               Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
               Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
               String alertStr=bundle.getString(JPushInterface.EXTRA_ALERT);
               Logger.d(TAG, "[AlertShowActivity] isForks : " + AlertShowActivity.isForks);
               Logger.d(TAG, "[MyReceiver] alertType : " + alertStr);
               boolean foreground = AppStatusUtils.isAppOnForeground(context);
               // An open AlertShowActivity is updated in place. Otherwise a fresh one is launched,
               // even when the app is in the foreground.
               if (foreground && AlertShowActivity.isForks){
                   if (alertStr.equals("报警信息")){
                       EventBus.getDefault().post(new MessageEvent(70118, "" + bundle.getString(JPushInterface.EXTRA_EXTRA)));
                   }else if (alertStr.equals("吃药提醒")){
                       EventBus.getDefault().post(new MessageEvent(70119, "" + bundle.getString(JPushInterface.EXTRA_EXTRA)));
                   }
               }else{
                   // The intent is built before the alert text is checked, so unknown texts build
                   // it but never start it.
                   Intent i = new Intent(context, AlertShowActivity.class);
                   i.putExtras(bundle);
                   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                   if (alertStr.equals("报警信息")){
                       i.putExtra("type","alert");
                       context.startActivity(i);
                   }else if (alertStr.equals("吃药提醒")) {
                       i.putExtra("type", "drug");
                       context.startActivity(i);
                   }
               }
           } else {
               Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
               String alerttitle = bundle.getString(JPushInterface.EXTRA_TITLE);
               String alertextra = bundle.getString(JPushInterface.EXTRA_EXTRA);
               Log.e("else","else -> alerttitle: " + alerttitle);
               Log.e("else","else -> alertextra: " + alertextra);
               // AlertShowActivity ignores code 70210. A missing title throws here, and the outer
               // catch absorbs it.
               if (alerttitle.equals("end")){
                   EventBus.getDefault().post(new MessageEvent(70210, "" + bundle.getString(JPushInterface.EXTRA_EXTRA)));
               }
           }
       }catch (Exception e){

       }
    }


    /**
     * Builds one line per bundle key for logging. The notification id is read as an int and the
     * connection flag as a boolean. The JSON extra is expanded into one line per inner key, and
     * every other value is printed with its default string form.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line and only logs an info message.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // An extra of {"a":"1","b":"2"} adds two lines, "key:<extra key>, value:
                        // [a - 1]" and "key:<extra key>, value: [b - 2]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Extra text that is not valid JSON is logged as an error, and the remaining
                    // keys are still printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
