// Stand-in for the firmware catalogue, match table, firmware file host and flight-log server: answers from the entries and files kept in STATE.
package stubs.cloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class UpgradeEndpoints {
    /** Catalogue entries: a List of Maps in the server's FirmwareInfo form. */
    public static final String FIRMWARE = "upgrade.firmware";
    /** Served files: a Map from path (e.g. /firmware/AP03/AC/1.0.3.zip) to bytes. */
    public static final String FILES = "upgrade.files";
    /** The online match table's text. */
    public static final String MATCH = "upgrade.match";
    /** Release notes: a List of Maps in the server's ReleaseNote form. */
    public static final String RELEASE_NOTES = "upgrade.releaseNotes";
    /** When set (a CountDownLatch), the release notes answer only once it opens, as over a slow line. */
    public static final String RELEASE_NOTES_HOLD = "upgrade.releaseNotesHold";
    /** The app download entry (a Map in the ApkInfo form), or absent. */
    public static final String APK = "upgrade.apk";
    /** Flight logs kept per user id: a Map from user id to a List. */
    public static final String FLY_LOGS = "upgrade.flyLogs";
    /** The parameters of each request, by path. */
    public static final String REQUESTS = "upgrade.requests";

    private static final String MATCH_PATH = "match/online/match.txt";
    private static final Gson GSON = new Gson();

    private UpgradeEndpoints() {
    }

    public static void install() {
        CloudServer.route("/appServer/api/zip/eggXBodyUpdate", UpgradeEndpoints::body);
        CloudServer.route("/appServer/api/zip/eggXModelUpdate", r -> one(r, "AP03"));
        CloudServer.route("/appServer/api/zip/eggXRemoteControlUpdate", r -> one(r, "AP03RC"));
        CloudServer.route("/appServer/api/queryReleaseNote", r -> {
            Object hold = CloudServer.STATE.get(RELEASE_NOTES_HOLD);
            if (hold != null) {
                ((CountDownLatch) hold).await(20, TimeUnit.SECONDS);
            }
            return ok(r, CloudServer.STATE.getOrDefault(RELEASE_NOTES, new ArrayList<>()));
        });
        CloudServer.route("/appServer/api/appDownLoad", r -> {
            Object apk = CloudServer.STATE.get(APK);
            return apk == null ? result(r, 1, "no app", null) : ok(r, apk);
        });
        CloudServer.route("/appServer/api/zip/queryZipMatch/", UpgradeEndpoints::matchMd5);
        CloudServer.route("/firmware/*", UpgradeEndpoints::file);
        CloudServer.route("/match/*", UpgradeEndpoints::file);
        CloudServer.route("/queryUserFlyLogs", UpgradeEndpoints::flyLogs);
    }

    /**
     * Puts a firmware into the catalogue: the zip is served at /firmware/EQUIPMENT/TYPE/VERSION.zip
     * with its MD5 as row_id and its length as size.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void publish(String equipmentModel, String hardwareType, String version,
                                            byte[] zip, int mandatory) {
        String path = "/firmware/" + equipmentModel + "/" + hardwareType + "/" + version + ".zip";
        files().put(path, zip);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("equipment_model", equipmentModel);
        entry.put("hardware_type", hardwareType);
        entry.put("hardware_model", hardwareType);
        entry.put("firmware_latest_version_code", version);
        entry.put("firmware_download_addr", path);
        entry.put("firmware_size", String.valueOf(zip.length));
        entry.put("row_id", md5(zip));
        entry.put("is_mandatory_upgrade", mandatory);
        entry.put("firmware_description", hardwareType + " " + version);
        ((List<Map<String, Object>>) CloudServer.STATE.computeIfAbsent(FIRMWARE, k -> new ArrayList<>())).add(entry);
    }

    /** Sets the online match table; its MD5 is what queryZipMatch answers. */
    public static void publishMatch(String text) {
        CloudServer.STATE.put(MATCH, text);
        files().put("/" + MATCH_PATH, text.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> files() {
        return (Map<String, byte[]>) CloudServer.STATE.computeIfAbsent(FILES, k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> catalogue() {
        return (List<Map<String, Object>>) CloudServer.STATE.getOrDefault(FIRMWARE, new ArrayList<>());
    }

    /** The body items newer than those named in mergeVersion (AP03_AC-1.0.2_FC-1.2.0_...). */
    private static CloudServer.Response body(CloudServer.Request r) {
        Map<String, String> local = new HashMap<>();
        String merge = r.param("mergeVersion");
        for (String item : merge == null ? new String[0] : merge.split("_")) {
            String[] kv = item.split("-");
            if (kv.length == 2) {
                local.put(kv[0], kv[1]);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : catalogue()) {
            String type = (String) e.get("hardware_type");
            if ("AP03".equals(e.get("equipment_model")) && !"MODEL".equals(type)
                    && newer((String) e.get("firmware_latest_version_code"), local.get(type))) {
                found.add(e);
            }
        }
        return ok(r, found);
    }

    /** The newest entry of one equipment and hardware type, when newer than lastVersion. */
    private static CloudServer.Response one(CloudServer.Request r, String equipment) {
        Map<String, Object> best = null;
        for (Map<String, Object> e : catalogue()) {
            if (equipment.equals(e.get("equipment_model")) && e.get("hardware_type").equals(r.param("hardwareType"))
                    && newer((String) e.get("firmware_latest_version_code"), r.param("lastVersion"))
                    && (best == null || newer((String) e.get("firmware_latest_version_code"),
                    (String) best.get("firmware_latest_version_code")))) {
                best = e;
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        if (best != null) {
            found.add(best);
        }
        return ok(r, found);
    }

    private static CloudServer.Response matchMd5(CloudServer.Request r) {
        record(r);
        Object text = CloudServer.STATE.get(MATCH);
        Map<String, Object> match = new LinkedHashMap<>();
        if (text != null) {
            match.put("md5", md5(text.toString().getBytes(StandardCharsets.UTF_8)));
            match.put("path", MATCH_PATH);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("match", match);
        return CloudServer.Response.json(GSON.toJson(reply));
    }

    /** Serves a kept file, from the offset of a "Range: bytes=N-" header when there is one. */
    private static CloudServer.Response file(CloudServer.Request r) {
        record(r);
        byte[] data = files().get(r.path);
        if (data == null) {
            return new CloudServer.Response(404, "text/plain", new byte[0]);
        }
        List<String> range = r.headers.get("Range");
        int from = 0;
        if (range != null && !range.isEmpty() && range.get(0).startsWith("bytes=")) {
            String start = range.get(0).substring(6, range.get(0).indexOf('-'));
            from = start.isEmpty() ? 0 : Math.min(data.length, Integer.parseInt(start));
        }
        byte[] part = java.util.Arrays.copyOfRange(data, from, data.length);
        return new CloudServer.Response(from > 0 ? 206 : 200, "application/zip", part);
    }

    /** The logs kept for a known user id (status 0); an unknown or missing id gets status 1. */
    @SuppressWarnings("unchecked")
    private static CloudServer.Response flyLogs(CloudServer.Request r) {
        record(r);
        Map<String, List<Object>> logs = (Map<String, List<Object>>) CloudServer.STATE.getOrDefault(FLY_LOGS, new HashMap<>());
        List<Object> mine = logs.get(r.param("userId"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", mine == null ? 1 : 0);
        reply.put("flyLogs", mine == null ? new ArrayList<>() : mine);
        return CloudServer.Response.json(GSON.toJson(reply));
    }

    private static CloudServer.Response ok(CloudServer.Request r, Object data) {
        return result(r, 0, "success", data);
    }

    private static CloudServer.Response result(CloudServer.Request r, int code, String msg, Object data) {
        record(r);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return CloudServer.Response.json(GSON.toJson(reply));
    }

    @SuppressWarnings("unchecked")
    private static void record(CloudServer.Request r) {
        ((Map<String, Object>) CloudServer.STATE.computeIfAbsent(REQUESTS, k -> new ConcurrentHashMap<>()))
                .put(r.path, new LinkedHashMap<>(r.params));
    }

    /** True when a is a higher dotted version than b (or b is missing). */
    static boolean newer(String a, String b) {
        if (a == null) {
            return false;
        }
        if (b == null || b.isEmpty()) {
            return true;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
