/*
 * Connects a component to MQTTService through bindService. When the binder arrives, it takes the
 * service instance from it and passes on the message callback stored earlier.
 * setIGetMessageCallBack must therefore be called before binding completes.
 */
package com.seldatix.nursingfamily.health;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MyServiceConnection implements ServiceConnection {


    //启动的service
    private MQTTService mqttService;
    //回到对象
    private IGetMessageCallBack IGetMessageCallBack;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //返回一个MQTTService对象
        mqttService =  ((MQTTService.CustomBinder)service).getService();

        //注册回调接口来接收消息
        mqttService.setIGetMessageCallBack(IGetMessageCallBack);
    }

    /**
     * Stays null until onServiceConnected has run.
     */
    public MQTTService getMqttService() {
        return mqttService;
    }
    public void setIGetMessageCallBack(IGetMessageCallBack IGetMessageCallBack) {
        this.IGetMessageCallBack = IGetMessageCallBack;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
