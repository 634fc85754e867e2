/*
 * Stand-in for the app's REST server (http://203.0.113.10:7009/, http://203.0.113.1:7009/) and its file server
 * (http://files.example/, also named http://img.example/): not the real service, a small replacement on the JDK's
 * HttpServer and Gson. The file server's static pages are the files in stubs/server/pages (from the working directory).
 * The app keeps its addresses; the JVM proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>) send its
 * calls here, and each is dispatched on its Host header and path. What the app writes is kept in memory; what other
 * systems own (users to start with, devices, device types...) comes from a JSON data file (see sample-data.json).
 * Run by itself: java -cp <test classes>:<gson> stubserver.StubServer [port] [data.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    static final List<String> API_HOSTS = Arrays.asList("203.0.113.10:7009", "203.0.113.1:7009");
    /** The file server's names: uploads at path + name, and the static pages of PAGES. */
    static final List<String> FILE_HOSTS = Arrays.asList("files.example", "img.example");
    static final java.nio.file.Path PAGES = Paths.get("stubs", "server", "pages");
    static final Gson GSON = new Gson();

    /** One endpoint: returns the answer's result, or throws a Refusal. */
    interface Handler {
        Object handle(Call call);
    }

    /** An answer with a code other than 200; the app shows its message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What other systems own, as the data file gives it. */
    final JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();        // user id -> user
    final Map<String, String> tokens = new HashMap<>();                 // access token -> user id
    final Map<String, List<String>> bindings = new HashMap<>();         // user id -> bound device numbers
    final Map<String, String[]> smsCodes = new HashMap<>();             // deviceId header -> {mobile, busType, code}
    final Map<String, JsonObject> attachments = new LinkedHashMap<>();  // attachment id -> {id, path, name}
    final Map<String, Call.Part> files = new HashMap<>();               // path + name -> uploaded file

    Services services;                                                  // the service tab's store

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private int nextId = 1000;
    private boolean stopped;

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String id = u.get("id").getAsString();
            u.addProperty("id", id);
            JsonElement devices = u.remove("devices");
            bindings.put(id, devices == null ? new java.util.ArrayList<>() : strings(devices));
            users.put(id, u);
        }
        Account.routes(this);
        Devices.routes(this);
        Attachments.routes(this);
        Services.routes(this);
        DeviceAdmin.routes(this);
        Elders.routes(this);
        Gateway.routes(this);
        Watch.routes(this);
        Follow.routes(this);
        Sleep.routes(this);
        Mattress.routes(this);
        AppVersions.routes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file (null = no data). */
    public static StubServer start(int port, String dataFile) throws IOException {
        JsonObject data = dataFile == null ? new JsonObject()
                : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                        .getAsJsonObject();
        return new StubServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("stub server on 127.0.0.1:" + s.port()
                + " (start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (!stopped) http.stop(0);
        stopped = true;
    }

    /** The user with this phone number, as stored now (a copy), or null. */
    public synchronized JsonObject user(String mobile) {
        JsonObject u = userByMobile(mobile);
        return u == null ? null : u.deepCopy();
    }

    /** The last SMS code sent to this phone number (the SMS itself only goes to stdout), or null. */
    public synchronized String smsCode(String mobile) {
        String code = null;
        for (String[] sent : smsCodes.values()) {
            if (sent[0].equals(mobile)) code = sent[2];
        }
        return code;
    }

    /** What the app stored through the service tab (see Services.stored), as copies. */
    public synchronized com.google.gson.JsonArray services(String name) {
        return services.stored(name);
    }

    /** Logs the user with this phone number in, as the login endpoints do; returns the access token. */
    public synchronized String token(String mobile) {
        return issueToken(userByMobile(mobile).get("id").getAsString()).get("access_token").getAsString();
    }

    /** The numbers of the devices the user with this phone number has bound now (a copy). */
    public synchronized List<String> bound(String mobile) {
        return new java.util.ArrayList<>(bindings.get(userByMobile(mobile).get("id").getAsString()));
    }

    /** The first record of a data table ("devices", "elders"...) whose field has this value, as stored now (a copy). */
    public synchronized JsonObject stored(String table, String field, String value) {
        for (JsonElement e : list(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath().substring(1);
            if (FILE_HOSTS.contains(host)) {
                Call.Part file = files.get(path);
                if (file != null) send(ex, 200, file.type.startsWith("multipart/") ? "application/octet-stream" : file.type, file.bytes);
                else if (path.matches("[\\w-]+\\.html") && Files.isRegularFile(PAGES.resolve(path))) {
                    send(ex, 200, "text/html;charset=UTF-8", Files.readAllBytes(PAGES.resolve(path)));
                } else send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = API_HOSTS.contains(host) ? find(path) : null;
            // the envelope the app's beans read: {code, message, result}
            int status = 200;
            JsonObject answer = new JsonObject();
            try {
                if (handler == null) throw new Refusal(404, "no such endpoint: " + host + "/" + path);
                Object out = handler.handle(new Call(this, ex, path));
                if (out instanceof Call.Part) {  // a file the app downloads as it is, without the envelope
                    send(ex, 200, ((Call.Part) out).type, ((Call.Part) out).bytes);
                    return;
                }
                JsonElement result = toJson(out);
                answer.addProperty("code", 200);
                answer.addProperty("message", "操作成功");
                answer.add("result", result);
            } catch (Refusal r) {
                status = r.code == 401 || r.code == 404 ? r.code : 200;
                answer.addProperty("code", r.code);
                answer.addProperty("message", r.getMessage());
            }
            send(ex, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The handler of a path: an exact route, or a route ending in '/' that the path extends by an id. */
    private Handler find(String path) {
        Handler h = routes.get(path);
        int slash = path.lastIndexOf('/');
        return h != null || slash < 0 ? h : routes.get(path.substring(0, slash + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the store, shared by the handlers

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.has("mobileNo") && u.get("mobileNo").getAsString().equals(mobile)) return u;
        }
        return null;
    }

    JsonObject issueToken(String userId) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString());
        token.addProperty("refresh_token", UUID.randomUUID().toString());
        tokens.put(token.get("access_token").getAsString(), userId);
        return token;
    }

    String newId() {
        while (users.containsKey(String.valueOf(nextId)) || attachments.containsKey(String.valueOf(nextId))) nextId++;
        return String.valueOf(nextId++);
    }

    /** A top-level array of the data file that handlers add to, as the others read it (created when it has none). */
    com.google.gson.JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new com.google.gson.JsonArray());
        return data.getAsJsonArray(name);
    }

    /** A top-level array of the data file (empty when it has none). */
    Iterable<JsonElement> list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new com.google.gson.JsonArray();
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    static JsonElement toJson(Object result) {
        return result == null ? JsonNull.INSTANCE : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
    }
}
