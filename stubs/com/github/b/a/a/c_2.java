package com.github.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Stand-in for the push socket's connection manager (an unnamed socket library, not on Maven
 * Central), written from its callers: one shared TCP connection. a(host, port, callback) connects
 * and reads on a thread of its own (telling the callback c() once open), a(bytes, callback) sends, b() closes, c() tells whether it is
 * connected.
 */
public final class c_2 {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final c_2 INSTANCE = new c_2();

    private Socket socket;

    private c_2() {
    }

    public static c_2 a() {
        return INSTANCE;
    }

    /** Connects to host:port, closing any earlier connection; data and failures go to the callback. */
    public void a(final String host, final int port, final b_2 callback) {
        b();
        Thread reader = new Thread(() -> connectAndRead(host, port, callback), "push-socket");
        reader.setDaemon(true);
        reader.start();
    }

    private void connectAndRead(String host, int port, b_2 callback) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (SocketTimeoutException e) {
            closeQuietly(s);
            callback.b();
            return;
        } catch (IOException e) {
            closeQuietly(s);
            callback.a(e);
            return;
        }
        synchronized (this) {
            socket = s;
        }
        callback.c();
        byte[] buffer = new byte[8192];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                callback.a(Arrays.copyOf(buffer, n));
            }
            callback.a();
        } catch (IOException e) {
            if (!s.isClosed()) {
                callback.a(e);
            }
        } finally {
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                }
            }
            closeQuietly(s);
        }
    }

    /** Sends the bytes on the open connection; the callback hears a(bytes) once they are written. */
    public void a(byte[] bytes, b_2 callback) {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null || !s.isConnected() || s.isClosed()) {
            callback.a(new IOException("not connected"));
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            synchronized (out) {
                out.write(bytes);
                out.flush();
            }
            callback.a(bytes);
        } catch (IOException e) {
            callback.a(e);
        }
    }

    /** Closes the connection, if any. */
    public void b() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s != null) {
            closeQuietly(s);
        }
    }

    public synchronized boolean c() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
