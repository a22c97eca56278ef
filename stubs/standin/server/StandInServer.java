// Stand-in for the app's backend server (which can't be had): the HTTP server on loopback and its routes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend (which can't be had): a small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) that answers the app's calls from seed data and from what users wrote, computed from each
 * request. The app finds it through the system property "ixmetia.server" (UrlConfig.getServer()); the start command
 * (AppStart) and the tests (ServerRule) start one and set that property to {@link #getUrl()}.
 * <p>
 * Routes:
 * <ul>
 * <li>POST /api, JSON {"pkg_name","cls_name","params"}: reply {"status":{"code":"00000","msg":"ok"},"result":..};
 * failures {"status":{"code":..,"msg":..}} ("40400" unknown pair, see {@link ApiError})</li>
 * <li>GET or POST /api.php?funcNo=N&amp;... (or ?act=NAME&amp;...): reply {"status":1,"data":..,"info":"ok"};
 * failures {"status":0,"info":..}; a call with no handler answers HTTP 404 {"status":0,"info":..}</li>
 * <li>POST /finance/service (finance signed form post: timestamp, sign, body={"data":..,"service":..}): the finance
 * handler's reply as it is; a service with no handler answers 404 {"code":"40400","msg":..}</li>
 * <li>/wap/**: a small HTML page naming its path; /images/**: a placeholder PNG ({@link Images})</li>
 * <li>other paths registered with {@link Handlers#route}</li>
 * </ul>
 * Addresses in replies that are server paths ("/images/..", "/wap/..", "/download/..") are made absolute.
 * API handlers run one at a time. Set the system property "standin.log" to "true" to print each call.
 */
public final class StandInServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] SERVER_PATHS = {"/images/", "/wap/", "/download/"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Seed seed = new Seed();
    private final Store store = new Store();
    private final Handlers handlers = new Handlers();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<Long> answeredAt = new ArrayList<Long>();
    private final ThreadLocal<String> answering = new ThreadLocal<String>();
    private final Object apiLock = new Object();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
                } finally {
                    exchange.close();
                    answered();
                }
            }
        });
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String getUrl() {
        return url;
    }

    public Seed getSeed() {
        return seed;
    }

    public Store getStore() {
        return store;
    }

    public Handlers getHandlers() {
        return handlers;
    }

    /**
     * The calls answered so far, in order: "pkg/cls CODE" for the pkg/cls API, "funcNo=N STATUS" etc. A call is listed
     * once its reply has been out for 50 ms, so that the app has had the time to take it in.
     */
    public List<String> getCalls() {
        long settled = System.currentTimeMillis() - 50;
        synchronized (calls) {
            int n = 0;
            while (n < calls.size() && answeredAt.get(n) <= settled) {
                n++;
            }
            return new ArrayList<String>(calls.subList(0, n));
        }
    }

    /** Runs a server alone: java standin.server.StandInServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        System.setProperty("standin.log", "true");
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.getUrl());
        new CountDownLatch(1).await();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestURI().getHost() != null) {
            // sent through this server as a proxy: routed as "/HOST/PATH"
            path = "/" + ex.getRequestURI().getHost() + path;
        }
        String method = ex.getRequestMethod();
        Handler route = handlers.route(path);
        if (route != null) {
            Request req = new Request(method, path, path, form(ex.getRequestURI().getRawQuery(), null),
                    readAll(ex.getRequestBody()), seed, store, url);
            serveRoute(ex, route, req);
        } else if (path.equals("/api")) {
            serveApi(ex);
        } else if (path.equals("/api.php")) {
            serveFunc(ex);
        } else if (path.equals("/finance/service")) {
            serveFinance(ex);
        } else if (path.startsWith("/wap/")) {
            String query = ex.getRequestURI().getRawQuery();
            String page = escape(path + (query != null ? "?" + query : ""));
            log(method + " " + path);
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page + "</title></head>"
                    + "<body><h3>页面</h3><p>" + page + "</p></body></html>").getBytes(UTF8));
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", Images.png(path));
        } else {
            log(method + " " + path + " 404");
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF8));
        }
    }

    /** pkg/cls RPC. */
    private void serveApi(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject status = new JsonObject();
        String key = "?";
        try {
            JsonObject call;
            try {
                call = JsonParser.parseString(new String(readAll(ex.getRequestBody()), UTF8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.badRequest("请求内容不是 JSON 对象");
            }
            key = Seed.text(call, "pkg_name") + "/" + Seed.text(call, "cls_name");
            JsonElement params = call.get("params");
            Handler handler = handlers.api(key);
            if (handler == null) {
                throw new ApiError(ApiError.UNKNOWN_CALL, "没有这个接口: " + key);
            }
            Request req = new Request(ex.getRequestMethod(), "/api", key,
                    params != null && params.isJsonObject() ? params.getAsJsonObject() : null, null, seed, store, url);
            JsonElement result = call(handler, req);
            status.addProperty("code", "00000");
            status.addProperty("msg", "ok");
            reply.add("status", status);
            reply.add("result", result);
        } catch (ApiError e) {
            status.addProperty("code", e.code);
            status.addProperty("msg", e.getMessage());
            reply.add("status", status);
        }
        record(key + " " + status.get("code").getAsString());
        sendJson(ex, 200, reply);
    }

    /** Numbered API: ?funcNo=N or ?act=NAME. */
    private void serveFunc(HttpExchange ex) throws IOException {
        JsonObject params = form(ex.getRequestURI().getRawQuery(), null);
        if ("POST".equals(ex.getRequestMethod())) {
            form(new String(readAll(ex.getRequestBody()), UTF8), params);
        }
        String funcNo = Seed.text(params, "funcNo");
        String key = funcNo != null ? funcNo : Seed.text(params, "act");
        String name = funcNo != null ? "funcNo=" + funcNo : "act=" + key;
        JsonObject reply = new JsonObject();
        Handler handler = key == null ? null : handlers.func(key);
        if (handler == null) {
            reply.addProperty("status", 0);
            reply.addProperty("info", "没有这个接口: " + name);
            record(name + " 404");
            sendJson(ex, 404, reply);
            return;
        }
        try {
            JsonElement data = call(handler, new Request(ex.getRequestMethod(), "/api.php", key, params, null, seed,
                    store, url));
            reply.addProperty("status", 1);
            reply.add("data", data);
            reply.addProperty("info", "ok");
        } catch (ApiError e) {
            reply.addProperty("status", 0);
            reply.addProperty("info", e.getMessage());
        }
        record(name + " " + reply.get("status").getAsString());
        sendJson(ex, 200, reply);
    }

    /** Finance signed POST: form fields timestamp, sign, body = {"data":..,"service":..}. */
    private void serveFinance(HttpExchange ex) throws IOException {
        JsonObject fields = form(new String(readAll(ex.getRequestBody()), UTF8), null);
        JsonObject body = null;
        try {
            body = JsonParser.parseString(Seed.text(fields, "body")).getAsJsonObject();
        } catch (RuntimeException e) {
            // no body: no service
        }
        String service = Seed.text(body, "service");
        if (!FinanceHandlers.signed(fields)) {
            record("finance " + service + " sign");
            sendJson(ex, 200, FinanceHandlers.failure("签名错误"));
            return;
        }
        Handler handler = service == null ? null : handlers.finance(service);
        if (handler == null) {
            record("finance " + service + " 40400");
            sendJson(ex, 404, error(ApiError.UNKNOWN_CALL, "没有这个金融服务: " + service));
            return;
        }
        JsonElement data = body.get("data");
        Request req = new Request("POST", "/finance/service", service,
                data != null && data.isJsonObject() ? data.getAsJsonObject() : null, readBodyOf(fields), seed,
                store, url);
        try {
            JsonElement reply = call(handler, req);
            record("finance " + service + " ok");
            sendJson(ex, 200, reply);
        } catch (ApiError e) {
            record("finance " + service + " " + e.code);
            sendJson(ex, 200, error(e.code, e.getMessage()));
        }
    }

    private static byte[] readBodyOf(JsonObject fields) {
        String body = Seed.text(fields, "body");
        return body == null ? null : body.getBytes(UTF8);
    }

    private void serveRoute(HttpExchange ex, Handler route, Request req) throws IOException {
        try {
            Object reply;
            synchronized (apiLock) {
                reply = route.handle(req);
            }
            record(req.method + " " + req.path);
            if (reply instanceof RawReply) {
                RawReply raw = (RawReply) reply;
                send(ex, raw.status, raw.contentType, raw.body);
            } else {
                sendJson(ex, 200, absolute(toJson(reply)));
            }
        } catch (ApiError e) {
            record(req.method + " " + req.path + " " + e.code);
            sendJson(ex, ApiError.NOT_FOUND.equals(e.code) || ApiError.UNKNOWN_CALL.equals(e.code) ? 404 : 400,
                    error(e.code, e.getMessage()));
        }
    }

    /** Runs an API handler (one at a time) and turns its answer into JSON with absolute addresses. */
    private JsonElement call(Handler handler, Request req) throws ApiError {
        Object result;
        synchronized (apiLock) {
            try {
                result = handler.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw new ApiError(ApiError.SERVER_ERROR, "服务器错误: " + e);
            }
        }
        return absolute(toJson(result));
    }

    private static JsonElement toJson(Object result) {
        if (result == null) {
            return JsonNull.INSTANCE;
        }
        return result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
    }

    /** A copy of e in which every string that is a server path is made an address on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                copy.add(member.getKey(), absolute(member.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            for (String prefix : SERVER_PATHS) {
                if (s.startsWith(prefix)) {
                    return new JsonPrimitive(url + s);
                }
            }
        }
        return e;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        return error;
    }

    /** Adds the fields of a query string or form body to into (a new object when null). */
    private static JsonObject form(String text, JsonObject into) {
        JsonObject fields = into != null ? into : new JsonObject();
        if (text == null || text.length() == 0) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.addProperty(name, value);
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            String text = URLDecoder.decode(s, "UTF-8");
            // the older calls send city names GBK-encoded: bytes that are no UTF-8 are read as GBK
            return text.indexOf('\uFFFD') < 0 ? text : URLDecoder.decode(s, "GBK");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void record(String call) {
        answering.set(call);
        log(call);
    }

    private void answered() {
        String call = answering.get();
        answering.remove();
        if (call != null) {
            synchronized (calls) {
                calls.add(call);
                answeredAt.add(System.currentTimeMillis());
            }
        }
    }

    private static void log(String line) {
        if ("true".equals(System.getProperty("standin.log"))) {
            System.err.println("[stand-in] " + line);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
