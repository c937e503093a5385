// Stand-in for the native AOA channel mux behind JniAOAChannelNative: takes the channel state and data the app hands it.
package stubs.device;

import com.selvovan.natives.JniAOAChannelNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(JniAOAChannelNative.class)
public class ShadowJniAOAChannelNative {
    /** Last state per channel and bytes read per channel. */
    public static final Map<Integer, Integer> states = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> received = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        states.clear();
        received.clear();
    }

    @Implementation
    protected static int onConnect(int socketId, int connectState) {
        states.put(socketId, connectState);
        return 0;
    }

    @Implementation
    protected static int onRead(int socketId, byte[] data) {
        received.merge(socketId, data == null ? 0 : data.length, Integer::sum);
        return 0;
    }
}
