/*
 * Background service that relays messages between EventBus and a TCP peer. Each outgoing message
 * opens a new socket on a worker thread, writes the text, half-closes the output and reads replies
 * until the peer closes. Results go back through a main-thread Handler, which posts EventBus
 * events: -2 for a completed write, and the ackType code for each reply it recognizes. EventBus
 * events with code 0 start a send, and the service also sends one message when it is created.
 * onDestroy unregisters from EventBus and closes the current socket.
 */
package com.seldatix.nursingfamily.adddevice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.seldatix.nursingfamily.utils.MessageEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackService extends Service{


    /**
     * Shared by every send thread. Each send closes the stored socket before replacing it, which
     * ends any read still running on the previous connection.
     */
    private Socket socket;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);//订阅
        openSocket("hello_world_1");
    }
    /**
     * Built while the service is constructed on the main thread, so handleMessage runs there and
     * the EventBus posts happen off the socket thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //处理发送消息
                    EventBus.getDefault().post(new MessageEvent(-2, "发送成功"));
                    break;
                case 4:
                    //处理发送消息失败
                    EventBus.getDefault().post(new MessageEvent(-1, "发送失败"));
                    break;
                case 6:
                    //处理接收消息
                    Bundle data = msg.getData();
                    String message = data.getString("MSG");
                    Log.e("fzq" , "-- " + message);
                    // Matching is a substring test on the raw chunk. The closing quote keeps
                    // "ackType":"1" from matching "11". A chunk with none of these types posts
                    // nothing.
                    if (message.contains("\"ackType\":\"3\"")){
                        EventBus.getDefault().post(new MessageEvent(3 , message));
                    }else if (message.contains("\"ackType\":\"11\"")){
                        EventBus.getDefault().post(new MessageEvent(11 , message));
                    }else if (message.contains("\"ackType\":\"1\"")){
                        EventBus.getDefault().post(new MessageEvent(1 , message));
                    }else if (message.contains("\"ackType\":\"2\"")){
                        EventBus.getDefault().post(new MessageEvent(2 , message));
                    }else if (message.contains("\"ackType\":\"4\"")){
                        EventBus.getDefault().post(new MessageEvent(4 , message));
                    }

                    break;
            }
        }
    };

    public void openSocket(final String content) {
        // Network I/O runs on a new thread for each call because Android forbids it on the main
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (socket != null)
                        socket.close();
                    socket = new Socket("192.168.43.1", 8080);
                    InputStream is = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    // getBytes uses the platform default charset, and new String uses the same
                    // charset for replies.
                    out.write(content.toString().getBytes());
                    Log.w("AAA" ,"发送消息：" + content.toString().getBytes());
                    Message message1 = Message.obtain();
                    message1.what = 3;
                    Bundle b1 = new Bundle();
                    b1.putString("MSG", new String(content.toString().getBytes()));
                    message1.setData(b1);
                    // The what=3 notice is sent right after the write, before the flush and before
                    // any reply, so it reports only that the write did not throw.
                    handler.sendMessage(message1);
                    out.flush();
                    // half-close so the socket stays open for reading the reply
                    socket.shutdownOutput();
                    int len = 0;
                    byte[] b = new byte[1024];
                    // read returns -1 when the peer closes, which ends the loop. Each chunk of up
                    // to 1024 bytes is posted separately, so a longer reply arrives as several
                    // messages.
                    while ((len = is.read(b)) > 0) {
                        byte[] data = new byte[len];
                        System.arraycopy(b, 0, data, 0, len);
                        Log.w("AAA" ,"读取到数据:" + new String(data));
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle b2 = new Bundle();
                        b2.putString("MSG", new String(data));
                        message.setData(b2);
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//EventBus注解
    public void Event(MessageEvent messageEvent) {//参数
        // Only code 0 starts a send. The service's own posts use other codes, so they never loop
        // back into a send.
        if (messageEvent.messageConstant == 0) {
            // 消息
            Log.w("AAA" ,"消息：" + messageEvent.dataString);
            openSocket(messageEvent.dataString);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the socket makes a blocked read in the worker throw, which ends that thread.
        try {
            if (socket != null)
                socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
