/*
 * Runs an RTMP publish session on a worker thread created by start. The thread splits the URL into
 * app, stream and tcUrl, connects, does the handshake and sets its outgoing chunk size. It then
 * sends connect, createStream and publish, each time blocking on the server's reply, and finally
 * drains the queue that feed fills from the caller's thread, writing each tag as one message. stop
 * and a later start replace the thread, and the worker checks isCurrent so a replaced thread stops
 * sending and reports no failure. Listener events go through deliver.
 */
package com.selvovan.livestreaming.rtmp;

import android.net.Uri;

import com.selvovan.livestreaming.client.CallbackDelivery;
import com.selvovan.livestreaming.core.listener.RESConnectionListener;
import com.selvovan.livestreaming.model.RESCoreParameters;
import com.selvovan.livestreaming.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Publishes FLV tags to an RTMP server on its own thread: handshake, connect, createStream,
 * publish, then one RTMP message per tag. When the queue is full, droppable tags make room.
 */
public class RESRtmpSender {
    private final static String TAG = RESRtmpSender.class.getSimpleName();
    /**
     * The outgoing chunk size is announced to the server before connect, and writeMessage splits
     * bodies at this size.
     */
    private static final int CHUNK_SIZE = 4096;

    private RESConnectionListener mListener;
    /**
     * Filled by feed on the producer's thread and drained by the worker; the concurrent deque lets
     * both work on it without the object lock.
     */
    private LinkedBlockingDeque<RESFlvData> mQueue = new LinkedBlockingDeque<>();
    /**
     * Cap on queued tags: 150 until prepare sets it from the parameters, and never below 1.
     */
    private int mQueueLength = 150;
    /**
     * Volatile because feed reads it on the producer's thread without taking the lock.
     */
    private volatile boolean mRunning;
    private Thread mThread;
    /**
     * Set by the worker under the lock and read by closeSocket, so stop can close the socket of a
     * worker blocked in connect or read.
     */
    private Socket mSocket;

    public void prepare(RESCoreParameters parameters) {
        mQueueLength = Math.max(1, parameters.getSenderQueueLength());
    }

    public void setConnectionListener(RESConnectionListener listener) {
        mListener = listener;
    }

    public synchronized void start(final String url) {
        // Stopping first ends any previous session; the old thread then sees isCurrent false, so
        // it reports no failure, only onCloseConnection if it had opened.
        stop();
        // Tags queued for the old session are discarded, so the new session starts from an empty
        // queue.
        mQueue.clear();
        mRunning = true;
        mThread = new Thread(() -> run(url), "RESRtmpSender");
        mThread.start();
    }

    public void feed(RESFlvData flvData, int type) {
        // Tags that arrive before start or after stop are ignored.
        if (!mRunning) {
            return;
        }
        // While the queue is full, the droppable tag nearest the head is removed. With a cap of 3
        // holding [audio, droppable video, video], the droppable video goes and the new tag is
        // queued.
        while (mQueue.size() >= mQueueLength) {
            RESFlvData dropped = null;
            for (RESFlvData d : mQueue) {
                if (d.droppable) {
                    dropped = d;
                    break;
                }
            }
            // If nothing is droppable, or the worker took the chosen tag first so remove fails,
            // the incoming tag is the one discarded.
            if (dropped == null || !mQueue.remove(dropped)) {
                return;
            }
        }
        mQueue.offer(flvData);
    }

    public synchronized void stop() {
        mRunning = false;
        // Closing the socket makes a blocking connect or read in the worker throw, so the worker
        // ends without waiting for a timeout.
        closeSocket();
        if (mThread != null) {
            // interrupt wakes the worker from its 100 ms poll, and clearing mThread makes
            // isCurrent false for it.
            mThread.interrupt();
            mThread = null;
        }
    }

    public void destroy() {
        stop();
        mQueue.clear();
    }

    private void closeSocket() {
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Synchronized with start and stop, so the worker compares itself against the thread field as
     * they last set it.
     */
    private synchronized boolean isCurrent() {
        return mRunning && mThread == Thread.currentThread();
    }

    private void run(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        int cut = path.lastIndexOf('/');
        String app = cut > 0 ? path.substring(0, cut) : path;
        String stream = cut > 0 ? path.substring(cut + 1) : "";
        String tcUrl = url.substring(0, url.length() - stream.length()).replaceAll("/$", "");
        boolean opened = false;
        // Try-with-resources closes the socket on every exit path.
        try (Socket socket = new Socket()) {
            synchronized (this) {
                // If stop or a new start already replaced this thread before the socket was
                // published, the thread leaves without connecting.
                if (mThread != Thread.currentThread()) {
                    return;
                }
                mSocket = socket;
            }
            // Each session starts reading with the default chunk size of 128 bytes until the
            // server sends Set Chunk Size.
            mInChunkSize = 128;
            // The port defaults to 1935 when the URL has none; connect and each read give up after
            // 5 seconds.
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 5000);
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            handshake(in, out);
            // Message type 1 on chunk stream 2 tells the server the chunk size that writeMessage
            // uses from here on.
            writeMessage(out, 2, 1, 0, 0, int32(CHUNK_SIZE));
            Amf connect = new Amf().string("connect").number(1).object()
                    .key("app").string(app).key("type").string("nonprivate").key("tcUrl").string(tcUrl).end();
            writeMessage(out, 3, 20, 0, 0, connect.bytes());
            // Blocks until the _result for transaction 1 arrives, reading and skipping any other
            // messages that come first.
            waitResult(in, 1);
            writeMessage(out, 3, 20, 0, 0, new Amf().string("createStream").number(2).nul().bytes());
            // The stream id from createStream's _result goes into the publish header and into
            // every media message.
            int streamId = waitResult(in, 2);
            writeMessage(out, 4, 20, streamId, 0, new Amf().string("publish").number(0).nul().string(stream).string("live").bytes());
            waitStatus(in, "NetStream.Publish.Start");
            socket.setSoTimeout(0);
            // opened decides which failure event the catch block sends: an open failure before
            // this point, a write error after it.
            opened = true;
            deliver(() -> mListener.onOpenConnectionSuccess());
            while (isCurrent()) {
                // The 100 ms limit on each poll lets the loop recheck isCurrent while the queue is
                // empty.
                RESFlvData data = mQueue.poll(100, TimeUnit.MILLISECONDS);
                if (data != null) {
                    // Only the first size bytes of byteBuffer are sent; audio tags (type 8) go on
                    // chunk stream 5 and all others on 6.
                    byte[] body = new byte[data.size];
                    System.arraycopy(data.byteBuffer, 0, body, 0, data.size);
                    writeMessage(out, data.flvTagType == 8 ? 5 : 6, data.flvTagType, streamId, data.dts, body);
                }
            }
        } catch (IOException e) {
            LogTools.e(TAG, "rtmp: " + e);
            // Errors from a replaced or stopped thread are not reported, and returning after a
            // report skips the close event below.
            if (mListener != null && isCurrent()) {
                if (opened) {
                    deliver(() -> mListener.onWriteError(1));
                } else {
                    deliver(() -> mListener.onOpenConnectionFail());
                }
                return;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; stop interrupts the worker, and apart from
            // onCloseConnection for an opened session no event is sent for it.
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                // Only the owning thread clears mSocket, so a finishing old worker does not wipe
                // its successor's socket.
                if (mThread == Thread.currentThread()) {
                    mSocket = null;
                }
            }
        }
        // Reached after the loop ends, on an interrupt, or on an IOException that was not
        // reported; a session that had opened then reports onCloseConnection.
        if (opened && mListener != null) {
            deliver(() -> mListener.onCloseConnection());
        }
    }

    /** The listener's screens show toasts and start timers: its events reach it on the main thread, if it is still set then. */
    private void deliver(Runnable event) {
        CallbackDelivery.i().post(() -> {
            if (mListener != null) {
                event.run();
            }
        });
    }

    private static void handshake(DataInputStream in, OutputStream out) throws IOException {
        // C1 is 1536 bytes: the first 8, the timestamp and the zero field, are cleared, and the
        // other 1528 stay random.
        byte[] c1 = new byte[1536];
        new Random().nextBytes(c1);
        for (int i = 0; i < 8; i++) {
            c1[i] = 0;
        }
        // C0, the version byte 3, and C1 go out together; the client then reads S0 with S1 and S2
        // in full and echoes S1 back as C2.
        out.write(3);
        out.write(c1);
        out.flush();
        byte[] s0s1 = new byte[1537];
        in.readFully(s0s1);
        byte[] s2 = new byte[1536];
        in.readFully(s2);
        // Starting at index 1 skips S0, so C2 is exactly the 1536 bytes of S1.
        out.write(s0s1, 1, 1536);
        out.flush();
    }

    /** One message, split into chunks: a type 0 header, then type 3 headers. */
    private static void writeMessage(OutputStream out, int csid, int type, int streamId, int timestamp, byte[] body) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(body.length + 16);
        buf.write(csid);
        // Timestamps at or above 0xFFFFFF are written as 0xFFFFFF, followed by the full value as a
        // 4-byte extended timestamp after the first header and after each continuation header.
        int ts = Math.min(timestamp, 0xFFFFFF);
        buf.write(ts >> 16);
        buf.write(ts >> 8);
        buf.write(ts);
        // The 3-byte length and the type are big-endian like the timestamp, while the message
        // stream id is written little-endian, as RTMP's type 0 header requires.
        buf.write(body.length >> 16);
        buf.write(body.length >> 8);
        buf.write(body.length);
        buf.write(type);
        buf.write(streamId);
        buf.write(streamId >> 8);
        buf.write(streamId >> 16);
        buf.write(streamId >> 24);
        if (ts == 0xFFFFFF) {
            buf.write(int32(timestamp), 0, 4);
        }
        // A 10000-byte body gives chunks of 4096, 4096 and 1808 bytes, the second and third each
        // preceded by the one-byte format 3 header 0xC0 | csid, which reuses the first header.
        for (int pos = 0; pos < body.length; pos += CHUNK_SIZE) {
            if (pos > 0) {
                buf.write(0xC0 | csid);
                if (ts == 0xFFFFFF) {
                    buf.write(int32(timestamp), 0, 4);
                }
            }
            buf.write(body, pos, Math.min(CHUNK_SIZE, body.length - pos));
        }
        // The whole message is built in memory first and reaches the socket in a single write
        // call.
        out.write(buf.toByteArray());
        out.flush();
    }

    /**
     * Reassembly state for incoming messages: the server's current chunk size, and for each chunk
     * stream id 0 to 63 the length and type from the last header that carried them, which format 2
     * and 3 chunks reuse.
     */
    private int mInChunkSize = 128;
    private final int[] mInLength = new int[64];
    private final int[] mInType = new int[64];

    /** Next whole message from the server: [type, body...]. */
    private byte[] readMessage(DataInputStream in) throws IOException {
        while (true) {
            int first = in.readUnsignedByte();
            // The top two bits of the first byte give the header format and the low six bits the
            // chunk stream id; ids 0 and 1 would announce a longer id and end the session with an
            // IOException.
            int fmt = first >> 6;
            int csid = first & 0x3F;
            if (csid < 2) {
                throw new IOException("extended chunk stream id");
            }
            // Formats 0 to 2 carry a 3-byte timestamp, which is discarded; formats 0 and 1 also
            // carry the length and type; only format 0 carries the 4-byte stream id, which is also
            // discarded.
            if (fmt <= 2) {
                in.readFully(new byte[3]);
            }
            if (fmt <= 1) {
                mInLength[csid] = (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
                mInType[csid] = in.readUnsignedByte();
            }
            if (fmt == 0) {
                in.readFully(new byte[4]);
            }
            int length = mInLength[csid];
            byte[] body = new byte[length];
            // The body is read in pieces of mInChunkSize, and the one byte before each
            // continuation piece is taken as a format 3 header and skipped.
            for (int pos = 0; pos < length; pos += mInChunkSize) {
                if (pos > 0) {
                    in.readUnsignedByte();
                }
                in.readFully(body, pos, Math.min(mInChunkSize, length - pos));
            }
            // A Set Chunk Size message (type 1) updates the read size and is consumed here, so
            // callers never see it; the top bit is masked off because the protocol reserves it.
            if (mInType[csid] == 1 && length >= 4) {
                mInChunkSize = ((body[0] & 0x7F) << 24) | ((body[1] & 0xFF) << 16) | ((body[2] & 0xFF) << 8) | (body[3] & 0xFF);
                continue;
            }
            // Callers receive the type in byte 0 followed by the body, so a 20-byte AMF0 command
            // arrives as 21 bytes starting with 20.
            byte[] message = new byte[length + 1];
            message[0] = (byte) mInType[csid];
            System.arraycopy(body, 0, message, 1, length);
            return message;
        }
    }

    /** Waits for _result of a transaction; gives the first number after it (the stream id). */
    private int waitResult(DataInputStream in, int transaction) throws IOException {
        while (true) {
            byte[] m = readMessage(in);
            // Only AMF0 command messages (type 20) are examined, and all other messages are
            // skipped.
            if (m[0] != 20) {
                continue;
            }
            Amf.Reader r = new Amf.Reader(m, 1);
            Object name = r.next();
            Object id = r.next();
            // An _error reply ends the session with an IOException, whatever its transaction id.
            if ("_error".equals(name)) {
                throw new IOException("server refused " + transaction);
            }
            // In connect's reply the values after the id are objects, read as "", so 0 is
            // returned. In createStream's reply the null is passed over and the stream id number
            // is returned.
            if ("_result".equals(name) && id instanceof Double && ((Double) id).intValue() == transaction) {
                Object value;
                while ((value = r.next()) != null) {
                    if (value instanceof Double) {
                        return ((Double) value).intValue();
                    }
                }
                return 0;
            }
        }
    }

    private void waitStatus(DataInputStream in, String code) throws IOException {
        while (true) {
            byte[] m = readMessage(in);
            // The reply's raw bytes are searched as text rather than parsed, and a match on code
            // wins over a match on "error" in the same message because it is tested first.
            if (m[0] == 20 && new String(m, 1, m.length - 1, StandardCharsets.ISO_8859_1).contains(code)) {
                return;
            }
            if (m[0] == 20 && new String(m, 1, m.length - 1, StandardCharsets.ISO_8859_1).contains("error")) {
                throw new IOException("publish refused");
            }
        }
    }

    /**
     * Big-endian 4 bytes, as used for the chunk size and the extended timestamp.
     */
    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** AMF0 values: numbers, strings, null, objects. */
    static class Amf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /**
         * Marker 0 followed by the IEEE 754 double in big-endian order.
         */
        Amf number(double v) {
            out.write(0);
            long bits = Double.doubleToLongBits(v);
            for (int i = 7; i >= 0; i--) {
                out.write((int) (bits >> (i * 8)));
            }
            return this;
        }

        /**
         * Marker 2 then a length-prefixed string; key writes the same prefix with no marker, which
         * is the form that object property names take.
         */
        Amf string(String s) {
            out.write(2);
            return key(s);
        }

        Amf key(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            out.write(b.length >> 8);
            out.write(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Amf nul() {
            out.write(5);
            return this;
        }

        Amf object() {
            out.write(3);
            return this;
        }

        /**
         * An empty name (0, 0) followed by the object-end marker 9 closes an object opened by
         * object().
         */
        Amf end() {
            out.write(0);
            out.write(0);
            out.write(9);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }

        static class Reader {
            private final byte[] b;
            private int pos;

            Reader(byte[] b, int pos) {
                this.b = b;
                this.pos = pos;
            }

            /** The next value (objects are skipped and read as ""), null at the end. */
            Object next() {
                if (pos >= b.length) {
                    return null;
                }
                int marker = b[pos++];
                switch (marker) {
                    case 0:
                        long bits = 0;
                        for (int i = 0; i < 8; i++) {
                            bits = (bits << 8) | (b[pos++] & 0xFF);
                        }
                        return Double.longBitsToDouble(bits);
                    case 1:
                        return b[pos++] != 0;
                    case 2:
                        return str();
                    case 3:
                        // Properties are read as a name followed by a value until the 0 0 9 end
                        // sequence, and nested objects recurse through next.
                        while (pos + 2 < b.length && !(b[pos] == 0 && b[pos + 1] == 0 && b[pos + 2] == 9)) {
                            str();
                            next();
                        }
                        pos += 3;
                        return "";
                    // Unknown markers, including null (5), use up only the marker byte and return
                    // "", which is how waitResult passes over the null in createStream's reply.
                    default:
                        return "";
                }
            }

            private String str() {
                // A two-byte big-endian length followed by that many UTF-8 bytes.
                int len = ((b[pos] & 0xFF) << 8) | (b[pos + 1] & 0xFF);
                String s = new String(b, pos + 2, len, StandardCharsets.UTF_8);
                pos += 2 + len;
                return s;
            }
        }
    }
}
