/*
 * Stand-in for the network between the app and its raw-socket peers: a tiny SOCKS5 relay (CONNECT, no
 * authentication), not a general proxy. The JVM's socksProxyHost=127.0.0.1 / socksProxyPort=<port> send the app's
 * java.net.Socket connections here (the app keeps its fixed addresses); each destination is joined to its local
 * stand-in by the destination's port: 1883 (the MQTT broker) to the broker on 127.0.0.1:<port given to broker()>
 * (mosquitto); 8080 (a device's Wi-Fi setup socket) to the stand-in on 127.0.0.1:<port given to setup()>
 * (DeviceSetupSocket). Everything else, and a port while its stand-in is not given or running, is refused, so the app
 * sees a failed connect. It never connects to the original address and resolves no names.
 */
package stubserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocksRelay implements Closeable {

    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final List<String> relayed = new CopyOnWriteArrayList<>();
    private volatile int broker;
    private volatile int setup;

    public static SocksRelay start() throws IOException {
        SocksRelay relay = new SocksRelay();
        Thread accept = new Thread(() -> {
            while (!relay.server.isClosed()) {
                try {
                    Socket client = relay.server.accept();
                    Thread serve = new Thread(() -> relay.serve(client), "socks-relay");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "socks-relay-accept");
        accept.setDaemon(true);
        accept.start();
        return relay;
    }

    private SocksRelay() throws IOException {
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The MQTT broker's port on 127.0.0.1 (0: none). */
    public void broker(int port) {
        broker = port;
    }

    /** The device setup socket stand-in's port on 127.0.0.1 (0: none). */
    public void setup(int port) {
        setup = port;
    }

    /** "host:port" of each destination joined to its stand-in so far. */
    public List<String> relayed() {
        return relayed;
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            in.readFully(new byte[in.readUnsignedByte()]); // the offered methods: none is used
            // Answers method 0 (no authentication) without checking which methods the client
            // offered. A SOCKS5 server per the standard answers 0xFF when none it supports is
            // offered.
            out.write(new byte[]{5, 0});
            byte[] head = new byte[4]; // version, command, reserved, address type
            in.readFully(head);
            // An address type other than 1 or 4 is read as a domain name with a length byte. A
            // full SOCKS5 server replies "address type not supported" (8) to unknown types.
            byte[] address = new byte[head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte()];
            in.readFully(address);
            int port = in.readUnsignedShort();
            String host = head[3] == 3 ? new String(address, StandardCharsets.US_ASCII)
                    : InetAddress.getByAddress(address).getHostAddress();
            Socket target = head[1] != 1 ? null : port == 1883 ? connect(broker) : port == 8080 ? connect(setup) : null;
            out.write(new byte[]{5, (byte) (target == null ? 5 : 0), 0, 1, 0, 0, 0, 0, 0, 0});
            if (target == null) return;
            relayed.add(host + ":" + port);
            try (Socket t = target) {
                Thread back = new Thread(() -> copy(t, c), "socks-relay-back");
                back.setDaemon(true);
                back.start();
                copy(c, t);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection ends
        }
    }

    private static Socket connect(int localPort) {
        if (localPort == 0) return null;
        Socket socket = new Socket(Proxy.NO_PROXY);
        try {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), localPort));
            return socket;
        } catch (IOException e) {
            close(socket);
            return null;
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void copy(Socket from, Socket to) {
        try (InputStream in = from.getInputStream()) {
            in.transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // closed
        }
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
