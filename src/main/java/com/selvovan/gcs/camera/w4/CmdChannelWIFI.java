/*
 * connect replaces any old socket with a new one, opened with a 3-second timeout, and starts a
 * reader thread that passes each incoming int to the listener until the stream fails.
 * checkHeartbeat writes to the same socket. connect, disconnect and checkHeartbeat lock the
 * instance, so socket and out always change together. The reader thread runs outside the lock on
 * its own stream. setIP must come before connect.
 */
package com.selvovan.gcs.camera.w4;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The camera's event link over TCP (camera host, port 5678). Both ways carry 4-byte event codes,
 * high byte first: the camera sends its IChannelListener.PDT_EVT_* events, and a heartbeat is a
 * PDT_EVT_NORMAL_OPT sent to it, which it answers with its current state.
 */
public class CmdChannelWIFI extends CmdChannel {
    private static final String TAG = "CmdChannelWIFI";
    private static final int CONNECT_TIMEOUT = 3000;

    private final IChannelListener listener;
    private String ip;
    private int port;
    private Socket socket;
    private DataOutputStream out;

    public CmdChannelWIFI(IChannelListener listener) {
        this.listener = listener;
    }

    public void setIP(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public synchronized boolean connect() {
        // Closing the earlier socket makes its reader thread's readInt throw, so that thread ends
        // before the new one starts.
        disconnect();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            final DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            socket = s;
            // The reader captures its own stream, so a later connect does not change what it
            // reads. It stops at EOF or when the socket closes, since both arrive as IOException.
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        // Events are delivered on this reader thread, not on the main thread.
                        listener.onChannelEvent(in.readInt());
                    }
                } catch (IOException e) {
                    Log.w(TAG, "event link closed: " + e.getMessage());
                }
            }, TAG);
            reader.start();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "connect " + ip + ":" + port + " failed: " + e.getMessage());
            try {
                // Closes the half-opened socket on failure; socket and out may still hold the
                // previous link's cleared values.
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
            // Cleared with the socket so checkHeartbeat becomes a no-op until the next successful
            // connect.
            out = null;
        }
    }

    @Override
    public synchronized void checkHeartbeat() {
        if (out == null) {
            return;
        }
        try {
            out.writeInt(IChannelListener.PDT_EVT_NORMAL_OPT);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "heartbeat failed: " + e.getMessage());
            // A failed write drops the link; events stop until connect is called again.
            disconnect();
        }
    }
}
