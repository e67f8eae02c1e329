// Stands in for the content API (https://api.service.example) that the app reaches through http/ApiService.
package com.lorvorio.comicvid.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Serves every ApiService endpoint from the data file named by the system property
 * "comicvid.content.data" (default stubs/data/content.json). Likes and views are kept in memory.
 * "{{base}}" in the data becomes this server's address. Also serves generated PNGs under /img/ and a
 * short WAV file under /media/.
 */
public class ContentServer {

    /** Data-only keys used for filtering; never sent to the app. */
    private static final Set<String> INTERNAL = new HashSet<>(Arrays.asList("territories", "collectionIds", "searchable", "platforms"));

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** "contentType:contentId" -> users who like it. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** series id -> views recorded since start. */
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private byte[] media;

    private ContentServer(int port) throws IOException {
        String file = System.getProperty("comicvid.content.data", "stubs/data/content.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    /** e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/media/")) {
                sendMedia(ex);
            } else {
                String json = gson.toJson(route(ex.getRequestMethod(), path, q, user(ex)));
                send(ex, 200, "application/json; charset=utf-8", json.replace("{{base}}", base()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            send(ex, e.code, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(String method, String path, Map<String, String> q, String user) {
        String[] p = path.replaceAll("/+$", "").split("/");
        if (p.length < 3 || !p[1].equals("v1")) {
            throw new ApiError(404, "Not found");
        }
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        switch (p[2] + "/" + p.length) {
            case "static/3":
                if (get) return staticPages(q.get("contentId"), q.get("territory"), q.get("lang"));
                break;
            case "allsearch/3":
                if (get) return "true".equals(q.get("random")) ? randomPick() : list(search(q.get("search")));
                break;
            case "genre/3":
                if (get) return genres(q.get("search"), q.get("territory"));
                break;
            case "style/4":
                if (!p[3].equals("withseries")) throw new ApiError(404, "Not found");
                if (get) return list(styleSeries());
                break;
            case "series/3":
                if (get) return list(filterSeries(q.get("collection"), q.get("genre"), q.get("territory")));
                break;
            case "series/4":
                if (get && p[3].equals("yourpicks")) return list(yourPicks(q.get("genre"), q.get("style")));
                if (get) return out(series(p[3], q.get("territory")));
                break;
            case "series/5":
                if (!p[3].equals("morelikethis")) throw new ApiError(404, "Not found");
                if (get) return list(moreLikeThis(p[4]));
                break;
            case "view/4":
                if (post) {
                    JsonObject series = seriesOf(p[3]);
                    views.merge(str(series, "_id"), 1, Integer::sum);
                    return out(series);
                }
                break;
            case "like/3":
                if (get) return likeStatus(q.get("contentId"), q.get("contentType"));
                break;
            case "like/4":
                if (!p[3].equals("add") && !p[3].equals("remove")) throw new ApiError(404, "Not found");
                if (post) return like(p[3].equals("add"), q.get("contentType"), q.get("contentId"), user);
                break;
            case "collection/3":
                if (get) return collections(q.get("type"));
                break;
            default:
                throw new ApiError(404, "Not found");
        }
        throw new ApiError(405, "Method not allowed");
    }

    // ---- series ----

    private List<JsonObject> allSeries() {
        return objects(data.getAsJsonArray("series"));
    }

    private JsonObject series(String id, String territory) {
        for (JsonObject s : allSeries()) {
            if (s.get("_id").getAsString().equals(id) && inTerritory(s, territory)) {
                return s;
            }
        }
        throw new ApiError(404, "Series does not exist");
    }

    /** The series with this id, or the series holding the episode with this id. */
    private JsonObject seriesOf(String id) {
        for (JsonObject s : allSeries()) {
            if (str(s, "_id").equals(id) || episodes(s).stream().anyMatch(e -> str(e, "_id").equals(id))) {
                return s;
            }
        }
        throw new ApiError(404, "Series does not exist");
    }

    private static List<JsonObject> episodes(JsonObject series) {
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonObject season : objects(series.getAsJsonArray("seasons"))) {
            episodes.addAll(objects(season.getAsJsonArray("episodes")));
        }
        return episodes;
    }

    private List<JsonObject> filterSeries(String collection, String genre, String territory) {
        return select(allSeries(), s -> (empty(collection) || strings(s, "collectionIds").contains(collection))
                && (empty(genre) || lower(strings(s, "genres")).contains(genre.toLowerCase(Locale.ROOT)))
                && inTerritory(s, territory));
    }

    /** Every word of the text must occur in the title, creator, description, genres or style. */
    private List<JsonObject> search(String text) {
        if (empty(text)) {
            return new ArrayList<>();
        }
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return select(allSeries(), s -> {
            String hay = (str(s, "title") + " " + str(s, "creator") + " " + str(s, "description") + " "
                    + String.join(" ", strings(s, "genres")) + " " + str(s, "mainStyleName")).toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!hay.contains(w)) return false;
            }
            return true;
        });
    }

    private JsonObject randomPick() {
        List<JsonObject> all = allSeries();
        JsonObject resp = new JsonObject();
        resp.add("results", out(all.get(random.nextInt(all.size()))));
        return resp;
    }

    /** Series that carry a main style, in the order of the styles list. */
    private List<JsonObject> styleSeries() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject style : objects(data.getAsJsonArray("styles"))) {
            result.addAll(select(allSeries(), s -> str(s, "mainStyleId").equals(str(style, "_id"))));
        }
        return result;
    }

    /** Comma-separated genre names and style ids (or names); a series matching any of them is picked. */
    private List<JsonObject> yourPicks(String genre, String style) {
        Set<String> genres = new HashSet<>(lower(split(genre)));
        Set<String> styles = new HashSet<>(lower(split(style)));
        if (genres.isEmpty() && styles.isEmpty()) {
            return allSeries();
        }
        return select(allSeries(), s -> {
            for (String g : lower(strings(s, "genres"))) {
                if (genres.contains(g)) return true;
            }
            return styles.contains(str(s, "mainStyleId").toLowerCase(Locale.ROOT)) || styles.contains(str(s, "mainStyleName").toLowerCase(Locale.ROOT));
        });
    }

    /** Others sharing a genre or the main style, most shared first. */
    private List<JsonObject> moreLikeThis(String id) {
        JsonObject target = series(id, null);
        Set<String> genres = new HashSet<>(lower(strings(target, "genres")));
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject s : allSeries()) {
            if (s == target) continue;
            int n = 0;
            for (String g : lower(strings(s, "genres"))) {
                if (genres.contains(g)) n += 2;
            }
            if (!str(s, "mainStyleId").isEmpty() && str(s, "mainStyleId").equals(str(target, "mainStyleId"))) n++;
            if (n > 0) score.put(s, n);
        }
        List<JsonObject> result = new ArrayList<>(score.keySet());
        result.sort(Comparator.comparing((JsonObject s) -> -score.get(s)).thenComparing(s -> allSeries().indexOf(s)));
        return result;
    }

    // ---- genres, collections, static pages ----

    /** search "true": the genres shown on the search page; other text: names containing it. */
    private JsonObject genres(String search, String territory) {
        List<JsonObject> result = select(objects(data.getAsJsonArray("genres")), g -> {
            if ("true".equals(search)) {
                if (!g.has("searchable") || !g.get("searchable").getAsBoolean()) return false;
            } else if (!empty(search) && !"false".equals(search)) {
                if (!str(g, "name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) return false;
            }
            return empty(territory) || !filterSeries(null, str(g, "name"), territory).isEmpty();
        });
        return page(result);
    }

    private JsonObject collections(String type) {
        List<JsonObject> result = select(objects(data.getAsJsonArray("collections")),
                c -> empty(type) || !c.has("platforms") || strings(c, "platforms").contains(type));
        result.sort(Comparator.comparing(c -> c.has("position") ? c.get("position").getAsInt() : 0));
        return page(result);
    }

    /** Pages of the given id for the territory, in the language asked, else in English. */
    private JsonObject staticPages(String contentId, String territory, String lang) {
        List<JsonObject> pages = select(objects(data.getAsJsonArray("static")),
                s -> (empty(contentId) || str(s, "contentId").equalsIgnoreCase(contentId)) && inTerritory(s, territory));
        String language = empty(lang) ? "en" : lang;
        List<JsonObject> result = select(pages, s -> str(s, "lang").equalsIgnoreCase(language));
        if (result.isEmpty()) {
            result = select(pages, s -> str(s, "lang").equalsIgnoreCase("en"));
        }
        return page(result);
    }

    // ---- likes ----

    private JsonObject likeStatus(String contentId, String contentType) {
        List<JsonObject> result = new ArrayList<>();
        String type = empty(contentType) ? "series" : contentType;
        if (!empty(contentId)) {
            if (content(type, contentId) != null) {
                result.add(likeRecord(type, contentId));
            } else if (type.equals("episode") && content("series", contentId) != null) {
                // the episodes of that series
                for (JsonObject e : episodes(content("series", contentId))) {
                    result.add(likeRecord(type, str(e, "_id")));
                }
            }
        } else {
            for (JsonObject c : contents(type)) {
                result.add(likeRecord(type, str(c, "_id")));
            }
        }
        return page(result);
    }

    private JsonObject like(boolean add, String contentType, String contentId, String user) {
        if (empty(contentType) || empty(contentId) || content(contentType, contentId) == null) {
            throw new ApiError(404, "Content does not exist");
        }
        Set<String> users = likes.computeIfAbsent(contentType + ":" + contentId, k -> ConcurrentHashMap.newKeySet());
        if (add) {
            users.add(user);
        } else {
            users.remove(user);
        }
        return likeRecord(contentType, contentId);
    }

    private JsonObject likeRecord(String type, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("_id", type + "-like-" + id);
        r.addProperty("contentId", id);
        r.addProperty("contentType", type);
        r.addProperty("likeNumber", likeNumber(type, content(type, id)));
        r.addProperty("createdAt", "2020-01-01T00:00:00.000Z");
        r.addProperty("updatedAt", "2020-01-01T00:00:00.000Z");
        r.addProperty("__v", 0);
        return r;
    }

    private int likeNumber(String type, JsonObject content) {
        Set<String> users = likes.get(type + ":" + str(content, "_id"));
        return (content.has("likeNumber") ? content.get("likeNumber").getAsInt() : 0) + (users == null ? 0 : users.size());
    }

    /** "series" or "episode" objects of the data. */
    private List<JsonObject> contents(String type) {
        if (type.equals("series")) {
            return allSeries();
        }
        List<JsonObject> episodes = new ArrayList<>();
        if (type.equals("episode")) {
            for (JsonObject s : allSeries()) {
                episodes.addAll(episodes(s));
            }
        }
        return episodes;
    }

    private JsonObject content(String type, String id) {
        for (JsonObject c : contents(type)) {
            if (str(c, "_id").equals(id)) return c;
        }
        return null;
    }

    /** The user is whoever the Authorization or session-token header names; anonymous otherwise. */
    private static String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (empty(auth)) auth = ex.getRequestHeaders().getFirst("session-token");
        return empty(auth) ? "anonymous" : auth.replaceFirst("^Bearer ", "");
    }

    // ---- output ----

    /** A copy for the app: data-only keys dropped, live like and view counts filled in. */
    private JsonObject out(JsonObject series) {
        JsonObject copy = series.deepCopy();
        strip(copy);
        copy.addProperty("likeNumber", likeNumber("series", series));
        copy.addProperty("viewNumber", (series.has("viewNumber") ? series.get("viewNumber").getAsInt() : 0) + views.getOrDefault(str(series, "_id"), 0));
        for (JsonObject episode : episodes(copy)) {
            episode.addProperty("likeNumber", likeNumber("episode", episode));
        }
        return copy;
    }

    private JsonObject list(List<JsonObject> series) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : series) {
            result.add(out(s));
        }
        return page(result);
    }

    private JsonObject page(List<JsonObject> items) {
        JsonArray results = new JsonArray();
        for (JsonObject o : items) {
            JsonObject copy = o.deepCopy();
            strip(copy);
            results.add(copy);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("total", results.size());
        resp.add("results", results);
        return resp;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().keySet().removeAll(INTERNAL);
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) strip(entry.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) strip(item);
        }
    }

    private String base() {
        return baseUrl().substring(0, baseUrl().length() - 1);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---- images and media ----

    /** /img/{kind}/{name}.png: a plain picture sized by kind, coloured by name. */
    private byte[] image(String path) {
        return images.computeIfAbsent(path, k -> {
            String[] p = path.split("/");
            String kind = p.length > 3 ? p[2] : "";
            int w = 64, h = 64;
            switch (kind) {
                case "thumb": w = 160; h = 90; break;
                case "portrait": w = 90; h = 135; break;
                case "poster": w = 120; h = 160; break;
                case "page": w = 240; h = 360; break;
            }
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color color = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
            g.setColor(color);
            g.fillRect(0, 0, w, h);
            g.setColor(color.brighter());
            g.fillRect(0, h * 2 / 3, w, h / 6);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        });
    }

    /** /media/...: a 2 s mono 8 kHz 16-bit WAV tone, with byte ranges for players and downloads. */
    private void sendMedia(HttpExchange ex) throws IOException {
        byte[] body = media();
        int from = 0, to = body.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(ex, 416, "audio/wav", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, partial ? 206 : 200, "audio/wav", Arrays.copyOfRange(body, from, to + 1));
    }

    private synchronized byte[] media() {
        if (media == null) {
            int rate = 8000, samples = rate * 2;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
            b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
            for (int i = 0; i < samples; i++) {
                b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
            }
            media = b.array();
        }
        return media;
    }

    // ---- helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> select(List<JsonObject> items, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : items) {
            if (test.test(o)) result.add(o);
        }
        return result;
    }

    private static boolean inTerritory(JsonObject o, String territory) {
        return empty(territory) || !o.has("territories") || strings(o, "territories").contains(territory);
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        }
        return list;
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) list.add(s.trim());
            }
        }
        return list;
    }

    private static List<String> lower(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String s : list) result.add(s.toLowerCase(Locale.ROOT));
        return result;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
