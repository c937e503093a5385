// Stand-in for the native Geo-lib behind JniGeoClass: keeps the sonar depth points and draws one contour per metre of depth.
package stubs.ship;

import com.selvovan.gcs.geo.JniGeoClass;
import com.selvovan.opensource.geo.ContourGps;
import com.selvovan.opensource.geo.PointGps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The points arrive from the app's geo thread; doMath answers on that thread, as the library
 * calls back from the thread that asks it: the contours drawn before are deleted, the new ones
 * drawn (a contour's number is its depth in whole metres, its outline the points of that depth).
 */
@Implements(JniGeoClass.class)
public class ShadowJniGeoClass {
    public static final List<PointGps> points = new ArrayList<>();
    public static volatile double range;
    private static final List<Integer> drawn = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        points.clear();
        drawn.clear();
        range = 0;
    }

    @Implementation
    protected static synchronized void init(double intensity, long id) {
        points.clear();
        drawn.clear();
    }

    @Implementation
    protected static synchronized void addANewDataGeo(double lat, double lon, double depth, long check, long id) {
        PointGps p = new PointGps();
        p.x = lat;
        p.y = lon;
        p.z = depth;
        points.add(p);
    }

    @Implementation
    protected static synchronized void changeRange(double value) {
        range = value;
    }

    @Implementation
    protected static synchronized void doMath(long id) {
        TreeMap<Integer, ContourGps> byDepth = new TreeMap<>();
        for (PointGps p : points) {
            int metre = (int) Math.floor(p.z);
            ContourGps contour = byDepth.get(metre);
            if (contour == null) {
                contour = new ContourGps();
                contour.num = metre;
                byDepth.put(metre, contour);
            }
            contour.data.add(p);
        }
        if (!drawn.isEmpty()) {
            int[] old = new int[drawn.size()];
            for (int i = 0; i < old.length; i++) {
                old[i] = drawn.get(i);
            }
            JniGeoClass.deleteContours(old);
        }
        drawn.clear();
        drawn.addAll(byDepth.keySet());
        JniGeoClass.drawContours(new ArrayList<>(byDepth.values()));
    }

    @Implementation
    protected static synchronized void free(long id) {
        points.clear();
        drawn.clear();
        JniGeoClass.deleteAllContours();
    }
}
