/*
 * Part of the stand-in server (see StandInServer): the backup area -- SMS backed up from the device in
 * batches, their summary and the cloud list; certificates with their pictures -- answering from what the signed-in account's earlier
 * requests stored, in the fields that the app's parsers read.
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public final class Contacts implements StandInServer.Part {

    private static final String API = "/api/1.0/android/26.1.0";

    /** One backed-up message, with the fields as the app sent them. */
    public static final class Sms {
        public final long id;
        public final String address, name, content;
        public final long sendTime;

        Sms(long id, String address, String name, String content, long sendTime) {
            this.id = id;
            this.address = address;
            this.name = name;
            this.content = content;
            this.sendTime = sendTime;
        }
    }

    /** An account's SMS backup: its messages and the time of the last finished backup (seconds, 0: none). */
    public static final class SmsBackup {
        public final List<Sms> messages = new ArrayList<>();
        public long lastBackup;
    }

    @Override
    public void register(StandInServer server) {
        server.route("smsbackup", API + "/sms/backup", this::smsBackup);
        server.route("smsbackup", API + "/sms/summary", this::smsSummary);
        server.route("smsbackup", API + "/sms/list", this::smsList);
        server.route("credentials", API + "/cert/upload_image", this::certImage);
        server.route("credentials", API + "/cert/image", this::certImageFile);
        server.route("credentials", API + "/cert/add", this::certAdd);
        server.route("credentials", API + "/cert/list", this::certList);
        server.route("credentials", API + "/cert/get", this::certGet);
    }

    /** One stored certificate: its type and its fields as the app sent them (a JSON text). */
    public static final class Cert {
        public final long id, added;
        public final int type;
        public final Map<String, Object> fields;

        Cert(long id, int type, Map<String, Object> fields) {
            this.id = id;
            this.type = type;
            this.fields = fields;
            this.added = System.currentTimeMillis() / 1000;
        }
    }

    /** An account's certificates and the pictures uploaded for them. */
    public static final class Certs {
        public final List<Cert> certs = new ArrayList<>();
        public final Map<Long, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();
    }

    private static final String[] CERT_TYPES = {"Other", "ID card", "Driving licence", "Vehicle licence",
            "Social security card", "Exit-entry permit", "Passport", "Education", "Residence booklet"};

    public static SmsBackup sms(Account account) {
        return account.data("contacts.sms", SmsBackup::new);
    }

    public static Certs certs(Account account) {
        return account.data("contacts.certs", Certs::new);
    }

    // ------------------------------------------------------------------ certificates

    private Object certImage(Call call) {
        if (call.account == null) return fail(99, "login first");
        byte[] image = call.files.get("image_0");
        if (image == null || image.length == 0) return fail(1101, "no picture");
        long id = call.server.nextId();
        certs(call.account).images.put(id, image);
        String url = "http://" + call.host + API + "/cert/image?id=" + id;
        return ok("images", List.of(Json.obj("id", String.valueOf(id), "l", url, "s", url)));
    }

    private Object certImageFile(Call call) {
        byte[] image = call.account == null ? null : certs(call.account).images.get(call.longParam("id", -1));
        return image == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "image/png", image);
    }

    /** Adds a certificate: its holder's name may not be empty, and each picture must be one uploaded here. */
    @SuppressWarnings("unchecked")
    private Object certAdd(Call call) {
        if (call.account == null) return fail(99, "login first");
        int type = call.intParam("type", -1);
        Object fields;
        try {
            fields = Json.read(call.param("fields", ""));
        } catch (RuntimeException e) {
            return fail(1102, "bad fields");
        }
        if (type < 0 || type >= CERT_TYPES.length || !(fields instanceof Map)) return fail(1102, "bad fields");
        Map<String, Object> f = (Map<String, Object>) fields;
        if (holder(f).isEmpty()) return fail(1103, "Name is empty");
        Certs all = certs(call.account);
        Object images = f.get("images");
        if (!(images instanceof List) || ((List<?>) images).isEmpty()) return fail(1104, "no picture");
        for (Object image : (List<?>) images) {
            Object id = image instanceof Map ? ((Map<?, ?>) image).get("id") : null;
            if (id == null || !all.images.containsKey(Long.parseLong(String.valueOf(id)))) return fail(1104, "no such picture");
        }
        synchronized (all) {
            all.certs.add(new Cert(call.server.nextId(), type, f));
        }
        return ok();
    }

    private static String holder(Map<String, Object> f) {
        for (String key : new String[]{"full_name", "full_name1", "card_name"}) {
            Object v = f.get(key);
            if (v != null && !String.valueOf(v).trim().isEmpty()) return String.valueOf(v).trim();
        }
        // passes carry the holder's name in pinyin, surname and given name
        Object surname = f.get("py_xing"), given = f.get("py_ming");
        return ((surname == null ? "" : surname) + " " + (given == null ? "" : given)).trim();
    }

    private static String number(Map<String, Object> f) {
        Object v = f.containsKey("card_number") ? f.get("card_number") : f.get("card_number1");
        return v == null ? "" : String.valueOf(v);
    }

    private Object certList(Call call) {
        if (call.account == null) return fail(99, "login first");
        Certs all = certs(call.account);
        List<Object> list = new ArrayList<>();
        synchronized (all) {
            for (Cert c : all.certs) {
                list.add(Json.obj("id", c.id, "type", c.type, "card_name", CERT_TYPES[c.type], "show_name", holder(c.fields), "number", number(c.fields)));
            }
        }
        return ok("count", list.size(), "list", list);
    }

    private Object certGet(Call call) {
        if (call.account == null) return fail(99, "login first");
        Certs all = certs(call.account);
        long id = call.longParam("id", -1);
        synchronized (all) {
            for (Cert c : all.certs) {
                if (c.id == id) {
                    return ok("id", c.id, "type", c.type, "add_time", c.added, "update_time", c.added,
                            "card_name", CERT_TYPES[c.type], "number", number(c.fields), "fields", Json.write(c.fields));
                }
            }
        }
        return fail(1105, "no such certificate");
    }

    // ------------------------------------------------------------------ SMS

    /** One batch of an upload: "fields" names each column of the rows in "list"; "done" ends the upload. */
    private Object smsBackup(Call call) {
        if (call.account == null) return fail(99, "login first");
        Object fields, list;
        try {
            fields = Json.read(call.param("fields", ""));
            list = Json.read(call.param("list", ""));
        } catch (RuntimeException e) {
            return fail(1001, "bad fields or list");
        }
        if (!(fields instanceof Map) || !(list instanceof List) || ((List<?>) list).isEmpty()) return fail(1002, "nothing to back up");
        Map<?, ?> columns = (Map<?, ?>) fields;
        SmsBackup backup = sms(call.account);
        synchronized (backup) {
            for (Object o : (List<?>) list) {
                if (!(o instanceof List)) return fail(1001, "bad row");
                List<?> row = (List<?>) o;
                String address = column(row, columns, "contact_addr"), content = column(row, columns, "content");
                long time = Long.parseLong(column(row, columns, "send_time"));
                boolean known = false;
                for (Sms s : backup.messages) known |= s.address.equals(address) && s.sendTime == time && s.content.equals(content);
                if (!known) backup.messages.add(new Sms(call.server.nextId(), address, column(row, columns, "contact_name"), content, time));
            }
            long logId = call.longParam("log_id", 0);
            if (logId == 0) logId = call.server.nextId();
            if ("1".equals(call.param("done"))) backup.lastBackup = System.currentTimeMillis() / 1000;
            return ok("data", Json.obj("log_id", logId));
        }
    }

    private static String column(List<?> row, Map<?, ?> columns, String name) {
        Object index = columns.get(name);
        Object v = index instanceof Number && ((Number) index).intValue() < row.size() ? row.get(((Number) index).intValue()) : null;
        return v == null ? "" : String.valueOf(v);
    }

    private Object smsSummary(Call call) {
        if (call.account == null) return fail(99, "login first");
        SmsBackup backup = sms(call.account);
        synchronized (backup) {
            String time = backup.lastBackup == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(backup.lastBackup * 1000));
            return ok("count", backup.messages.size(), "time", time);
        }
    }

    /** A page of the backed-up messages, newest first, narrowed by "keyword" when given. */
    private Object smsList(Call call) {
        if (call.account == null) return fail(99, "login first");
        SmsBackup backup = sms(call.account);
        String keyword = call.param("keyword", "");
        List<Sms> found = new ArrayList<>();
        synchronized (backup) {
            for (Sms s : backup.messages) {
                if (keyword.isEmpty() || s.content.contains(keyword) || s.address.contains(keyword) || s.name.contains(keyword)) found.add(s);
            }
        }
        found.sort((a, b) -> Long.compare(b.sendTime, a.sendTime));
        int start = Math.max(0, call.intParam("start", 0)), limit = call.intParam("limit", 100);
        List<Object> page = new ArrayList<>();
        for (int i = start; i < found.size() && page.size() < limit; i++) {
            Sms s = found.get(i);
            page.add(Json.obj("id", s.id, "send_time", s.sendTime, "content", s.content, "contact_addr", s.address, "contact_name", s.name));
        }
        return ok("count", found.size(), "keyword", keyword, "list", page);
    }
}
