/*
 * Part of the stand-in server (see StandInServer): messages. An account's notices (one entry per
 * sender: type, contact_id, body, send_time, unread) are kept in its data; a test or the server itself
 * adds them with notice(...). The message centre lists them (msg.service.example "/proapi/notice/contacts")
 * and reads the newest sender (portal.example ".../notice/last"); the system notices are listed and marked
 * read by msg.cloudapp.example "/". Chat: each account keeps its chat lines (mid, contact_id = the other
 * party, from_id, to_id, body, type, send_time); a line sent (msg.service.example "/proapi/chat/send", or
 * chat(...) for another account) goes to both parties, and the receiver gets an unread notice of type 2
 * from the sender; the history (".../chat/history") answers one contact's lines, oldest first.
 * A sender that is an account is named in its entry (contact_name).
 * Push: ws.push.example "/get_tcp_server" opens the server's push listener (a socket on this machine's
 * loopback address) and answers its host:port. A connection there signs in with its first frame (the
 * session in its cookie), then asks for the pushes after an id; a line sent to an account is kept as a
 * push (t 590001) for it, and its signed-in connections are told (mt 50332160) to ask. Frames are those
 * of standin.shadows.ShadowEc115: four little-endian ints (kind or message header, command, sub-command,
 * body length), then the body in the codec; a lone int 1397706567 is a heartbeat.
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import standin.Codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Messages implements StandInServer.Part {

    @Override
    public void register(StandInServer server) {
        server.route("msg", "/proapi/notice/contacts", this::contacts);
        server.route("portal", "/api/1.0/android/26.1.0/notice/last", this::last);
        server.route("msg.cloudapp.example", "/", this::system);
        server.route("msg", "/proapi/chat/history", this::history);
        server.route("msg", "/proapi/chat/send", this::send);
        server.route("ws", "/get_tcp_server", this::tcpServer);
    }

    private static final Map<StandInServer, Push> PUSH = Collections.synchronizedMap(new WeakHashMap<>());

    /** An account's chat lines, oldest first. */
    public static List<Map<String, Object>> chats(Account account) {
        return account.data("messages.chats", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A text line from one account to another: stored with both, and an unread notice for the receiver. */
    public static Map<String, Object> chat(StandInServer server, Account from, Account to, String text) {
        Map<String, Object> line = Json.obj("mid", String.valueOf(server.nextId()), "from_id", String.valueOf(from.id),
                "to_id", String.valueOf(to.id), "body", text, "type", 0, "send_time", System.currentTimeMillis() / 1000);
        Map<String, Object> mine = new LinkedHashMap<>(line), theirs = new LinkedHashMap<>(line);
        mine.put("contact_id", String.valueOf(to.id));
        theirs.put("contact_id", String.valueOf(from.id));
        chats(from).add(mine);
        chats(to).add(theirs);
        notice(server, to, 2, String.valueOf(from.id), text).put("contact_name", from.name);
        Map<String, Object> item = Json.obj("id", server.nextId(), "t", 590001, "mid", line.get("mid"), "from_id", line.get("from_id"),
                "to_id", line.get("to_id"), "from_type", 0, "send_time", line.get("send_time"), "is_read", 0,
                "body", Json.write(Json.obj("b", text)));
        pushes(to).add(item);
        Push push = PUSH.get(server);
        if (push != null) push.tell(to, Json.obj("mt", 50332160, "data", Json.obj("notice_id", String.valueOf(item.get("id")))));
        return line;
    }

    /** The lines with the contacts asked for (contacts={"id":[mid, from]}), the newest limit of them. */
    @SuppressWarnings("unchecked")
    private Object history(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        Map<String, Object> asked = (Map<String, Object>) Json.read(call.params.getOrDefault("contacts", "{}"));
        Map<String, Object> list = new LinkedHashMap<>();
        int limit = Integer.parseInt(call.params.getOrDefault("limit", "20"));
        for (String contact : asked.keySet()) {
            List<Map<String, Object>> lines = new ArrayList<>();
            synchronized (chats(call.account)) {
                for (Map<String, Object> line : chats(call.account)) if (contact.equals(line.get("contact_id"))) lines.add(line);
            }
            list.put(contact, new ArrayList<>(lines.subList(Math.max(0, lines.size() - limit), lines.size())));
        }
        return StandInServer.ok("data", Json.obj("list", list, "unread", Json.obj()));
    }

    /** A line to contact_id, its text in message's "b": answered with its mid and time. */
    @SuppressWarnings("unchecked")
    private Object send(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        Account to = call.server.accountById(Long.parseLong(call.params.getOrDefault("contact_id", "0")));
        if (to == null) return StandInServer.fail(404, "no such contact");
        Object text = ((Map<String, Object>) Json.read(call.params.getOrDefault("message", "{}"))).get("b");
        if (text == null || text.toString().trim().isEmpty()) return StandInServer.fail(400, "empty message");
        Map<String, Object> line = chat(call.server, call.account, to, text.toString());
        return StandInServer.ok("state", 1, "data", Json.obj("mid", line.get("mid"), "time", line.get("send_time")));
    }

    /** An account's notices, oldest first: notice_id, type, contact_id, title, send_time, is_read. */
    public static List<Map<String, Object>> notices(Account account) {
        return account.data("messages.notices", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A new unread notice of a type from a sender. */
    public static Map<String, Object> notice(StandInServer server, Account account, int type, String contactId, String text) {
        Map<String, Object> notice = Json.obj("notice_id", String.valueOf(server.nextId()), "type", type,
                "contact_id", contactId, "subject", text, "title", text, "deal_str", "", "deal_result", 0, "ico", "",
                "send_time", System.currentTimeMillis() / 1000, "is_read", 0);
        notices(account).add(notice);
        return notice;
    }

    /** Per sender (type and contact_id): its newest notice and how many of its notices are unread. */
    private static List<Map<String, Object>> senders(Account account) {
        Map<String, Map<String, Object>> senders = new LinkedHashMap<>();
        synchronized (notices(account)) {
            for (Map<String, Object> n : notices(account)) {
                String key = n.get("type") + "/" + n.get("contact_id");
                Map<String, Object> previous = senders.remove(key);
                int unread = (previous == null ? 0 : (int) previous.get("unread")) + ((int) n.get("is_read") == 0 ? 1 : 0);
                Map<String, Object> sender = Json.obj("type", n.get("type"), "contact_id", n.get("contact_id"), "body", n.get("title"),
                        "send_time", n.get("send_time"), "unread", unread);
                if (n.containsKey("contact_name")) sender.put("contact_name", n.get("contact_name"));
                senders.put(key, sender);
            }
        }
        return new ArrayList<>(senders.values());
    }

    private Object contacts(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        return StandInServer.ok("data", Json.obj("list", senders(call.account)));
    }

    private Object last(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> senders = senders(call.account);
        if (senders.isEmpty()) return StandInServer.fail(404, "no notice");
        return StandInServer.ok("data", senders.get(senders.size() - 1));
    }

    /** The system notices (type 52), newest first, a page from start; set_read=1 marks them read. */
    private Object system(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (notices(call.account)) {
            for (Map<String, Object> n : notices(call.account)) {
                if ((int) n.get("type") == 52) page.add(0, new LinkedHashMap<>(n));
            }
            int count = page.size(), start = Math.min(count, Integer.parseInt(call.params.getOrDefault("start", "0")));
            page = page.subList(start, Math.min(count, start + Integer.parseInt(call.params.getOrDefault("limit", "15"))));
            if ("1".equals(call.params.get("set_read"))) {
                for (Map<String, Object> n : notices(call.account)) {
                    for (Map<String, Object> shown : page) if (shown.get("notice_id").equals(n.get("notice_id"))) n.put("is_read", 1);
                }
            }
            return StandInServer.ok("state", 1, "data", Json.obj("data", new ArrayList<>(page), "count", count));
        }
    }

    /** What is kept to push to an account, oldest first, each with its id. */
    public static List<Map<String, Object>> pushes(Account account) {
        return account.data("messages.pushes", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    private Object tcpServer(Call call) throws IOException {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        Push push;
        synchronized (PUSH) {
            push = PUSH.get(call.server);
            if (push == null) PUSH.put(call.server, push = new Push(call.server));
        }
        return StandInServer.ok("data", Json.obj("server", List.of(push.socket.getInetAddress().getHostAddress() + ":" + push.socket.getLocalPort())));
    }

    /** A server's push listener and its signed-in connections. */
    private static final class Push {
        static final int RESPONSE = 1397706571, MESSAGE = 1397706570, HEARTBEAT = 1397706567;
        final StandInServer server;
        final ServerSocket socket;
        final Map<Socket, Account> signedIn = Collections.synchronizedMap(new LinkedHashMap<>());

        Push(StandInServer server) throws IOException {
            this.server = server;
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        daemon(() -> serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }

        static void daemon(Runnable r) {
            Thread t = new Thread(r, "standin-push");
            t.setDaemon(true);
            t.start();
        }

        private static int readInt(DataInputStream in) throws IOException {
            return Integer.reverseBytes(in.readInt());
        }

        @SuppressWarnings("unchecked")
        private void serve(Socket s) {
            try (Socket c = s) {
                DataInputStream in = new DataInputStream(c.getInputStream());
                while (true) {
                    int kind = readInt(in);
                    if (kind == HEARTBEAT) continue;
                    int cmd = readInt(in), sub = readInt(in);
                    byte[] body = new byte[readInt(in)];
                    in.readFully(body);
                    byte[] plain = Codec.decode(body);
                    Map<String, Object> json = plain == null ? Json.obj() : (Map<String, Object>) Json.read(new String(plain, StandardCharsets.UTF_8));
                    Object reply;
                    if (kind == 1) {
                        Account who = signIn(String.valueOf(json.get("data")));
                        if (who != null) signedIn.put(c, who);
                        reply = who == null ? StandInServer.fail(99, "not signed in") : StandInServer.ok();
                        ((Map<String, Object>) reply).put("data", Json.obj("cmd_key", 0));
                    } else {
                        reply = sync(signedIn.get(c), sub, Long.parseLong(String.valueOf(json.getOrDefault("id", "0"))));
                    }
                    send(c, RESPONSE, cmd, sub, reply);
                }
            } catch (IOException | RuntimeException e) {
                signedIn.remove(s);
            }
        }

        /** The account whose session the cookie ("cookie=" and the URL-encoded cookie, '&' between pairs) holds. */
        private Account signIn(String cookie) {
            String pairs = URLDecoder.decode(cookie.startsWith("cookie=") ? cookie.substring(7) : cookie, StandardCharsets.UTF_8);
            for (String pair : pairs.split("&")) {
                Account who = server.session(pair.substring(pair.indexOf('=') + 1).trim());
                if (who != null) return who;
            }
            return null;
        }

        /** The account's pushes after the id. */
        private Object sync(Account account, int cmdKey, long after) {
            if (account == null) return StandInServer.fail(99, "not signed in");
            List<Map<String, Object>> list = new ArrayList<>();
            long max = after;
            synchronized (pushes(account)) {
                for (Map<String, Object> item : pushes(account)) {
                    long id = (long) item.get("id");
                    if (id > after) list.add(item);
                    max = Math.max(max, id);
                }
            }
            return StandInServer.ok("data", Json.obj("cmd_key", cmdKey, "list", list, "max_id", String.valueOf(max), "is_left", 0));
        }

        /** Tells each signed-in connection of the account. */
        void tell(Account account, Map<String, Object> message) {
            List<Socket> to = new ArrayList<>();
            synchronized (signedIn) {
                for (Map.Entry<Socket, Account> e : signedIn.entrySet()) if (e.getValue() == account) to.add(e.getKey());
            }
            for (Socket c : to) {
                try {
                    send(c, MESSAGE, 0, 0, message);
                } catch (IOException e) {
                    signedIn.remove(c);
                }
            }
        }

        private static void send(Socket c, int header, int cmd, int sub, Object json) throws IOException {
            byte[] body = Codec.encode(Json.write(json));
            OutputStream out = c.getOutputStream();
            synchronized (out) {
                out.write(ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(header).putInt(cmd).putInt(sub).putInt(body.length).put(body).array());
                out.flush();
            }
        }
    }
}
