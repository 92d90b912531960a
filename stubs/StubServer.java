/*
 * StubServer - a stand-in for the app's content server and update server, for local runs and tests.
 *
 * It is not the real service: it answers the requests the app makes (see widget/ee/provider/Constants,
 * widget/company/provider/Contants, widget/newsee/provider/Constant, the feedback screens, the company
 * pages and UpdateManager) from the small data files beside it, and keeps feedback in memory.
 *
 * Start from the project root:  java stubs/StubServer.java [port]     (default port 18578, binds 127.0.0.1)
 *
 * Data:   stubs/data/*.json        menu titles, banners, news, products, seed feedback, newest app version
 * Files:  stubs/Uploads/**          images and the company pages, also reached as //Uploads/... (the app
 *                                   builds getURL() + "/Uploads/..." on a base that already ends in "/")
 *         stubs/update/*.apk        the placeholder update package
 *
 * Replies use the field names of the app's entities. Thumbs are paths relative to the base URL, because
 * the app prepends AppContext.getURL to them; full URLs (feedback avatars, the update file) are built
 * from the request's Host header.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Rows per page for news and product lists (the app asks page 1, 2, ... until a page is empty). */
    static final int PAGE_SIZE = 10;

    static Path root;
    static List<Object> banners;
    static Map<String, Object> menu, news, products, update;
    /** Feedback lives in memory, seeded from data/feedback.json; guarded by its own lock. */
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static int nextFeedbackId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18578;
        root = Paths.get(Files.isDirectory(Paths.get("stubs", "data")) ? "stubs" : ".").toAbsolutePath().normalize();
        banners = list(read("banners.json"));
        menu = map(read("menu.json"));
        news = map(read("news.json"));
        products = map(read("products.json"));
        update = map(read("update.json"));
        for (Object o : list(read("feedback.json"))) {
            feedback.add(map(o));
            nextFeedbackId = Math.max(nextFeedbackId, num(map(o).get("id")) + 1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("StubServer on http://127.0.0.1:" + port + "/ serving " + root);
    }

    // ---------------------------------------------------------------- dispatch

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = path(ex);
            Map<String, String> q = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            switch (path) {
                case "/app/index.php": app(ex, q); break;
                case "/ajax.php": ajax(ex, q, host); break;
                case "/update/check.php": updateCheck(ex, q, host); break;
                default: file(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(error(e.toString())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** app/index.php?m=..&a=.. : menu, banners, news and products, and the feedback form. */
    static void app(HttpExchange ex, Map<String, String> q) throws IOException {
        String action = q.getOrDefault("m", "").toLowerCase() + "/" + q.getOrDefault("a", "").toLowerCase();
        switch (action) {
            case "mmenu/index": // [{"layout":[SystemConfig...],"more":[SystemConfig...]}], each list by listorder
                Map<String, Object> titles = new LinkedHashMap<>();
                for (String key : new String[] {"layout", "more"}) {
                    List<Object> rows = new ArrayList<>(list(menu.get(key)));
                    rows.sort((a, b) -> num(map(a).get("listorder")) - num(map(b).get("listorder")));
                    titles.put(key, pick(rows, "id", "style_key", "style_val", "name", "listorder"));
                }
                reply(ex, List.of(titles));
                break;
            case "index/homeshow": // CassifyEntity
                reply(ex, pick(banners, "id", "title", "thumb", "dateline"));
                break;
            case "news/category": // NewsCatgoryEntity
                reply(ex, pick(list(news.get("categories")), "id", "name"));
                break;
            case "news/index": // NewsListEntity, one page of one category
                reply(ex, pick(page(where(list(news.get("items")), "catid", q.get("catid")), q.get("page")),
                        "id", "title", "dateline"));
                break;
            case "news/detail": // NewsDetailEntity, a list of the one item (or empty)
                reply(ex, pick(where(list(news.get("items")), "id", q.get("id")), "title", "dateline", "copyfrom", "content"));
                break;
            case "product/category": // CategroryInfo: all of them for catid 0 (or none given), else the children of catid
                String cat = q.getOrDefault("catid", "0");
                List<Object> cats = list(products.get("categories"));
                reply(ex, pick(cat.isEmpty() || cat.equals("0") ? cats : where(cats, "parentid", cat), "id", "parentid", "cname"));
                break;
            case "product/index": // ProductItem, one page of one category
                reply(ex, pick(page(where(list(products.get("items")), "catid", q.get("catid")), q.get("page")),
                        "id", "title", "thumb", "content"));
                break;
            case "product/detail": // ProductItem, a list of the one item (or empty)
                reply(ex, pick(where(list(products.get("items")), "id", q.get("id")), "id", "title", "thumb", "content"));
                break;
            case "index/up_question": // ReturnMessageItem list: [{"result":"true"}] or result false with msg
                for (String field : new String[] {"user", "phone", "question"}) {
                    if (q.getOrDefault(field, "").trim().isEmpty()) {
                        reply(ex, List.of(obj("result", "false", "msg", "missing " + field)));
                        return;
                    }
                }
                synchronized (feedback) {
                    feedback.add(obj("id", String.valueOf(nextFeedbackId++), "avatar", "Uploads/avatar/1.png",
                            "username", q.get("user"), "phone", q.get("phone"),
                            "dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                            "message", q.get("question")));
                }
                reply(ex, List.of(obj("result", "true")));
                break;
            default:
                send(ex, 404, "application/json; charset=utf-8", json(error("unknown m/a: " + action)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** ajax.php?mod=suggestion&type=list|detail and mod=delete&type=suggestion (POST). */
    static void ajax(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        String mod = q.getOrDefault("mod", ""), type = q.getOrDefault("type", "");
        if (mod.equals("suggestion") && (type.equals("list") || type.equals("detail"))) {
            List<Object> rows = new ArrayList<>();
            synchronized (feedback) {
                for (Map<String, Object> f : feedback) {
                    if (type.equals("detail") && !String.valueOf(f.get("id")).equals(q.get("sgid"))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(f);
                    row.put("avatar", "http://" + host + "/" + f.get("avatar"));
                    rows.add(0, row); // newest first
                }
            }
            reply(ex, pick(rows, "id", "avatar", "username", "dateline", "message"));
        } else if (mod.equals("delete") && type.equals("suggestion")) {
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "application/json; charset=utf-8", json(error("POST only")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean removed;
            synchronized (feedback) {
                removed = feedback.removeIf(f -> String.valueOf(f.get("id")).equals(q.get("tid")));
            }
            // a single ReturnMessageItem; the app parses flag as an integer
            reply(ex, removed ? obj("flag", "1", "mes", "Feedback deleted")
                    : obj("flag", "-1", "mes", "No such feedback: " + q.get("tid")));
        } else {
            send(ex, 404, "application/json; charset=utf-8", json(error("unknown mod/type: " + mod + "/" + type)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** update/check.php?appid=&version=<installed versionCode> : the newest version and where to get it. */
    static void updateCheck(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        int installed;
        try {
            installed = Integer.parseInt(q.getOrDefault("version", "").trim());
        } catch (NumberFormatException e) {
            send(ex, 400, "application/json; charset=utf-8", json(error("version must be an integer")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int newest = num(update.get("versionCode"));
        reply(ex, obj("update", newest > installed, "versionCode", newest, "versionName", update.get("versionName"),
                "url", "http://" + host + "/update/" + update.get("file")));
    }

    /** Files under stubs/Uploads and stubs/update. */
    static void file(HttpExchange ex, String path) throws IOException {
        Path f = root.resolve(path.substring(1)).normalize();
        boolean allowed = f.startsWith(root.resolve("Uploads")) || f.startsWith(root.resolve("update"));
        if (!allowed || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- data helpers

    /** The rows whose field equals value (compared as text; a missing value matches nothing). */
    static List<Object> where(List<Object> rows, String field, String value) {
        List<Object> out = new ArrayList<>();
        for (Object r : rows) if (value != null && String.valueOf(map(r).get(field)).equals(value.trim())) out.add(r);
        return out;
    }

    /** Page n (from 1; missing or bad means 1) of PAGE_SIZE rows; empty past the end. */
    static List<Object> page(List<Object> rows, String n) {
        int p;
        try { p = Math.max(1, Integer.parseInt(n == null ? "1" : n.trim())); } catch (NumberFormatException e) { p = 1; }
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** Copies of the rows holding only the named fields, in that order. */
    static List<Object> pick(List<Object> rows, String... fields) {
        List<Object> out = new ArrayList<>();
        for (Object r : rows) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : fields) if (map(r).containsKey(f)) row.put(f, map(r).get(f));
            out.add(row);
        }
        return out;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> error(String msg) { return obj("error", msg); }

    @SuppressWarnings("unchecked") static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked") static List<Object> list(Object o) { return (List<Object>) o; }
    static int num(Object o) { return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o)); }

    static Object read(String name) throws IOException {
        return new Json(Files.readString(root.resolve("data").resolve(name), StandardCharsets.UTF_8)).value();
    }

    // ---------------------------------------------------------------- http helpers

    /** The request path with repeated slashes folded ("//Uploads/x" → "/Uploads/x"). */
    static String path(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawPath();
        String auth = ex.getRequestURI().getRawAuthority(); // "//Uploads/x" parses as authority "Uploads"
        if (ex.getRequestURI().getScheme() == null && auth != null) raw = "/" + auth + (raw == null ? "" : raw);
        return URLDecoder.decode(raw == null || raw.isEmpty() ? "/" : raw, StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
    }

    /** Query parameters, plus url-encoded form fields of a POST body (the form wins on clashes). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), out);
        if (ex.getRequestMethod().equals("POST")) {
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), out);
            }
        }
        return out;
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null) return;
        // the app appends values unencoded; raw non-ASCII bytes arrive as ISO-8859-1 chars: restore UTF-8
        s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) { // a stray '%': keep the text as sent
                out.put(k, v);
            }
        }
    }

    static void reply(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    static void write(Object o, StringBuilder sb) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : map(o).entrySet()) {
                sb.append(sep);
                write(e.getKey(), sb);
                sb.append(':');
                write(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object v : list(o)) { sb.append(sep); write(v, sb); sep = ","; }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** A small JSON reader for the data files: objects, arrays, strings, numbers (Long/Double), true/false/null. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (ws() == '}') { i++; return m; }
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (next() == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (ws() == ']') { i++; return l; }
                do { l.add(value()); } while (next() == ',');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e); // \" \\ \/
                }
            }
            return sb.toString();
        }

        /** Skips white space and returns the next char without consuming it. */
        char ws() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        /** Consumes and returns the next non-space char (',' or a closing bracket). */
        char next() { char c = ws(); i++; return c; }

        void expect(char c) {
            if (next() != c) throw new IllegalArgumentException("expected '" + c + "' at " + (i - 1));
        }
    }
}
