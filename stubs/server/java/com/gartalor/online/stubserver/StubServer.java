/*
 * Replacement for the app's backend (stand-in server): the HTTP front. It serves the app's RPC
 * endpoint /APIService.aspx(/) on 127.0.0.1 only, reads method, v and req from the query and from
 * multipart/form-data text parts, dispatches on method through a map of handlers and wraps every
 * reply in the envelope the app's callers judge: Result "true"/"false", errCode, errMsg. A handler
 * registered under a path ("/api/...") serves that path; a JSON request body (Content-Type
 * application/json, the JSON-body services) is read as its req. Every other path is a file under
 * stubs/server/www (images, pages, media the replies name), or 404. It also serves the PC side of
 * the QR login (/pc/qrcode) and the uploaded head images (/avatar/).
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One server method: reads the request, works on the store and returns the reply payload. */
    public interface Handler {
        JsonObject handle(ApiRequest request);
    }

    /** A failed call: becomes Result "false" with this errCode and errMsg. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final int requestedPort;
    private final Store store;
    private final Path files;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Loads the seed from the system property stub.seed, else stubs/server/seed.json. */
    public StubServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    public StubServer(int port, Path seed) throws IOException {
        this.requestedPort = port;
        this.store = Store.load(seed);
        this.files = seed.toAbsolutePath().getParent().resolve("www").normalize();
        StartHandlers.register(this);
        HomeHandlers.register(this);
        LiveHandlers.register(this);
        TiKuHandlers.register(this);
        CourseHandlers.register(this);
        OrderHandlers.register(this);
        ContestHandlers.register(this);
        AccountHandlers.register(this);
        QuestionHandlers.register(this);
        PersonalHandlers.register(this);
    }

    /** The store, for tests that check what the server now holds. */
    public Store getStore() {
        return store;
    }

    void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    Handler handler(String method) {
        return handlers.get(method);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        http.createContext("/", this::serve);
        http.createContext("/api/student/", e -> LiveHandlers.lite(store, e));
        http.createContext("/media/", e -> CourseHandlers.media(store, e));
        http.createContext("/line2/media/", e -> CourseHandlers.media(store, e));
        http.createContext("/pc/qrcode", e -> AccountHandlers.pcQrCode(this, store, e));
        http.createContext("/avatar/", e -> AccountHandlers.avatar(store, e));
        http.createContext("/oss/", this::serveObject);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean rpc = path.equals("/APIService.aspx") || path.equals("/APIService.aspx/");
            if (!rpc && !handlers.containsKey(path)) {
                serveFile(exchange);
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), fields);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, fields, files);
            } else if (type != null && type.startsWith("application/json")) {
                fields.put("req", new String(body, StandardCharsets.UTF_8));
            }
            if (!rpc) {
                fields.put("method", path);
            }
            send(exchange, 200, dispatch(fields, files).toString());
        } finally {
            exchange.close();
        }
    }

    /** A GET of a file under www by its path; the query (GroupId, uid …) is not used. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            Path file = files.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                send(exchange, 404, "{}");
                return;
            }
            String name = file.getFileName().toString();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The object store the app uploads to (its Yinpingoss address): PUT /oss/<bucket>/<key> keeps
     * the body, GET returns it; a GET name may carry "_..." fields after the key (QuestionHandlers).
     */
    private void serveObject(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getPath().substring("/oss/".length());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (store) {
                if (exchange.getRequestMethod().equals("PUT")) {
                    store.objects.put(key, body);
                    body = new byte[0];
                } else {
                    body = store.objects.get(key.split("_")[0]);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null && body.length > 0) {
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    JsonObject dispatch(Map<String, String> fields, Map<String, byte[]> files) {
        String method = fields.get("method");
        Handler handler = method == null ? null : handlers.get(method);
        if (handler == null) {
            System.err.println("STUB unknown method " + method);
            return envelope("false", "404", "unknown method " + method);
        }
        try {
            ApiRequest request = new ApiRequest(this, store, method, fields, files);
            JsonObject payload;
            synchronized (store) {
                payload = handler.handle(request);
            }
            JsonObject reply = envelope("true", "0", "");
            for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
                reply.add(e.getKey(), e.getValue());
            }
            return reply;
        } catch (ApiError e) {
            return envelope("false", e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("false", "500", "服务器内部错误");
        }
    }

    static JsonObject envelope(String result, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("errCode", code);
        o.addProperty("errMsg", message);
        return o;
    }

    static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Text parts go into fields (over query values), parts with a filename into files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back
        // into the same bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            Matcher name = NAME.matcher(disposition);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (FILENAME.matcher(disposition).find()) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server on the port given as the first argument (0 = a free port). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("STUB LISTENING " + server.getBaseUrl());
    }
}
