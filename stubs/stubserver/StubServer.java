// Stands in for the app's server, which can't be had: a small working server on a loopback port.
// Every path the app calls (BASE_URL's Api/ calls, the /xuelele-main/1.0.0/ calls, the absolute
// service/log hosts' paths) is answered from one in-memory Store filled from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The core: HTTP, request parsing, reply helpers and the routing table. The endpoints live in
 * BrandRoutes, MineRoutes, PaymentRoutes and PlayerRoutes, each registered from {@link #start}.
 *
 * Routing: a path is looked up as it is (e.g. "/api/banner/bannerList",
 * "/xuelele-main/1.0.0/page/list"), then, when it holds "/Api/", by the part after it
 * (e.g. "Login/sendCode" for "/Api/Login/sendCode" or "/appserver/Api/Login/sendCode").
 */
public class StubServer {

    /** One endpoint. Returns a JsonElement (sent as JSON) or a {@link Raw} body. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A non-JSON answer (media, images, HTML pages). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A parsed request: query params, form fields, JSON body fields, multipart fields. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        /** The JSON body, or JsonNull when the body was not JSON. */
        public JsonElement json = JsonNull.INSTANCE;
        public String body = "";
        final String host;
        final StubServer server;
        private final Map<String, String> responseHeaders = new LinkedHashMap<>();

        Request(StubServer server, String method, String path, Map<String, List<String>> headers, String host) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.host = host;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The tokens it carries: header Auto-Token (or token), param token/apptoken, cookie token. */
        public List<String> tokens() {
            List<String> out = new ArrayList<>();
            for (String t : new String[]{header("Auto-Token"), header("token"), params.get("token"), params.get("apptoken")}) {
                if (t != null && !t.isEmpty()) {
                    out.add(t);
                }
            }
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token") && !kv[1].isEmpty()) {
                        out.add(kv[1]);
                    }
                }
            }
            return out;
        }

        /** The first token it carries, or null. */
        public String token() {
            List<String> all = tokens();
            return all.isEmpty() ? null : all.get(0);
        }

        /** This server's own address as the app reached it, e.g. http://127.0.0.1:8089 */
        public String base() {
            return host != null ? "http://" + host : server.url();
        }

        /** An address on this server for a path such as /img/c1.png; absolute ones are kept. */
        public String abs(String pathOrUrl) {
            if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) {
                return pathOrUrl == null ? "" : pathOrUrl;
            }
            return base() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
        }

        public void setResponseHeader(String name, String value) {
            responseHeaders.put(name, value);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private volatile Handler pages;
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts the server on the loopback address (127.0.0.1), port 0 = any free port, filled from data.json. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, Store.load());
            s.registerCore();
            BrandRoutes.register(s, s.store);
            MineRoutes.register(s, s.store);
            PaymentRoutes.register(s, s.store);
            PlayerRoutes.register(s, s.store);
            http.createContext("/", s::serve);
            http.setExecutor(s.executor);
            http.start();
            log("listening on " + s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://<loopback address>:<port>, e.g. http://127.0.0.1:8089 */
    public String url() {
        String host = http.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last verification code sent to this phone (login or payment SMS), for tests. */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Makes a random 4-digit code for this phone, writes it to the log and remembers it. */
    public String newCode(String phone, String purpose) {
        String code = String.valueOf(1000 + store.random.nextInt(9000));
        lastCodes.put(phone, code);
        pendingCodes.put(purpose + ":" + phone, code);
        log("verification code (" + purpose + ") for " + phone + ": " + code);
        return code;
    }

    /** True when code is the one last sent to phone for this purpose; a code is used once. */
    public boolean useCode(String phone, String purpose, String code) {
        String key = purpose + ":" + phone;
        String sent = pendingCodes.get(key);
        if (sent != null && sent.equals(code == null ? null : code.trim())) {
            pendingCodes.remove(key);
            return true;
        }
        return false;
    }

    /** Answers the GETs no route takes that are not API calls: the web pages the WebViews open. */
    public void pages(Handler handler) {
        pages = handler;
    }

    /** Adds an endpoint. The path is either "Controller/action" (under /Api/) or a full path. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        log("stand-in server for the app; stop with Ctrl-C");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ replies

    /** {code:0, message, msg, data}. */
    public static JsonObject ok(Object data) {
        return ok(data, "success");
    }

    public static JsonObject ok(Object data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.add("data", toJson(data));
        return o;
    }

    /** A non-zero code with a message; data is "" so the raw parsers find every key. */
    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.addProperty("data", "");
        return o;
    }

    /** code 2: the call needs a signed-in user. */
    public static JsonObject needLogin() {
        return fail(2, "请先登录");
    }

    public static JsonElement toJson(Object data) {
        if (data == null) {
            return new JsonPrimitive("");
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    /** One page of a list: the items from (page-1)*size, at most size of them. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size() || size <= 0) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------------ core endpoints

    private void registerCore() {
        // the analytics log upload (BaseFragment.uploadLog, TestActivity): recorded in the store
        route("/dot-server/api/dot/post", r -> {
            store.recordLog(r.json.isJsonNull() ? GSON.toJsonTree(r.params) : r.json);
            return ok("");
        });
        // section media: a tiny body the player can open
        route("/media", r -> new Raw(200, r.path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", Store.TINY_MEDIA));
        // images named in data.json: a 1x1 PNG
        route("/img", r -> new Raw(200, "image/png", Store.TINY_PNG));
    }

    // ------------------------------------------------------------------ HTTP

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        int api = path.indexOf("/Api/");
        if (api >= 0) {
            h = routes.get(path.substring(api + 5));
            if (h != null) {
                return h;
            }
        }
        // folder routes: /media/<file>, /img/<file>, /pay/...
        int slash = path.indexOf('/', 1);
        if (slash > 0) {
            h = routes.get(path.substring(0, slash));
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        Request r = null;
        try {
            r = parse(ex);
            Handler h = find(r.path);
            if (h == null && pages != null && "GET".equals(r.method) && !r.path.contains("/Api/")
                    && !r.path.startsWith("/xuelele-main/") && !r.path.contains("/api/")) {
                h = pages;
            }
            if (h == null) {
                log(r.method + " " + r.path + " -> no such endpoint");
                answer = new Raw(404, "application/json; charset=utf-8",
                        fail(404, "no such endpoint: " + r.path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (store) {
                    answer = h.handle(r);
                }
                log(r.method + " " + r.path + " " + r.params + (answer instanceof JsonObject
                        ? " -> code " + ((JsonObject) answer).get("code") : ""));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            answer = fail(500, "server error: " + e.getMessage());
        }
        byte[] body;
        String type;
        int status = 200;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).contentType;
            status = ((Raw) answer).status;
        } else {
            body = GSON.toJson(toJson(answer)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (r != null) {
            for (Map.Entry<String, String> e : r.responseHeaders.entrySet()) {
                ex.getResponseHeaders().add(e.getKey(), e.getValue());
            }
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Request parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Request r = new Request(this, ex.getRequestMethod(), ex.getRequestURI().getPath(),
                ex.getRequestHeaders(), host);
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw = readAll(ex.getRequestBody());
        if (raw.length == 0) {
            return r;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type, r);
            return r;
        }
        r.body = new String(raw, StandardCharsets.UTF_8);
        String trimmed = r.body.trim();
        if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[") || trimmed.equals("null")) {
            try {
                r.json = new JsonParser().parse(trimmed);
                if (r.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            r.params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
                return r;
            } catch (RuntimeException notJson) {
                r.json = JsonNull.INSTANCE;
            }
        }
        parseQuery(r.body, r.params);
        return r;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IllegalArgumentException | IOException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    private static void parseMultipart(byte[] raw, String type, Request r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
