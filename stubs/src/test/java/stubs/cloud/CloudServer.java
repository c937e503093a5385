// Stand-in for the maker's cloud (account, splash, messages, logs, no-fly zones, firmware
// catalogue): a small HTTP server on loopback. start() points the app's cloud addresses at it
// through the "newvisionplus.cloud" setting; each part installs its endpoints from its own class.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudServer {

    /** What an endpoint answers: a status, a content type and the body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: method, path, query and form parameters, headers and the raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> params, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public interface Endpoint {
        Response handle(Request request) throws Exception;
    }

    /** The parts' endpoint classes; each has a static install() and is skipped while absent. */
    private static final String[] PARTS = {
            "stubs.cloud.BaseEndpoints",
            "stubs.cloud.AccountEndpoints",
            "stubs.cloud.ShipEndpoints",
            "stubs.cloud.AircraftEndpoints",
            "stubs.cloud.HandheldEndpoints",
            "stubs.cloud.MediaEndpoints",
            "stubs.cloud.UpgradeEndpoints",
            "stubs.cloud.DeviceEndpoints",
    };

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    /** What the endpoints were sent and keep, shared by all of them. */
    public static final Map<String, Object> STATE = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String url;

    private CloudServer() {
    }

    /** Starts the server once and returns its address, e.g. http://127.0.0.1:40123 */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", CloudServer::serve);
            // A thread a request, so one slow answer holds up no other.
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            for (String part : PARTS) {
                try {
                    Class.forName(part).getMethod("install").invoke(null);
                } catch (ClassNotFoundException e) {
                    // that part has no endpoints yet
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        System.setProperty("newvisionplus.cloud", url);
        return url;
    }

    /** Routes a path to an endpoint; a path ending in '*' matches every path it starts. */
    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    private static Endpoint find(String path) {
        Endpoint exact = ROUTES.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : ROUTES.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Endpoint endpoint = find(path);
        Response response;
        try {
            response = endpoint == null ? new Response(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8))
                    : endpoint.handle(new Request(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders(), body));
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
