// Stand-in for the camera's HTTP server (W4 hi3559 CGIs, AP03 pv-ap03 media lists old and new, storage, collect/delete/burst-delete and the older list's file-delete calls, file downloads with Range) on loopback.
package stubs.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.util.List;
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
    /** Burst shots by id (a path): the paths of their frames, each one of the files. */
    public final Map<String, List<String>> bursts = new ConcurrentHashMap<>();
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
        } else if (path.equals("pv-ap03/get=current_storage_dev")) {
            json(ex, "{\"CmdId\":9,\"state\":0,\"storage_state\":\"sd_card\"}");
        } else if (path.startsWith("pv-ap03/getimagelist") || path.startsWith("pv-ap03/getvideolist")) {
            json(ex, "{\"CmdId\":0,\"state\":0,\"Parameter\":[" + fileList(path.startsWith("pv-ap03/getvideolist"),
                    Integer.parseInt(param(query, "-start")), Integer.parseInt(param(query, "-end"))) + "]}");
        } else if (path.startsWith("pv-ap03/getAll")) {
            json(ex, "{\"CmdId\":" + cmdId(path) + ",\"code\":1,\"state\":0,\"data\":[" + assets(path) + "]}");
        } else if (path.startsWith("pv-ap03/deleteAssets") || path.startsWith("pv-ap03/collectAssets")
                || path.startsWith("pv-ap03/cancelCollectedAssets")) {
            for (String id : param(query, "assetIds").split(",")) {
                id = id.replace('_', '/');
                if (path.startsWith("pv-ap03/deleteAssets")) {
                    files.remove(id);
                    collected.remove(id);
                } else if (path.startsWith("pv-ap03/collectAssets")) {
                    collected.add(id);
                } else {
                    collected.remove(id);
                }
            }
            json(ex, "{\"CmdId\":" + cmdId(path) + ",\"code\":1,\"state\":0}");
        } else if (path.startsWith("pv-ap03/deleteBurstAssets")) {
            List<String> frames = bursts.get(param(query, "burstId").replace('_', '/'));
            for (String id : param(query, "assetIds").split(",")) {
                files.remove(id.replace('_', '/'));
                if (frames != null) {
                    frames.remove(id.replace('_', '/'));
                }
            }
            json(ex, "{\"CmdId\":" + cmdId(path) + ",\"code\":" + (frames == null ? 0 : 1) + ",\"state\":0}");
        } else if (path.equals("pv-ap03/del=point_photo_file") || path.equals("pv-ap03/del=point_record_file")) {
            // the older list's delete: file names (no folder) joined with ','; state 0 when each was a photo (or video) on the card
            boolean videos = path.endsWith("record_file");
            int missing = 0;
            for (String name : param(query, "-name").split(",")) {
                String found = null;
                for (String file : files.keySet()) {
                    if (isVideo(file) == videos && file.substring(file.lastIndexOf('/') + 1).equals(name)) {
                        found = file;
                    }
                }
                if (found == null) {
                    missing++;
                } else {
                    files.remove(found);
                    collected.remove(found);
                }
            }
            json(ex, "{\"CmdId\":" + (videos ? 6 : 5) + ",\"state\":" + (missing == 0 ? 0 : 1) + "}");
        } else if (files.containsKey(path.replaceFirst("^(thm|prev)/", ""))) {
            file(ex, files.get(path.replaceFirst("^(thm|prev)/", "")));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    /** The CmdId the app gave each pv-ap03 call. */
    private static int cmdId(String path) {
        String[] calls = {"getAllAssets", "getAllVideos", "getAllImages", "getAllCollectedAssets", "collectAssets",
                "cancelCollectedAssets", "deleteAssets", "deleteBurstAssets"};
        return 11 + java.util.Arrays.asList(calls).indexOf(path.substring("pv-ap03/".length()));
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
     * entry per file, its path with '_' for '/' as asset id (paths hold no '_'), its thumbnail and
     * preview under thm/ and prev/; videos are asset type 1, pictures type 4, bursts type 6 with
     * their frames as images.
     */
    private String assets(String path) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String name = file.getKey();
            boolean video = isVideo(name);
            if ((path.startsWith("pv-ap03/getAllImages") && video) || (path.startsWith("pv-ap03/getAllVideos") && !video)
                    || (path.startsWith("pv-ap03/getAllCollectedAssets") && !collected.contains(name)) || inBurst(name)) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",").append(entry(name, video ? 1 : 4, file.getValue().length)).append('}');
        }
        if (!path.startsWith("pv-ap03/getAllVideos") && !path.startsWith("pv-ap03/getAllCollectedAssets")) {
            for (Map.Entry<String, List<String>> burst : bursts.entrySet()) {
                StringBuilder images = new StringBuilder();
                int size = 0;
                for (String frame : burst.getValue()) {
                    images.append(images.length() == 0 ? "" : ",").append(entry(frame, 4, files.get(frame).length)).append('}');
                    size += files.get(frame).length;
                }
                list.append(list.length() == 0 ? "" : ",").append(entry(burst.getKey(), 6, size))
                        .append(",\"images\":[").append(images).append("]}");
            }
        }
        return list.toString();
    }

    /** The older list (getimagelist, getvideolist): the photos or videos from start to end, both included. */
    private String fileList(boolean videos, int start, int end) {
        StringBuilder list = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, byte[]> file : new java.util.TreeMap<>(files).entrySet()) {
            String name = file.getKey();
            if (isVideo(name) != videos || index++ < start || index > end + 1) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",").append("{\"type\":\"").append(videos ? "record" : "photo")
                    .append("\",\"size\":").append(file.getValue().length)
                    .append(",\"create_time\":\"2024-05-06 10:00:00\",\"thm_file_path\":\"thm/").append(name)
                    .append("\",\"preview_file_path\":\"prev/").append(name).append('"')
                    .append(videos ? ",\"record_path\":\"" + name + "\",\"lrv_file_path\":\"prev/" + name + "\",\"duration\":\"10\""
                            : ",\"snap_path\":\"" + name + "\"").append('}');
        }
        return list.toString();
    }

    private boolean inBurst(String name) {
        for (List<String> frames : bursts.values()) {
            if (frames.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** One asset of the list, left open for more fields. */
    private String entry(String name, int type, int size) {
        boolean video = type < 4;
        return "{\"assetId\":\"" + name.replace('/', '_') + "\",\"assetType\":" + type
                + ",\"collected\":" + (collected.contains(name) ? 1 : 0)
                + ",\"fileName\":\"" + name.substring(name.lastIndexOf('/') + 1)
                + "\",\"thumbPath\":\"thm/" + name
                + "\",\"createDate\":\"2024-05-06 10:00:00\",\"fileSize\":" + size
                + (video ? ",\"videoPath\":\"" + name + "\",\"preVideoPath\":\"prev/" + name + "\",\"duration\":10000"
                : ",\"originImagePath\":\"" + name + "\",\"preImagePath\":\"prev/" + name + "\"")
                + ",\"width\":1920,\"height\":1080";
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
            if (r.length > 1 && !r[1].isEmpty()) {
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
