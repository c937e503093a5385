// Stand-in for the devices behind the native SDK (ship hull, remotes, DL01, 9342 module, AP03 body, camera, gimbal): switches and the device thread.
package stubs.device;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Which devices answer. Test code (or the launcher) sets a switch before the code connects; an
 * absent device lets its link time out. Each link answers on its own thread, the way the native
 * SDK calls back from its link threads: a listener that blocks one link does not stop the others.
 */
public final class Devices {
    public static volatile boolean hull;
    public static volatile boolean remote;
    public static volatile boolean module9342;
    public static volatile boolean dl01;
    public static volatile boolean ap03;
    public static volatile boolean ap03Remote;
    public static volatile boolean camera;
    public static volatile boolean gimbal;

    /** The hull's own activation state (its PV_V_KEY_FLAG parameter). */
    public static volatile boolean hullActivated;
    /** The AP03 body's own activation state. */
    public static volatile boolean ap03Activated;

    /** Milliseconds before a link or device answer. */
    public static volatile long answerDelay = 30;

    private static final Map<String, ScheduledExecutorService> threads = new ConcurrentHashMap<>();

    private Devices() {
    }

    private static ScheduledExecutorService thread(String link) {
        return threads.computeIfAbsent(link, name -> Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "device-" + name);
            t.setDaemon(true);
            return t;
        }));
    }

    /** Every device present (the launcher's choice). */
    public static void allPresent() {
        hull = remote = module9342 = dl01 = ap03 = ap03Remote = camera = gimbal = true;
    }

    /** Back to no device, not activated, and fresh link threads. */
    public static void reset() {
        hull = remote = module9342 = dl01 = ap03 = ap03Remote = camera = gimbal = false;
        hullActivated = ap03Activated = false;
        answerDelay = 30;
        synchronized (Devices.class) { // not held while the shadows reset: they take their own locks, then this one
            for (ScheduledExecutorService t : threads.values()) {
                t.shutdownNow();
            }
            threads.clear();
        }
        ShadowJniSdkEngine.reset();
        ShadowJniW4Native.reset();
        ShadowJniW4RemoteNative.reset();
        ShadowJniDl01Native.reset();
        ShadowJniAp03Native.reset();
        ShadowJniRemoteNative.reset();
        ShadowJniGimbalNative.reset();
        ShadowJniCameraNative.reset();
        ShadowJniAOAChannelNative.reset();
    }

    public static synchronized ScheduledFuture<?> later(String link, long delayMs, Runnable r) {
        return thread(link).schedule(guard(r), delayMs, TimeUnit.MILLISECONDS);
    }

    public static synchronized ScheduledFuture<?> every(String link, long periodMs, Runnable r) {
        return thread(link).scheduleAtFixedRate(guard(r), periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    private static Runnable guard(Runnable r) {
        return () -> {
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        };
    }

    /** Calls a wrapper's static dispatcher by name, as the native side does. */
    public static void notify(Class<?> wrapper, String name, Object... args) {
        for (Method m : wrapper.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no dispatcher " + name);
    }

    /** Answers a dispatcher later on the wrapper's link thread. */
    public static void answer(Class<?> wrapper, String name, Object... args) {
        answerOn(wrapper.getSimpleName(), wrapper, name, args);
    }

    public static void answerOn(String link, Class<?> wrapper, String name, Object... args) {
        later(link, answerDelay, () -> notify(wrapper, name, args));
    }
}
