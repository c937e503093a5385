// Stand-in for the cloud's firmware catalogue of the underwater drone (hull: powerDolphinFirmwareQuery,
// remote: firmwareQuery) and its download host: the entries are the firmware files published to it,
// each listed with the size and MD5 of its real bytes and served from the download path.
package stubs.cloud;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShipEndpoints {
    private static final String API = "/appServer/api/";
    /** Download path of the published files, relative to the download host. */
    public static final String FILES = "ship/firmware/";
    /** Hull and remote entries published, and the queries received (merge versions, models). */
    public static final String BODY = "ship.firmware.body";
    public static final String REMOTE = "ship.firmware.remote";
    public static final String QUERIES = "ship.firmware.queries";
    private static final Gson GSON = new Gson();

    private ShipEndpoints() {
    }

    public static void install() {
        CloudServer.route(API + "powerDolphinFirmwareQuery", r -> {
            queries().add("body " + r.param("mergeVersion"));
            return ok(entries(BODY));
        });
        CloudServer.route(API + "firmwareQuery", r -> {
            queries().add(r.param("equipmentModel") + " " + r.param("hardwareModel") + " " + r.param("mergeVersion"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : entries(REMOTE)) {
                if (e.get("hardware_type").equals(r.param("hardwareModel"))) {
                    found.add(e);
                }
            }
            return ok(found);
        });
        CloudServer.route("/" + FILES + "*", r -> {
            byte[] data = (byte[]) CloudServer.STATE.get("ship.file." + r.path.substring(FILES.length() + 1));
            return data == null ? new CloudServer.Response(404, "text/plain", new byte[0])
                    : new CloudServer.Response(200, "application/octet-stream", data);
        });
    }

    /** Publishes a hull firmware (hardware type MC, FC, DL or config). */
    public static void publishBody(String hardwareType, String version, byte[] data, String noteEn) {
        entries(BODY).add(entry(hardwareType, version, data, noteEn));
    }

    /** Publishes a remote firmware for a remote model (remote_7 or remote_7b). */
    public static void publishRemote(String model, String version, byte[] data, String noteEn) {
        entries(REMOTE).add(entry(model, version, data, noteEn));
    }

    /** Forgets what was published and asked. */
    public static void clear() {
        entries(BODY).clear();
        entries(REMOTE).clear();
        queries().clear();
    }

    private static Map<String, Object> entry(String type, String version, byte[] data, String noteEn) {
        String name = type + "-" + version + ".bin";
        CloudServer.STATE.put("ship.file." + name, data);
        Map<String, String> note = new LinkedHashMap<>();
        note.put("zh", noteEn);
        note.put("ja", noteEn);
        note.put("en", noteEn);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("hardware_type", type);
        e.put("firmware_latest_version_code", version);
        e.put("firmware_size", String.valueOf(data.length));
        e.put("firmware_description", GSON.toJson(note));
        e.put("firmware_download_addr", FILES + name);
        e.put("row_id", md5(data));
        e.put("merge_version", version);
        e.put("update_method", 0);
        e.put("is_mandatory_upgrade", 0);
        return e;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> entries(String key) {
        return (List<Map<String, Object>>) CloudServer.STATE.computeIfAbsent(key, k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    public static List<String> queries() {
        return (List<String>) CloudServer.STATE.computeIfAbsent(QUERIES, k -> new CopyOnWriteArrayList<String>());
    }

    private static CloudServer.Response ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "success");
        body.put("data", data);
        return CloudServer.Response.json(GSON.toJson(body));
    }
}
