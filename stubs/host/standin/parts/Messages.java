/*
 * Part of the stand-in server (see StandInServer): messages. An account's notices (one entry per
 * sender: type, contact_id, body, send_time, unread) are kept in its data; a test or the server itself
 * adds them with notice(...). The message centre lists them (msg.service.example "/proapi/notice/contacts")
 * and reads the newest sender (portal.example ".../notice/last"); the system notices are listed and marked
 * read by msg.cloudapp.example "/". Chat: each account keeps its chat lines (mid, contact_id = the other
 * party, from_id, to_id, body, type, send_time); a line sent (msg.service.example "/proapi/chat/send", or
 * chat(...) for another account) goes to both parties, and the receiver gets an unread notice of type 2
 * from the sender; the history (".../chat/history") answers one contact's lines, oldest first.
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Messages implements StandInServer.Part {

    @Override
    public void register(StandInServer server) {
        server.route("msg", "/proapi/notice/contacts", this::contacts);
        server.route("portal", "/api/1.0/android/26.1.0/notice/last", this::last);
        server.route("msg.cloudapp.example", "/", this::system);
        server.route("msg", "/proapi/chat/history", this::history);
        server.route("msg", "/proapi/chat/send", this::send);
    }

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
        notice(server, to, 2, String.valueOf(from.id), text);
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
                senders.put(key, Json.obj("type", n.get("type"), "contact_id", n.get("contact_id"), "body", n.get("title"),
                        "send_time", n.get("send_time"), "unread", unread));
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
}
