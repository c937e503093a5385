// Stand-in for the native SDK engine behind JniSdkEngine and JniCommonNative: remembers which transport it was started on.
package stubs.device;

import com.selvovan.natives.JniSdkEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(JniSdkEngine.class)
public class ShadowJniSdkEngine {
    /** -1 not started, 0 Wi-Fi, 1 USB1, 2 USB2 (AOA). */
    public static volatile int sdkType = -1;

    @Resetter
    public static void reset() {
        sdkType = -1;
    }

    @Implementation
    protected static int initSdkWithWIFI(int needLog) {
        sdkType = 0;
        return 0;
    }

    @Implementation
    protected static int initSdofW4WithUSB1(int needLog) {
        sdkType = 1;
        return 0;
    }

    @Implementation
    protected static int initSdkWithAOA(int needLog) {
        sdkType = 2;
        return 0;
    }

    @Implementation
    protected static int uninitSDK() {
        sdkType = -1;
        return 0;
    }

    @Implementation
    protected static int getCurrentSDKType() {
        return sdkType;
    }
}
