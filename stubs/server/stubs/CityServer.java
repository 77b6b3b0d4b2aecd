// Replacement for the city's server: answers the app's update, gallery, event and image requests from stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityServer {
    public static final int PORT = 18089;
    private static final Path DATA = Paths.get("stubs", "data");
    private static final String[] COLUMNS = {
            "nazov", "en_nazov", "pl_nazov", "kratky", "en_kratky", "pl_kratky",
            "obsah", "en_obsah", "pl_obsah", "foto", "zmena", "lat", "lng", "pid", "pos",
            "jazyk", "fotogaleria", "otvaracie", "en_otvaracie", "pl_otvaracie", "web", "en_web", "pl_web"
    };
    private static final String[] DETAIL = {"popis", "organizator", "telefon", "email", "web", "poznamka"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d.M.yyyy");
    private static HttpServer server;

    private CityServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        FutureTask<HttpServer> task = new FutureTask<>(CityServer::create);
        Thread starter = new Thread(task, "city-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            server = task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException("city server did not start on port " + PORT, e);
        }
    }

    private static HttpServer create() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "city-server");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", CityServer::handle);
        s.start();
        return s;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/i/foto/")) {
                sendImage(exchange, path.substring("/i/foto/".length()));
                return;
            }
            Map<String, String> params = params(exchange);
            JSONObject answer;
            try {
                switch (path) {
                    case "/android/update.php" -> answer = update(params);
                    case "/android/fotogaleria.php" -> answer = gallery(params);
                    case "/android/kam.php" -> answer = params.containsKey("podujatieId")
                            ? eventDetail(params) : eventSearch(params);
                    default -> {
                        send(exchange, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
            } catch (IllegalArgumentException | JSONException e) {
                answer = new JSONObject().put("error", e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject update(Map<String, String> params) throws IOException, JSONException {
        long last = number(params, "last");
        JSONArray rows = new JSONArray(read("static.json"));
        long newest = 0;
        for (int i = 0; i < rows.length(); i++) {
            newest = Math.max(newest, rows.getJSONObject(i).getLong("zmena"));
        }
        if (last > newest) {
            throw new IllegalArgumentException("last is newer than the newest change " + newest);
        }
        JSONObject data = new JSONObject();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ids.put(row.getInt("id"));
            if (row.getLong("zmena") > last) {
                JSONArray values = new JSONArray();
                for (String column : COLUMNS) {
                    values.put(row.get(column));
                }
                data.put(String.valueOf(row.getInt("id")), values);
            }
        }
        JSONObject answer = new JSONObject().put("error", false);
        if (!params.containsKey("download") || params.get("download").equals("0")) {
            return answer.put("pocet", data.length());
        }
        return answer.put("data", data).put("ids", ids).put("last", newest);
    }

    private static JSONObject gallery(Map<String, String> params) throws IOException, JSONException {
        long id = number(params, "id");
        String lang = params.getOrDefault("lang", "sk");
        JSONArray photos = new JSONObject(read("gallery.json")).optJSONArray(String.valueOf(id));
        JSONArray data = new JSONArray();
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            data.put(new JSONArray().put(photo.getString("file")).put(photo.optString(lang, photo.getString("sk"))));
        }
        return new JSONObject().put("error", false).put("data", data);
    }

    private static JSONObject eventSearch(Map<String, String> params) throws IOException, JSONException {
        String text = params.getOrDefault("podujatie", "").toLowerCase(Locale.ROOT);
        long mask = params.containsKey("typ") ? number(params, "typ") : 0;
        long den = number(params, "den");
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to;
        if (den == 0 || den == 1) {
            from = today.plusDays(den);
            to = from;
        } else if (den == 2) {
            from = date(number(params, "c0"));
            to = date(number(params, "c1"));
        } else {
            throw new IllegalArgumentException("bad den: " + den);
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray events = new JSONArray(read("events.json"));
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            LocalDate day = today.plusDays(event.getInt("offset"));
            boolean typeOk = mask == 0 || (mask & (1L << event.getInt("type"))) != 0;
            if (typeOk && !day.isBefore(from) && !day.isAfter(to)
                    && event.getString("title").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject e) -> e.optInt("offset"))
                .thenComparing(e -> e.optString("time")).thenComparingInt(e -> e.optInt("id")));
        JSONArray data = new JSONArray();
        for (JSONObject event : found) {
            data.put(new JSONArray().put(event.getString("title")).put(event.getString("place"))
                    .put(DAY.format(today.plusDays(event.getInt("offset")))).put(event.getString("time"))
                    .put(event.getLong("id")));
        }
        return new JSONObject().put("error", false).put("data", data);
    }

    private static JSONObject eventDetail(Map<String, String> params) throws IOException, JSONException {
        long id = number(params, "podujatieId");
        JSONArray events = new JSONArray(read("events.json"));
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (event.getLong("id") == id) {
                JSONArray data = new JSONArray();
                for (String field : DETAIL) {
                    data.put(event.getString(field));
                }
                return new JSONObject().put("error", false).put("data", data);
            }
        }
        throw new IllegalArgumentException("no event with id " + id);
    }

    private static void sendImage(HttpExchange exchange, String name) throws IOException {
        Path file = DATA.resolve("foto").resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", ("No image: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/jpeg", Files.readAllBytes(file));
    }

    private static long number(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || !value.matches("\\d{1,18}")) {
            throw new IllegalArgumentException("bad " + name + ": " + value);
        }
        return Long.parseLong(value);
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String form : new String[] {query == null ? "" : query, body}) {
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
