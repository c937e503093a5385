// Stand-in for the underwater drone's camera: its CGI web server (cgi-bin/hi3559/*.cgi answering
// JSON {"CmdId","State","Parameter"} from the camera's state, and the media files it holds) and its
// event port 5678 (4-byte event codes), both on a loopback address of its own.
package stubs.ship;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public final class ShipCamera {
    public static final int EVENT_PORT = 5678;

    /** One file on the camera's card. */
    public static final class MediaFile {
        public final String name;
        public final byte[] data;
        public final String creattime;

        MediaFile(String name, byte[] data, String creattime) {
            this.name = name;
            this.data = data;
            this.creattime = creattime;
        }

        public String path() {
            return "/app/sd/DCIM/" + name;
        }

        public String thm() {
            return "/app/sd/DCIM/.thm/" + name + ".thm";
        }
    }

    public final String host;
    private final ServerSocket http;
    private final ServerSocket events;
    private final List<DataOutputStream> eventClients = new CopyOnWriteArrayList<>();
    /** Every CGI path (without "cgi-bin/hi3559/") the camera was asked, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Parameters by "workmode/type", e.g. "00/6" for the photo ISO. */
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final Map<String, Integer> switches = new ConcurrentHashMap<>();
    private final List<MediaFile> files = new CopyOnWriteArrayList<>();
    public volatile String workMode = "00";
    public volatile boolean recording;
    public volatile boolean sdCard = true;
    public volatile String time = "20260101120000";
    /** The body's versions as the camera reports them (MC and DL; the FC part comes from the hull). */
    public volatile String updateVersion = "PVW4_MC-1.0.3_DL-1.18.62_FC-";
    private int shots;

    private ShipCamera(String host) throws IOException {
        this.host = host;
        InetAddress address = InetAddress.getByName(host);
        http = new ServerSocket(0, 50, address);
        events = new ServerSocket(EVENT_PORT, 5, address);
        Thread web = new Thread(this::acceptHttp, "ShipCameraHttp");
        web.setDaemon(true);
        web.start();
        Thread accept = new Thread(this::acceptEvents, "ShipCameraEvents");
        accept.setDaemon(true);
        accept.start();
        params.put("00/6", "100");
        params.put("00/3", "5");
        params.put("00/5", "0");
        params.put("00/4", "0");
        params.put("00/0", "10");
        params.put("20/0", "2");
        params.put("10/0", "13");
        params.put("10/1", "0");
        switches.put("dis", 0);
        switches.put("ldc", 0);
        switches.put("flip", 0);
    }

    /** Starts a camera on a free loopback address 127.x.y.z. */
    public static ShipCamera start() {
        for (int i = 0; i < 20; i++) {
            ThreadLocalRandom r = ThreadLocalRandom.current();
            String host = "127." + r.nextInt(1, 255) + "." + r.nextInt(0, 255) + "." + r.nextInt(2, 255);
            try {
                return new ShipCamera(host);
            } catch (IOException e) {
                // address or port taken, try another
            }
        }
        throw new IllegalStateException("no free loopback address for the camera");
    }

    /** The address the app's GlobalConfig.W4_CAMERA_HTTP_SERVER_IP takes, ending with '/'. */
    public String baseUrl() {
        return "http://" + host + ":" + http.getLocalPort() + "/";
    }

    public void stop() {
        try {
            http.close();
            events.close();
        } catch (IOException ignored) {
        }
    }

    public void addFile(String name, byte[] data) {
        files.add(new MediaFile(name, data, time));
    }

    public List<MediaFile> files() {
        return new ArrayList<>(files);
    }

    public String param(String workMode, int type) {
        return params.get(workMode + "/" + type);
    }

    /** Whether the app holds the camera's event link. */
    public boolean hasEventClient() {
        return !eventClients.isEmpty();
    }

    /** Sends an IChannelListener.PDT_EVT_* code to every connected event client. */
    public void sendEvent(int event) {
        for (DataOutputStream out : eventClients) {
            try {
                out.writeInt(event);
                out.flush();
            } catch (IOException e) {
                eventClients.remove(out);
            }
        }
    }

    /** What the camera reports about itself: normal, or no card. */
    public int stateEvent() {
        return sdCard ? 0 : 5;
    }

    private void acceptEvents() {
        while (!events.isClosed()) {
            try {
                Socket s = events.accept();
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                eventClients.add(out);
                out.writeInt(stateEvent());
                out.flush();
                Thread reader = new Thread(() -> {
                    try (DataInputStream in = new DataInputStream(s.getInputStream())) {
                        while (true) {
                            in.readInt();
                            out.writeInt(stateEvent());
                            out.flush();
                        }
                    } catch (IOException e) {
                        eventClients.remove(out);
                    }
                }, "ShipCameraEventClient");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static Map<String, String> args(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            String p = part.startsWith("-") ? part.substring(1) : part;
            int eq = p.indexOf('=');
            map.put(eq < 0 ? p : p.substring(0, eq), eq < 0 ? "" : p.substring(eq + 1));
        }
        return map;
    }

    private void acceptHttp() {
        while (!http.isClosed()) {
            try {
                Socket s = http.accept();
                Thread t = new Thread(() -> serve(s), "ShipCameraHttpClient");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection, its path as the app sends it (a file's as "//app/sd/..."). */
    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            InputStream in = s.getInputStream();
            // Only the request line's target is used, so the method is ignored: a HEAD or POST is
            // answered like a GET, and a HEAD reply still carries a body, which HTTP does not
            // allow. Any request body is never read, so the query string is the only source of CGI
            // arguments.
            String target = line(in).split(" ")[1];
            String range = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                // headers: the camera heeds a Range, whatever the others say
                if (header.regionMatches(true, 0, "Range:", 0, 6)) {
                    range = header.substring(6).trim();
                }
            }
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            String query = q < 0 ? null : target.substring(q + 1);
            if (path.startsWith("/cgi-bin/hi3559/")) {
                String cgi = path.substring("/cgi-bin/hi3559/".length());
                requests.add(cgi + (query == null ? "" : "?" + query));
                send(out, 200, "application/json", new Gson().toJson(cgi(cgi, args(query))).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (MediaFile f : files) {
                if (path.equals(f.path()) || path.equals(f.thm())) {
                    sendFile(out, f.name.toUpperCase(Locale.ROOT).endsWith(".MP4") && path.equals(f.path()) ? "video/mp4" : "image/jpeg", f.data, range);
                    return;
                }
            }
            send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request line
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }

    /**
     * A file as a camera's web server answers it: whole (200), or the one range "bytes=first-[last]" or
     * "bytes=-suffix" asks for (206 with Content-Range); a first byte past the end answers 416, and a
     * range it can't read (last before first, several ranges) is ignored.
     */
    private static void sendFile(OutputStream out, String type, byte[] data, String range) throws IOException {
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m == null || !m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(out, 200, type, data);
            return;
        }
        long len = data.length;
        Long from = m.group(1).isEmpty() ? null : Long.valueOf(m.group(1));
        Long to = m.group(2).isEmpty() ? null : Long.valueOf(m.group(2));
        long first = from == null ? Math.max(0, len - to) : from;
        long last = from == null || to == null ? len - 1 : Math.min(to, len - 1);
        if (from != null && to != null && to < from) {
            send(out, 200, type, data);
        } else if (first >= len || from == null && to == 0) {
            send(out, 416, type, new byte[0], "\r\nContent-Range: bytes */" + len);
        } else {
            send(out, 206, type, java.util.Arrays.copyOfRange(data, (int) first, (int) last + 1),
                    "\r\nContent-Range: bytes " + first + "-" + last + "/" + len);
        }
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        send(out, status, type, body, "");
    }

    private static void send(OutputStream out, int status, String type, byte[] body, String headers) throws IOException {
        String reason = status == 200 ? " OK" : status == 206 ? " Partial Content" : status == 416 ? " Range Not Satisfiable" : " Not Found";
        // Each connection answers one request and then closes, announced by Connection: close, so
        // a client can't reuse it as an HTTP/1.1 server normally allows and must reconnect for
        // every request.
        out.write(("HTTP/1.1 " + status + reason + "\r\nContent-Type: " + type + headers
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static Map<String, Object> reply(int cmdId, int state, Object parameter) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CmdId", cmdId);
        m.put("State", state);
        if (parameter != null) {
            m.put("Parameter", parameter);
        }
        return m;
    }

    private static final Map<String, Integer> SET_MODE_IDS = new LinkedHashMap<>();
    private static final Map<String, String> VALUE_KEYS = new LinkedHashMap<>();

    static {
        SET_MODE_IDS.put("20", 12);
        SET_MODE_IDS.put("00", 13);
        SET_MODE_IDS.put("10", 17);
        SET_MODE_IDS.put("24", 138);
        VALUE_KEYS.put("6", "normal_photo_exposure_isoVal");
        VALUE_KEYS.put("3", "normal_photo_exposure_EVVal");
        VALUE_KEYS.put("5", "normal_photo_exposure_wbVal");
        VALUE_KEYS.put("4", "normal_photo_exposure_metryVal");
        VALUE_KEYS.put("0", "resolutionVal");
    }

    private synchronized Map<String, Object> cgi(String cgi, Map<String, String> a) {
        switch (cgi) {
            case "getparameter.cgi": {
                String key = a.get("workmode") + "/" + a.get("type");
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("workMode", a.get("workmode"));
                String valueKey = VALUE_KEYS.get(a.get("type"));
                p.put(valueKey == null ? "value" : valueKey, params.get(key));
                return reply(2, params.containsKey(key) ? 0 : 1, p);
            }
            case "setparameter.cgi":
                params.put(a.get("workmode") + "/" + a.get("type"), a.get("value"));
                return reply(3, 0, null);
            case "getdis.cgi":
            case "getldc.cgi":
            case "getflip.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("var enable", switches.get(cgi.substring(3, cgi.length() - 4)));
                return reply(4, 0, p);
            }
            case "setdis.cgi":
            case "setldc.cgi":
            case "setflip.cgi":
                switches.put(cgi.substring(3, cgi.length() - 4), Integer.parseInt(a.get("enable")));
                return reply(4, 0, null);
            case "getallset.cgi": {
                // every setting at once: the current mode's resolution, the photo exposure, the switches
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("mode", Integer.parseInt(workMode));
                p.put("resolution", Integer.parseInt(params.getOrDefault(workMode + "/0", "0")));
                p.put("iso", params.get("00/6"));
                p.put("ev", params.get("00/3"));
                p.put("white balance", params.get("00/5"));
                p.put("metering mode", params.get("00/4"));
                p.put("burst val", Integer.parseInt(params.get("10/1")));
                p.put("ldc val", String.valueOf(switches.get("ldc")));
                p.put("dis val", String.valueOf(switches.get("dis")));
                p.put("flip val", String.valueOf(switches.get("flip")));
                return reply(137, 0, p);
            }
            case "setworkmode.cgi":
                workMode = a.get("workmode");
                // each mode's set command has its own id, which the reply carries back
                return reply(SET_MODE_IDS.getOrDefault(workMode, -1), 0, null);
            case "getworkmode.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("workmode", workMode);
                p.put("sdstate", sdCard ? "1" : "0");
                return reply(2, 0, p);
            }
            case "photo.cgi":
                if (!sdCard) {
                    return reply(3, 1, null);
                }
                addFile(String.format("IMG_%04d.JPG", ++shots), ("photo " + shots).getBytes(StandardCharsets.UTF_8));
                return reply(3, 0, null);
            case "record.cgi":
                if ("start".equals(a.get("cmd"))) {
                    if (!sdCard) {
                        return reply(0, 1, null);
                    }
                    recording = true;
                    return reply(0, 0, null);
                }
                if (recording) {
                    recording = false;
                    addFile(String.format("VID_%04d.MP4", ++shots), ("video " + shots).getBytes(StandardCharsets.UTF_8));
                }
                return reply(1, 0, null);
            case "getfilecount.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("count", files.size());
                return reply(5, 0, p);
            }
            case "getfilelist.cgi": {
                int start = Integer.parseInt(a.get("start"));
                int end = Integer.parseInt(a.get("end"));
                List<Map<String, Object>> list = new ArrayList<>();
                // the app counts the card's files from 1
                for (int i = Math.max(start, 1); i <= end && i <= files.size(); i++) {
                    MediaFile f = files.get(i - 1);
                    Map<String, Object> item = new LinkedHashMap<>();
                    // the camera's "filename" is the file's type, which the app sorts and names files by
                    item.put("filename", f.name.substring(f.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
                    item.put("path", f.path());
                    item.put("thmfile", f.thm());
                    item.put("size", f.data.length);
                    item.put("creattime", f.creattime);
                    list.add(item);
                }
                return reply(6, 0, list);
            }
            case "deletefile.cgi": {
                String name = a.get("name");
                boolean removed = files.removeIf(f -> f.name.equals(name) || f.path().equals(name));
                return reply(8, removed ? 0 : 1, null);
            }
            case "batchdeletefile.cgi": {
                // each listed name is a card path without its leading "/app/"
                List<String> gone = new ArrayList<>();
                for (String name : a.getOrDefault("list", "").split(",")) {
                    if (files.removeIf(f -> f.path().equals("/app/" + name))) {
                        gone.add(name);
                    }
                }
                return reply(8, gone.isEmpty() ? 1 : 0, String.join(",", gone));
            }
            case "deleteallfiles.cgi":
                files.clear();
                return reply(9, 0, null);
            case "getsdstate.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("sdstate", sdCard ? "1" : "0");
                long used = 0;
                for (MediaFile f : files) {
                    used += f.data.length;
                }
                p.put("total", sdCard ? "31166976" : "0");
                p.put("used", String.valueOf(used / 1024));
                return reply(11, 0, p);
            }
            case "sdcommand.cgi":
                files.clear();
                return reply(20, sdCard ? 0 : 1, null);
            case "getsystime.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("time", time);
                return reply(21, 0, p);
            }
            case "setsystime.cgi":
                time = a.get("time");
                return reply(22, 0, null);
            case "getdeviceattr.cgi": {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("name", "ship camera");
                p.put("sensor", "imx");
                p.put("softversion", "1.0.3");
                p.put("updateversion", updateVersion);
                return reply(23, 0, p);
            }
            case "reset.cgi":
                params.put("00/6", "100");
                params.put("00/3", "5");
                params.put("00/5", "0");
                params.put("00/4", "0");
                workMode = "00";
                return reply(19, 0, null);
            default:
                return reply(-1, 1, null);
        }
    }
}
