package stubserver;

// Stand-in for the NorthSalt backend that cannot be had here (the /jeeWPAPP routes, getData.ashx,
// getDatatoday.ashx, the price feed, the version file and the update package, as the app's
// APIConfig, http and model classes call and read them). One JDK HttpServer on 127.0.0.1 serves
// every route; the content comes from a plain data file (default stubs/server/data.json, property
// northsalt.stub.data), placeholder images in img/ and the placeholder NorthSalt.apk beside it.
// Run: java -cp <classes>:<gson jar> stubserver.StubServer --port 8848

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final String API = "/jeeWPAPP/interface/";
    private static final String JSON = "application/json;charset=UTF-8";
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("getUserInfo", "getUserSumProfit",
            "saveOrder", "getOpenTradeList", "getTradeDetailByTradeCode", "closeOrder", "getHistoryTradeList",
            "applyTradeJG", "getJGList", "cancelTradeJG", "getBankrollList"));
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Path imgDir;
    private final Path apk;
    private final Market market;
    private final Ledger ledger;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /** Loads the data file and starts listening on 127.0.0.1:port (0 = any free port). */
    public StubServer(int port) {
        try {
            Path file = Paths.get(System.getProperty("northsalt.stub.data", "stubs/server/data.json"));
            data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            Path dir = file.toAbsolutePath().getParent();
            imgDir = dir.resolve("img").normalize();
            apk = dir.resolve("NorthSalt.apk");
            long now = System.currentTimeMillis();
            List<Market.Kind> kinds = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("kinds")) {
                kinds.add(gson.fromJson(e, Market.Kind.class));
            }
            if (kinds.size() != 4) {
                throw new IllegalStateException("the data file must list exactly 4 kinds");
            }
            market = new Market(kinds, num("seed", 1).longValue(), num("historyDays", 90).intValue(), now);
            ledger = new Ledger(market);
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                Ledger.User u = new Ledger.User();
                u.tradeCode = a.get("tradeCode").getAsString();
                u.password = a.get("password").getAsString();
                u.type = a.has("type") ? a.get("type").getAsInt() : 1;
                u.phone = a.has("phone") ? a.get("phone").getAsString() : null;
                u.name = a.has("name") ? a.get("name").getAsString() : null;
                ledger.addUser(u);
                ledger.deposit(u, a.has("balance") ? a.get("balance").getAsDouble() : 0, now);
            }
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", this::handle);
            http.setExecutor(pool);
            http.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The last code sendCode (by phone number) or forgetPassSendCode (by trade code) was asked to send. */
    public synchronized String lastCode(String phoneOrTradeCode) {
        return ledger.lastCode(phoneOrTradeCode);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8848;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        StubServer server = new StubServer(port);
        System.out.println("NorthSalt stand-in server at " + server.base());
        Thread.currentThread().join();
    }

    private Number num(String key, Number fallback) {
        return data.has(key) ? data.get(key).getAsNumber() : fallback;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Path img = imgDir.resolve(path.substring(5)).normalize();
                if (img.startsWith(imgDir) && Files.isRegularFile(img)) {
                    send(ex, 200, "image/png", Files.readAllBytes(img));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.equals("/NorthSalt.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
                return;
            }
            Map<String, String> p = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null && host.matches("[\\w.:\\[\\]-]+") ? "http://" + host : base();
            String[] out;
            synchronized (this) {
                long now = System.currentTimeMillis();
                market.advance(now);
                out = route(path, p, base, now);
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, out[0], out[1].getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** URL query plus the body: JSON object (whatever the content type), multipart or form pairs. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, p);
            return p;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    } else if (!e.getValue().isJsonNull()) {
                        p.put(e.getKey(), e.getValue().toString());
                    }
                }
            } catch (JsonParseException | IllegalStateException ignored) {
                // not a JSON object: no body values
            }
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts become values; file parts (the ID photos) are accepted and not kept. */
    private static void multipart(byte[] body, String type, Map<String, String> p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find() || head.contains("filename=")) {
                continue;
            }
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- routes

    private String[] route(String path, Map<String, String> p, String base, long now) {
        if (path.equals("/") && "price".equals(p.get("query"))) {
            // symbol grows on the client side: every kind is returned whatever it says
            return new String[]{"text/plain;charset=UTF-8", market.feed()};
        }
        if (path.equals("/getData.ashx")) {
            return json(chart(p));
        }
        if (path.equals("/getDatatoday.ashx")) {
            return json(today(p.get("symbol")));
        }
        if (path.equals("/jeeWPAPP/static/version/versonJson.txt")) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("versionCode", num("versionCode", 1).intValue());
            v.put("changeLog", data.has("changeLog") ? data.get("changeLog").getAsString() : "");
            v.put("apkUrl", base + "/NorthSalt.apk");
            return json(v);
        }
        if (path.equals("/jeeWPAPP/income/incomewx") || path.equals("/jeeWPAPP/income/applywx")) {
            String what = path.endsWith("incomewx") ? "充值 (top-up)" : "提现 (withdrawal)";
            return new String[]{"text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + what
                    + "</title></head><body><h3>微信" + what + "</h3><p>WeChat payment is a billing service that is "
                    + "not available in this stand-in server. Nothing is credited or paid out.</p></body></html>"};
        }
        if (!path.startsWith(API)) {
            return null;
        }
        Reply r = api(path.substring(API.length()), p, base, now);
        return r == null ? null : json(r);
    }

    private String[] json(Object o) {
        return new String[]{JSON, gson.toJson(o)};
    }

    private Reply api(String name, Map<String, String> p, String base, long now) {
        switch (name) {
            case "sendCode":
                return ledger.sendCode(p);
            case "forgetPassSendCode":
                return ledger.forgetPassSendCode(p);
            case "register":
                return ledger.register(p);
            case "updatePassword":
                return ledger.updatePassword(p);
            case "login":
                return ledger.login(p);
            case "getKindsList":
                return Reply.ok("", null, kinds());
            case "getIndexPicList":
                return Reply.ok("", null, abs(data.get("banners"), base));
            case "getRollNews": {
                JsonObject n = news(num("rollNewsId", 0).intValue(), base);
                return Reply.ok("", n, null);
            }
            case "getNewsLanmuList":
                return Reply.ok("", null, data.get("columns"));
            case "getNewsList":
                return newsList(p, base);
            case "getHelpList":
                return Reply.ok("", null, abs(data.get("help"), base));
            case "getNewsDetail": {
                JsonObject n = news(toInt(p.get("id"), -1), base);
                return n == null ? Reply.fail("资讯不存在") : Reply.ok("", n, null);
            }
            default:
                break;
        }
        if (!PRIVATE.contains(name)) {
            return null;
        }
        Ledger.User u = ledger.auth(p);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        switch (name) {
            case "getUserInfo":
                return ledger.userInfo(u);
            case "getUserSumProfit":
                return ledger.userSumProfit(u);
            case "saveOrder":
                return ledger.saveOrder(u, p, now);
            case "getOpenTradeList":
                return ledger.openTrades(u, null);
            case "getTradeDetailByTradeCode":
                return ledger.openTrades(u, String.valueOf(p.get("tradeCode")));
            case "closeOrder":
                return ledger.closeOrder(u, p, now);
            case "getHistoryTradeList":
                return ledger.history(u, p);
            case "applyTradeJG":
                return ledger.applyJG(u, p, now);
            case "getJGList":
                return ledger.jgList(u);
            case "cancelTradeJG":
                return ledger.cancelJG(u, p);
            default:
                return ledger.bankroll(u, p);
        }
    }

    private List<Map<String, Object>> kinds() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < market.kinds.size(); k++) {
            Market.Kind kind = market.kinds.get(k);
            double price = market.price(k);
            double yed = (Double) market.today(k).get("yedcloseprice");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kindCode", kind.kindCode);
            m.put("tradeName", kind.tradeName);
            m.put("comssion", kind.comssion);
            m.put("cashDeposit", kind.cashDeposit);
            m.put("price", price);
            m.put("changeRate", String.format("%.2f%%", (price - yed) / yed * 100));
            m.put("changeValue", Math.round((price - yed) * 10000) / 10000.0);
            out.add(m);
        }
        return out;
    }

    private Reply chart(Map<String, String> p) {
        int k = market.indexOf(String.valueOf(p.get("symbol")));
        if (k < 0) {
            Reply r = Reply.fail("未知品种");
            r.datas = new ArrayList<>();
            return r;
        }
        int type = toInt(p.get("readtype"), 1);
        int limit = Math.max(1, toInt(p.get("readlimitcount"), 80));
        if (type == 1) {
            return Reply.ok("", null, market.line(k, limit));
        }
        int minutes = type == 3 ? 1440 : Math.max(1, toInt(p.get("readMinInterval"), 1));
        return Reply.ok("", null, market.candles(k, minutes, limit));
    }

    /** One record per known code of the comma list; every kind when none is known. */
    private Reply today(String symbol) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : String.valueOf(symbol).split(",")) {
            int k = market.indexOf(code.trim());
            if (k >= 0) {
                out.add(market.today(k));
            }
        }
        if (out.isEmpty()) {
            for (int k = 0; k < market.kinds.size(); k++) {
                out.add(market.today(k));
            }
        }
        return Reply.ok("", null, out);
    }

    private Reply newsList(Map<String, String> p, String base) {
        int lanmu = toInt(p.get("lanmuId"), -1);
        int page = Math.max(0, toInt(p.get("pageNum"), 0));
        List<JsonElement> items = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = abs(e, base).getAsJsonObject();
            if (n.get("lanmu").getAsInt() == lanmu) {
                items.add(n);
                if (n.has("istop") && "1".equals(n.get("istop").getAsString())) {
                    JsonObject b = new JsonObject();
                    b.add("topPic", n.get("listPic"));
                    b.add("listTitle", n.get("listTitle"));
                    top.add(b);
                }
            }
        }
        List<JsonElement> pageItems = items.subList(Math.min(items.size(), page * 10), Math.min(items.size(), page * 10 + 10));
        JsonObject head = null;
        if (page == 0) {
            head = new JsonObject();
            head.add("topNews", top);
        }
        return Reply.ok("", head, pageItems);
    }

    private JsonObject news(int id, String base) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return abs(e, base).getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy whose image paths (img/...) and {base} marks point at this server. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (!e.getAsJsonPrimitive().isString()) {
                return e;
            }
            return new JsonPrimitive(s.startsWith("img/") ? base + "/" + s : s.replace("{base}", base));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(abs(x, base));
            }
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            o.add(x.getKey(), abs(x.getValue(), base));
        }
        return o;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
