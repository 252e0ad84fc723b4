/*
 * Stand-in for the portal's REST server (not part of the app). The real server cannot be had, so
 * this small replacement answers every call of MyAppApis under /api/ (PortalApi) from
 * stubs/portal-data.json plus in-memory state, and serves /public/storage/... from stubs/storage/.
 * JDK com.sun.net.httpserver + Gson only.
 *
 *   mvn -q test-compile exec:java -Dexec.mainClass=portal.PortalServer -Dexec.classpathScope=test -Dexec.args=8080
 *   (then run the app with -Dlive_ip=http://127.0.0.1:8080/)
 *
 * Tests: PortalServer s = PortalServer.start(0); System.setProperty("live_ip", s.baseUrl()); ... s.stop();
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PortalServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "wav", "audio/wav", "mp3", "audio/mpeg", "avi", "video/x-msvideo", "mp4", "video/mp4");

    private final HttpServer http;
    private final ExecutorService pool;
    private final PortalApi api;
    private final Path storage;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private PortalServer(int port, Path stubsDir) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(stubsDir.resolve("portal-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        api = new PortalApi(data);
        storage = stubsDir.resolve("storage").toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/public/storage/", this::handleStorage);
        http.createContext("/", ex -> send(ex, 404, PortalApi.obj("msg", "Not found")));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts on the port (0 = any free port) with the data in the stubs/ folder found from the working directory. */
    public static PortalServer start(int port) throws IOException {
        return start(port, findStubsDir());
    }

    public static PortalServer start(int port, Path stubsDir) throws IOException {
        PortalServer s = new PortalServer(port, stubsDir);
        log("listening on " + s.baseUrl() + " (data " + stubsDir.toAbsolutePath().normalize() + ")");
        return s;
    }

    /** args: [port (default 8080)] [stubs folder (default: found from the working directory)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        PortalServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        log("base address for the app: -Dlive_ip=" + s.baseUrl() + "  (Ctrl+C stops)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's live_ip setting: "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The system property portal.stubs, else the first stubs/ (or the folder itself) holding portal-data.json, from the working directory up. */
    static Path findStubsDir() {
        String prop = System.getProperty("portal.stubs");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/portal-data.json"))) return p.resolve("stubs");
            if (Files.isRegularFile(p.resolve("portal-data.json"))) return p;
        }
        throw new IllegalStateException("stubs/portal-data.json not found from " + Paths.get("").toAbsolutePath());
    }

    static void log(String line) {
        System.out.println("[portal] " + line);
    }

    // ------------------------------------------------------------------ read-only state for tests

    /** The last OTP "sent" (logged) to a mobile, or null. */
    public String lastOtp(String mobile) {
        synchronized (api) { return api.lastOtp.get(mobile); }
    }

    public boolean hasAccount(String mobile) {
        synchronized (api) { return api.accounts.containsKey(mobile); }
    }

    /** The account's fields (name, email, mobile, password, dob, location), or null. */
    public Map<String, String> account(String mobile) {
        synchronized (api) {
            PortalApi.Account a = api.accounts.get(mobile);
            if (a == null) return null;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", a.name); m.put("email", a.email); m.put("mobile", a.mobile);
            m.put("password", a.password); m.put("dob", a.dob); m.put("location", a.location);
            return m;
        }
    }

    public boolean tokenValid(String token) {
        synchronized (api) { return token != null && api.tokens.containsKey(token); }
    }

    /** The user's kids: kid_id, kid_name, gender, dob, age. */
    public List<Map<String, Object>> kids(String mobile) {
        synchronized (api) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (PortalApi.Kid k : api.kids)
                if (k.mobile.equals(mobile))
                    out.add(PortalApi.obj("kid_id", k.id, "kid_name", k.name, "gender", k.gender, "dob", k.dob, "age", PortalApi.age(k.dob)));
            return out;
        }
    }

    /** The scores of the user's kids in the order posted: id, kid_id, kid_name, questionary_type, score, date_time. */
    public List<Map<String, Object>> scores(String mobile) {
        synchronized (api) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (PortalApi.Score s : api.scores)
                for (PortalApi.Kid k : api.kids)
                    if (k.id == s.kidId && k.mobile.equals(mobile))
                        out.add(PortalApi.obj("id", s.id, "kid_id", s.kidId, "kid_name", k.name,
                                "questionary_type", s.type, "score", s.score, "date_time", s.dateTime));
            return out;
        }
    }

    /** An article's comments in the order posted: name, email, comment, reply, created_date. */
    public List<Map<String, Object>> comments(int articleId) {
        synchronized (api) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (PortalApi.Comment c : api.comments)
                if (c.articleId == articleId)
                    out.add(PortalApi.obj("name", c.name, "email", c.email, "comment", c.comment, "reply", c.reply, "created_date", c.created));
            return out;
        }
    }

    /** Questions sent to the experts, as posted (storeSpAskAnExpert adds user_mobile, null for a guest, and created). */
    public List<Map<String, String>> expertQuestions() {
        synchronized (api) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> q : api.expertQuestions) out.add(new LinkedHashMap<>(q));
            return out;
        }
    }

    public boolean liked(int articleId, String deviceId) {
        synchronized (api) { return api.likes.getOrDefault(articleId, new HashSet<>()).contains(deviceId); }
    }

    /** The rating a device gave an article, or null. */
    public Double rating(int articleId, String deviceId) {
        synchronized (api) { return api.ratings.getOrDefault(articleId, new HashMap<>()).get(deviceId); }
    }

    public int views(int articleId) {
        synchronized (api) { return api.totalViews(articleId); }
    }

    public int views(int articleId, String deviceId) {
        synchronized (api) { return api.views.getOrDefault(articleId, new HashMap<>()).getOrDefault(deviceId, 0); }
    }

    /** Every request so far, as "METHOD /path?query -> status". */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    // ------------------------------------------------------------------ HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        PortalApi.Route route = api.routes.get(method + " " + name);
        int status;
        Object body;
        if (route == null) {
            boolean other = api.routes.containsKey(("GET".equals(method) ? "POST " : "GET ") + name);
            status = other ? 405 : 404;
            body = PortalApi.obj("msg", other ? "Method not allowed" : "Not found");
        } else {
            String messageKey = route.messageKey();
            try {
                PortalApi.Req req = new PortalApi.Req(parseQuery(ex.getRequestURI().getRawQuery()), parseBody(ex));
                synchronized (api) {
                    body = route.handler().apply(req);
                }
                status = 200;
            } catch (PortalApi.Refused e) {
                status = e.status;
                body = messageKey == null ? Map.of() : Map.of(messageKey, e.getMessage());
                log("refused " + method + " " + name + ": " + status + " " + e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                body = messageKey == null ? Map.of() : Map.of(messageKey, "Bad request");
                log("bad request " + method + " " + name + ": " + e);
            }
        }
        record(ex, status);
        send(ex, status, body);
    }

    private void handleStorage(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().substring("/public/storage/".length());
        Path file = storage.resolve(rel).normalize();
        boolean ok = file.startsWith(storage) && Files.isRegularFile(file)
                && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()));
        record(ex, ok ? 200 : 404);
        if (!ok) {
            send(ex, 404, PortalApi.obj("msg", "Not found"));
            return;
        }
        String name = file.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
        byte[] bytes = Files.readAllBytes(file);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void record(HttpExchange ex, int status) {
        String q = ex.getRequestURI().getRawQuery();
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + (q == null ? "" : "?" + q) + " -> " + status;
        requests.add(line);
        log(line);
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) m.putIfAbsent(k, v);
        }
        return m;
    }

    /** The body as the app sends it (a JSON object of strings); a form-encoded body is read too, for curl. */
    private static Map<String, String> parseBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> m = new LinkedHashMap<>();
        if (text.isEmpty()) return m;
        if (!text.startsWith("{")) return parseQuery(text);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }
}
