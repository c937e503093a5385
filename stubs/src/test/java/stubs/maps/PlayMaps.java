// Stand-in for Google Play services' map engine: map objects that record markers, lines, shapes and camera moves.
package stubs.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each map keeps what the code put on it: its overlays (with the options they were made from and
 * every later set*), the camera moves in order, the listeners, the map type. The projection is
 * linear around the camera target (PIXELS_PER_DEGREE), on a WIDTH x HEIGHT view.
 */
public final class PlayMaps {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    public static final double PIXELS_PER_DEGREE = 100000;

    /** Every map handed out, newest last. */
    public static final List<FakeMap> MAPS = new ArrayList<>();

    private PlayMaps() {
    }

    public static synchronized FakeMap last() {
        return MAPS.isEmpty() ? null : MAPS.get(MAPS.size() - 1);
    }

    public static synchronized void reset() {
        MAPS.clear();
    }

    static synchronized GoogleMap newMap() {
        FakeMap map = new FakeMap();
        MAPS.add(map);
        return map.googleMap;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** A camera update or bitmap descriptor as the factory was asked for it. */
    public static final class Made {
        public final String kind;
        public final Object[] args;

        Made(String kind, Object[] args) {
            this.kind = kind;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return kind + java.util.Arrays.toString(args);
        }
    }

    /** Answers every factory call with a wrapped record of the call. */
    static final InvocationHandler FACTORY = (p, m, a) -> {
        if (m.getDeclaringClass() == Object.class) {
            return objectMethod(p, m, a);
        }
        if (m.getName().equals("asBinder")) {
            return null;
        }
        // Returns a record of the factory call and its arguments instead of a real camera update
        // or bitmap descriptor; moveCamera reads that record back.
        return ObjectWrapper.wrap(new Made(m.getName(), a));
    };

    static Object objectMethod(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "equals":
                return proxy == a[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return proxy.getClass().getSimpleName();
        }
    }

    static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == long.class) return 0L;
        return null;
    }

    /** A marker, line, polygon, circle or overlay: its options plus every value set on it. */
    public static final class Overlay implements InvocationHandler {
        public final String kind;
        public final Object options;
        public final Map<String, Object> values = new HashMap<>();
        public boolean removed;
        private final FakeMap owner;
        private final String id;

        Overlay(FakeMap owner, String kind, Object options) {
            this.owner = owner;
            this.kind = kind;
            this.options = options;
            this.id = kind + owner.overlays.size();
            // Start from the options' own getters (position, points, rotation, visible ...).
            for (Method g : options.getClass().getMethods()) {
                String n = g.getName();
                if (g.getParameterTypes().length == 0 && g.getDeclaringClass() == options.getClass()
                        && (n.startsWith("get") || n.startsWith("is"))) {
                    try {
                        values.put(n.substring(n.startsWith("is") ? 2 : 3), g.invoke(options));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        public Object get(String name) {
            return values.get(name);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) {
            if (m.getDeclaringClass() == Object.class) {
                return objectMethod(proxy, m, a);
            }
            String n = m.getName();
            if (n.equals("remove")) {
                removed = true;
                owner.overlays.remove(this);
                return null;
            }
            if (n.equals("getId")) {
                return id;
            }
            if (n.startsWith("zz") && m.getReturnType() == boolean.class && a != null && a.length == 1) {
                return a[0] == proxy;
            }
            if (n.startsWith("zz") && m.getReturnType() == int.class && a == null) {
                return System.identityHashCode(proxy);
            }
            if (n.startsWith("set") && a != null && a.length == 1) {
                values.put(n.substring(3), a[0]);
                return null;
            }
            if (n.equals("showInfoWindow") || n.equals("hideInfoWindow")) {
                values.put("InfoWindowShown", n.equals("showInfoWindow"));
                return null;
            }
            if (n.startsWith("get") || n.startsWith("is")) {
                Object v = values.get(n.substring(n.startsWith("is") ? 2 : 3));
                return v != null ? v : zero(m.getReturnType());
            }
            if (n.equals("zzg") || n.equals("zze")) {
                // The marker's icon or tag, as a wrapped object.
                if (a != null && a.length == 1) {
                    values.put(n.equals("zzg") ? "Icon" : "Tag", a[0]);
                    return null;
                }
            }
            if (n.equals("zzk")) {
                return values.get("Tag");
            }
            return zero(m.getReturnType());
        }
    }

    /** One map: what the code did with it. */
    public static final class FakeMap implements InvocationHandler {
        public final List<Overlay> overlays = new ArrayList<>();
        public final List<Made> cameraMoves = new ArrayList<>();
        public final Map<String, Object> listeners = new HashMap<>();
        public final Map<String, Object> settings = new HashMap<>();
        public int mapType = GoogleMap.MAP_TYPE_NORMAL;
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 16, 0, 0);
        public int snapshots;
        final GoogleMap googleMap;
        private final Handler main = new Handler(Looper.getMainLooper());

        FakeMap() {
            googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
        }

        public List<Overlay> overlays(String kind) {
            List<Overlay> out = new ArrayList<>();
            for (Overlay o : overlays) {
                if (o.kind.equals(kind)) {
                    out.add(o);
                }
            }
            return out;
        }

        /** Calls a listener the code set (e.g. "OnMapClickListener") as the map would. */
        public void fire(String listener, Object... args) throws Exception {
            Object l = listeners.get(listener);
            for (Method m : l.getClass().getMethods()) {
                if (m.getName().startsWith("on") && m.getParameterTypes().length == args.length) {
                    m.invoke(l, args);
                    return;
                }
            }
            throw new IllegalArgumentException("no callback on " + listener);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Exception {
            if (m.getDeclaringClass() == Object.class) {
                return objectMethod(proxy, m, a);
            }
            String n = m.getName();
            if (n.startsWith("add") && a != null && a.length == 1) {
                Overlay o = new Overlay(this, n.substring(3), a[0]);
                overlays.add(o);
                return proxy(m.getReturnType(), o);
            }
            switch (n) {
                case "moveCamera":
                // Animated moves jump at once and any callback argument is never called, whereas
                // the real map animates and then reports onFinish or onCancel to the callback.
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    moveCamera(ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                    return null;
                case "getCameraPosition":
                    return camera;
                case "getMaxZoomLevel":
                    // Fixed limits wherever the camera is, while the real map's maximum zoom
                    // varies with place and map type.
                    return 21f;
                case "getMinZoomLevel":
                    return 2f;
                case "clear":
                    overlays.clear();
                    return null;
                case "getMapType":
                    return mapType;
                case "setMapType":
                    mapType = (Integer) a[0];
                    return null;
                case "getUiSettings":
                    return proxy(m.getReturnType(), (p, um, ua) -> {
                        if (um.getDeclaringClass() == Object.class) return objectMethod(p, um, ua);
                        String un = um.getName();
                        if (un.startsWith("set") && ua != null && ua.length == 1) {
                            settings.put(un.substring(3), ua[0]);
                            return null;
                        }
                        // Settings never set read as false, while on a real map the gesture
                        // settings start enabled.
                        Object v = settings.get(un.startsWith("is") ? un.substring(2) : un);
                        return v != null ? v : zero(um.getReturnType());
                    });
                case "getProjection":
                    return proxy(m.getReturnType(), this::project);
                case "setOnMapLoadedCallback":
                    listeners.put("OnMapLoadedCallback", a[0]);
                    if (a[0] != null) {
                        Object cb = a[0];
                        // Posts onMapLoaded to the main looper at once, since nothing renders
                        // here; the real map calls it only after its tiles have been drawn.
                        main.post(() -> {
                            try {
                                cb.getClass().getMethod("onMapLoaded").invoke(cb);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });
                    }
                    return null;
                case "snapshot":
                case "snapshotForTest":
                    snapshots++;
                    Object cb = a[0];
                    // A blank bitmap a quarter of the view's size, not a picture of the map as the
                    // real snapshot gives.
                    Bitmap bitmap = Bitmap.createBitmap(WIDTH / 4, HEIGHT / 4, Bitmap.Config.ARGB_8888);
                    main.post(() -> {
                        try {
                            cb.getClass().getMethod("onSnapshotReady", Bitmap.class).invoke(cb, bitmap);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    });
                    return null;
                case "asBinder":
                    return null;
                default:
                    break;
            }
            if (n.startsWith("set") && n.endsWith("Listener") || n.equals("setInfoWindowAdapter")) {
                listeners.put(n.substring(3), a[0]);
                return null;
            }
            if (n.startsWith("set") && a != null && a.length == 1) {
                settings.put(n.substring(3), a[0]);
                return null;
            }
            if (n.startsWith("is")) {
                Object v = settings.get(n.substring(2) + "Enabled");
                if (v == null) v = settings.get(n.substring(2));
                return v != null ? v : zero(m.getReturnType());
            }
            return zero(m.getReturnType());
        }

        private void moveCamera(Object update) {
            Made made = (Made) update;
            cameraMoves.add(made);
            float zoom = camera.zoom;
            LatLng target = camera.target;
            switch (made.kind) {
                case "newCameraPosition":
                    camera = (CameraPosition) made.args[0];
                    return;
                case "newLatLngZoom":
                    zoom = (Float) made.args[1];
                    // fall through
                case "newLatLng":
                    target = (LatLng) made.args[0];
                    break;
                case "zoomTo":
                    zoom = (Float) made.args[0];
                    break;
                case "zoomBy":
                    zoom += (Float) made.args[0];
                    break;
                case "zoomIn":
                    zoom += 1;
                    break;
                case "zoomOut":
                    zoom -= 1;
                    break;
                // Only the target moves, to the bounds' centre, and the zoom stays, unlike the
                // real update, which picks the zoom that fits the bounds and padding into the
                // view.
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    target = ((LatLngBounds) made.args[0]).getCenter();
                    break;
                // Other updates, such as scrollBy, are recorded but leave the camera where it was,
                // though on a real map they move it.
                default:
                    return;
            }
            camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        }

        private Object project(Object p, Method m, Object[] a) {
            if (m.getDeclaringClass() == Object.class) return objectMethod(p, m, a);
            LatLng c = camera.target;
            switch (m.getName()) {
                case "toScreenLocation": {
                    LatLng l = (LatLng) a[0];
                    // Linear at a fixed 100000 pixels per degree whatever the zoom, tilt or
                    // bearing, unlike the real Mercator projection; e.g. a point 0.001 degrees
                    // east of the target lands at x = 540 + 100 = 640, y = 960.
                    return ObjectWrapper.wrap(new Point(
                            (int) Math.round(WIDTH / 2.0 + (l.longitude - c.longitude) * PIXELS_PER_DEGREE),
                            (int) Math.round(HEIGHT / 2.0 - (l.latitude - c.latitude) * PIXELS_PER_DEGREE)));
                }
                case "fromScreenLocation": {
                    Point pt = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return new LatLng(c.latitude - (pt.y - HEIGHT / 2.0) / PIXELS_PER_DEGREE,
                            c.longitude + (pt.x - WIDTH / 2.0) / PIXELS_PER_DEGREE);
                }
                case "getVisibleRegion": {
                    double dx = WIDTH / 2.0 / PIXELS_PER_DEGREE;
                    double dy = HEIGHT / 2.0 / PIXELS_PER_DEGREE;
                    LatLng nearLeft = new LatLng(c.latitude - dy, c.longitude - dx);
                    LatLng nearRight = new LatLng(c.latitude - dy, c.longitude + dx);
                    LatLng farLeft = new LatLng(c.latitude + dy, c.longitude - dx);
                    LatLng farRight = new LatLng(c.latitude + dy, c.longitude + dx);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                            new LatLngBounds(nearLeft, farRight));
                }
                default:
                    return zero(m.getReturnType());
            }
        }
    }
}
