// Stand-in for the accessory's read side: reading the stream of the remote's accessory takes the
// bytes the ShipRemote stand-in sends; every other stream reads its file as usual.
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

@Implements(ParcelFileDescriptor.AutoCloseInputStream.class)
public class ShadowAccessoryInputStream {
    @RealObject
    private ParcelFileDescriptor.AutoCloseInputStream realStream;

    private ShipRemote remote() {
        ShipRemote remote = ShipRemote.current();
        ParcelFileDescriptor pfd = ReflectionHelpers.getField(realStream, "mPfd");
        return remote != null && remote.isAccessory(pfd) ? remote : null;
    }

    @Implementation
    protected int read() throws IOException {
        ShipRemote remote = remote();
        if (remote == null) {
            return reflector(StreamReflector.class, realStream).read();
        }
        byte[] one = new byte[1];
        return remote.read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Implementation
    protected int read(byte[] b) throws IOException {
        ShipRemote remote = remote();
        if (remote == null) {
            return reflector(StreamReflector.class, realStream).read(b);
        }
        return remote.read(b, 0, b.length);
    }

    @Implementation
    protected int read(byte[] b, int off, int len) throws IOException {
        ShipRemote remote = remote();
        if (remote == null) {
            return reflector(StreamReflector.class, realStream).read(b, off, len);
        }
        return remote.read(b, off, len);
    }

    /** The accessory's stream closes with its descriptor; other streams close as usual. */
    @Implementation
    protected void close() throws IOException {
        // For the remote's accessory, close does nothing here, so the descriptor stays open,
        // whereas the platform's AutoCloseInputStream closes its descriptor when the stream is
        // closed.
        if (remote() == null) {
            reflector(StreamReflector.class, realStream).close();
        }
    }

    @ForType(ParcelFileDescriptor.AutoCloseInputStream.class)
    interface StreamReflector {
        @Direct
        void close() throws IOException;

        @Direct
        int read() throws IOException;

        @Direct
        int read(byte[] b) throws IOException;

        @Direct
        int read(byte[] b, int off, int len) throws IOException;
    }
}
