package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One request to the local replacement of the co-op's web services (see {@link StubServer}), with
 * what a handler reads of it (path parts, query, form, JSON body, cookies, the signed-in user) and
 * the {@link Reply} it sends back.
 */
public final class Call {

    private final String method;
    private final String host;
    private final String path;
    private final String[] segments;
    private final Map<String, String> matrix = new HashMap<>();
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Store store;
    private Map<String, String> pathVars = Collections.emptyMap();
    private Map<String, List<String>> form;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        this.method = exchange.getRequestMethod().toUpperCase();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        this.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        this.headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] raw = segments(rawPath);
        this.segments = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            String[] pieces = raw[i].split(";");
            segments[i] = decode(pieces[0]);
            for (int p = 1; p < pieces.length; p++) {
                int eq = pieces[p].indexOf('=');
                if (eq > 0) {
                    matrix.put(decode(pieces[p].substring(0, eq)), decode(pieces[p].substring(eq + 1)));
                }
            }
        }
        this.path = "/" + String.join("/", segments);
        this.query = parsePairs(exchange.getRequestURI().getRawQuery());
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        if (bytes.length > 0 && "gzip".equalsIgnoreCase(header("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        this.body = bytes;
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** Path variables when this call's path fits the pattern, else null. */
    Map<String, String> match(String[] pattern) {
        Map<String, String> vars = new HashMap<>();
        int i = 0;
        for (; i < pattern.length; i++) {
            String part = pattern[i];
            if (part.equals("**")) {
                vars.put("**", String.join("/", java.util.Arrays.copyOfRange(segments, Math.min(i, segments.length), segments.length)));
                return vars;
            }
            if (i >= segments.length) {
                return null;
            }
            if (part.startsWith("{") && part.endsWith("}")) {
                vars.put(part.substring(1, part.length() - 1), segments[i]);
            } else if (!part.equals(segments[i])) {
                return null;
            }
        }
        return i == segments.length ? vars : null;
    }

    void setPathVars(Map<String, String> vars) {
        this.pathVars = vars;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parsePairs(String raw) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            pairs.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return pairs;
    }

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public Store store() {
        return store;
    }

    /** A "{name}" part of the route's pattern. */
    public String var(String name) {
        return pathVars.get(name);
    }

    /** A ";name=value" parameter of a path segment. */
    public String matrix(String name) {
        return matrix.get(name);
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queryAll(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    /** A query parameter that the request must have (400 otherwise). */
    public String need(String name) {
        String value = query(name);
        if (value == null || value.isEmpty()) {
            throw fail(400, "INVALID_PARAMS", "Missing parameter " + name);
        }
        return value;
    }

    public String header(String name) {
        List<String> values = headers.get(name.toLowerCase());
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public byte[] bytes() {
        return body;
    }

    /** The JSON body, or JsonNull when there is none. */
    public JsonElement json() {
        String text = text().trim();
        if (text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw fail(400, "INVALID_PARAMS", "Body is not JSON");
        }
    }

    /** The JSON body as an object (400 when it is not one). */
    public JsonObject jsonObject() {
        JsonElement json = json();
        if (!json.isJsonObject()) {
            throw fail(400, "INVALID_PARAMS", "A JSON object is expected");
        }
        return json.getAsJsonObject();
    }

    /** A field of an application/x-www-form-urlencoded body. */
    public String form(String name) {
        if (form == null) {
            form = parsePairs(text());
        }
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String cookie(String name) {
        List<String> values = headers.get("cookie");
        if (values == null) {
            return null;
        }
        for (String line : values) {
            for (String pair : line.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private String bearer() {
        String authorization = header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return authorization.substring(7).trim();
        }
        return null;
    }

    /**
     * The signed-in user name: from the OAuth Bearer token, the session cookie or a Basic
     * user:password header; null when none of them is valid.
     */
    public String user() {
        String token = bearer();
        if (token != null) {
            String user = store.userForToken(token);
            if (user != null) {
                return user;
            }
        }
        String session = cookie(Store.SESSION_COOKIE);
        if (session != null && store.userForSession(session) != null) {
            return store.userForSession(session);
        }
        String authorization = header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            if (colon > 0 && store.checkPassword(decoded.substring(0, colon), decoded.substring(colon + 1))) {
                return store.canonicalUser(decoded.substring(0, colon));
            }
        }
        return null;
    }

    /** The user of a valid Wi-Fi token, or null. */
    public String wifiUser() {
        String token = bearer();
        return token == null ? null : store.userForWifiToken(token);
    }

    /** Stops a handler with this reply. */
    public static Failure fail(int status, String code, String message) {
        return new Failure(Reply.error(status, code, message));
    }

    public static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(reply.status + " " + new String(reply.body, StandardCharsets.UTF_8), null, false, false);
            this.reply = reply;
        }
    }

    /** What goes back: status, content type, body and extra headers. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("status", code);
            error.addProperty("message", message);
            return json(status, error);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        static Reply of(Object result) {
            if (result instanceof Reply) {
                return (Reply) result;
            }
            if (result == null) {
                return new Reply(200, null, new byte[0]);
            }
            if (result instanceof JsonElement) {
                return json(200, (JsonElement) result);
            }
            if (result instanceof Boolean) {
                return json(200, new JsonPrimitive((Boolean) result));
            }
            if (result instanceof Number) {
                return json(200, new JsonPrimitive((Number) result));
            }
            if (result instanceof byte[]) {
                return bytes("application/octet-stream", (byte[]) result);
            }
            return new Reply(200, "text/plain;charset=UTF-8", result.toString().getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    exchange.getResponseHeaders().add(entry.getKey(), value);
                }
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        }
    }
}
