// Stand-in for the accessory's write side: the stream of the remote's accessory closes with its
// descriptor (the ShipRemote stand-in keeps reading the cable's file); every other stream closes
// as usual.
package stubs.ship;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(ParcelFileDescriptor.AutoCloseOutputStream.class)
public class ShadowAccessoryOutputStream {
    @RealObject
    private ParcelFileDescriptor.AutoCloseOutputStream realStream;

    @Implementation
    protected void close() throws IOException {
        ShipRemote remote = ShipRemote.current();
        ParcelFileDescriptor pfd = ReflectionHelpers.getField(realStream, "mPfd");
        if (remote == null || !remote.isAccessory(pfd)) {
            reflector(StreamReflector.class, realStream).close();
        }
    }

    @ForType(ParcelFileDescriptor.AutoCloseOutputStream.class)
    interface StreamReflector {
        @Direct
        void close() throws IOException;
    }
}
