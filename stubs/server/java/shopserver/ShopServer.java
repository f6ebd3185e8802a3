// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// HTTP plumbing on the JDK's com.sun.net.httpserver: routing, envelope, query/form/JSON parsing, auth.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop server: {@code new ShopServer(port).start()}; {@link #state()} for tests; {@link #main} runs it alone
 * on the port of the manifest's {@code server_url}.
 *
 * Envelope {code:200, success:true, msg, data}; business failures answer HTTP 200 with code != 200 and
 * success:false; a missing or unknown token answers HTTP 401 with code 401.
 * Auth: header {@code Zafix-Auth: bearer <access_token>} (the raw token is accepted too) and
 * {@code Tenant-Code} (checked when sent).
 */
public class ShopServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An endpoint: answers the envelope's data, a {@link Raw} answer, or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business failure: code != 200, success false, msg shown by the app. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(400, msg);
        }
    }

    /** An answer outside the envelope (image bytes, the sign-in token). */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw json(int status, Object o) {
            return new Raw(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: method, path, the path's tail for "/*" routes, query, form and JSON body, the signed-in user. */
    public static class Req {
        public String method;
        public String path;
        public String tail;
        public Map<String, String> headers = new LinkedHashMap<>();
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public JsonElement json;
        public State.Account user;

        /** A parameter from the query, the form or the JSON object (objects/arrays as JSON text); null when absent. */
        public String str(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e == null || e.isJsonNull()) {
                    return null;
                }
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String str(String name, String def) {
            String v = str(name);
            return v == null ? def : v;
        }

        /** A non-blank parameter, else the failure msg. */
        public String need(String name, String msg) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(msg);
            }
            return v.trim();
        }

        public int integer(String name, int def) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return new java.math.BigDecimal(v.trim()).intValue();
            } catch (NumberFormatException e) {
                throw new ApiError("参数格式错误：" + name);
            }
        }

        public boolean has(String name) {
            return str(name) != null;
        }

        public Boolean bool(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                return null;
            }
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        public JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        public State.Account user() {
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final String path;
        final boolean prefix;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.prefix = path.endsWith("/*");
            this.path = prefix ? path.substring(0, path.length() - 1) : path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final State state;
    private final int port;

    public ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        state = State.load("http://127.0.0.1:" + this.port);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        new UserApi(state).register(this);
        new ProductApi(state).register(this);
        new CartApi(state).register(this);
        new OrderApi(state).register(this);
        new PayApi(state).register(this);
        new MarketingApi(state).register(this);
        new MessageApi(state).register(this);
        new SystemApi(state).register(this);
    }

    public ShopServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    public int port() {
        return port;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    // ---- routes: a path ending in "/*" matches its prefix and hands the rest to Req.tail ----

    public void get(String path, Handler h) {
        routes.add(new Route("GET", path, true, h));
    }

    public void post(String path, Handler h) {
        routes.add(new Route("POST", path, true, h));
    }

    public void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, true, h));
    }

    /** A route that needs no signed-in store (sign-in, SMS, app edition, files). */
    public void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private Route find(String method, String path, boolean[] pathKnown) {
        Route best = null;
        for (Route r : routes) {
            boolean match = r.prefix ? path.startsWith(r.path) && path.length() > r.path.length() : path.equals(r.path);
            if (!match) {
                continue;
            }
            pathKnown[0] = true;
            if (r.method.equals(method) && (best == null || !r.prefix)) {
                best = r;
            }
        }
        return best;
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req r = parse(ex);
            // the three /demo- paths of MainActivity are the same resources as /zwx-
            String path = r.path.startsWith("/demo-") ? "/zwx-" + r.path.substring(6) : r.path;
            boolean[] known = {false};
            Route route = find(r.method, path, known);
            if (route == null) {
                throw new ApiError(known[0] ? 405 : 404, known[0] ? "请求方式不支持" : "接口不存在：" + r.path);
            }
            if (route.prefix) {
                r.tail = URLDecoder.decode(path.substring(route.path.length()), "UTF-8");
            }
            synchronized (state) {
                String tenant = r.headers.get("tenant-code");
                if (tenant != null && !tenant.isEmpty() && !tenant.equals(state.tenantCode)) {
                    throw new ApiError(400, "租户不存在");
                }
                r.user = state.userByToken(r.headers.get("zafix-auth"));
                if (route.auth && r.user == null) {
                    throw new ApiError(401, "请先登录");
                }
                state.tick();
                answer = route.handler.handle(r);
            }
            if (!(answer instanceof Raw)) {
                answer = envelope(200, "操作成功", answer);
            }
        } catch (ApiError e) {
            status = e.code == 401 ? 401 : e.code == 404 ? 404 : e.code == 405 ? 405 : 200;
            answer = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = envelope(500, "服务器异常：" + e, null);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer : Raw.json(status, answer);
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
        ex.close();
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", code == 200);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        String body = read(ex.getRequestBody());
        String type = r.headers.get("content-type");
        String trimmed = body.trim();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            decodeForm(body, r.form);
        } else if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                r.json = JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                throw new ApiError("请求体不是合法的JSON");
            }
        } else if (!trimmed.isEmpty()) {
            decodeForm(body, r.form);
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- helpers for the areas ----

    /** A MyBatis-Plus page of {@code all}: records, total, size, current, pages (query current, size). */
    public static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, r.integer("size", 10));
        int current = Math.max(1, r.integer("current", 1));
        int total = all.size();
        int from = Math.min(total, (current - 1) * size);
        int to = Math.min(total, from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, to)));
        m.put("total", total);
        m.put("size", size);
        m.put("current", current);
        m.put("pages", (total + size - 1) / size);
        m.put("orders", new ArrayList<>());
        m.put("searchCount", true);
        return m;
    }

    /** An object's JSON tree, to which a view adds the fields computed per request. */
    public static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** The port of the manifest's server_url (http://127.0.0.1:18089). */
    static int manifestPort() {
        java.io.File f = new java.io.File("src/main/AndroidManifest.xml");
        try {
            String xml = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("server_url\"\\s+android:value=\"https?://[^:\"]+:(\\d+)").matcher(xml);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        } catch (IOException ignored) {
            // not run from the project root: the manifest's value
        }
        return 18089;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : manifestPort();
        ShopServer s = new ShopServer(port).start();
        State.Account a = s.state().user();
        System.out.println("[shop-server] listening on " + s.url() + " (store account " + a.account + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }
}
