/*
 * WeatherServer: a stand-in for the Dalvetro Weather server, used by the app's tests and by the README's
 * start command. It is NOT the real service: it answers the app's wire protocol (POST a UTF-8 JSON object to
 * /WeatherServer/<Endpoint>, reply {"code","message","data"}) from the small data files in its data folder
 * (cities.json, pages.json, promotions.json, info.json, picture.json, images/), read again on every request,
 * and appends what the app posts (FeedBack, Stats, ErrorLog, DeviceInfo, AppList) to <storeDir>/<Endpoint>.log.
 * The app reaches it as its HTTP proxy, so requests may carry an absolute URI; only the path is used.
 * JDK only (com.sun.net.httpserver); the tiny JSON reader/writer at the bottom keeps it standalone.
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WeatherServer {
    private static final String PREFIX = "/WeatherServer/";
    private static final Set<String> ENDPOINTS = Set.of("Weather", "List", "Promotion", "Information",
            "Picture", "FeedBack", "Stats", "ErrorLog", "DeviceInfo", "AppList");

    private final HttpServer server;
    private final ExecutorService pool;
    private final File dataDir;
    private final File storeDir;

    private WeatherServer(HttpServer server, ExecutorService pool, File dataDir, File storeDir) {
        this.server = server;
        this.pool = pool;
        this.dataDir = dataDir;
        this.storeDir = storeDir;
    }

    /** Binds host:port, starts serving from dataDir and storing into storeDir. */
    public static WeatherServer start(String host, int port, File dataDir, File storeDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weather-server");
            t.setDaemon(true);
            return t;
        });
        WeatherServer ws = new WeatherServer(http, pool, dataDir, storeDir);
        http.createContext("/", ws::handle);
        http.setExecutor(pool);
        http.start();
        return ws;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public File getStoreDir() {
        return storeDir;
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        File data = new File(args.length > 2 ? args[2] : "stubs/weather-server/data");
        File store = new File(args.length > 3 ? args[3] : "target/weather-server-store");
        start(host, port, data, store);
        System.out.println("WeatherServer stand-in listening on " + host + ":" + port + " (data " + data
                + ", store " + store + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            int at = path == null ? -1 : path.indexOf(PREFIX);
            String name = at < 0 ? "" : path.substring(at + PREFIX.length());
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && name.startsWith("images/")) {
                serveImage(ex, name.substring("images/".length()));
            } else if ("POST".equals(method) && ENDPOINTS.contains(name)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                sendJson(ex, 200, answer(name, body));
            } else {
                sendJson(ex, 404, envelope(404, "not found: " + method + " " + path, null));
            }
        } catch (Exception e) {
            try {
                sendJson(ex, 500, envelope(500, "stand-in error: " + e, null));
            } catch (Exception ignored) {
                // the reply could not be written either; the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(String endpoint, String body) throws IOException {
        Map<?, ?> req;
        try {
            Object parsed = Json.parse(body);
            if (!(parsed instanceof Map)) {
                return envelope(2, "request body is not a JSON object", null);
            }
            req = (Map<?, ?>) parsed;
        } catch (IllegalArgumentException e) {
            return envelope(2, "request body is not valid JSON", null);
        }
        switch (endpoint) {
            case "Weather":
                return lookup("cities.json", req.get("id"), "unknown city");
            case "List":
                return lookup("pages.json", req.get("id"), "unknown city");
            case "Promotion":
                return lookup("promotions.json", req.get("id"), "no promotion for this city");
            case "Information":
                return information(req.get("version"));
            case "Picture":
                return envelope(0, "ok", readData("picture.json"));
            case "FeedBack":
                Object content = req.get("content");
                if (content == null || content.toString().isEmpty()) {
                    return envelope(1, "empty content", null);
                }
                store(endpoint, req);
                return envelope(0, "ok", null);
            default:
                store(endpoint, req);
                return envelope(0, "ok", null);
        }
    }

    private Map<String, Object> lookup(String file, Object key, String missing) throws IOException {
        Object data = ((Map<?, ?>) readData(file)).get(key == null ? null : key.toString());
        return data == null ? envelope(1, missing, null) : envelope(0, "ok", data);
    }

    private Map<String, Object> information(Object sentVersion) throws IOException {
        Map<?, ?> info = (Map<?, ?>) readData("info.json");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notice", info.get("notice"));
        Object update = info.get("update");
        if (update instanceof Map && sentVersion != null
                && compareVersions(sentVersion.toString(), String.valueOf(((Map<?, ?>) update).get("version"))) < 0) {
            data.put("update", update);
        }
        data.put("upload", info.get("upload"));
        data.put("time", info.get("time"));
        return envelope(0, "ok", data);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private synchronized void store(String endpoint, Map<?, ?> req) throws IOException {
        Files.createDirectories(storeDir.toPath());
        String line = Json.write(req) + "\n";
        Files.write(new File(storeDir, endpoint + ".log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private Object readData(String file) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange ex, String file) throws IOException {
        File f = new File(new File(dataDir, "images"), file);
        if (file.isEmpty() || file.contains("/") || file.contains("\\") || file.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("no image " + file).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = file.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw p.error("trailing text");
            }
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (!peek('}')) {
                    do {
                        ws();
                        if (i >= s.length() || s.charAt(i) != '"') {
                            throw error("expected a key");
                        }
                        String k = string();
                        expect(':');
                        m.put(k, value());
                    } while (peek(','));
                    expect('}');
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (!peek(']')) {
                    do {
                        l.add(value());
                    } while (peek(','));
                    expect(']');
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw error("unexpected character");
            }
            // NumberFormatException is an IllegalArgumentException, like every other parse error here
            return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = i < s.length() ? s.charAt(i++) : ' ';
                int at = "\"\\/bfnrt".indexOf(e);
                if (at >= 0) {
                    b.append("\"\\/\b\f\n\r\t".charAt(at));
                } else if (e == 'u' && i + 4 <= s.length()) {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    throw error("bad escape");
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("expected '" + c + "'");
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(b, o);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                quote(b, (String) v);
            } else {
                b.append(v); // null, Boolean, Long, Integer, Double
            }
        }

        private static void quote(StringBuilder b, String str) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
