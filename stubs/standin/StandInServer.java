// Stand-in for the vendor's servers (settings, WeChat sign-in/user info, goods and orders at
// api.example / payapi.example) and the share-link parser (third.layzz.cn), which can't be had here.
// A small HTTP server on a loopback port answering those routes in the JSON shapes the app parses,
// from standin.json. It signs in one known user (vip_level 0), creates orders that stay unpaid and
// never marks anything paid. Its parse route answers a link that points straight at a video or a
// picture with that address, anything else as a failed parse; /files/ serves a folder.
// Run: java standin.StandInServer [port] [filesDir]; the app reaches it when the JVM property
// shipin.server (OkHttpUtils.SERVER_PROPERTY) is set to the address it prints.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    private static final String DATA = "stubs/standin/standin.json";

    private final HttpServer server;
    private final File filesDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, String> orders = new LinkedHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    public StandInServer(int port, File filesDir) throws IOException {
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String json = new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)
                .replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort());
        data = gson.fromJson(json, JsonObject.class);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer(port, new File(args.length > 1 ? args[1] : "."));
        server.start();
        System.out.println(server.getAddress());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to put in the shipin.server property. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Map<String, String> getOrders() {
        return orders;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        if (path.startsWith("/files/")) {
            serveFile(exchange, new File(filesDir, path.substring("/files/".length())));
        } else if (path.endsWith("/settings/getValue")) {
            JsonObject settings = data.getAsJsonObject("settings");
            String key = params.get("key");
            reply(exchange, settings.has(key) ? ok(settings.get(key).getAsString()) : fail(404, "没有该配置"));
        } else if (path.endsWith("/Weixin/user_login")) {
            String code = params.get("code");
            reply(exchange, code == null || code.isEmpty() ? fail(400, "授权失败") : ok(data.get("user")));
        } else if (path.endsWith("/Weixin/user_getInfo")) {
            String uuid = data.getAsJsonObject("user").get("userUUID").getAsString();
            reply(exchange, uuid.equals(params.get("userUUID")) ? ok(data.get("user")) : fail(401, "用户未登录"));
        } else if (path.endsWith("/query_goodsData")) {
            reply(exchange, ok(data.get("goods")));
        } else if (path.endsWith("/Order_Alipay")) {
            reply(exchange, ok(createOrder(params, "alipay")));
        } else if (path.endsWith("/wxPay/createOrder")) {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("appid", "YOUR_WX_APP_ID");
            order.put("partnerid", "standin-partner");
            order.put("prepayid", createOrder(params, "wechat"));
            order.put("noncestr", Long.toHexString(System.nanoTime()));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("sign", "standin");
            reply(exchange, ok(gson.toJsonTree(order)));
        } else if (path.endsWith("/lyz/getAnalyse")) {
            reply(exchange, analyse(params.get("link")));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private synchronized String createOrder(Map<String, String> params, String channel) {
        String id = "standin-" + channel + "-" + nextOrder.getAndIncrement();
        orders.put(id, "goods=" + params.get("goodsTypes") + "&user=" + params.get("userUUID") + "&status=unpaid");
        return id;
    }

    private String analyse(String link) {
        Map<String, Object> result = new LinkedHashMap<>();
        String lower = link == null ? "" : link.toLowerCase(Locale.ROOT).replaceAll("[?#].*$", "");
        boolean video = lower.matches("https?://.+\\.(mp4|mov|m4v|3gp|webm)");
        boolean picture = lower.matches("https?://.+\\.(jpg|jpeg|png|webp|gif)");
        if (!video && !picture) {
            result.put("code", "0002");
            result.put("msg", "解析失败");
            return gson.toJson(result);
        }
        Map<String, Object> parsed = new LinkedHashMap<>();
        parsed.put("playAddr", video ? link : "");
        parsed.put("pics", picture ? new String[]{link} : new String[0]);
        parsed.put("desc", link.substring(link.lastIndexOf('/') + 1));
        parsed.put("music", "");
        result.put("code", "0001");
        result.put("data", parsed);
        return gson.toJson(result);
    }

    private String ok(Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 200);
        result.put("data", value);
        result.put("message", "成功");
        return gson.toJson(result);
    }

    private String fail(int code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        return gson.toJson(result);
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
