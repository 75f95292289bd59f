// Stand-in for the app's backend, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver that does the work of each call on its own store (Store, loaded from
// seed.json). Calls are POST /api/<name> with scalars as query or form fields and maps as a JSON
// body; every answer is {"code":0,"msg":"...","status":true,"data":...}, a refusal a non-zero code
// with its message. /upload/ keeps uploaded files and serves them back; /html/ serves the pages
// the app opens in a WebView. Start alone: see the README.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final File uploadDir;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> pages = new HashMap<>();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastActive = System.nanoTime();
    private final Filter activity = new Filter() {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            busy.incrementAndGet();
            try {
                chain.doFilter(exchange);
            } finally {
                lastActive = System.nanoTime();
                busy.decrementAndGet();
            }
        }

        @Override
        public String description() {
            return "counts the calls being answered";
        }
    };

    /** One call: returns the answer's data, or throws Refusal. */
    public interface Route {
        Object handle(Request request) throws Refusal;
    }

    /** A call refused with a message, as the app shows it. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(String msg) {
            this(1, msg);
        }

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a call sent: its fields (query, form and JSON body together) and uploaded files. */
    public static class Request {
        public final JsonObject params = new JsonObject();
        public final List<Part> files = new ArrayList<>();
        /** The request's body as text, whatever its type (some calls send a JSON array with none). */
        public String body;
        /** This server's own address as the client reached it, e.g. http://127.0.0.1:8080 */
        public String origin;

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String need(String name) throws Refusal {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                throw new Refusal("缺少参数" + name);
            }
            return v;
        }

        public int integer(String name, int def) {
            String v = str(name);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }
    }

    /** One uploaded file of a multipart request. */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] data;
    }

    public StubServer(int port) throws IOException {
        store = Store.load();
        uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", ex -> answer(ex, routes.get(ex.getRequestURI().getPath().substring(5)))).getFilters().add(activity);
        http.createContext("/html/", ex -> page(ex)).getFilters().add(activity);
        http.createContext("/upload/", ex -> upload(ex)).getFilters().add(activity);
        SignInRoutes.register(this);
        SettingRoutes.register(this);
        PsyRoutes.register(this);
        ChatRoutes.register(this);
        PrescribeRoutes.register(this);
        PatientRoutes.register(this);
        RecordRoutes.register(this);
        BoardRoutes.register(this);
        WalletRoutes.register(this);
        ServiceRoutes.register(this);
        KnowledgeRoutes.register(this);
        ProfileRoutes.register(this);
        DrugOrderRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Milliseconds since the last call ended; 0 while one is being answered. */
    public long quietMillis() {
        return busy.get() > 0 ? 0 : (System.nanoTime() - lastActive) / 1000000;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Keeps a file the server made itself under /upload/ and answers its path there. */
    public String saveFile(String path, byte[] data) throws Refusal {
        File file = new File(uploadDir, path);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            throw new Refusal("保存文件失败");
        }
        return path;
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A page under /html/, answered as HTML text. */
    public void page(String name, Route route) {
        pages.put(name, route);
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request request = new Request();
        request.origin = "http://" + ex.getRequestHeaders().getFirst("Host");
        addForm(request.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        request.body = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return request;
        }
        // A JSON array comes as the field "body".
        if (type != null && type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    request.params.add(e.getKey(), e.getValue());
                }
            } else {
                request.params.add("body", json);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(request.params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, request);
        }
        return request;
    }

    private static void addForm(JsonObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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

    private void answer(HttpExchange ex, Route route) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            if (route == null) {
                throw new Refusal(404, "没有这个接口");
            }
            Object data;
            synchronized (store) {
                data = route.handle(read(ex));
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "成功");
            answer.addProperty("status", true);
            answer.add("data", GSON.toJsonTree(data));
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
            answer.addProperty("status", false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "服务器错误");
            answer.addProperty("status", false);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        Route route = pages.get(ex.getRequestURI().getPath().substring(6));
        String html;
        int status = 200;
        try {
            if (route == null) {
                throw new Refusal(404, "没有这个页面");
            }
            synchronized (store) {
                html = String.valueOf(route.handle(read(ex)));
            }
        } catch (Refusal refusal) {
            status = 404;
            html = refusal.getMessage();
        }
        send(ex, status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** POST stores the request's files under the posted folder and answers their paths; GET serves a stored file. */
    private void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            File file = new File(uploadDir, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(uploadDir.getCanonicalPath())) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            return;
        }
        answer(ex, request -> {
            List<Map<String, String>> saved = new ArrayList<>();
            for (Part part : request.files) {
                String name = System.nanoTime() + "_" + new File(part.fileName == null ? "file" : part.fileName).getName();
                File file = new File(new File(uploadDir, path), name);
                file.getParentFile().mkdirs();
                try {
                    Files.write(file.toPath(), part.data);
                } catch (IOException e) {
                    throw new Refusal("保存文件失败");
                }
                Map<String, String> item = new HashMap<>();
                item.put("sourcePath", path + (path.endsWith("/") ? "" : "/") + name);
                saved.add(item);
            }
            if (saved.isEmpty()) {
                throw new Refusal("没有文件");
            }
            return saved;
        });
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
