/*
 * Keeps one MQTT client connected to a broker and subscribed to a per-device topic: a fixed prefix
 * plus a device number read from shared preferences. onCreate builds the client and its options in
 * init and tries to connect. A connectivity receiver retries the connect when network state
 * changes, and each successful connect subscribes to the current device topic. EventBus events
 * with codes 16 and 17 drop or switch that subscription, and currentDeviceNo tracks the device
 * being followed. Incoming payloads go as strings to a callback that a bound component sets
 * through CustomBinder, while the static client and topic let publish run without a service
 * instance.
 */
package com.seldatix.nursingfamily.health;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MQTTService extends Service {

    public static final String TAG = MQTTService.class.getSimpleName();

    /**
     * Static so that publish can reach it. Each call to init assigns a new client here, so
     * onRebind replaces the one created in onCreate.
     */
    private static MqttAndroidClient client;
    private MqttConnectOptions conOpt;

    private String clientId = "androidId";
    private String userName = "admin";
    private String passWord = "<MQTT_PASSWORD>";

    /**
     * Starts as a placeholder and is overwritten in init with prefix plus device number. Case 17
     * changes only currentDeviceNo, not this field, so publish keeps using the topic set by the
     * last init.
     */
    private static String myTopic = "ForTest";        //要订阅的主题

    private String frontClient = "FRONT_CLIENT_";

    /**
     * Read from preferences with an empty default, so a missing deviceNo gives the bare prefix as
     * the subscribed topic.
     */
    private String currentDeviceNo; //保存在订阅列表中的终端编号
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    /**
     * Checked by doClientConnection so that a network broadcast arriving during teardown starts no
     * new connect.
     */
    private boolean destoryFlag;//销毁标志

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be registered before events are posted for codes 16 and 17 to reach statusEventBus;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        destoryFlag = false;
        Log.e("MQTTService", "onCreate");
        Log.e("MQTTService", "MQTTService start and start PowerManager");
        Log.e("MQTTService", "MQTTService11111 start and start PowerManager1111");
        // init must come first because the receiver registered next calls doClientConnection,
        // which dereferences client.
        init();
        // 启动时没有网络则未连接，网络恢复后再连接
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * Fires on every connectivity change, including loss. doClientConnection ignores it unless the
     * client is disconnected, a network is present and the service is not being destroyed.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doClientConnection();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("MQTTService", "onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public static void publish(String message) {

        // Reads the static topic at call time, e.g. FRONT_CLIENT_A12 after init with device number
        // A12.
        String myTopicL = MQTTService.myTopic;
        Integer qos = 0;
        Boolean retained = false;
        try {
            // Before any init the client is null and the message is silently dropped. QoS 0 with
            // retained false means the broker neither acknowledges nor stores it.
            if (client != null) {
                client.publish(myTopicL, message.getBytes(), qos.intValue(), retained.booleanValue());
            }

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // The random suffix gives every init a new id. With clean session off the broker keeps
        // subscriptions per id, so a new id starts with none until onSuccess subscribes.
        clientId = "androidId_" + MqttClient.generateClientId();
        // 服务器地址（协议+地址+端口号）
        client = new MqttAndroidClient(this, "tcp://203.0.113.10:1883", clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);

        conOpt = new MqttConnectOptions();
        // Paho then restores a lost link by itself, which is why connectionLost only logs.
        conOpt.setAutomaticReconnect(true);
        conOpt.setCleanSession(false);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(0);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(20);
        // 用户名
        conOpt.setUserName(userName);
        // 密码
        conOpt.setPassword(passWord.toCharArray());

        String message = "{\"terminal_uid\":\"" + clientId + "\"}";

        // Example: stored deviceNo "A12" makes the topic FRONT_CLIENT_A12; with no stored value it
        // becomes FRONT_CLIENT_.
        currentDeviceNo = (String) SPUtils.get(this, "deviceNo", "");
        myTopic = frontClient + currentDeviceNo;

        Log.e(getClass().getName(), "message是:" + message + "myTopic是:" + myTopic);

        String topic = myTopic;
        Integer qos = 0;
        Boolean retained = false;
        if (message.equals("")) {
            topic.equals("");
        }

        doClientConnection();

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e("MQTTService", "onRebind");
        // Builds a new client and starts connecting again, using the device number now stored in
        // preferences.
        init();
    }

    @Override
    public void onDestroy() {

        Log.e("MQTTService", "onDestroy");
        // Set before disconnecting so the receiver cannot reconnect while teardown runs.
        destoryFlag = true;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
        stopSelf();
        try {
            if (client != null) {
                client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        try {
            Log.e("MQTTService", "onUnbind");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onUnbind(intent);
    }

    /**
     * 连接MQTT服务器
     */
    private void doClientConnection() {
        // connect is asynchronous, so this returns at once and the outcome arrives later in
        // iMqttActionListener.
        if (!client.isConnected() && isConnectIsNormal() && !destoryFlag) {
            try {
                client.connect(conOpt, null, iMqttActionListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功 ");
            try {
                // Uses currentDeviceNo as it stands when the connect completes, so a device
                // switched by case 17 while offline is subscribed here, at QoS 1.
                client.subscribe(frontClient + currentDeviceNo, 1);//采取主题订阅的方式受到广播
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // A failed connect is only logged; the next connectivity broadcast tries again through
            // doClientConnection.
            exception.printStackTrace();

        }
    };

    /**
     * 取消订阅
     */
    private void unSubscribeTopic(String deviceNo) {
        // Does nothing while disconnected, and errors are only printed.
        if (client.isConnected()) {
            try {
                String str = frontClient + deviceNo;
                client.unsubscribe(str);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新订阅
     *
     * @param deviceNo
     */
    private void reSubscribeTopic(String deviceNo) {
        //保存在缓存中
        currentDeviceNo = deviceNo;
        // currentDeviceNo has already been updated, so when offline the subscribe is left to
        // onSuccess after the next connect.
        if (client.isConnected()) {
            try {
                String str = frontClient + deviceNo;
                client.subscribe(str, 1);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 接受分发消息处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusEventBus(MessageEvent event) {
        Log.d("mqttService", "------message");
        // Delivered on the main thread. Example: with currentDeviceNo "A", event 17 with "B"
        // unsubscribes FRONT_CLIENT_A and subscribes FRONT_CLIENT_B; event 17 with "A" skips the
        // unsubscribe and subscribes A again.
        switch (event.messageConstant) {
            // 取消订阅
            case 16:
                Log.d(TAG, " == MQTTService ----- unSubscribe : " + event.dataString);
                // An empty device number ends handling at once.
                if (StringUtils.isEmpty(event.dataString)) {
                    return;
                } else {
                    // Guards the client before unSubscribeTopic, which dereferences it without a
                    // check.
                    if (client != null && client.isConnected()) {
                        Log.d(TAG, " == MQTTService ----- begin unSubscribe");
                        unSubscribeTopic(event.dataString);
                    }
                }
                break;

            // 重新订阅
            case 17:
                Log.d(TAG, " == MQTTService ----- reSubscribe: " + event.dataString);
                if (StringUtils.isEmpty(event.dataString)) {
                    return;
                }
                //如果缓存中的终端编号和传过来的不一致，就要取消订阅上次的终端编号,否则，不需要管
                if (currentDeviceNo != null) {
                    // Drops the previous topic only when the device actually changes, so repeating
                    // the same number causes no unsubscribe.
                    if (!currentDeviceNo.equals(event.dataString)) {
                        unSubscribeTopic(currentDeviceNo);
                    }
                }
                if (client != null) {
                    Log.d(TAG, " == reSubscribeTopic");

                    reSubscribeTopic(event.dataString);
                }

                break;
        }
    }

    /**
     * 消息回调
     */
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {


            // subscribe后得到的消息会执行到这里面
            String messageStr = new String(message.getPayload());
            // Stays null until a bound component registers a callback; until then, messages are
            // only logged.
            if (IGetMessageCallBack != null) {
                //调用回调函数显示消息到主界面
                IGetMessageCallBack.setMessage(messageStr);
            }

            // Built only for the log line below: topic, QoS and retained flag of the received
            // message.
            String head = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained();
            Log.i(TAG, "messageArrived:" + messageStr);

            Log.i(TAG, head);

        }


        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // publish后会执行到这里
        }

        @Override
        public void connectionLost(Throwable arg0) {
            Log.d(TAG, "connectionLost: connection was lost");
        }
    };


    /**
     * 判断网络是否连接
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only reports whether some network is active and available, not whether the broker can be
        // reached.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "MQTT当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "MQTT 没有可用网络");
            return false;
        }
    }

    //回调对象
    private IGetMessageCallBack IGetMessageCallBack;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(getClass().getName(), "onBind");
        // Returns a new binder for each bind; all of them hand back this same service instance.
        return new CustomBinder();
    }

    /**
     * Lets a bound component call getService and then setIGetMessageCallBack on the running
     * service.
     */
    public class CustomBinder extends Binder {

        public MQTTService getService() {
            return MQTTService.this;
        }
    }

    /**
     * 设置回调对象
     * @param IGetMessageCallBack
     */
    public void setIGetMessageCallBack(IGetMessageCallBack IGetMessageCallBack) {
        // Replaces any earlier callback; passing null stops forwarding of messages.
        this.IGetMessageCallBack = IGetMessageCallBack;
    }


    // 利用NotificationCompat.Builder来构建（兼容3.0以下）,发送、显示通知

    public void toCreateNotification(String msg) {
        // 创建一个Intent和一个PendingIntent，这样不需要启动 Notification
        // 的情况下，在其他Activity recreate Notification,效果类似于在下拉列表中点击Notification
        // 跳入到其他的Activity
        Intent intent = new Intent(this, MQTTService.class);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 1 and updates its extras
        // rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 利用NotificationCompat.Builder来构建（兼容3.0以下），更多的api已被舍弃
        Notification notification = new NotificationCompat.Builder(this)
                .setTicker("测试标题")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("")
                .setContentText(msg)
                .setContentInfo("")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        startForeground(0, notification);
        // 将Notification通知显示在手机的上面
        manager.notify(0, notification);
    }

}
