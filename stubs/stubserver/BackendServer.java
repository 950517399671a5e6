/*
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on a free port of
 * this machine (JDK httpserver + Gson), serving from JSON data (see backend.json): home list pages, header
 * items by key, sn click reports and greets. Every request is recorded in `requests`.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request is routed by its path to a JSON answer built from data: a list page slices friends
 * by offset and limit and adds a copy of sn whose reportUrl gets the request's Host prefixed. A
 * request whose route yields no JSON, such as an unknown header key or userId, gets status 404
 * with an error text; all others get 200 with the JSON.
 */
public class BackendServer {
    public final JsonObject data;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BackendServer(String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonObject answer = new JsonObject();
        String error = "没有找到";
        JsonArray friends = data.getAsJsonArray("friends");
        switch (exchange.getRequestURI().getPath()) {
            case "/home/list":
                JsonArray page = new JsonArray();
                int offset = Integer.parseInt(query.get("offset"));
                for (int i = offset; i < Math.min(friends.size(), offset + Integer.parseInt(query.get("limit"))); i++) {
                    page.add(friends.get(i));
                }
                JsonObject sn = data.getAsJsonObject("sn").deepCopy();
                if (sn.has("reportUrl")) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    sn.addProperty("reportUrl", "http://" + host + sn.get("reportUrl").getAsString());
                }
                answer.add("friends", page);
                answer.add("sn", sn);
                break;
            case "/home/header":
                JsonElement item = data.getAsJsonObject("headers").get(query.get("key"));
                answer = item == null ? null : item.getAsJsonObject();
                break;
            case "/sn/click":
                JsonObject action = new JsonObject();
                action.addProperty("action", query.get("click"));
                answer.add("data", action);
                break;
            case "/greet":
                answer = null;
                for (JsonElement friend : friends) {
                    if (friend.getAsJsonObject().get("userId").getAsString().equals(query.get("userId"))) {
                        answer = new JsonObject();
                    }
                }
                error = "用户不存在";
                break;
            default:
                answer = null;
        }
        byte[] body = (answer == null ? error : answer.toString()).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
