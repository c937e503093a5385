// Stand-in for the native SDK engine's other entry (JniCommonNative): starts and stops it on Wi-Fi or AOA.
package stubs.device;

import com.selvovan.natives.JniCommonNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniCommonNative.class)
public class ShadowJniCommonNative {

    @Implementation
    protected static int initSDKWIFI() {
        ShadowJniSdkEngine.sdkType = 0;
        return 0;
    }

    @Implementation
    protected static int initSDKAOA() {
        ShadowJniSdkEngine.sdkType = 2;
        return 0;
    }

    @Implementation
    protected static int unInitSDK() {
        ShadowJniSdkEngine.sdkType = -1;
        return 0;
    }
}
