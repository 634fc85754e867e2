/*
 * Runs a blocking TCP server on one local port and forwards what connecting clients send to a
 * Handler. run() accepts one connection at a time, sends DEVICE_CONNECTED, and reads that socket
 * until it closes before it accepts the next. Every chunk read becomes its own GET_MSG message.
 */
package com.seldatix.nursingfamily.adddevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 在本机端口上等待设备连接：设备连上时发 DEVICE_CONNECTED，收到数据时发 GET_MSG（Bundle 中 "MSG"）
 */
public class ListenerThread extends Thread {

    private final int port;
    private final Handler handler;

    public ListenerThread(int port, Handler handler) {
        this.port = port;
        this.handler = handler;
        // As a daemon thread it does not keep the process alive once other threads end.
        setDaemon(true);
    }

    @Override
    public void run() {
        try (ServerSocket serverSocket = new ServerSocket(port)) {
            // The interrupt flag is checked only after accept() returns and the current client has
            // been read to its end.
            while (!isInterrupted()) {
                Socket socket = serverSocket.accept();
                handler.sendEmptyMessage(AddDeviceActivity.DEVICE_CONNECTED);
                read(socket);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void read(Socket socket) {
        // Try-with-resources closes the client socket when reading ends or fails.
        try (Socket s = socket) {
            InputStream is = s.getInputStream();
            byte[] b = new byte[1024];
            int len;
            // read() returns -1 when the client closes its side, which ends this client.
            while ((len = is.read(b)) > 0) {
                Message message = handler.obtainMessage(AddDeviceActivity.GET_MSG);
                Bundle data = new Bundle();
                // Each read of up to 1024 bytes is sent on its own, so one reply from the device
                // may arrive split across several GET_MSG messages.
                data.putString("MSG", new String(b, 0, len));
                message.setData(data);
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
