/*
 * Stand-in for the shop's API server: the gateway that answers the app's API requests (every
 * BaseApiRequest names an API method such as "minebex.trade.order.list.get"; the app sends it as
 * the "method" parameter to the gateway URL) and the few REST URLs the app asks directly (the ads
 * of /ads/app.html).
 *
 * It is a plain local server for development and tests, not the real service: it answers from the
 * seed JSON files beside it (stubs/api-server/seed/<api method>.json, seed/rest/<path>.json) and
 * keeps what the app sends in memory (see ShopState: sign-in and codes, addresses, cart, orders,
 * settings, uploads), so later answers show it. Sign-in works with any phone number and the code
 * this server reports ({@link #lastCode}, also logged). Payment is a stand-in too: every order
 * stays unpaid unless a test marks it paid ({@link #markPaid}).
 *
 * Start it in-process: ApiStubServer server = ApiStubServer.start(0) (0 = a free port), then point
 * the app at server.getBaseUrl() (system property minebex.api.baseUrl, or
 * BaseApiRequest.setApiBaseUrl). Stop it with server.stop(). Only JDK classes and Gson are used.
 *
 * The image URLs the seeds name (host {@link #IMAGE_HOST}) name this server in its answers (the app
 * downloads pictures with a client of its own, not through the API setting); it serves each one
 * (/stub/...) as a plain placeholder picture.
 */
package com.torvilia.apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.concurrent.Executors;

public final class ApiStubServer {
    /** System property naming the seed folder (default: stubs/api-server/seed from the working folder). */
    public static final String SEED_DIR_PROPERTY = "apistub.seedDir";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The host of the seeds' image URLs, which answers replace with this server's base URL. */
    static final String IMAGE_HOST = "https://img.shop.example";

    private final HttpServer server;
    private final SeedStore seeds;
    private final ShopState state;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();

    private ApiStubServer(HttpServer server, SeedStore seeds) {
        this.server = server;
        this.seeds = seeds;
        this.state = new ShopState(seeds);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port (see {@link #getPort}). */
    public static ApiStubServer start(int port) throws IOException {
        return start(port, defaultSeedDir());
    }

    public static ApiStubServer start(int port, File seedDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ApiStubServer stub = new ApiStubServer(http, new SeedStore(seedDir));
        http.createContext("/", exchange -> stub.handle(exchange));
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[api-stub] listening on " + stub.getBaseUrl() + ", seeds from " + seedDir.getAbsolutePath());
        return stub;
    }

    public static File defaultSeedDir() {
        String dir = System.getProperty(SEED_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        File fromRoot = new File("stubs/api-server/seed");
        if (fromRoot.isDirectory()) {
            return fromRoot;
        }
        return new File("seed");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value to give the app as its API base URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last sign-in code sent to this phone number, or null. */
    public String lastCode(String phone) {
        return state.lastCode(phone);
    }

    /** The last code sent, to any phone (sign-in, binding, pay password), or null. */
    public String lastCode() {
        return state.lastCode();
    }

    /** Marks an order paid (tests only: the stand-in's payment itself always leaves orders unpaid). */
    public boolean markPaid(String oid) {
        return state.markPaid(oid);
    }

    public ShopState getState() {
        return state;
    }

    private final Map<String, JsonElement> restAnswers = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Tests only: answers the REST path, or the API method, with this JSON instead of its seed or handler
     * (an update the update server offers, a campaign the shop's operators set up).
     */
    public void putRest(String path, JsonElement answer) {
        restAnswers.put(path, answer);
    }

    /** Tests only: serves the bytes at getBaseUrl() + "/uploads/" + name (a file offered for download); returns that URL. */
    public String putUpload(String name, byte[] bytes) {
        state.putUpload(name, bytes);
        return getBaseUrl() + "/uploads/" + name;
    }

    /** The API methods asked for so far, in order ("method" or "GET /path"). */
    public List<String> getRequestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Whether this server answers the API method (a handler or a seed file). */
    public boolean answers(String method) {
        return state.handles(method) || seeds.has(method);
    }

    // ---- HTTP ----

    private boolean held;

    /** Requests received and not yet answered. */
    public int openRequests() {
        return open.get();
    }

    /**
     * While held, answers wait (as over a slow network) until {@code hold(false)}: a driver lets the
     * app draw its first frame before the answers it asked for arrive, as on a device.
     */
    public synchronized void hold(boolean held) {
        this.held = held;
        notifyAll();
    }

    private synchronized void awaitRelease() throws InterruptedException {
        while (held) {
            wait();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            awaitRelease();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            Map<String, byte[]> files = new LinkedHashMap<>();
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(body, contentType, params, files);
            }
            if (path.startsWith("/stub/")) {
                send(exchange, 200, PLACEHOLDER_PNG, "image/png");
                return;
            }
            if (path.startsWith("/uploads/")) {
                byte[] file = state.upload(path.substring("/uploads/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            String method = params.get("method");
            String session = exchange.getRequestHeaders().getFirst("Session");
            if (session == null) {
                session = params.get("session");
            }
            JsonElement answer;
            if (method != null && !method.isEmpty()) {
                log.add(method);
                ShopState.Call call = new ShopState.Call(method, params, files, session, getBaseUrl());
                answer = restAnswers.containsKey(method) ? restAnswers.get(method).deepCopy() : state.handle(call);
                if (answer == null) {
                    answer = seeds.get(method);
                }
                if (answer == null) {
                    System.out.println("[api-stub] no answer for API method " + method);
                    sendJson(exchange, 404, error("the stand-in server does not know API method " + method));
                    return;
                }
            } else {
                log.add(exchange.getRequestMethod() + " " + path);
                answer = restAnswers.containsKey(path) ? restAnswers.get(path).deepCopy()
                        : "/ads/app.html".equals(path) ? ads(params) : seeds.getRest(path);
                if (answer == null) {
                    sendJson(exchange, 404, error("the stand-in server does not know " + path));
                    return;
                }
            }
            send(exchange, 200, GSON.toJson(answer).replace(IMAGE_HOST, getBaseUrl()).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, error("stand-in server error: " + e));
        } finally {
            exchange.close();
            open.decrementAndGet();
        }
    }

    /**
     * The ads of the slots that ad_id names ("1_4_7"), together, each under its seed key
     * (&lt;app&gt;_&lt;id&gt;s, as the app reads it); a slot the seed lacks answers an empty list.
     */
    private JsonElement ads(Map<String, String> params) {
        JsonObject seed = seeds.getRest("/ads/app.html").getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (String id : params.getOrDefault("ad_id", "").split("_")) {
            String key = params.get("app") + "_" + id + "s";
            if (!id.isEmpty()) {
                answer.add(key, seed.has(key) ? seed.get(key) : new com.google.gson.JsonArray());
            }
        }
        return answer;
    }

    /** The picture served for every image URL the answers name (made once). */
    private static final byte[] PLACEHOLDER_PNG = placeholderPng();

    /** A plain placeholder picture: a light grey square, as PNG. */
    private static byte[] placeholderPng() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0xDDDDDD);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process ends: java ... ApiStubServer [port]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        start(port);
        Thread.currentThread().join();
    }
}
