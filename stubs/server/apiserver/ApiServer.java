/*
 * Stand-in for the offer wall's API server, which is not to be had: a small working server on this
 * machine's loopback address. It serves each zone's offers from a data file (stubs/offers.json by
 * default) with the "his" list of the user whose bearer token the request carries, answers 401 to an
 * unknown token and 429 once a token has made the data file's "limit" of requests; face-enroll
 * enrols a non-empty faceScan for the signed-in user.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    public final JSONObject data;
    public final Map<String, Integer> requestCounts = new HashMap<>();
    public final HttpServer server;

    /** Serves the data file on the given port; 0 takes a free one. */
    public ApiServer(Path dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
            JSONObject user = data.getJSONObject("users").optJSONObject(token);
            int count = requestCounts.merge(token, 1, Integer::sum);
            String path = exchange.getRequestURI().getPath();
            if (user == null) {
                status = 401;
                body = new JSONObject().put("error", "unknown token").toString();
            } else if (count > data.optInt("limit", 100)) {
                status = 429;
                body = new JSONObject().put("error", "too many requests").toString();
            } else if (path.equals("/offers") && exchange.getRequestMethod().equals("GET")) {
                JSONArray offers = data.getJSONObject("zones").optJSONArray(query(exchange, "zone"));
                body = new JSONObject().put("status", "ok")
                        .put("offers", offers != null ? offers : new JSONArray())
                        .put("his", user.optJSONArray("his") != null ? user.getJSONArray("his") : new JSONArray()).toString();
            } else if (path.equals("/face-enroll") && exchange.getRequestMethod().equals("POST")) {
                // Enrols a non-empty faceScan for the signed-in user.
                byte[] request = exchange.getRequestBody().readAllBytes();
                String faceScan = new JSONObject(new String(request, StandardCharsets.UTF_8)).optString("faceScan");
                if (!faceScan.isEmpty()) {
                    user.put("faceScan", faceScan);
                }
                body = new JSONObject().put("success", !faceScan.isEmpty()).toString();
            } else {
                status = 404;
                body = new JSONObject().put("error", "no such path").toString();
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"error\":\"bad data file\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
