/*
 * Starts a ListenerThread on a free local port, connects to it as a device and sends one JSON
 * message. It then checks that the handler on the main looper gets a DEVICE_CONNECTED message
 * first and the text second.
 */
package com.seldatix.nursingfamily.adddevice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListenerThreadTest {

    @Test
    public void deviceConnectingAndWhatItSendsReachTheHandler() throws Exception {
        List<String> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // GET_MSG messages carry their text under "MSG"; any other kind is recorded by its
                // what value.
                got.add(msg.what == AddDeviceActivity.GET_MSG ? msg.getData().getString("MSG") : "what " + msg.what);
            }
        };
        int port;
        // Port 0 makes the system pick a free port; the socket is closed at once so the thread can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new ListenerThread(port, handler).start();

        try (Socket device = connect(port)) {
            OutputStream out = device.getOutputStream();
            out.write("{\"msgType\":\"deviceMsg\"}".getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Waiting inside the try keeps the socket open until both messages have arrived.
            ServerRule.awaitMain(() -> got.size() == 2);
        }
        assertEquals("what " + AddDeviceActivity.DEVICE_CONNECTED, got.get(0));
        assertEquals("{\"msgType\":\"deviceMsg\"}", got.get(1));
    }

    private static Socket connect(int port) throws Exception {
        // Retries every 20 ms, up to 101 tries, because the thread may not be listening yet; the
        // last refusal is rethrown.
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                if (i == 100) throw e;
                Thread.sleep(20);
            }
        }
    }
}
