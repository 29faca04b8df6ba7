/*
 * Stand-in for the app's own PHP backend, which can't be reached here.
 *
 * A small local HTTP server (JDK HttpServer + org.json) on 127.0.0.1 that does the work of the
 * endpoints the app calls: form-encoded POST (or GET query) in, JSON out. All state comes from
 * one data file read at start; changes (coins, waits, payouts) stay in memory. Endpoints are
 * matched on the last path segment, so AppConfig.baseUrl can simply be set to url().
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String WRONG_LOGIN = "Wrong email or password";
    private static final byte[] NOT_FOUND =
            "{\"error\":true,\"message\":\"Not found\"}".getBytes(UTF_8);

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path imgDir;
    private final JSONObject data;                                // guarded by this
    private final Map<String, Long> waitUntil = new HashMap<>();  // "way email" -> end millis

    private Backend(int port, Path dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), UTF_8));
        imgDir = dataFile.toAbsolutePath().getParent().resolve("img");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with fresh state from dataFile. */
    public static Backend start(int port, Path dataFile) {
        try {
            return new Backend(port, dataFile);
        } catch (Exception e) {
            throw new IllegalStateException("Backend stub could not start: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println(start(port, file).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.endsWith("/img/" + name)) {
                sendImage(ex, name);
                return;
            }
            String out;
            try {
                Map<String, String> p = params(ex);
                synchronized (this) {
                    JSONObject answer = answer(name, p);
                    out = answer == null ? null : answer.toString();
                }
            } catch (Exception e) {
                out = "{\"error\":true,\"message\":" + JSONObject.quote("Bad request: " + e) + "}";
            }
            send(ex, out == null ? 404 : 200, JSON, out == null ? NOT_FOUND : out.getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "getuserdata.php": return userData(p);
            case "updratescor.php": return updateScore(p);
            case "paymentrequest.php": return paymentRequest(p);
            case "redeemhistory.php": return redeemHistory();
            case "quiz.php": return new JSONObject().put("catagory", data.getJSONArray("quiz"));
            case "news.php": return news();
            default: return null;
        }
    }

    private JSONObject userData(Map<String, String> p) throws JSONException {
        JSONObject u = login(p);
        if (u == null) {
            return fail(WRONG_LOGIN);
        }
        String email = u.getString("email");
        long coins = u.getLong("poin");
        return ok().put("name", u.getString("name"))
                .put("email", email)
                .put("poin", String.valueOf(coins))
                .put("equal", String.format(Locale.US, "%.2f",
                        coins / (double) setting("coinsPerUnit")))
                .put("checking", timeLeft("checking", email))
                .put("quiz_addc", timeLeft("add_quizc", email))
                .put("profileurl", abs(u.getString("profileurl")))
                .put("User_Stat", u.getString("User_Stat"));
    }

    private JSONObject updateScore(Map<String, String> p) throws JSONException {
        JSONObject u = login(p);
        String refused = refusal(u);
        if (refused != null) {
            return fail(refused);
        }
        Long points = whole(p.get("points"));
        if (points == null) {
            return fail("Points must be a whole number");
        }
        String email = u.getString("email");
        String way = p.getOrDefault("way", "").trim();
        String wait = way.equals("checking") ? "checkinWaitSeconds"
                : way.equals("add_quizc") ? "quizWaitSeconds" : null;
        if (wait != null) {
            String left = timeLeft(way, email);
            if (!left.equals("Claim")) {
                return fail("Already claimed, try again in " + left);
            }
            waitUntil.put(way + " " + email, System.currentTimeMillis() + setting(wait) * 1000);
        }
        long coins = u.getLong("poin") + points;
        u.put("poin", coins);
        return ok().put("message", points + " coins added").put("poin", String.valueOf(coins));
    }

    private JSONObject paymentRequest(Map<String, String> p) throws JSONException {
        JSONObject u = login(p);
        String refused = refusal(u);
        if (refused != null) {
            return fail(refused);
        }
        Long points = whole(p.get("points"));
        long coins = u.getLong("poin");
        String account = p.getOrDefault("paying_account", "").trim();
        String method = p.getOrDefault("method", "").trim();
        if (points == null || points <= 0) {
            return fail("Points must be a whole number above 0");
        }
        if (points > coins) {
            return fail("Not enough coins: you have " + coins);
        }
        if (account.isEmpty()) {
            return fail("Paying account is empty");
        }
        u.put("poin", coins - points);
        JSONObject payout = new JSONObject().put("profile_url", u.getString("profileurl"))
                .put("point", String.valueOf(points)).put("name", u.getString("name"))
                .put("email", u.getString("email")).put("method", method).put("account", account);
        JSONArray old = data.getJSONArray("payouts");
        JSONArray payouts = new JSONArray().put(payout);
        for (int i = 0; i < old.length(); i++) {
            payouts.put(old.get(i));
        }
        data.put("payouts", payouts);
        return ok().put("message",
                "Your payment request of " + points + " coins by " + method + " has been received");
    }

    private JSONObject redeemHistory() throws JSONException {
        JSONArray payouts = data.getJSONArray("payouts");
        JSONArray result = new JSONArray();
        for (int i = 0; i < payouts.length(); i++) {
            JSONObject o = payouts.getJSONObject(i);
            result.put(new JSONObject().put("profile_url", abs(o.getString("profile_url")))
                    .put("point", o.getString("point")).put("name", o.getString("name")));
        }
        return new JSONObject().put("result", result);
    }

    private JSONObject news() throws JSONException {
        JSONArray news = data.getJSONArray("news");
        JSONArray out = new JSONArray();
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.getJSONObject(i);
            out.put(new JSONObject().put("image", abs(n.getString("image")))
                    .put("title", n.getString("title"))
                    .put("description", n.getString("description"))
                    .put("author", n.getString("author")).put("date", n.getString("date")));
        }
        return new JSONObject().put("news", out);
    }

    /** Why this user may not earn or spend coins, or null when they may. */
    private String refusal(JSONObject u) throws JSONException {
        if (u == null) {
            return WRONG_LOGIN;
        }
        return "1".equals(u.getString("User_Stat")) ? null : "This account is blocked";
    }

    /** The user with this email and password, or null. */
    private JSONObject login(Map<String, String> p) throws JSONException {
        String email = p.getOrDefault("email", "").trim();
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("email").equalsIgnoreCase(email)) {
                return u.getString("password").equals(p.get("password")) ? u : null;
            }
        }
        return null;
    }

    /** "Claim" when no wait runs for this way and user, else the time left as HH:MM:SS. */
    private String timeLeft(String way, String email) {
        long ms = waitUntil.getOrDefault(way + " " + email, 0L) - System.currentTimeMillis();
        if (ms <= 0) {
            return "Claim";
        }
        long s = (ms + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private long setting(String name) throws JSONException {
        return data.getJSONObject("settings").getLong(name);
    }

    private String abs(String path) {
        return path.startsWith("http") ? path : url() + path;
    }

    private static Long whole(String s) {
        return s != null && s.trim().matches("[0-9]{1,12}") ? Long.valueOf(s.trim()) : null;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("error", false);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        return p;
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
            if (!key.isEmpty()) {
                p.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
    }

    private void sendImage(HttpExchange ex, String name) throws IOException {
        if (!name.matches("\\w[\\w.-]*") || !Files.isRegularFile(imgDir.resolve(name))) {
            send(ex, 404, JSON, NOT_FOUND);
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(imgDir.resolve(name)));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
