// Stand-in for the maker's common servers used by the base part: the statistics log upload
// (saveAppLog), the UTM route report (addFlightRoute) and the no-fly-zone catalogue
// (queryBaseList: zones changed after an update time; queryExtentList: zones inside a box).
package stubs.cloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BaseEndpoints {
    /** Log texts received by saveAppLog (the "params" part of each upload). */
    public static final String LOGS = "base.logs";
    /** Route reports received by addFlightRoute: {"signature": ..., "body": ...}. */
    public static final String ROUTES = "base.routes";
    /** The zone catalogue: maps in the server's JSON form. */
    public static final String ZONES = "base.zones";

    private BaseEndpoints() {
    }

    public static void install() {
        CloudServer.STATE.putIfAbsent(LOGS, Collections.synchronizedList(new ArrayList<String>()));
        CloudServer.STATE.putIfAbsent(ROUTES, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        CloudServer.STATE.putIfAbsent(ZONES, Collections.synchronizedList(new ArrayList<>(defaultZones())));
        CloudServer.route("/saveAppLog", r -> {
            logs().add(paramsPart(new String(r.body, StandardCharsets.UTF_8)));
            return text("{\"code\":0}");
        });
        CloudServer.route("/addFlightRoute", r -> {
            Map<String, String> report = new LinkedHashMap<>();
            List<String> signature = r.headers.get("Signature");
            report.put("signature", signature == null ? null : signature.get(0));
            report.put("body", new String(r.body, StandardCharsets.UTF_8));
            routes().add(report);
            return text("{\"code\":0}");
        });
        CloudServer.route("/queryBaseList", r -> {
            String since = r.param("update_time");
            List<Map<String, Object>> changed = new ArrayList<>();
            for (Map<String, Object> zone : zones()) {
                if (since == null || since.isEmpty() || String.valueOf(zone.get("update_time")).compareTo(since) > 0) {
                    changed.add(zone);
                }
            }
            return CloudServer.Response.json(toJson(changed));
        });
        CloudServer.route("/queryExtentList", r -> {
            double xmin = Double.parseDouble(r.param("xmin"));
            double xmax = Double.parseDouble(r.param("xmax"));
            double ymin = Double.parseDouble(r.param("ymin"));
            double ymax = Double.parseDouble(r.param("ymax"));
            List<Map<String, Object>> inside = new ArrayList<>();
            for (Map<String, Object> zone : zones()) {
                if ((double) zone.get("xmax") >= xmin && (double) zone.get("xmin") <= xmax
                        && (double) zone.get("ymax") >= ymin && (double) zone.get("ymin") <= ymax) {
                    inside.add(zone);
                }
            }
            return CloudServer.Response.json(toJson(inside));
        });
    }

    @SuppressWarnings("unchecked")
    public static List<String> logs() {
        return (List<String>) CloudServer.STATE.get(LOGS);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> routes() {
        return (List<Map<String, String>>) CloudServer.STATE.get(ROUTES);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> zones() {
        return (List<Map<String, Object>>) CloudServer.STATE.get(ZONES);
    }

    /** A square zone of the given half-size (degrees) around a centre. */
    public static Map<String, Object> zone(long id, String name, double lat, double lon, double half, String updateTime) {
        Map<String, Object> zone = new LinkedHashMap<>();
        zone.put("_id", id);
        zone.put("name", name);
        zone.put("city", "Testville");
        zone.put("country", "XX");
        zone.put("update_time", updateTime);
        zone.put("color", "#FF0000");
        zone.put("description", "test zone");
        zone.put("height", 120);
        zone.put("radius", half * 111000);
        zone.put("layer_type", 1);
        zone.put("nofly_level", 1);
        zone.put("xmin", lon - half);
        zone.put("xmax", lon + half);
        zone.put("ymin", lat - half);
        zone.put("ymax", lat + half);
        zone.put("geometry", "{\"type\":\"Polygon\",\"coordinates\":[[[" + (lon - half) + "," + (lat - half) + "],["
                + (lon + half) + "," + (lat - half) + "],[" + (lon + half) + "," + (lat + half) + "],["
                + (lon - half) + "," + (lat + half) + "],[" + (lon - half) + "," + (lat - half) + "]]]}");
        zone.put("point", "{\"type\":\"Point\",\"coordinates\":[" + lon + "," + lat + "]}");
        return zone;
    }

    private static List<Map<String, Object>> defaultZones() {
        List<Map<String, Object>> zones = new ArrayList<>();
        zones.add(zone(1, "Airfield North", 22.60, 113.90, 0.05, "2020-01-01 10:00:00"));
        zones.add(zone(2, "Harbour Heliport", 22.30, 114.17, 0.02, "2020-02-01 10:00:00"));
        return zones;
    }

    /** The JSON text of the multipart part named "params". */
    private static String paramsPart(String body) {
        int name = body.indexOf("name=\"params\"");
        if (name < 0) return body;
        int start = body.indexOf("\r\n\r\n", name);
        int end = body.indexOf("\r\n--", start + 4);
        return start < 0 ? body : body.substring(start + 4, end < 0 ? body.length() : end);
    }

    private static CloudServer.Response text(String body) {
        return new CloudServer.Response(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String toJson(List<Map<String, Object>> zones) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < zones.size(); i++) {
            if (i > 0) out.append(',');
            out.append('{');
            int k = 0;
            for (Map.Entry<String, Object> e : zones.get(i).entrySet()) {
                if (k++ > 0) out.append(',');
                out.append('"').append(e.getKey()).append("\":");
                Object v = e.getValue();
                boolean raw = v instanceof Number || e.getKey().equals("geometry") || e.getKey().equals("point");
                out.append(raw ? String.valueOf(v) : "\"" + v + "\"");
            }
            out.append('}');
        }
        return out.append(']').toString();
    }
}
