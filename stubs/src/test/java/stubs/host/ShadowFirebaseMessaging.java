// Stand-in for the Firebase push service (no Google services here): a Robolectric shadow that keeps the auto-init flag and the subscribed topics and answers each call with a finished task.
package stubs.host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class ShadowFirebaseMessaging {
    public static boolean autoInitEnabled;
    public static final Set<String> TOPICS = new LinkedHashSet<>();
    private static FirebaseMessaging instance;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() throws Throwable {
        if (instance == null) {
            // the real constructor wants a FirebaseApp, which this host has not: make the object without it
            instance = (FirebaseMessaging) sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(FirebaseMessaging.class, Object.class.getDeclaredConstructor()).newInstance();
            MethodHandles.privateLookupIn(FirebaseMessaging.class, MethodHandles.lookup())
                    .findVirtual(FirebaseMessaging.class, "$$robo$init", MethodType.methodType(void.class)).invoke(instance);
        }
        return instance;
    }

    @Implementation
    protected void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        TOPICS.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
