// Stand-in for the native voice denoiser behind JniPCMDenoiseNative: passes the PCM frames through.
package stubs.device;

import com.selvovan.opensource.JniPCMDenoiseNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniPCMDenoiseNative.class)
public class ShadowJniPCMDenoiseNative {

    @Implementation
    protected static int initDeNoise() {
        return 0;
    }

    @Implementation
    protected static int deinitDeNoise() {
        return 0;
    }

    @Implementation
    protected static byte[] mPCMDeNoise(byte[] pcm) {
        return pcm == null ? null : pcm.clone();
    }
}
