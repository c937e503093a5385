// Stand-in for the camera's HTTP server (W4 hi3559 CGIs, AP03 pv-ap03 media list/collect/delete calls, file downloads with Range) on loopback.
package stubs.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers from the camera's own state: work mode, recording, photos taken and the files on its
 * card. Each JSON reply carries the CmdId of the CGI it answers, as the camera does.
 */
public class CameraHttpServer implements AutoCloseable {
    /** Files on the card by path (no leading slash). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Paths of the files marked as collected (favourites). */
    public final Set<String> collected = ConcurrentHashMap.newKeySet();
    public volatile boolean recording;
    public volatile int photos;
    public volatile int workMode;
    private final HttpServer server;

    public CameraHttpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in PVW4CameraConfig. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        if (path.endsWith("record.cgi")) {
            boolean start = query.contains("-cmd=start");
            boolean ok = start != recording;
            recording = start;
            json(ex, "{\"CmdId\":" + (start ? 0 : 1) + ",\"Result\":" + (ok ? 0 : 1) + "}");
        } else if (path.endsWith("getworkmode.cgi")) {
            json(ex, "{\"CmdId\":2,\"Result\":0,\"Data\":\"" + workMode + "\"}");
        } else if (path.endsWith("photo.cgi")) {
            photos++;
            json(ex, "{\"CmdId\":3,\"Result\":0}");
        } else if (path.endsWith("getfilecount.cgi")) {
            json(ex, "{\"CmdId\":5,\"Result\":0,\"Data\":\"" + files.size() + "\"}");
        } else if (path.startsWith("pv-ap03/getAll")) {
            json(ex, "{\"CmdId\":11,\"code\":1,\"state\":0,\"data\":[" + assets(path) + "]}");
        } else if (path.startsWith("pv-ap03/deleteAssets") || path.startsWith("pv-ap03/collectAssets")
                || path.startsWith("pv-ap03/cancelCollectedAssets")) {
            for (String id : param(query, "assetIds").split(",")) {
                if (path.startsWith("pv-ap03/deleteAssets")) {
                    files.remove(id);
                    collected.remove(id);
                } else if (path.startsWith("pv-ap03/collectAssets")) {
                    collected.add(id);
                } else {
                    collected.remove(id);
                }
            }
            json(ex, "{\"code\":1,\"state\":0}");
        } else if (files.containsKey(path)) {
            file(ex, files.get(path));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    private static boolean isVideo(String path) {
        return path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".mov");
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    /**
     * The AP03 media list (getAllAssets, getAllImages, getAllVideos, getAllCollectedAssets): one
     * entry per file, its path as asset id; videos are asset type 1, pictures type 4.
     */
    private String assets(String path) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String name = file.getKey();
            boolean video = isVideo(name);
            if ((path.startsWith("pv-ap03/getAllImages") && video) || (path.startsWith("pv-ap03/getAllVideos") && !video)
                    || (path.startsWith("pv-ap03/getAllCollectedAssets") && !collected.contains(name))) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"assetId\":\"").append(name).append("\",\"assetType\":").append(video ? 1 : 4)
                    .append(",\"collected\":").append(collected.contains(name) ? 1 : 0)
                    .append(",\"fileName\":\"").append(name.substring(name.lastIndexOf('/') + 1))
                    .append("\",\"thumbPath\":\"").append(name)
                    .append("\",\"createDate\":\"2024-05-06 10:00:00\",\"fileSize\":").append(file.getValue().length)
                    .append(video ? ",\"videoPath\":\"" + name + "\",\"preVideoPath\":\"" + name + "\",\"duration\":10000"
                            : ",\"originImagePath\":\"" + name + "\",\"preImagePath\":\"" + name + "\"")
                    .append(",\"width\":1920,\"height\":1080}");
        }
        return list.toString();
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Whole file, or the part a "bytes=start-[end]" Range asks for. */
    private static void file(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (r.length > 1 && !r[1].isEmpty() && Integer.parseInt(r[1]) > 0) {
                to = Math.min(to, Integer.parseInt(r[1]));
            }
            status = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        int len = Math.max(0, to - from + 1);
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, from, len);
        }
    }
}
