// Stand-in for the app's backend, for local runs and tests. Not the real service.
// Serves GET /api?action=... (JSON) and GET /media/<file>, computed from the TSV files in the data dir.
// Run from the repository root: java stubs/server/StatusServer.java [port (default 8085, 0 = any)] [datadir]
// Prints "listening on <port>" once ready; SIGTERM/Ctrl-C ends it at once. Media is read from <datadir>/../media.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StatusServer {
    static final int LIMIT = 10;
    static List<Map<String, String>> statuses, categories, artists;
    static Path mediaDir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        mediaDir = dataDir.resolve("../media").normalize();
        statuses = load(dataDir.resolve("statuses.tsv"));
        categories = load(dataDir.resolve("categories.tsv"));
        artists = load(dataDir.resolve("artists.tsv"));

        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api", ex -> handle(ex, true));
        server.createContext("/media/", ex -> handle(ex, false));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    /** Reads a tab-separated file with a header line into a list of column-name to value maps. */
    static List<Map<String, String>> load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] head = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] f = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < f.length ? f[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    static void handle(HttpExchange ex, boolean api) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (api) {
                String path = ex.getRequestURI().getPath();
                if (!path.equals("/api") && !path.equals("/api/")) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", api(ex).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                media(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) {
            send(ex, 400, "text/plain", "bad name".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = mediaDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    static String api(HttpExchange ex) {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        String base = "http://" + host + "/media/";
        String action = q.getOrDefault("action", "");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException ignored) {
        }
        Comparator<Map<String, String>> newest = Comparator.comparing((Map<String, String> s) -> s.get("datetime")).reversed();
        switch (action) {
            case "lateststatus":
                return statusPage(all(s -> true, newest), page, base);
            case "popularstatus":
                return statusPage(all(s -> true,
                        Comparator.comparingLong((Map<String, String> s) -> num(s.get("view"))).reversed()), page, base);
            case "statuslist": {
                String cat = q.get("cat_id"), art = q.get("artist_id");
                if (has(cat)) return statusPage(all(s -> s.get("cat_id").equals(cat.trim()), newest), page, base);
                if (has(art)) return statusPage(all(s -> s.get("artist_id").equals(art.trim()), newest), page, base);
                return error("cat_id or artist_id is required");
            }
            case "searchstatus": {
                String text = q.get("search");
                if (!has(text)) return error("search is required");
                String t = text.trim().toLowerCase(Locale.ROOT);
                return statusPage(all(s -> s.get("name").toLowerCase(Locale.ROOT).contains(t)
                        || s.get("tag").toLowerCase(Locale.ROOT).contains(t), newest), page, base);
            }
            case "relatedstatus": {
                String id = q.get("id"), tag = q.get("tag");
                if (!has(id) || !has(tag)) return error("id and tag are required");
                Set<String> wanted = tags(tag);
                List<Map<String, String>> found = all(s -> !s.get("id").equals(id.trim())
                        && !Collections.disjoint(tags(s.get("tag")), wanted), newest);
                return listJson(1, found.size(), found, base);
            }
            case "categorylist":
                return namedList(categories, base);
            case "artistlist":
                return namedList(artists, base);
            default:
                return error(action.isEmpty() ? "action is required" : "unknown action: " + action);
        }
    }

    static boolean has(String v) {
        return v != null && !v.isBlank();
    }

    static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Set<String> tags(String list) {
        return Arrays.stream(list.split(",")).map(t -> t.trim().toLowerCase(Locale.ROOT))
                .filter(t -> !t.isEmpty()).collect(Collectors.toSet());
    }

    static List<Map<String, String>> all(Predicate<Map<String, String>> keep, Comparator<Map<String, String>> order) {
        return statuses.stream().filter(keep)
                .sorted(order.thenComparingLong(s -> num(s.get("id")))).collect(Collectors.toList());
    }

    static String statusPage(List<Map<String, String>> found, int page, String base) {
        int from = (int) Math.min((long) (page - 1) * LIMIT, found.size());
        int to = Math.min(from + LIMIT, found.size());
        return listJson(page, found.size(), found.subList(from, to), base);
    }

    static String listJson(int page, int total, List<Map<String, String>> rows, String base) {
        StringBuilder sb = new StringBuilder("{\"success\":1,\"page\":" + str(String.valueOf(page))
                + ",\"total_rec\":" + str(String.valueOf(total)) + ",\"limit\":" + str(String.valueOf(LIMIT)) + ",\"data\":[");
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> s = rows.get(i);
            if (i > 0) sb.append(',');
            sb.append("{\"id\":").append(str(s.get("id")))
                    .append(",\"name\":").append(str(s.get("name")))
                    .append(",\"imgurl\":").append(str(base + s.get("image")))
                    .append(",\"videourl\":").append(str(base + s.get("video")))
                    .append(",\"tag\":").append(str(s.get("tag")))
                    .append(",\"downloads\":").append(str(s.get("downloads")))
                    .append(",\"view\":").append(str(s.get("view")))
                    .append(",\"share\":").append(str(s.get("share")))
                    .append(",\"status\":").append(str(s.get("status")))
                    .append(",\"datetime\":").append(str(s.get("datetime"))).append('}');
        }
        return sb.append("]}").toString();
    }

    static String namedList(List<Map<String, String>> rows, String base) {
        return "{\"success\":1,\"data\":[" + rows.stream()
                .map(r -> "{\"id\":" + str(r.get("id")) + ",\"name\":" + str(r.get("name"))
                        + ",\"image\":" + str(base + r.get("image")) + "}")
                .collect(Collectors.joining(",")) + "]}";
    }

    static String error(String message) {
        return "{\"success\":0,\"page\":\"1\",\"total_rec\":\"0\",\"limit\":\"" + LIMIT + "\",\"message\":" + str(message) + "}";
    }

    /** JSON string literal with proper escaping. */
    static String str(String v) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : (v == null ? "" : v).toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
