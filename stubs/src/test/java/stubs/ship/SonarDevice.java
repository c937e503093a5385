// Stand-in for the drone's sonar: its command port (TCP 20002 on a loopback address of its own)
// and its image stream (UDP to port 20001 of this machine), or both over the remote's USB cable
// (channels 19002 and 19001). Frames are AA 55, six zero bytes, type, length (2 bytes) and the
// payload; the answers are made from the sonar's state (battery, temperature, light, versions,
// depth of the bottom).
package stubs.ship;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public final class SonarDevice {
    public static final int TCP_PORT = 20002;
    public static final int UDP_PORT = 20001;
    public static final float RANGE = 50f;

    public final String host;
    private final ServerSocket server;
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
    /** Command types the sonar was sent, in order. */
    public final List<Integer> commands = new CopyOnWriteArrayList<>();
    public volatile int batteryPercent = 86;
    public volatile int temperatureTenths = 215;
    public volatile boolean lightOn;
    public volatile boolean streaming;
    public volatile float depth = 12.5f;
    public volatile String mcuVersion = "SNR-MCU-1.04";
    public volatile String wifiVersion = "SNR-WIFI-2.1";
    private volatile ShipRemote usb;
    private volatile Thread streamer;

    private SonarDevice(String host) throws IOException {
        this.host = host;
        server = new ServerSocket(TCP_PORT, 5, InetAddress.getByName(host));
        Thread accept = new Thread(this::accept, "SonarAccept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a sonar on a free loopback address 127.x.y.z. */
    public static SonarDevice start() {
        for (int i = 0; i < 20; i++) {
            ThreadLocalRandom r = ThreadLocalRandom.current();
            String host = "127." + r.nextInt(1, 255) + "." + r.nextInt(0, 255) + "." + r.nextInt(2, 255);
            try {
                return new SonarDevice(host);
            } catch (IOException e) {
                // taken, try another
            }
        }
        throw new IllegalStateException("no free loopback address for the sonar");
    }

    public void stop() {
        streaming = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (OutputStream out : clients) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[11 + payload.length];
        f[0] = (byte) 0xAA;
        f[1] = 0x55;
        f[8] = (byte) type;
        f[9] = (byte) (payload.length >> 8);
        f[10] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 11, payload.length);
        return f;
    }

    private static byte[] word(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] text12(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 12);
    }

    /** One 511-byte image line: 500 echo samples over the range, the bottom where the depth is. */
    public byte[] imageLine() {
        byte[] samples = new byte[500];
        int bottom = Math.min(499, (int) (depth / RANGE * 500));
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i < bottom ? 8 : (i < bottom + 12 ? 0x7f : 40));
        }
        return frame(0xB4, samples);
    }

    /** The answers to one command frame. */
    synchronized List<byte[]> answer(byte[] command) {
        List<byte[]> replies = new CopyOnWriteArrayList<>();
        if (command.length < 11 || (command[0] & 0xff) != 0xAA || (command[1] & 0xff) != 0x55) {
            return replies;
        }
        int type = command[8] & 0xff;
        commands.add(type);
        switch (type) {
            case 0xC2:
                replies.add(frame(0xC3, text12(mcuVersion)));
                break;
            case 0xC4:
                replies.add(frame(0xC5, text12(wifiVersion)));
                break;
            case 0xB2:
                replies.add(frame(0xB3, word(batteryPercent * 10)));
                break;
            case 0xB0:
                replies.add(frame(0xB1, word(temperatureTenths)));
                break;
            case 0xA8:
                // payload 0 switches the light on, 1 off; the answer's last byte is 0 for on
                lightOn = command.length > 11 && command[11] == 0;
                replies.add(frame(0xFD, new byte[]{0, (byte) (lightOn ? 0 : 1)}));
                break;
            case 0xB5: {
                byte[] state = new byte[30];
                state[10] = (byte) (lightOn ? 0 : 1);
                replies.add(frame(0xB6, state));
                break;
            }
            case 0x10:
                streaming = true;
                replies.add(frame(0xFF, new byte[]{0x10}));
                break;
            case 0x11:
                streaming = false;
                replies.add(frame(0xFF, new byte[]{0x11}));
                break;
            default:
                break;
        }
        return replies;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                OutputStream out = s.getOutputStream();
                clients.add(out);
                Thread reader = new Thread(() -> serve(s, out), "SonarClient");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s, OutputStream out) {
        try (InputStream in = s.getInputStream()) {
            byte[] head = new byte[11];
            while (true) {
                readFully(in, head, 11);
                int len = ((head[9] & 0xff) << 8) | (head[10] & 0xff);
                byte[] command = Arrays.copyOf(head, 11 + len);
                if (len > 0) {
                    byte[] payload = new byte[len];
                    readFully(in, payload, len);
                    System.arraycopy(payload, 0, command, 11, len);
                }
                boolean wasStreaming = streaming;
                for (byte[] reply : answer(command)) {
                    out.write(reply);
                    out.flush();
                    // keep frames apart, the phone splits them at the next head
                    Thread.sleep(30);
                }
                if (streaming && !wasStreaming) {
                    startStream(null);
                }
            }
        } catch (IOException | InterruptedException e) {
            clients.remove(out);
        }
    }

    private static void readFully(InputStream in, byte[] buf, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int n = in.read(buf, off, len - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    /** A command that came over the remote's cable; answers go back the same way. */
    void onUsbCommand(ShipRemote remote, byte[] command) {
        boolean wasStreaming = streaming;
        for (byte[] reply : answer(command)) {
            remote.send(ShipRemote.SONAR_CTRL, ShipRemote.NORMAL, reply);
        }
        if (streaming && !wasStreaming) {
            startStream(remote);
        }
    }

    private synchronized void startStream(ShipRemote remote) {
        usb = remote;
        if (streamer != null && streamer.isAlive()) {
            return;
        }
        Thread t = new Thread(() -> {
            try (DatagramSocket udp = new DatagramSocket()) {
                InetAddress phone = InetAddress.getByName("127.0.0.1");
                while (streaming && !server.isClosed()) {
                    byte[] line = imageLine();
                    ShipRemote cable = usb;
                    if (cable != null) {
                        cable.send(ShipRemote.SONAR_IMAGE, ShipRemote.NORMAL, line);
                    } else {
                        udp.send(new DatagramPacket(line, line.length, phone, UDP_PORT));
                    }
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException e) {
                // stream ends
            }
        }, "SonarStream");
        t.setDaemon(true);
        streamer = t;
        t.start();
    }
}
