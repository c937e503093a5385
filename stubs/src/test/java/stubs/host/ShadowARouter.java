// Stand-in for the host: after each Robolectric test, forgets ARouter's start-up (its statics
// outlive the test's Application in the shared sandbox), so the next Application starts it anew.
package stubs.host;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Implements(ARouter.class)
public class ShadowARouter {

    @Resetter
    public static void reset() {
        try {
            clear(ARouter.class, "hasInit", false);
            Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            clear(inner, "hasInit", false);
            clear(inner, "mContext", null);
            clear(inner, "interceptorService", null);
            Method warehouseClear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            warehouseClear.setAccessible(true);
            warehouseClear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
