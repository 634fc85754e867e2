package com.seldatix.nursingfamily.testing;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server (stubs/server) on a free loopback port with the given data and points the JVM's
 * HTTP proxy at it, so the app's calls to its fixed addresses land there; stops it and restores the proxy after.
 */
public class ServerRule extends ExternalResource {

    private final String data;
    private StubServer server;
    private String oldHost;
    private String oldPort;

    /** data: the data file's JSON (see stubs/server/sample-data.json) */
    public ServerRule(String data) {
        this.data = data;
    }

    public StubServer server() {
        return server;
    }

    /** Runs the main looper until done holds, while the app's background calls come back; fails after 10 s. */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the main looper");
    }

    @Override
    protected void before() throws Throwable {
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, file.getPath());
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        server.stop();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
