// Stand-in for the app's HTTP servers, which can't be had here (stubs/): the jobs list, the
// fitness guidance pages, the demand details and the file download. The app keeps its URLs and
// reaches this server as an HTTP proxy (http.proxyHost/http.proxyPort); each request is routed by
// the path of its absolute URI. Answers are computed from the data files in stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final int JOBS_PAGE_SIZE = 20;
    private static final Pattern JOBS = Pattern.compile("/api/dog/list/(\\d+)/(\\d+)");
    private static final Pattern DEMAND = Pattern.compile("/api/v2/freekeers/demands/(\\d+)");
    private static final String FITNESS = "/api-movement/movement/api/getFitguidancePage";
    private static final String FILE = "/api-file/foreign/files-anon/download";

    private final Path data;
    private final HttpServer server;

    public StubServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Finds stubs/data from the project folder or below it. */
    public static StubServer start() throws IOException {
        Path dir = Paths.get("").toAbsolutePath();
        while (!Files.isDirectory(dir.resolve("stubs/data"))) {
            dir = dir.getParent();
        }
        StubServer stub = new StubServer(dir.resolve("stubs/data"));
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Matcher jobs = JOBS.matcher(path);
        Matcher demand = DEMAND.matcher(path);
        try {
            if (jobs.matches()) {
                JsonObject answer = new JsonObject();
                answer.add("djList", page(array("jobs.json"), Integer.parseInt(jobs.group(1)), JOBS_PAGE_SIZE));
                json(exchange, answer);
            } else if (path.equals(FITNESS)) {
                int limit = Integer.parseInt(query(uri, "limit", "10"));
                JsonObject answer = new JsonObject();
                answer.add("data", page(array("fitness.json"), Integer.parseInt(query(uri, "page", "1")), limit));
                json(exchange, answer);
            } else if (demand.matches()) {
                demand(exchange, Integer.parseInt(demand.group(1)));
            } else if (path.equals(FILE)) {
                Path file = data.resolve("files").resolve(query(uri, "fileID", "") + ".png").normalize();
                if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
                    notFound(exchange);
                    return;
                }
                send(exchange, "image/png", Files.readAllBytes(file));
            } else {
                notFound(exchange);
            }
        } catch (NumberFormatException e) {
            notFound(exchange);
        }
    }

    /** A demand by its id, with the other demands as its recommended ones. */
    private void demand(HttpExchange exchange, int id) throws IOException {
        JsonObject found = null;
        JsonArray others = new JsonArray();
        for (JsonElement element : array("demands.json")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("id").getAsInt() == id) {
                found = item.deepCopy();
            } else {
                JsonObject other = new JsonObject();
                for (String key : new String[]{"id", "profession", "budgetMin", "budgetMax", "area"}) {
                    other.add(key, item.get(key));
                }
                others.add(other);
            }
        }
        if (found == null) {
            notFound(exchange);
            return;
        }
        found.add("recommendDemands", others);
        json(exchange, found);
    }

    /** The 1-based page of the given size; a page past the end is empty. */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonArray array(String name) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8), JsonArray.class);
    }

    private static String query(URI uri, String key, String fallback) {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(key) && kv.length == 2) {
                    return kv[1];
                }
            }
        }
        return fallback;
    }

    private static void json(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
