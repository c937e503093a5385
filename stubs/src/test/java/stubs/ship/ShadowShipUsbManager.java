// Stand-in for the phone's USB service where the drone's remote is plugged in: the accessory
// opens onto the ShipRemote stand-in, and a permission request is answered by its user.
package stubs.ship;

import android.app.PendingIntent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.IOException;

@Implements(UsbManager.class)
public class ShadowShipUsbManager extends ShadowUsbManager {

    @Implementation
    @Override
    protected ParcelFileDescriptor openAccessory(UsbAccessory accessory) {
        ShipRemote remote = ShipRemote.current();
        if (remote == null || !remote.accessory.equals(accessory)) {
            return super.openAccessory(accessory);
        }
        try {
            return remote.open();
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void requestPermission(UsbAccessory accessory, PendingIntent pi) {
        ShipRemote remote = ShipRemote.current();
        if (remote != null && remote.accessory.equals(accessory)) {
            remote.answerPermission(RuntimeEnvironment.getApplication(), pi);
        }
    }
}
