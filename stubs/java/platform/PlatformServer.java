// Stand-in for the platform's server: answers the SDK's /sdk/<action> calls from the data files
// in stubs/server and keeps every body it is sent, for tests to read. Nothing is billed.
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the SDK on a loopback port picked at start, from the files in the data folder and from
 * order maps held only in memory for the life of the process, where the real platform is a remote
 * service; tests read the recorded bodies through received, force a fixed answer for an action
 * through override, and settle orders through markPaid.
 */
public class PlatformServer {
    private static final List<String> ACTIONS = List.of("login", "channels", "event", "gamedata",
            "stats", "ptb", "order", "orderstatus", "nowpay");
    private static final String NOWPAY_APP_ID = "1400000000000001";
    private static final String NOWPAY_KEY = "stubNowpaySecretKey0123456789";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Properties accounts = new Properties();
    private final JSONArray channels;
    private final JSONObject ptb;
    private final byte[] banner;
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, String> overrides = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private int counter;

    private PlatformServer(File dir) throws IOException, JSONException {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "accounts.properties")), StandardCharsets.UTF_8)) {
            accounts.load(r);
        }
        channels = new JSONArray(read(new File(dir, "channels.json")));
        ptb = new JSONObject(read(new File(dir, "ptb.json")));
        banner = Files.readAllBytes(new File(dir, "banner.png").toPath());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static PlatformServer start(File dataDir) throws IOException {
        try {
            PlatformServer s = new PlatformServer(dataDir);
            s.server.start();
            return s;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    public synchronized List<JSONObject> received(String action) {
        return new ArrayList<>(received.getOrDefault(action, List.of()));
    }

    public synchronized void markPaid(String orderId) {
        paid.add(orderId);
    }

    public synchronized void override(String action, String answer) {
        if (answer == null) {
            overrides.remove(action);
        } else {
            overrides.put(action, answer);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String action = path.startsWith("/sdk/") ? path.substring(5) : "";
            if (path.equals("/banner.png")) {
                send(ex, "image/png", banner);
            } else if (path.equals("/onekey")) {
                String q = ex.getRequestURI().getQuery();
                String id = q != null && q.startsWith("orderid=") ? q.substring(8) : "";
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>一键支付</title></head><body><p>订单号：" + id + "</p>"
                        + "<button onclick=\"ttw_w.closeWindow()\">返回游戏</button></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (ACTIONS.contains(action) && ex.getRequestMethod().equals("POST")) {
                JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String answer;
                synchronized (this) {
                    received.computeIfAbsent(action, k -> new ArrayList<>()).add(body);
                    answer = overrides.containsKey(action) ? overrides.get(action) : answer(action, body);
                }
                send(ex, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    private String answer(String action, JSONObject b) throws JSONException {
        switch (action) {
            case "login": {
                String pass = accounts.getProperty(b.optString("c"));
                if (pass == null || !pass.equals(b.optString("d"))) {
                    return json(0, "用户名或密码错误", "");
                }
                return json(1, "登录成功", new JSONObject()
                        .put("token", UUID.randomUUID().toString().replace("-", ""))
                        .put("logintime", System.currentTimeMillis() / 1000));
            }
            case "channels":
                return json(1, "获取成功", new JSONObject().put("a", channels).put("b", url() + "/banner.png"));
            case "ptb":
                return json(1, "ok", new JSONObject()
                        .put("ptb", ptb.getJSONObject("balances").optInt(b.optString("x"), 0))
                        .put("ptbrate", ptb.getInt("ptbrate")));
            case "order": {
                if (!b.optString("z").equals(sign(b))) {
                    return json(0, "签名错误", "");
                }
                String id = newId();
                orders.put(id, b.optInt("money", 0));
                JSONObject data = new JSONObject().put("orderid", id);
                if ("onekey".equals(b.optString("b"))) {
                    data.put("url", url() + "/onekey?orderid=" + id);
                }
                return json(1, "下单成功", data);
            }
            case "orderstatus": {
                String id = b.optString("orderid");
                if (!orders.containsKey(id)) {
                    return json(0, "订单不存在", "");
                }
                return json(1, "ok", new JSONObject()
                        .put("status", paid.contains(id) ? 1 : 2)
                        .put("money", orders.get(id)));
            }
            case "nowpay": {
                String text = b.optString("p").replace("#appid#", NOWPAY_APP_ID)
                        .replace("#orderid#", newId()).replace("#ChannelType#", "13");
                return json(1, "ok", text + "&mhtSignature=" + md5(text + "&" + md5(NOWPAY_KEY))
                        + "&mhtSignType=MD5");
            }
            default:
                return json(1, "ok", "");
        }
    }

    private static String sign(JSONObject b) {
        return md5(b.optString("a", "null") + "&" + b.optString("b", "null") + "&"
                + b.optString("g", "null") + b.optString("x", "null") + b.optString("y", "null"));
    }

    private String newId() {
        return "DM" + System.currentTimeMillis() + (++counter);
    }

    private static String json(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
