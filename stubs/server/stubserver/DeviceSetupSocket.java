/*
 * Plain stand-in for a device's Wi-Fi setup socket (the mattress's 192.168.43.1:8080, the gateway's 192.168.4.1:8080
 * on their own access points): not the device, a small listener on 127.0.0.1 that reads each connection to its end
 * and keeps what it received as text, so a test can read back the Wi-Fi name and password the app sent. It answers
 * nothing, as the app reads no reply. SocksRelay.setup(port()) joins the app's port 8080 to it.
 */
package stubserver;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceSetupSocket implements Closeable {

    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final List<String> received = new CopyOnWriteArrayList<>();

    public static DeviceSetupSocket start() throws IOException {
        DeviceSetupSocket device = new DeviceSetupSocket();
        Thread accept = new Thread(() -> {
            while (!device.server.isClosed()) {
                try (Socket app = device.server.accept(); InputStream in = app.getInputStream()) {
                    device.received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "device-setup-socket");
        accept.setDaemon(true);
        accept.start();
        return device;
    }

    private DeviceSetupSocket() throws IOException {
    }

    public int port() {
        return server.getLocalPort();
    }

    /** What each connection sent, in the order they ended. */
    public List<String> received() {
        return received;
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // closed
        }
    }
}
