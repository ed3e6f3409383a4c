/*
 * Stand-in for the store's web API, which cannot be had: a small working replacement that the app
 * and its tests talk to. It binds 127.0.0.1, keeps its state in memory and reads its catalog and
 * other fixed data from store-data.json beside this file. Not part of the app.
 *
 * Start it alone: mvn -q test-compile exec:java@server [-Dexec.args=PORT]
 */
package com.cyrovel.stub;

import com.cyrovel.lib.util.DotNetDateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer {

    /** The app reads this system property to find the server (see CyroVelApp). */
    public static final String SERVER_PROPERTY = "cyrovel.server";

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DotNetDateSerializer())
            // The app's own reader logs through android.util.Log, which needs Android.
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                    new Date(Long.parseLong(json.getAsString().replaceAll("[^0-9-]", ""))))
            .create();

    /** Answers one request; the result is sent as JSON, or as 204 when null. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the handlers see it: path groups, query, body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Matcher match;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Matcher match, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.match = match;
            this.query = query;
            this.body = body;
        }

        public String group(int i) {
            return match.group(i);
        }

        /** The JSON body as the given type. */
        public <T> T json(Type type) {
            return GSON.fromJson(body, type);
        }

        public JsonObject jsonObject() {
            return body == null || body.trim().isEmpty() ? new JsonObject()
                    : JsonParser.parseString(body).getAsJsonObject();
        }

        /** A form-encoded body's fields. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();
    private final List<String> log = new ArrayList<String>();
    private final Map<Class<?>, Object> apis = new LinkedHashMap<Class<?>, Object>();
    private HttpServer server;
    private JsonObject data;

    /** Registers a handler for a method ("GET", "POST" or "*") and a path regex below the host. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex, Pattern.CASE_INSENSITIVE), handler));
    }

    /** Keeps one area's handlers and state; Api.registerAll adds each area. */
    public <T> T add(T api) {
        apis.put(api.getClass(), api);
        return api;
    }

    /** The area of that class, for the areas that read each other's state. */
    public <T> T api(Class<T> type) {
        return type.cast(apis.get(type));
    }

    /**
     * The data file, with "${server}" replaced by this server's address and "${now+90m}" (or
     * -, and m, h or d) by that time as a .NET date, so that dates stay relative to now.
     */
    public JsonObject data() {
        return data;
    }

    /** One section of the data file as the given type. */
    public <T> T data(String section, Type type) {
        return GSON.fromJson(data.get(section), type);
    }

    /** Forgets everything the app sent and reloads the data file. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(dataFile("store-data.json").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\$\\{now([+-]\\d+)([mhd])\\}").matcher(text.replace("${server}", baseUrl()));
        StringBuffer resolved = new StringBuffer();
        while (m.find()) {
            long unit = m.group(2).equals("m") ? 60000L : m.group(2).equals("h") ? 3600000L : 86400000L;
            m.appendReplacement(resolved, "/Date(" + (System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit) + ")/");
        }
        m.appendTail(resolved);
        data = JsonParser.parseString(resolved.toString()).getAsJsonObject();
        routes.clear();
        apis.clear();
        log.clear();
        Api.registerAll(this);
    }

    /** "METHOD path?query" of every request so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(log);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts on the given port (0: any free one) and points the app at it. */
    public StoreServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        reset();
        server.start();
        System.setProperty(SERVER_PROPERTY, baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (this) {
            log.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        }
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(dataFile("placeholder.png").toPath()));
                return;
            }
            String relative = path.replaceFirst("^/+(api/+)?", "");
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(relative);
                if (m.matches() && (route.method.equals("*") || route.method.equalsIgnoreCase(method))) {
                    Object result;
                    synchronized (this) {
                        result = route.handler.handle(new Request(method, relative, m, parseQuery(rawQuery), body));
                    }
                    if (result == null) {
                        send(exchange, 204, null, new byte[0]);
                    } else {
                        String json = result instanceof String ? (String) result : GSON.toJson(result);
                        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    /** A file of this folder: the system property stub.dir, else ./stubs. */
    static File dataFile(String name) {
        return new File(System.getProperty("stub.dir", "stubs"), name);
    }

    /** The store's answer wrapper (the app's MessageEntity): code "000" on success. */
    public static Map<String, Object> ok(Object body) {
        return message("000", null, body);
    }

    public static Map<String, Object> fail(String code, String description) {
        return message(code, description, null);
    }

    public static Map<String, Object> message(String code, String description, Object body) {
        Map<String, Object> entity = new LinkedHashMap<String, Object>();
        entity.put("Code", code);
        entity.put("Description", description);
        entity.put("Body", body);
        return entity;
    }

    /** A JSON object of the given keys and values, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = new StoreServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("Stand-in store server at " + s.baseUrl());
    }
}
