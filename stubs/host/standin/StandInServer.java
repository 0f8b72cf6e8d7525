/*
 * Stand-in of the app's servers, which are the maker's and can't be had here. Plain Java on the JDK's
 * own HTTP server, behind a plain socket (Front) on 127.0.0.1 and a port it is given (0: a free one),
 * which answers the hosts named by rawHost itself and passes the rest on. The app reaches it through its
 * debug proxy setting (SettingUtil's debug_proxy, debug_proxy_host, debug_proxy_port): requests come
 * with the host and path they name, and each is served by the handler that a part registered for that
 * path (see Parts), answering from this server's own state: its accounts and what each job stored.
 * Requests and replies in the app's encoding (k_ec) are read and written with Codec.
 * With -Dstandin.log=true it prints each request and its reply.
 *
 *   java -cp ... standin.StandInServer --port 0 --account NAME:PASSWORD
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class StandInServer {

    /** Serves one path: returns a map or list (sent as JSON), a String, byte[] or a Raw reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A group of handlers, one per server area (sign-in, files, notes...). */
    public interface Part {
        void register(StandInServer server);
    }

    /** A reply with its own status and content type. */
    public static final class Raw {
        public final int status;
        public final String type;
        public final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Front front;
    private final java.util.Set<String> rawHosts = ConcurrentHashMap.newKeySet();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        front = new Front(this, port, http.getAddress().getPort());
        for (Part part : Parts.ALL) part.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        server.front.start();
        return server;
    }

    public int port() {
        return front.port();
    }

    public void stop() {
        front.stop();
        http.stop(0);
    }

    /** Serves a path on any host. */
    public void route(String path, Handler handler) {
        routes.put("*" + path, handler);
    }

    /**
     * Serves a path on one host (the part of the host before its first dot is enough: "passportapi").
     * A path may end in "?method=NAME": it serves the requests of that path whose method parameter is NAME.
     */
    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /**
     * Answers a host's requests (the part before its first dot is enough) on the front's socket, for a client
     * that reads a header only in the case that a real server writes it (the JDK's HTTP server writes
     * "Content-type"; the object store's library reads "Content-Type"). Its handlers are those that route gives.
     */
    public void rawHost(String host) {
        rawHosts.add(host);
    }

    // ------------------------------------------------------------------ accounts and sessions

    public Account addAccount(String name, String password) {
        Account account = new Account(ids.incrementAndGet(), name, password);
        accounts.put(name, account);
        return account;
    }

    public Account account(String name) {
        return name == null ? null : accounts.get(name);
    }

    public Account accountById(long id) {
        for (Account a : accounts.values()) if (a.id == id) return a;
        return null;
    }

    /** A new session token for the account; a request whose cookie holds it is that account's. */
    public String openSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    public void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    public Account session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** A fresh id for anything a job stores (files, notes, events...). */
    public long nextId() {
        return ids.incrementAndGet();
    }

    // ------------------------------------------------------------------ replies

    /** {"state":true,"code":0,"errno":0, ...} with the given fields. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.obj("state", true, "code", 0, "errno", 0);
        m.putAll(Json.obj(kv));
        return m;
    }

    /** {"state":false,"code":code,"errno":code,"error":message,"message":message}. */
    public static Map<String, Object> fail(int code, String message) {
        return Json.obj("state", false, "code", code, "errno", code, "error", message, "message", message);
    }

    // ------------------------------------------------------------------ serving

    private Handler find(String host, String path) {
        String shortHost = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        String p = path;
        while (true) {
            Handler h = routes.get(host + p);
            if (h == null) h = routes.get(shortHost + p);
            if (h == null) h = routes.get("*" + p);
            if (h != null) return h;
            if (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
            else return null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
                if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            Raw reply = answer(ex.getRequestMethod(), host, uri.getRawPath() == null ? "/" : uri.getRawPath(), uri.getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Cookie"), readAll(ex.getRequestBody()));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        } finally {
            ex.close();
        }
    }

    /** Whether the front answers the host's requests itself (see rawHost). */
    boolean answersRaw(String host) {
        return rawHosts.contains(host) || (host.contains(".") && rawHosts.contains(host.substring(0, host.indexOf('.'))));
    }

    /** The reply to one request, from the handler of its host and path (encoded when the request came encoded). */
    Raw answer(String method, String host, String path, String rawQuery, String contentType, String cookie, byte[] body) {
        try {
            Call call = new Call(this, method, host, path, rawQuery, contentType, cookie, body);
            Handler handler = call.param("method") == null ? null : find(host, path + "?method=" + call.param("method"));
            if (handler == null) handler = find(host, path);
            Object result;
            if (handler == null) {
                System.err.println("standin: no handler for " + method + " " + host + path);
                result = new Raw(404, "application/json", Json.write(fail(404, "no handler for " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                result = handler.handle(call);
            }
            if (Boolean.getBoolean("standin.log")) {
                System.err.println("standin: " + method + " " + host + path + " " + call.params.keySet() + " -> " + (result instanceof Map ? Json.write(result) : "..."));
            }
            if (result instanceof Raw) return (Raw) result;
            if (result instanceof byte[]) return new Raw(200, "application/octet-stream", (byte[]) result);
            byte[] out = (result instanceof String ? (String) result : Json.write(result)).getBytes(StandardCharsets.UTF_8);
            return new Raw(200, "application/json; charset=utf-8", call.encoded ? Codec.encode(out) : out);
        } catch (Throwable t) {
            t.printStackTrace();
            return new Raw(500, "application/json; charset=utf-8", Json.write(fail(500, String.valueOf(t))).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        StandInServer server = null;
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[++i]);
            else if ("--account".equals(args[i])) names.add(args[++i]);
        }
        server = start(port);
        for (String n : names) {
            int colon = n.indexOf(':');
            server.addAccount(n.substring(0, colon), n.substring(colon + 1));
        }
        System.out.println("standin listening on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
