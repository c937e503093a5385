// Stand-in for the zone server's no-fly-zone query (queryExtentList): answers the zones kept in STATE that meet the requested box.
package stubs.cloud;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AircraftEndpoints {
    /** The no-fly zones the server knows: a List of Maps in the server's JSON form (xmin/xmax/ymin/ymax, geometry, ...). */
    public static final String ZONES = "aircraft.noFlyZones";
    /** The last box asked for (xmin, xmax, ymin, ymax as sent). */
    public static final String LAST_EXTENT = "aircraft.lastExtent";
    private static final Gson GSON = new Gson();

    private AircraftEndpoints() {
    }

    public static void install() {
        CloudServer.route("/queryExtentList", AircraftEndpoints::queryExtentList);
    }

    @SuppressWarnings("unchecked")
    private static CloudServer.Response queryExtentList(CloudServer.Request r) {
        CloudServer.STATE.put(LAST_EXTENT, new java.util.LinkedHashMap<>(r.params));
        double xmin = number(r.param("xmin"));
        double xmax = number(r.param("xmax"));
        double ymin = number(r.param("ymin"));
        double ymax = number(r.param("ymax"));
        List<Map<String, Object>> zones = (List<Map<String, Object>>) CloudServer.STATE.getOrDefault(ZONES, new ArrayList<>());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> zone : zones) {
            if (number(zone.get("xmin")) <= xmax && number(zone.get("xmax")) >= xmin
                    && number(zone.get("ymin")) <= ymax && number(zone.get("ymax")) >= ymin) {
                found.add(zone);
            }
        }
        return CloudServer.Response.json(GSON.toJson(found));
    }

    private static double number(Object value) {
        if (value == null) {
            return Double.NaN;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }
}
