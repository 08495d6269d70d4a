package kitchenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which can't be had: serves the API paths the app calls, the
 * about pages and the images from the seed data (seed.json and files beside it on the class
 * path), on 127.0.0.1. Logins issue tokens; uploads, user edits, password changes and reports
 * are kept in memory for the life of the server. Every reply is {"code":1|0,"msg":..,"data":..}.
 */
public class KitchenServer {
    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    public KitchenServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base of every path, ending with "/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = KitchenServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (!path.startsWith("api/")) {
                serveFile(exchange, path);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("application/json")) {
                params.putAll(form(body));
            }
            JsonObject user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            reply(exchange, api(path, params, body, user, exchange));
        } catch (RuntimeException e) {
            reply(exchange, fail("服务器错误：" + e.getMessage()));
        }
    }

    private JsonObject api(String path, Map<String, String> p, String body, JsonObject user, HttpExchange exchange) {
        switch (path) {
            case "api/login":
                return login(p.get("username"), p.get("password"), exchange);
            case "api/updateVersion": {
                JsonObject data = new JsonObject();
                data.addProperty("version", seed.get("version").getAsInt());
                data.addProperty("url", url(seed.get("apk").getAsString()));
                return ok(data);
            }
            case "api/getBannerList":
                return ok(withUrls(seed.getAsJsonArray("banners"), x -> true));
            case "api/info/getTypeList":
                return ok(seed.getAsJsonArray("newsTypes"));
            case "api/info/getList":
                return ok(page(withUrls(seed.getAsJsonArray("news"), x -> x.get("type").getAsString().equals(p.get("type"))), p));
            case "api/dining/getTypeList":
                return ok(seed.getAsJsonArray("diningTypes"));
            case "api/dining/getVisitorList":
                return ok(page(dinings(p), p));
            case "api/dining/getMonitorList":
                return ok(page(withUrls(seed.getAsJsonArray("monitors"), x -> x.get("diningId").getAsString().equals(p.get("diningId"))), p));
            case "api/dining/getMonitorAccessToken": {
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", seed.get("monitorAccessToken").getAsString());
                return ok(data);
            }
        }
        if (user == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (path) {
            case "api/getUserById":
                return ok(userInfo(findUser("userId", p.get("id"))));
            case "api/updateUserById": {
                JsonObject target = findUser("userId", p.get("id"));
                if (target == null) return fail("用户不存在");
                for (String field : new String[]{"tname", "phone", "face"}) {
                    if (p.containsKey(field)) target.addProperty(field, p.get(field));
                }
                return ok("修改成功", null);
            }
            case "api/updatePassword": {
                JsonObject target = findUser("phone", p.get("phone"));
                if (target == null || !target.get("password").getAsString().equals(p.get("oldPassword"))) {
                    return fail("原密码错误");
                }
                target.addProperty("password", p.get("newPassword"));
                return ok("修改成功", null);
            }
            case "api/uploadImage": {
                byte[] image;
                try {
                    image = Base64.getDecoder().decode(String.valueOf(p.get("base64Code")));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (image.length == 0) return fail("图片格式错误");
                String name = "upload/" + UUID.randomUUID() + ".jpg";
                uploads.put(name, image);
                return ok(new JsonPrimitive(url(name)));
            }
            case "api/dining/getList":
                return ok(page(dinings(p), p));
            case "api/dining/getDetail": {
                for (JsonElement e : seed.getAsJsonArray("dinings")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("id").getAsString().equals(p.get("id"))) return ok(diningDetail(d));
                }
                return fail("餐厅不存在");
            }
            case "api/dining/getReportTypeList": {
                JsonObject data = new JsonObject();
                data.add("reportTypeList", seed.getAsJsonArray("reportTypes"));
                data.add("reportResultList", seed.getAsJsonArray("reportResults"));
                return ok(data);
            }
            case "api/dining/insertReport":
                return insertReport(JsonParser.parseString(body).getAsJsonObject(), user);
            case "api/dining/goReportList": {
                JsonArray mine = new JsonArray();
                synchronized (reports) {
                    for (int i = reports.size() - 1; i >= 0; i--) {
                        JsonObject r = reports.get(i);
                        if (r.get("reportUserId").equals(user.get("userId"))) mine.add(r);
                    }
                }
                return ok(page(mine, p));
            }
            case "api/dining/goReportDetail":
                synchronized (reports) {
                    for (JsonObject r : reports) {
                        if (r.get("id").getAsString().equals(p.get("id"))) return ok(reportDetail(r));
                    }
                }
                return fail("记录不存在");
        }
        return fail("接口不存在：" + path);
    }

    private JsonObject login(String phone, String password, HttpExchange exchange) {
        JsonObject user = findUser("phone", phone);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        exchange.getResponseHeaders().add("token", token);
        JsonObject data = userInfo(user);
        data.addProperty("token", token);
        return ok("登录成功", data);
    }

    private JsonObject insertReport(JsonObject upJson, JsonObject user) {
        JsonArray details = upJson.getAsJsonArray("detailList");
        if (details == null || details.size() == 0) return fail("请选择问题答案");
        boolean passed = true;
        for (JsonElement e : details) {
            if (e.getAsJsonObject().get("reportResult").getAsInt() != 1) passed = false;
        }
        JsonObject report = new JsonObject();
        synchronized (reports) {
            report.addProperty("id", String.valueOf(reports.size() + 1));
            report.addProperty("diningName", upJson.get("diningName").getAsString());
            report.addProperty("reportUserName", user.get("tname").getAsString());
            report.add("reportUserId", user.get("userId"));
            report.addProperty("reportResult", passed ? "合格" : "不合格");
            report.addProperty("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.add("detailList", details);
            report.add("picList", upJson.getAsJsonArray("picList"));
            reports.add(report);
        }
        return ok("上报成功", null);
    }

    private JsonObject reportDetail(JsonObject report) {
        JsonObject data = new JsonObject();
        data.add("diningName", report.get("diningName"));
        data.add("reportResult", report.get("reportResult"));
        data.add("detailMapList", report.get("detailList"));
        data.add("picMapList", report.get("picList"));
        return data;
    }

    private JsonArray dinings(Map<String, String> p) {
        String name = p.get("name");
        return withUrls(seed.getAsJsonArray("dinings"), d -> d.get("diningType").getAsString().equals(p.get("diningType"))
                && (name == null || d.get("name").getAsString().contains(name)));
    }

    private JsonObject diningDetail(JsonObject dining) {
        JsonObject d = absolute(dining);
        JsonArray heads = new JsonArray();
        for (JsonElement e : dining.getAsJsonArray("picHeadList")) heads.add(url(e.getAsString()));
        d.add("picHeadList", heads);
        for (String list : new String[]{"businessList", "foodList", "healthList"}) {
            d.add(list, withUrls(dining.getAsJsonArray(list), x -> true));
        }
        return d;
    }

    private JsonObject userInfo(JsonObject user) {
        if (user == null) return null;
        JsonObject info = user.deepCopy();
        info.remove("password");
        if (info.has("face") && !info.get("face").getAsString().isEmpty()) info.addProperty("face", url(info.get("face").getAsString()));
        return info;
    }

    private JsonObject findUser(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The matching entries, with their relative picture and page paths made absolute.
     */
    private JsonArray withUrls(JsonArray items, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (filter.test(e.getAsJsonObject())) out.add(absolute(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject absolute(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String key : new String[]{"picPath", "picHead", "picUrl", "defaultPic", "url"}) {
            if (copy.has(key) && !copy.get(key).getAsString().isEmpty()) copy.addProperty(key, url(copy.get(key).getAsString()));
        }
        return copy;
    }

    private String url(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : baseUrl() + path;
    }

    /**
     * Page "page" (from 1) of "pageSize" entries; past the end it is empty.
     */
    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] data = uploads.containsKey(path) ? uploads.get(path) : path.contains("..") ? null : resource(path);
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive";
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void reply(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.addProperty("msg", msg);
        json.add("data", data);
        return json;
    }

    private static JsonObject fail(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", msg);
        return json;
    }
}
