// Stand-in for an RTMP ingest server on loopback: handshake, answers connect/createStream/publish, counts the audio and video messages it gets.
package stubs.device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class RtmpServer implements AutoCloseable {
    public final AtomicInteger audioMessages = new AtomicInteger();
    public final AtomicInteger videoMessages = new AtomicInteger();
    public volatile String app = "";
    public volatile String stream = "";
    private final ServerSocket server;

    public RtmpServer() throws IOException {
        server = new ServerSocket(0);
        Thread t = new Thread(this::serve, "rtmp-server");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        try (Socket s = server.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] c0c1 = new byte[1537];
            in.readFully(c0c1);
            out.write(3);
            out.write(new byte[1536]);
            out.write(c0c1, 1, 1536);
            out.flush();
            in.readFully(new byte[1536]);
            int chunkSize = 128;
            int[] length = new int[64];
            int[] type = new int[64];
            while (true) {
                int first = in.readUnsignedByte();
                int fmt = first >> 6;
                int csid = first & 0x3F;
                if (fmt <= 2) {
                    in.readFully(new byte[3]);
                }
                if (fmt <= 1) {
                    length[csid] = (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
                    type[csid] = in.readUnsignedByte();
                }
                if (fmt == 0) {
                    in.readFully(new byte[4]);
                }
                byte[] body = new byte[length[csid]];
                for (int pos = 0; pos < body.length; pos += chunkSize) {
                    if (pos > 0) {
                        in.readUnsignedByte();
                    }
                    in.readFully(body, pos, Math.min(chunkSize, body.length - pos));
                }
                switch (type[csid]) {
                    case 1:
                        chunkSize = ((body[0] & 0x7F) << 24) | ((body[1] & 0xFF) << 16) | ((body[2] & 0xFF) << 8) | (body[3] & 0xFF);
                        break;
                    case 8:
                        audioMessages.incrementAndGet();
                        break;
                    case 9:
                        videoMessages.incrementAndGet();
                        break;
                    case 20:
                        command(body, out);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException ignored) {
            // client gone or server closed
        }
    }

    private void command(byte[] body, OutputStream out) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (text.startsWith("\u0002\u0000\u0007connect")) {
            int at = text.indexOf("app") + 3;
            app = text.substring(at + 3, at + 3 + (((body[at + 1] & 0xFF) << 8) | (body[at + 2] & 0xFF)));
            reply(out, amf("_result", 1.0));
        } else if (text.startsWith("\u0002\u0000\u000ccreateStream")) {
            reply(out, amf("_result", 2.0, null, 1.0));
        } else if (text.startsWith("\u0002\u0000\u0007publish")) {
            int at = 3 + 7 + 9 + 1;
            stream = text.substring(at + 3, at + 3 + (((body[at + 1] & 0xFF) << 8) | (body[at + 2] & 0xFF)));
            reply(out, amf("onStatus", 0.0, null, "NetStream.Publish.Start"));
        }
    }

    private static byte[] amf(Object... values) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v == null) {
                b.write(5);
            } else if (v instanceof Double) {
                b.write(0);
                long bits = Double.doubleToLongBits((Double) v);
                for (int i = 7; i >= 0; i--) {
                    b.write((int) (bits >> (i * 8)));
                }
            } else {
                byte[] s = ((String) v).getBytes(StandardCharsets.UTF_8);
                b.write(2);
                b.write(s.length >> 8);
                b.write(s.length);
                b.write(s, 0, s.length);
            }
        }
        return b.toByteArray();
    }

    private static void reply(OutputStream out, byte[] body) throws IOException {
        out.write(new byte[]{3, 0, 0, 0, (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length, 20, 0, 0, 0, 0});
        out.write(body);
        out.flush();
    }
}
