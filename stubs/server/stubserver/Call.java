/*
 * Part of the stand-in server (see StubServer): one request as the handlers read it. Its fields come from the
 * query, a form body, a JSON body or a multipart body alike; the user comes from the "authorization: Bearer" header.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Call {

    /** One uploaded file of a multipart body. */
    static class Part {
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final StubServer server;
    final HttpExchange exchange;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    Call(StubServer server, HttpExchange exchange, String path) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (exchange.getRequestURI().getRawQuery() != null) form(exchange.getRequestURI().getRawQuery());
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** A field, or null. */
    String param(String name) {
        return params.get(name);
    }

    /** A field that must not be empty; refused with the message otherwise. */
    String need(String name, String message) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new StubServer.Refusal(500, message);
        return v;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The last segment of the path: the id of "…/queryAttachmentById/{id}". */
    String pathId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The user of the "authorization: Bearer <token>" header that a login issued. */
    JsonObject user() {
        String auth = header("authorization");
        String id = auth != null && auth.startsWith("Bearer ") ? server.tokens.get(auth.substring(7)) : null;
        if (id == null) throw new StubServer.Refusal(401, "token invalid");
        return server.users.get(id);
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private void multipart(byte[] raw, String boundary) {
        byte[] body = new byte[raw.length + 2];  // a leading CRLF lets the first delimiter look like the others
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;  // "--" here ends the body, a CRLF starts a part
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd);
            if (next < 0 || body[start] == '-') return;
            String head = new String(body, start + 2, headEnd - start - 2, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = NAME.matcher(head), filename = FILENAME.matcher(head), type = TYPE.matcher(head);
            if (!name.find()) return;
            if (filename.find()) {
                files.put(name.group(1), new Part(filename.group(1),
                        type.find() ? type.group(1) : "application/octet-stream", content));
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** Where needle starts in haystack at or after from; -1 if nowhere. */
    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
