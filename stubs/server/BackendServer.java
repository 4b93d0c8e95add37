package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own backend (the *.example hosts in the app's code are all that one
 * server, which can't be had here): a small in-memory HTTP (port 80) and HTTPS (port 443) server on
 * 127.0.0.1 with the endpoints the app calls, seeded from stubs/server/seed.json. The app reaches it
 * through -Djdk.net.hosts.file=stubs/server/hosts and a trust store for its certificate; the host of
 * a request is ignored, its path and method pick the endpoint. It also serves the images and web
 * pages the replies point at, as plain placeholders.
 *
 * System properties: backend.keystore and backend.keystore.password (PKCS12 key for HTTPS; without
 * them only HTTP runs), backend.seed (the seed file, default stubs/server/seed.json).
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Store store;
    private static String generation = "";
    private static final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A FAIL reply: {"code":"FAIL","descri":message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /**
     * Starts the server once. A later call, also from another class loader, finds the port bound
     * and leaves the running server alone. The server's threads are daemons.
     */
    public static synchronized void start() throws Exception {
        if (store != null) {
            return;
        }
        Store seeded = Store.load(System.getProperty("backend.seed", "stubs/server/seed.json"));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            System.out.println("backend: port 80 is bound already, assuming the backend runs");
            return;
        }
        store = seeded;
        Api.register(store);
        List<HttpServer> servers = new ArrayList<>();
        servers.add(http);
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore, System.getProperty("backend.keystore.password", ""))));
            servers.add(https);
        }
        for (HttpServer s : servers) {
            s.createContext("/", BackendServer::exchange);
        }
        // threads take their daemon flag from the thread that makes them
        Thread starter = new Thread(() -> servers.forEach(HttpServer::start));
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.out.println("backend: listening on 127.0.0.1:80" + (keystore != null ? " and :443" : " (no backend.keystore, no https)"));
    }

    /**
     * For tests: the last SMS code sent to the phone for the type (1 register, 3 reset password, 4
     * change phone). Kept in a system property, as the offered version is, so that a test in
     * another class loader than the running server's sees it.
     */
    public static String lastCode(String phone, String type) {
        return System.getProperty("backend.sms." + type + "." + phone);
    }

    /** For tests: the last API request that came over plain HTTP, not HTTPS, or null. */
    public static String lastPlainHttpRequest() {
        return System.getProperty("backend.plainHttp");
    }

    /**
     * For tests: the next request to the path (such as "/my/updateHeadImage") gets the page in
     * place of its reply, as a Wi-Fi login portal on the way would send; with an empty page, each request to it loses its connection, until
     * the next reset.
     */
    public static void replyOnce(String path, String page) {
        System.setProperty("backend.replyOnce", path + " " + page);
    }

    /** For tests: whether the reply set by {@link #replyOnce} has gone out. */
    public static boolean repliedOnce() {
        return System.getProperty("backend.replyOnce") == null;
    }

    /**
     * For tests: the server goes back to its seed data, and to the seed's version, before its next
     * reply. A system property
     * carries the request, so that a test in another class loader than the server's reaches it.
     */
    public static void reset() {
        System.clearProperty("backend.offeredVersion");
        System.clearProperty("backend.plainHttp");
        System.clearProperty("backend.replyOnce");
        System.setProperty("backend.generation", String.valueOf(System.nanoTime()));
    }

    private static synchronized void reseedIfAsked() throws IOException {
        String wanted = System.getProperty("backend.generation", "");
        if (!wanted.equals(generation)) {
            store = Store.load(System.getProperty("backend.seed", "stubs/server/seed.json"));
            Api.register(store);
            generation = wanted;
        }
    }

    /** For tests: the versionCode the update check offers from now on. */
    public static void offerVersion(int versionCode) {
        System.setProperty("backend.offeredVersion", String.valueOf(versionCode));
    }

    static void route(String methods, String path, Handler handler) {
        for (String method : methods.split(" ")) {
            routes.put(method + " " + path, handler);
        }
    }

    private static SSLContext sslContext(String path, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            reseedIfAsked();
            Req r = new Req(ex);
            String path = r.path;
            String once = System.getProperty("backend.replyOnce", "");
            if (once.startsWith("/" + path + " ")) {
                if (once.endsWith(" ")) {
                    ex.close();
                } else {
                    System.clearProperty("backend.replyOnce");
                    send(ex, 200, "text/html", once.substring(path.length() + 2).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.uploads.get(Integer.valueOf(path.replaceAll("\\D", "")));
                }
                send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.endsWith(".html")) {
                String html;
                synchronized (store) {
                    html = Api.page(path, r);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Handler handler = routes.get(r.method + " " + path);
                Object reply;
                int status = 200;
                if (handler == null) {
                    status = 404;
                    reply = fail("no such endpoint: " + r.method + " /" + path);
                } else {
                    synchronized (store) {
                        try {
                            reply = handler.handle(r);
                        } catch (Fail f) {
                            reply = fail(f.getMessage());
                        }
                    }
                }
                if (!(ex instanceof HttpsExchange)) {
                    System.setProperty("backend.plainHttp", r.method + " /" + path);
                }
                String json = GSON.toJson(reply);
                System.out.println("backend: " + r.method + " /" + path + " -> " + json.substring(0, Math.min(json.length(), 160)));
                send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour PNG, its colour taken from the path so that different images differ. */
    private static byte[] png(String path) throws IOException {
        int[] colours = {0x4a90d9, 0xe8734a, 0x5cb85c, 0xf0ad4e, 0x9b59b6, 0x1abc9c, 0xd9534f, 0x34495e};
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, colours[Math.floorMod(path.hashCode(), colours.length)]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", "SUCCESS", "descri", "操作成功", "data", data);
    }

    static Map<String, Object> fail(String descri) {
        return m("code", "FAIL", "descri", descri);
    }

    /** One page of a list (pages start at 1), and the page object the beans read. */
    static Map<String, Object> paged(List<?> all, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        int from = Math.min((pageNum - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        int pages = (all.size() + pageSize - 1) / pageSize;
        Map<String, Object> reply = ok(new ArrayList<>(all.subList(from, to)));
        reply.put("page", m("pageNum", pageNum, "pageSize", pageSize, "size", to - from, "total", all.size(), "pages", pages,
                "isFirstPage", pageNum == 1, "isLastPage", pageNum >= pages, "hasPreviousPage", pageNum > 1, "hasNextPage", pageNum < pages));
        return reply;
    }

    /** A request: query, url-encoded, multipart/form-data and JSON bodies, and its user. */
    static class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
                if (b.find()) multipart(body, b.group(1));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            }
            String t = ex.getRequestHeaders().getFirst("X-Access-Token");
            if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("token");
            token = t == null || t.isEmpty() ? get("token") : t;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(k, v.trim());
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (Pattern.compile(";\\s*filename=").matcher(head).find()) {
                        files.put(name.group(1), content);
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8).trim());
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        /** A parameter from the query, the form or the JSON body; null when absent. */
        String get(String name) {
            String v = params.get(name);
            if (v == null && json.has(name) && json.get(name).isJsonPrimitive()) {
                v = json.get(name).getAsString().trim();
            }
            return v;
        }

        String need(String name, String descri) {
            String v = get(name);
            if (v == null || v.isEmpty()) throw new Fail(descri);
            return v;
        }

        int integer(String name, int missing) {
            String v = get(name);
            try {
                return v == null || v.isEmpty() ? missing : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        List<Integer> ints(String name) {
            List<Integer> list = new ArrayList<>();
            if (json.has(name) && json.get(name).isJsonArray()) {
                json.getAsJsonArray(name).forEach(e -> list.add(e.getAsInt()));
            }
            return list;
        }

        /** The user the request's token belongs to, or a FAIL reply when there is none. */
        Store.User user() {
            Store.User u = store.userByToken(token);
            if (u == null) throw new Fail("token失效，请重新登录");
            return u;
        }
    }
}
