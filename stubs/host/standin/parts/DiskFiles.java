/*
 * Part of the stand-in server (see StandInServer): the disk's files of each account, kept in memory:
 * folders and files (the root folder is cid 0), the view settings, and the lists that the file
 * screens read, answered in the short keys of the app's parsers (DiskFileInfoParser).
 */
package standin.parts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

public final class DiskFiles implements StandInServer.Part {

    /** One folder or file of an account's disk. */
    public static final class Entry {
        public final long id;
        public long parent;
        public String name;
        public final boolean folder;
        public long size;
        public String sha1 = "";
        public final String pickCode;
        public long time = System.currentTimeMillis() / 1000;

        Entry(long id, long parent, String name, boolean folder) {
            this.id = id;
            this.parent = parent;
            this.name = name;
            this.folder = folder;
            this.pickCode = "pc" + id;
        }
    }

    /** An account's disk: its entries by id. */
    public static Map<Long, Entry> disk(Account account) {
        return account.data("disk.files", LinkedHashMap::new);
    }

    /** Adds a folder or file under a parent folder (0: the root) of the account's disk. */
    public static Entry add(StandInServer server, Account account, long parent, String name, boolean folder) {
        Entry e = new Entry(server.nextId(), parent, name, folder);
        disk(account).put(e.id, e);
        return e;
    }

    @Override
    public void register(StandInServer server) {
        server.route("/android/1.0/user/setting", this::setting);
        server.route("/android/2.0/ufile/files", this::files);
        server.route("/android/files/search", this::search);
    }

    private static Object signedIn(Call call) {
        return call.account == null ? StandInServer.fail(99, "not signed in") : null;
    }

    /** The view settings (order, page size); the settings a POST sends are kept. */
    private Object setting(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<String, Object> settings = call.account.data("user.setting",
                () -> Json.obj("order_file", "user_ptime", "asc_file", 0, "show", 0, "view_file", "list"));
        if ("POST".equals(call.method)) settings.putAll(call.params);
        return StandInServer.ok("data", settings);
    }

    /** A folder's page: its folders, then its files, with the path from the root. */
    private Object files(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        long cid = call.longParam("cid", 0);
        Map<Long, Entry> disk = disk(call.account);
        if (cid != 0 && (!disk.containsKey(cid) || !disk.get(cid).folder)) {
            return StandInServer.fail(20130827, "folder not found");
        }
        List<Entry> children = new ArrayList<>();
        for (Entry e : disk.values()) if (e.parent == cid && e.folder) children.add(e);
        for (Entry e : disk.values()) if (e.parent == cid && !e.folder) children.add(e);
        int offset = call.intParam("offset", 0), limit = call.intParam("limit", 115);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < children.size() && i < offset + limit; i++) data.add(item(children.get(i)));
        return StandInServer.ok("count", children.size(), "offset", offset, "limit", limit, "cid", String.valueOf(cid),
                "data", data, "path", path(disk, cid));
    }

    /** Names holding the search value, under a folder (cid 0: anywhere), in the long keys of MediaHelper. */
    private Object search(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        String value = call.param("search_value", "").toLowerCase();
        long cid = call.longParam("cid", 0);
        Map<Long, Entry> disk = disk(call.account);
        List<Object> data = new ArrayList<>();
        for (Entry e : disk.values()) {
            if (!e.name.toLowerCase().contains(value) || (cid != 0 && !under(disk, e, cid))) continue;
            Map<String, Object> m = Json.obj("type", e.folder ? 0 : 1, "area_id", "1", "pick_code", e.pickCode);
            if (e.folder) {
                m.putAll(Json.obj("category_id", String.valueOf(e.id), "parent_id", String.valueOf(e.parent),
                        "category_name", e.name, "ptime", String.valueOf(e.time)));
            } else {
                m.putAll(Json.obj("file_id", String.valueOf(e.id), "category_id", String.valueOf(e.parent),
                        "file_name", e.name, "file_size", e.size, "sha1", e.sha1, "user_ptime", String.valueOf(e.time)));
            }
            data.add(m);
        }
        return StandInServer.ok("count", data.size(), "offset", call.intParam("offset", 0),
                "page_size", call.intParam("limit", 115), "data", data);
    }

    private static boolean under(Map<Long, Entry> disk, Entry e, long folder) {
        for (Entry p = disk.get(e.parent); p != null; p = disk.get(p.parent)) if (p.id == folder) return true;
        return e.parent == folder;
    }

    static Map<String, Object> item(Entry e) {
        Map<String, Object> m = Json.obj("fc", e.folder ? 0 : 1, "fn", e.name, "fid", String.valueOf(e.id),
                "pid", String.valueOf(e.parent), "aid", "1", "pc", e.pickCode, "uet", String.valueOf(e.time));
        if (!e.folder) {
            m.put("fs", e.size);
            m.put("sha1", e.sha1);
        }
        return m;
    }

    static List<Object> path(Map<Long, Entry> disk, long cid) {
        List<Object> path = new ArrayList<>();
        for (Entry e = disk.get(cid); e != null; e = disk.get(e.parent)) {
            path.add(0, Json.obj("aid", "1", "cid", String.valueOf(e.id), "pid", String.valueOf(e.parent), "name", e.name));
        }
        path.add(0, Json.obj("aid", "1", "cid", "0", "pid", "", "name", "root"));
        return path;
    }
}
