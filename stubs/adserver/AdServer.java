// Stand-in for the ad server the renderer loads placements from (test-time code).
// Usage in a test:
//   AdServer server = AdServer.start();          // HTTP on 127.0.0.1, free port
//   ads.AdConfig.serverUrl = server.url();       // the one setting the renderer reads
//   ... new AdController(context, "placement_id", new AdRequestConfig(AdType.X), AdType.X, ...) ...
//   server.stop();
// It answers POST /load {"placement_id": id, "adapters": "A,B", ...} with the placement held for id in
// stubs/adserver/*.json (read relative to the working dir), keeping only entries whose adapter the request
// lists; a placement {"error": "message"} and an unknown id are answered {"error": ...}. "$SERVER" in an
// answer becomes url(). Requests to url() + "/track/..." are recorded in hits (path and query).
// Load results come back on a background thread and are posted to the main looper: idle it while waiting.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer implements HttpHandler {
    private final HttpServer http;
    private final JSONObject placements = new JSONObject();
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    private AdServer() throws IOException, JSONException {
        for (File file : new File("stubs/adserver").listFiles()) {
            if (file.getName().endsWith(".json")) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                for (Iterator<String> ids = json.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    placements.put(id, json.get(id));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/load", this);
        http.createContext("/track", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        http.start();
    }

    public static AdServer start() {
        try {
            return new AdServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request =
                new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            String id = request.getString("placement_id");
            JSONObject placement = placements.optJSONObject(id);
            if (placement == null) {
                answer = new JSONObject().put("error", "Unknown placement " + id).toString();
            } else if (placement.has("error")) {
                answer = placement.toString();
            } else {
                List<String> adapters = Arrays.asList(request.optString("adapters").split(","));
                JSONArray entries = placement.optJSONArray("entries");
                JSONArray kept = new JSONArray();
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    if (adapters.contains(entries.getJSONObject(i).optString("adapter"))) {
                        kept.put(entries.getJSONObject(i));
                    }
                }
                answer = new JSONObject(placement.toString()).put("entries", kept).toString();
            }
        } catch (JSONException e) {
            answer = "{\"error\": \"Bad request\"}";
        }
        byte[] body = answer.replace("$SERVER", url()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
