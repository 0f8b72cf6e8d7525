/*
 * Part of the stand-in server (see StandInServer): its port, a plain socket on 127.0.0.1. It reads the head of
 * each connection's first request: a request for a host named by StandInServer.rawHost is answered here, with its
 * headers named as a real server names them ("Content-Type"), one request a connection; any other connection
 * goes on, byte for byte, to the JDK's HTTP server, which names a header "Content-type".
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class Front {
    /** Bounds: a request head, a request body answered here, the connections served at once (two threads each). */
    private static final int MAX_HEAD = 64 * 1024, MAX_BODY = 64 * 1024 * 1024, THREADS = 512;

    private final StandInServer server;
    private final ServerSocket socket;
    private final int httpPort;
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, THREADS, 30, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
        Thread t = new Thread(r, "standin-front");
        t.setDaemon(true);
        return t;
    });

    Front(StandInServer server, int port, int httpPort) throws IOException {
        this.server = server;
        this.httpPort = httpPort;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    int port() {
        return socket.getLocalPort();
    }

    void start() {
        Thread t = new Thread(this::accept, "standin-front");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        close(socket);
        pool.shutdown();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                try {
                    pool.execute(() -> serve(client));
                } catch (RejectedExecutionException e) {
                    close(client);
                }
            } catch (IOException e) {
                // the socket was closed: stop
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = head(in);
            if (head == null) {
                close(client);
                return;
            }
            String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
            String[] start = lines[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
            String target = start.length > 1 ? start[1] : "/", host = headers.getOrDefault("host", "");
            if (target.startsWith("http://")) { // as the app's proxy setting sends it
                int slash = target.indexOf('/', 7);
                host = target.substring(7, slash < 0 ? target.length() : slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            if (server.answersRaw(host)) answer(client, in, start[0], host, target, headers);
            else relay(client, head, in);
        } catch (IOException | RuntimeException e) {
            close(client);
        }
    }

    /** The head of a request up to its blank line, or null when the connection ends first or it is too long. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, matched = 0;
        while (matched < 4 && head.size() < MAX_HEAD && (c = in.read()) >= 0) {
            head.write(c);
            matched = c == (matched % 2 == 0 ? '\r' : '\n') ? matched + 1 : (c == '\r' ? 1 : 0);
        }
        return matched == 4 ? head.toByteArray() : null;
    }

    /** Answers one request here: its body by its Content-Length, the reply from the server's handlers. */
    private void answer(Socket client, InputStream in, String method, String host, String target, Map<String, String> headers) throws IOException {
        long length = Long.parseLong(headers.getOrDefault("content-length", "0"));
        if (length < 0 || length > MAX_BODY) throw new IOException("request body of " + length + " bytes");
        byte[] body = in.readNBytes((int) length);
        int q = target.indexOf('?');
        StandInServer.Raw reply = server.answer(method, host, q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1),
                headers.get("content-type"), headers.get("cookie"), body);
        try (OutputStream out = client.getOutputStream()) {
            out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
        }
        close(client);
    }

    /** Passes the connection on to the JDK's HTTP server: the head read, then both ways until either side ends. */
    private void relay(Socket client, byte[] head, InputStream in) throws IOException {
        Socket http = new Socket(InetAddress.getLoopbackAddress(), httpPort);
        try {
            pool.execute(() -> {
                try {
                    OutputStream out = http.getOutputStream();
                    out.write(head);
                    in.transferTo(out);
                    http.shutdownOutput();
                } catch (IOException e) {
                    close(http);
                }
            });
            http.getInputStream().transferTo(client.getOutputStream());
        } finally {
            close(http);
            close(client);
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // closed already
        }
    }
}
