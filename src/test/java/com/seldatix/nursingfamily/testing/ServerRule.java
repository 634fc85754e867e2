package com.seldatix.nursingfamily.testing;

import android.os.Looper;

import com.galmelin.retrofitmanager.http.HttpClient;
import com.seldatix.nursingfamily.addolder.AddOlderModelImp;
import com.seldatix.nursingfamily.olddetail.OldDetailModelImp;
import com.seldatix.nursingfamily.userinfo.UserInfoModelImp;
import com.seldatix.service.util.PostImgUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.SocksRelay;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server (stubs/server) on a free loopback port with the given data and points the JVM's
 * HTTP proxy at it, so the app's calls to its fixed addresses land there; likewise the SOCKS relay (stubs/server) for
 * the app's raw sockets (MQTT). Stops them, restores the proxies and destroys the services the app bound, after.
 */
public class ServerRule extends ExternalResource {

    /** The app's classes that keep a static OkHttp client. */
    private static final Class<?>[] APP_CLIENTS = {HttpClient.class, PostImgUtils.class, AddOlderModelImp.class,
            UserInfoModelImp.class, OldDetailModelImp.class};

    private final String data;
    private StubServer server;
    private SocksRelay relay;
    private final String[] proxies = {"http.proxyHost", "http.proxyPort", "socksProxyHost", "socksProxyPort"};
    private final String[] oldProxies = new String[proxies.length];

    /** data: the data file's JSON (see stubs/server/sample-data.json) */
    public ServerRule(String data) {
        this.data = data;
    }

    public StubServer server() {
        return server;
    }

    /** The SOCKS relay; relay().broker(port) joins the app's MQTT broker address to a local broker. */
    public SocksRelay relay() {
        return relay;
    }

    /**
     * Runs the main looper until done holds, while the app's background calls come back; fails after 30 s (a loaded
     * CI host can stall for seconds), telling the last toast the app showed.
     */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out waiting for the main looper; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** What the user does, as a test writes it. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the network is down (the proxy is a closed port), and lets the failures come back. */
    public static void offline(Steps steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        settleAppCalls();
        steps.run();
        settleAppCalls();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("http.proxyPort", port);
    }

    @Override
    protected void before() throws Throwable {
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, file.getPath());
        relay = SocksRelay.start();
        String[] values = {"127.0.0.1", String.valueOf(server.port()), "127.0.0.1", String.valueOf(relay.port())};
        for (int i = 0; i < proxies.length; i++) oldProxies[i] = System.setProperty(proxies[i], values[i]);
        // a call that ran while no proxy was set (between tests) may have left its connection to the app's fixed
        // address in the pool, and OkHttp would hand it to this test's calls too
        settleAppCalls();
    }

    @Override
    protected void after() {
        // what the test's last click posted runs: ButterKnife's clicks re-enable themselves in a post, and a dropped one
        // would swallow every click of the tests after
        shadowOf(Looper.getMainLooper()).idle();
        settleAppCalls();
        BoundServiceShadow.destroyAll();
        server.stop();
        relay.close();
        for (int i = 0; i < proxies.length; i++) {
            if (oldProxies[i] == null) System.clearProperty(proxies[i]);
            else System.setProperty(proxies[i], oldProxies[i]);
        }
    }

    /**
     * Waits for the calls in flight of the app's static OkHttp clients (they outlive a test) and clears their
     * connections, so that no call is cut off by the server's stop and retried, after the proxies are restored, at
     * the app's fixed address.
     */
    public static void settleAppCalls() {
        for (Class<?> owner : APP_CLIENTS) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType() != OkHttpClient.class || !Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    OkHttpClient client = (OkHttpClient) field.get(null);
                    for (int i = 0; i < 1000 && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0; i++) {
                        Thread.sleep(10);
                    }
                    client.dispatcher().cancelAll();
                    client.connectionPool().evictAll();
                } catch (ReflectiveOperationException | InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
