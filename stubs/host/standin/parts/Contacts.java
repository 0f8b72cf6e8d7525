/*
 * Part of the stand-in server (see StandInServer): the backup area -- SMS backed up from the device in
 * batches, their summary and the cloud list; certificates with their pictures; the contacts backup (the
 * account's snapshot, uploads, its pages, history records) -- answering from what the signed-in account's earlier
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
        server.route("contacts", API + "/device/get", this::deviceGet);
        server.route("contacts", API + "/snapshot/compare", this::snapshotCompare);
        server.route("contacts", API + "/upload/mode", this::uploadMode);
        server.route("contacts", API + "/upload/get_limit", this::uploadLimit);
        server.route("contacts", API + "/upload", this::upload);
        server.route("contacts", API + "/upload/group", this::uploadGroup);
        server.route("contacts", API + "/history/add", this::historyAdd);
        server.route("contacts", API + "/snapshot/get_lastest", this::snapshotLatest);
        server.route("contacts", API + "/star/member_list", this::starList);
        server.route("contacts", API + "/history/getlist_new", this::historyList);
        server.route("contacts", API + "/upload/throttle", this::uploadThrottle);
        server.route("contacts", API + "/snapshot/get_one", this::snapshotGetOne);
        server.route("contacts", API + "/upload/del_contact", this::deleteContacts);
        server.route("contacts", API + "/snapshot/diff_contacts", this::snapshotDiff);
        server.route("contacts", API + "/snapshot/get_one_member", this::snapshotMember);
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

    /** An account's contacts backup: the device's snapshot id, the last upload's time (seconds) and the contacts. */
    public static final class ContactBackup {
        public long sid, updateTime;
        public final List<Map<String, Object>> contacts = new ArrayList<>();
    }

    public static ContactBackup contacts(Account account) {
        return account.data("contacts.contacts", ContactBackup::new);
    }

    // ------------------------------------------------------------------ contacts

    /** The account's backup snapshot: made on the first ask, its id the device's "sid". */
    private Object deviceGet(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            if (backup.sid == 0) backup.sid = call.server.nextId();
            return ok("data", Json.obj("sid", backup.sid, "update_time", backup.updateTime, "imei", call.param("imei", ""),
                    "device_type", call.param("device_type", ""), "user_id", call.account.id));
        }
    }

    /** How many contacts the snapshot "id" holds. */
    private Object snapshotCompare(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            if (call.longParam("id", -1) != backup.sid) return fail(1201, "no such snapshot");
            return ok("data", Json.obj("count", backup.contacts.size(), "device_count", backup.contacts.size(), "add", 0, "update", 0, "delete", 0));
        }
    }

    private static final int CONTACT_LIMIT = 3000;

    /** Uploads go as plain form fields, answered at once. */
    private Object uploadMode(Call call) {
        if (call.account == null) return fail(99, "login first");
        return ok("data", Json.obj("request", "normal", "response", "normal"));
    }

    private Object uploadLimit(Call call) {
        if (call.account == null) return fail(99, "login first");
        return ok("data", Json.obj("limit", CONTACT_LIMIT, "message", "At most " + CONTACT_LIMIT + " contacts can be backed up"));
    }

    /**
     * Stores the contacts of "add_data" (each given a member id, mapped from its "unique_id" in "id_map"), replaces
     * those of "update_data" by "member_id", removes the member ids of "del_id"; upload_type 2 (a backup) replaces
     * the whole snapshot.
     */
    @SuppressWarnings("unchecked")
    private Object upload(Call call) {
        if (call.account == null) return fail(99, "login first");
        Object add, update;
        try {
            add = Json.read(call.param("add_data", "[]"));
            update = Json.read(call.param("update_data", "[]"));
        } catch (RuntimeException e) {
            return fail(1202, "bad contacts");
        }
        if (!(add instanceof List) || !(update instanceof List)) return fail(1202, "bad contacts");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            if (backup.sid == 0) return fail(1201, "no such snapshot");
            if (backup.contacts.size() + ((List<?>) add).size() > CONTACT_LIMIT) return fail(1203, "too many contacts");
            if (call.intParam("upload_type", 0) == 2) backup.contacts.clear();
            List<String> deleted = List.of(call.param("del_id", "").split(","));
            backup.contacts.removeIf(c -> deleted.contains(String.valueOf(c.get("member_id"))));
            for (Object o : (List<?>) update) {
                Map<String, Object> c = (Map<String, Object>) o;
                backup.contacts.replaceAll(old -> String.valueOf(old.get("member_id")).equals(String.valueOf(c.get("member_id"))) ? c : old);
            }
            Map<String, Object> ids = new java.util.LinkedHashMap<>();
            for (Object o : (List<?>) add) {
                Map<String, Object> c = (Map<String, Object>) o;
                long member = call.server.nextId();
                if (c.get("unique_id") != null) ids.put(String.valueOf(c.get("unique_id")), String.valueOf(member));
                c.put("member_id", member);
                backup.contacts.add(c);
            }
            backup.updateTime = System.currentTimeMillis() / 1000;
            return ok("data", Json.obj("sid", backup.sid, "count", backup.contacts.size(), "update_time", backup.updateTime, "id_map", ids));
        }
    }

    private Object uploadGroup(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            if (call.longParam("sid", -1) != backup.sid) return fail(1201, "no such snapshot");
            return ok("data", Json.obj("sid", backup.sid, "count", backup.contacts.size(), "update_time", backup.updateTime));
        }
    }

    /** One record of the account's backup history: its counts as the app sent them. */
    private Object historyAdd(Call call) {
        if (call.account == null) return fail(99, "login first");
        List<Map<String, Object>> history = history(call.account);
        Map<String, Object> counts = new java.util.LinkedHashMap<>();
        for (String side : new String[]{"location", "web"}) {
            counts.put(side, Json.obj("add", call.intParam("data[" + side + "][add]", 0), "update", call.intParam("data[" + side + "][update]", 0),
                    "delete", call.intParam("data[" + side + "][delete]", 0)));
        }
        Map<String, Object> raw = Json.obj("data", counts, "count", call.param("count", "0"), "type", call.intParam("type", 0), "network", call.longParam("network", 0));
        try {
            // an operation's record (a merge, a clearing) carries its own "data": its count, "where" and "type"
            Object told = Json.read(call.param("data", ""));
            if (told instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) told).entrySet()) raw.put(String.valueOf(e.getKey()), e.getValue());
        } catch (RuntimeException e) {
            // the backup's counts come as data[location][...] fields
        }
        synchronized (history) {
            history.add(Json.obj("id", String.valueOf(call.server.nextId()), "type", call.intParam("type", 0), "user_id", String.valueOf(call.account.id),
                    "atime", System.currentTimeMillis() / 1000, "device", call.param("device_type", ""), "raw", raw));
        }
        return ok();
    }

    private static List<Map<String, Object>> history(Account account) {
        return account.data("contacts.history", ArrayList::new);
    }

    /** The account's backup records, newest first. */
    private Object historyList(Call call) {
        if (call.account == null) return fail(99, "login first");
        List<Map<String, Object>> history = history(call.account);
        List<Object> list = new ArrayList<>();
        synchronized (history) {
            for (int i = history.size() - 1; i >= 0 && list.size() < call.intParam("limit", 100); i--) list.add(history.get(i));
        }
        return ok("data", Json.obj("count", list.size(), "list", list));
    }

    /** Uploads go on for the account's snapshot ("sid" 0: the one it has). */
    private Object uploadThrottle(Call call) {
        if (call.account == null) return fail(99, "login first");
        long sid = call.longParam("sid", 0);
        ContactBackup backup = contacts(call.account);
        return sid == 0 || sid == backup.sid ? ok() : fail(1201, "no such snapshot");
    }

    /** The contacts of "del_data", gone from the device, kept in the account's recycle bin. */
    @SuppressWarnings("unchecked")
    private Object deleteContacts(Call call) {
        if (call.account == null) return fail(99, "login first");
        Object gone;
        try {
            gone = Json.read(call.param("del_data", ""));
        } catch (RuntimeException e) {
            return fail(1202, "bad contacts");
        }
        if (!(gone instanceof List)) return fail(1202, "bad contacts");
        List<Object> recycle = call.account.data("contacts.recycle", ArrayList::new);
        synchronized (recycle) {
            recycle.addAll((List<Object>) gone);
        }
        return ok();
    }

    /** A page ("start", "limit") of the snapshot's contacts, whole, as they were uploaded. */
    private Object snapshotGetOne(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            long sid = call.longParam("id", backup.sid);
            if (sid != backup.sid || backup.sid == 0) return fail(1201, "no such snapshot");
            int start = Math.max(0, call.intParam("start", 0)), limit = call.intParam("limit", 500);
            List<Object> page = new ArrayList<>(backup.contacts.subList(Math.min(start, backup.contacts.size()), Math.min(backup.contacts.size(), start + limit)));
            return ok("data", Json.obj("sid", backup.sid, "count", backup.contacts.size(), "list", page, "group", List.of()));
        }
    }

    /** A backed-up contact as the lists show it: member id, name, and its numbers (each with no place). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> listed(Map<String, Object> c) {
        Map<String, Object> name = c.get("name") instanceof Map ? (Map<String, Object>) c.get("name") : Map.of();
        StringBuilder shown = new StringBuilder();
        for (String part : new String[]{"prefix", "first", "middle", "last", "suffix"}) {
            Object v = name.get(part);
            if (v != null && !String.valueOf(v).isEmpty()) shown.append(shown.length() > 0 ? " " : "").append(v);
        }
        List<Object> tel = new ArrayList<>();
        Object property = c.get("property");
        Object tels = property instanceof Map ? ((Map<?, ?>) property).get("tel") : null;
        if (tels instanceof List) for (Object t : (List<?>) tels) {
            if (t instanceof Map) tel.add(Json.obj(String.valueOf(((Map<?, ?>) t).get("value")), ""));
        }
        return Json.obj("id", String.valueOf(c.get("member_id")), "name", shown.toString(), "tel", tel);
    }

    /** A page ("start", "limit") of the snapshot's contacts, narrowed by "kw" when given. */
    private Object snapshotLatest(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        String keyword = call.param("kw", "");
        List<Object> found = new ArrayList<>();
        synchronized (backup) {
            for (Map<String, Object> c : backup.contacts) {
                Map<String, Object> shown = listed(c);
                if (keyword.isEmpty() || String.valueOf(shown.get("name")).contains(keyword) || shown.get("tel").toString().contains(keyword)) found.add(shown);
            }
        }
        int start = Math.max(0, call.intParam("start", 0)), limit = call.intParam("limit", 500);
        List<Object> page = found.subList(Math.min(start, found.size()), Math.min(found.size(), start + limit));
        return ok("data", Json.obj("sid", backup.sid, "count", found.size(), "list", new ArrayList<>(page), "group", List.of()));
    }

    /** What snapshot "id" holds beyond the latest: the account keeps one snapshot, so nothing; another id is none of its own. */
    private Object snapshotDiff(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        if (backup.sid == 0 || call.longParam("id", -1) != backup.sid) return fail(1201, "no such snapshot");
        return ok("data", Json.obj("sid", backup.sid, "list", List.of()));
    }

    private static final Map<String, String> SHORT_KEYS = Map.ofEntries(Map.entry("address", "a"), Map.entry("birthday", "bir"),
            Map.entry("date", "d"), Map.entry("email", "e"), Map.entry("first", "f"), Map.entry("first_phone_tic", "fpt"), Map.entry("im", "i"),
            Map.entry("jobtitle", "job"), Map.entry("label", "l"), Map.entry("last", "l"), Map.entry("last_phone_tic", "lpt"),
            Map.entry("member_id", "mid"), Map.entry("middle", "m"), Map.entry("middle_phone_tic", "mpt"), Map.entry("name", "n"),
            Map.entry("nick", "n"), Map.entry("organization", "org"), Map.entry("prefix", "p"), Map.entry("property", "p"),
            Map.entry("related", "r"), Map.entry("suffix", "s"), Map.entry("tel", "t"), Map.entry("unique_id", "uid"), Map.entry("url", "u"),
            Map.entry("value", "v"));

    /** A stored contact in the short key set that one member's detail is answered in. */
    private static Object shortKeys(Object o) {
        if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object e : (List<?>) o) list.add(shortKeys(e));
            return list;
        }
        if (!(o instanceof Map)) return o;
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) map.put(SHORT_KEYS.getOrDefault(String.valueOf(e.getKey()), String.valueOf(e.getKey())), shortKeys(e.getValue()));
        return map;
    }

    /** One backed-up contact by its member id ("id"). */
    private Object snapshotMember(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        synchronized (backup) {
            for (Map<String, Object> c : backup.contacts) {
                if (String.valueOf(c.get("member_id")).equals(call.param("id", ""))) return ok("data", shortKeys(c));
            }
        }
        return fail(1204, "no such contact");
    }

    /** Starred contacts: none is starred in a backup. */
    private Object starList(Call call) {
        if (call.account == null) return fail(99, "login first");
        ContactBackup backup = contacts(call.account);
        return ok("data", Json.obj("sid", backup.sid, "count", 0, "contact", List.of()));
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
