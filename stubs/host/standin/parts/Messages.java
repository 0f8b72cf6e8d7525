/*
 * Part of the stand-in server (see StandInServer): messages. An account's notices (one entry per
 * sender: type, contact_id, body, send_time, unread) are kept in its data; a test or the server itself
 * adds them with notice(...). The message centre lists them (msg.service.example "/proapi/notice/contacts")
 * and reads the newest (portal.example ".../notice/last").
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Messages implements StandInServer.Part {

    @Override
    public void register(StandInServer server) {
        server.route("msg", "/proapi/notice/contacts", this::contacts);
        server.route("portal", "/api/1.0/android/26.1.0/notice/last", this::last);
    }

    /** An account's notices, oldest first. */
    public static List<Map<String, Object>> notices(Account account) {
        return account.data("messages.notices", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A new unread notice of a type from a sender; a sender's earlier notice of that type gives way to it. */
    public static Map<String, Object> notice(Account account, int type, String contactId, String body) {
        List<Map<String, Object>> notices = notices(account);
        int unread = 1;
        synchronized (notices) {
            for (Map<String, Object> n : new ArrayList<>(notices)) {
                if (type == (int) n.get("type") && contactId.equals(n.get("contact_id"))) {
                    unread += (int) n.get("unread");
                    notices.remove(n);
                }
            }
            Map<String, Object> notice = Json.obj("type", type, "contact_id", contactId, "body", body,
                    "send_time", System.currentTimeMillis() / 1000, "unread", unread);
            notices.add(notice);
            return notice;
        }
    }

    private Object contacts(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        return StandInServer.ok("data", Json.obj("list", new ArrayList<>(notices(call.account))));
    }

    private Object last(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> notices = notices(call.account);
        if (notices.isEmpty()) return StandInServer.fail(404, "no notice");
        return StandInServer.ok("data", notices.get(notices.size() - 1));
    }
}
