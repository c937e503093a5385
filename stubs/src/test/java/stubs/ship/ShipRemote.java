// Stand-in for the underwater drone's remote controller on the phone's USB cable: an Android Open
// Accessory. It reads the app's frames (8-byte head: channel, kind, 0, length; then the payload)
// and answers as the remote does: link start/cancel handshakes on every channel, the camera's HTTP
// on channel 10080 (passed to the camera stand-in), camera status on 10567, the sonar on
// 19001/19002 (passed to the sonar stand-in), and the SDK channels to a handler a test may set.
package stubs.ship;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class ShipRemote {
    public static final int NORMAL = 1;
    public static final int START = 0x31;
    public static final int FAILED = 0x32;
    public static final int CANCEL = 0x41;
    public static final int HTTP_CANCEL = 'C';
    public static final int HTTP = 10080;
    public static final int RTSP = 10554;
    public static final int CAMERA_INFO = 10567;
    public static final int SONAR_IMAGE = 19001;
    public static final int SONAR_CTRL = 19002;

    /** A frame the app sent. */
    public static final class Frame {
        public final int channel;
        public final int kind;
        public final byte[] payload;

        Frame(int channel, int kind, byte[] payload) {
            this.channel = channel;
            this.kind = kind;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return channel + "/" + Integer.toHexString(kind) + "/" + payload.length;
        }
    }

    /** Answers the data frames of one SDK channel. */
    public interface ChannelHandler {
        void onData(ShipRemote remote, int channel, byte[] payload);
    }

    private static volatile ShipRemote current;

    public final UsbAccessory accessory;
    /** Whether the user answers the permission request with yes. */
    public volatile boolean userAllows = true;
    public volatile ShipCamera camera;
    public volatile SonarDevice sonar;
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    public final Map<Integer, Boolean> openChannels = new ConcurrentHashMap<>();
    public final Map<Integer, ChannelHandler> handlers = new ConcurrentHashMap<>();
    private final BlockingQueue<byte[]> toApp = new LinkedBlockingQueue<>();
    private volatile ParcelFileDescriptor descriptor;
    private volatile boolean unplugged;
    private volatile Thread tail;
    private byte[] pending = new byte[0];
    private int pendingOff;

    private ShipRemote(String model) {
        accessory = new UsbAccessory("Selvovan", model, "remote controller", "1.0", "", "0001");
    }

    public static ShipRemote current() {
        return current;
    }

    /** Plugs the remote in: the phone sees the accessory and is told it is attached. */
    public static ShipRemote plugIn(String model) {
        ShipRemote remote = new ShipRemote(model);
        current = remote;
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).setAttachedUsbAccessory(remote.accessory);
        // The attach is delivered here as an ordinary broadcast from the application context, so
        // only registered receivers get it, whereas Android hands ACTION_USB_ACCESSORY_ATTACHED to
        // activities as an activity intent (only the detach at unplug is a broadcast there).
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED));
        return remote;
    }

    /** Pulls the cable: reads end, and the phone is told the accessory is gone. */
    public void unplug() {
        unplugged = true;
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).setAttachedUsbAccessory(null);
        if (tail != null) {
            tail.interrupt();
        }
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
    }

    boolean isAccessory(ParcelFileDescriptor pfd) {
        return pfd != null && pfd == descriptor;
    }

    /**
     * The user's answer to a permission request, delivered as the system does: the system's dialog
     * answers on the main thread once the user taps, after what the main thread is doing now.
     */
    void answerPermission(Context context, PendingIntent intent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userAllows) {
                UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                shadowOf(usb).grantPermission(accessory);
            }
            try {
                Intent answer = new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, userAllows)
                        .putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
                intent.send(context, 0, answer);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Opens the cable's file: the app writes frames into it, the remote reads them from the end. */
    ParcelFileDescriptor open() throws IOException {
        File file = File.createTempFile("accessory", ".bin");
        file.deleteOnExit();
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        Thread t = new Thread(() -> tail(file), "ShipRemoteUsb");
        t.setDaemon(true);
        tail = t;
        t.start();
        return descriptor;
    }

    /** What the app reads from the cable. */
    int read(byte[] b, int off, int len) throws IOException {
        while (pendingOff >= pending.length) {
            if (unplugged) {
                return -1;
            }
            try {
                byte[] next = toApp.poll(50, TimeUnit.MILLISECONDS);
                if (next != null) {
                    pending = next;
                    pendingOff = 0;
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
        }
        int n = Math.min(len, pending.length - pendingOff);
        System.arraycopy(pending, pendingOff, b, off, n);
        pendingOff += n;
        return n;
    }

    /** Sends one frame to the app. */
    public void send(int channel, int kind, byte[] payload) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) (channel >> 8);
        frame[1] = (byte) channel;
        frame[2] = (byte) kind;
        int len = payload.length;
        frame[4] = (byte) (len >> 24);
        frame[5] = (byte) (len >> 16);
        frame[6] = (byte) (len >> 8);
        frame[7] = (byte) len;
        System.arraycopy(payload, 0, frame, 8, len);
        toApp.add(frame);
    }

    public List<Frame> framesOn(int channel) {
        List<Frame> list = new CopyOnWriteArrayList<>();
        for (Frame f : received) {
            if (f.channel == channel) {
                list.add(f);
            }
        }
        return list;
    }

    private void tail(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[64 * 1024];
            long pos = 0;
            while (!unplugged && !Thread.currentThread().isInterrupted()) {
                long length = in.length();
                if (length <= pos) {
                    Thread.sleep(5);
                    continue;
                }
                in.seek(pos);
                int n = in.read(chunk, 0, (int) Math.min(chunk.length, length - pos));
                pos += n;
                buffer.write(chunk, 0, n);
                byte[] data = buffer.toByteArray();
                int used = 0;
                while (data.length - used >= 8) {
                    int len = ((data[used + 4] & 0xff) << 24) | ((data[used + 5] & 0xff) << 16)
                            | ((data[used + 6] & 0xff) << 8) | (data[used + 7] & 0xff);
                    if (data.length - used - 8 < len) {
                        break;
                    }
                    int channel = ((data[used] & 0xff) << 8) | (data[used + 1] & 0xff);
                    int kind = data[used + 2] & 0xff;
                    byte[] payload = new byte[len];
                    System.arraycopy(data, used + 8, payload, 0, len);
                    used += 8 + len;
                    onFrame(channel, kind, payload);
                }
                buffer.reset();
                buffer.write(data, used, data.length - used);
            }
        } catch (IOException | InterruptedException e) {
            // cable gone
        }
    }

    private void onFrame(int channel, int kind, byte[] payload) {
        received.add(new Frame(channel, kind, payload));
        switch (kind) {
            case CANCEL:
                openChannels.remove(channel);
                send(channel, CANCEL, new byte[0]);
                return;
            case START:
                openChannels.put(channel, true);
                send(channel, START, new byte[0]);
                return;
            case HTTP_CANCEL:
                send(channel, CANCEL, new byte[0]);
                return;
            case NORMAL:
                break;
            default:
                return;
        }
        switch (channel) {
            case HTTP:
                send(HTTP, NORMAL, http(payload));
                break;
            case SONAR_CTRL:
                if (sonar != null) {
                    sonar.onUsbCommand(this, payload);
                }
                break;
            case CAMERA_INFO:
                if (camera != null) {
                    send(CAMERA_INFO, NORMAL, ("{\"state\":" + camera.stateEvent() + "}").getBytes(StandardCharsets.UTF_8));
                }
                break;
            default:
                ChannelHandler handler = handlers.get(channel);
                if (handler != null) {
                    handler.onData(this, channel, payload);
                }
                break;
        }
    }

    /** Passes one HTTP request to the camera and returns its whole answer. */
    private byte[] http(byte[] request) {
        if (camera == null) {
            return "HTTP/1.1 503 No Camera\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
        }
        String text = new String(request, StandardCharsets.US_ASCII);
        String target = text.substring(0, text.indexOf("\r\n")).split(" ")[1];
        String path = target.startsWith("http") ? target.substring(target.indexOf('/', target.indexOf("//") + 2)) : target;
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(camera.baseUrl() + path).openConnection();
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            String type = c.getContentType() == null ? "text/plain" : c.getContentType();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            all.write(("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.size() + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            body.writeTo(all);
            return all.toByteArray();
        } catch (IOException e) {
            return "HTTP/1.1 504 Camera Silent\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
        }
    }
}
