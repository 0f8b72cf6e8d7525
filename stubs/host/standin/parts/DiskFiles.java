/*
 * Part of the stand-in server (see StandInServer): the disk's files of each account, kept in memory:
 * folders and files (the root folder is cid 0) and the lists that the file
 * screens read, answered in the short keys of the app's parsers (DiskFileInfoParser).
 */
package standin.parts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import standin.Account;
import standin.Call;
import standin.Codec;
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
        /** A file's bytes. */
        public byte[] content = new byte[0];
        /** A video's play length (seconds; Media.addVideo), or 0 for any other file. */
        public int playLong;
        /** When it went to the recycle bin (seconds), or 0 while it is on the disk. */
        public long deleted;

        Entry(long id, long parent, String name, boolean folder) {
            this.id = id;
            this.parent = parent;
            this.name = name;
            this.folder = folder;
            this.pickCode = "pc" + id;
        }
    }

    /** An account's disk: its entries by id, in the order made (ids only grow); read while the server's threads add. */
    public static Map<Long, Entry> disk(Account account) {
        return account.data("disk.files", ConcurrentSkipListMap::new);
    }

    /** Adds a folder or file under a parent folder (0: the root) of the account's disk. */
    public static Entry add(StandInServer server, Account account, long parent, String name, boolean folder) {
        Entry e = new Entry(server.nextId(), parent, name, folder);
        disk(account).put(e.id, e);
        return e;
    }

    /** Adds a file with its bytes (size and SHA-1 from them). */
    public static Entry addFile(StandInServer server, Account account, long parent, String name, byte[] content) {
        Entry e = add(server, account, parent, name, false);
        e.content = content;
        e.size = content.length;
        e.sha1 = sha1(content);
        return e;
    }

    static String sha1(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(content)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("/android/2.0/ufile/files", this::files);
        server.route("/android/files/search", this::search);
        server.route("/android/1.0/folder/update", this::folderUpdate);
        server.route("/android/1.0/files/update", this::fileUpdate);
        server.route("/android/files/move", this::move);
        server.route("/android/files/copy", this::copy);
        server.route("/android/files/delete", this::delete);
        server.route("/android/1.0/rb", this::recycleBin);
        server.route("/android/1.0/rb/revert", this::revert);
        server.route("/android/2.0/ufile/download", this::downloadUrl);
        server.route("download", "/dl", this::downloadBytes);
        server.route("/android/2.0/protocol", this::protocol);
        server.route("/android/files/offlinesign", this::offlineSign);
        server.route("lixian", "/lixian/", this::lixian);
        server.route("/android/2.0/share/send", this::shareSend);
        server.route("/android/2.0/share/mine", this::myShares);
        server.route("my", "/proapi/3.0/index.php?method=check_secret_token", this::secretToken);
        server.route("/android/2.0/category/get", this::attributes);
        server.route("uplb", "/3.0/getuploadinfo.php", this::uploadInfo);
        server.route("uplb", "/3.0/initupload.php", this::initUpload);
        server.route("/3.0/gettoken.php", this::ossToken);
        server.rawHost(OSS_HOST); // its library reads the header "Content-Type" spelt so: see StandInServer.rawHost
        server.route("/android/1.0/files/history", this::history);
    }

    private static Object signedIn(Call call) {
        return call.account == null ? StandInServer.fail(99, "not signed in") : null;
    }

    /** A folder's page: its folders, then its files, with the path from the root. */
    private Object files(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        long cid = call.longParam("cid", 0);
        Map<Long, Entry> disk = disk(call.account);
        if (cid != 0 && (!disk.containsKey(cid) || !disk.get(cid).folder || disk.get(cid).deleted > 0)) {
            return StandInServer.fail(20130827, "folder not found");
        }
        List<Entry> children = new ArrayList<>();
        for (Entry e : disk.values()) if (e.parent == cid && e.folder && e.deleted == 0) children.add(e);
        for (Entry e : disk.values()) if (e.parent == cid && !e.folder && e.deleted == 0) children.add(e);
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
            if (e.deleted > 0 || !e.name.toLowerCase().contains(value) || (cid != 0 && !under(disk, e, cid))) continue;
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

    /** Makes a folder (aid, pid, name), or renames one (cid, name); a name its folder holds is refused. The folder is answered twice, as its two callers read it. */
    private Object folderUpdate(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        String name = call.param("name", "").trim();
        Entry folder = call.param("cid") == null ? null : disk.get(call.longParam("cid", -1));
        long parent = folder != null ? folder.parent : call.longParam("pid", 0);
        if (name.isEmpty()) return StandInServer.fail(20004, "folder name is empty");
        if (taken(disk, parent, name, folder)) return StandInServer.fail(20004, "a folder of that name is there");
        if (call.param("cid") != null) {
            if (folder == null || !folder.folder) return StandInServer.fail(20130827, "folder not found");
            folder.name = name;
        } else {
            folder = add(call.server, call.account, parent, name, true);
        }
        Map<String, Object> made = Json.obj("category_id", String.valueOf(folder.id), "area_id", "1",
                "parent_id", String.valueOf(folder.parent), "category_name", folder.name, "pick_code", folder.pickCode,
                "ptime", folder.time);
        Map<String, Object> reply = StandInServer.ok("data", made);
        reply.putAll(made); // UpdateFolderTask reads the folder under data, FolderUpdateRequest (CategoryModel) beside state
        return reply;
    }

    /** Whether a column (file_hidden: the hidden files) is behind the account's safe key: off unless the test's account holds it. */
    private Object secretToken(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<String, Object> locks = call.account.data("disk.safeKeyLocks", LinkedHashMap::new);
        return StandInServer.ok("en", locks.containsKey(call.param("column", "")) ? 1 : 0, "need_passwd", 0);
    }

    /** A file's or folder's attributes (cid: its id): size, times, what a folder holds, the folders above it. */
    private Object attributes(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        Entry e = disk.get(call.longParam("cid", -1));
        if (e == null || e.deleted > 0) return StandInServer.fail(20130827, "file not found");
        int folders = 0, files = 0;
        for (Entry c : disk.values()) if (c.parent == e.id && c.deleted == 0) { if (c.folder) folders++; else files++; }
        List<Object> paths = new ArrayList<>();
        for (Entry p = disk.get(e.parent); p != null; p = disk.get(p.parent)) paths.add(0, Json.obj("file_id", String.valueOf(p.id), "file_name", p.name));
        paths.add(0, Json.obj("file_id", "0", "file_name", "root"));
        return StandInServer.ok("size", String.valueOf(e.size), "ptime", String.valueOf(e.time), "utime", String.valueOf(e.time),
                "folder_count", String.valueOf(folders), "count", String.valueOf(files), "paths", paths);
    }

    /** Renames a file (file_id, file_name). */
    private Object fileUpdate(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        Entry file = disk.get(call.longParam("file_id", -1));
        String name = call.param("file_name", "").trim();
        if (file == null || file.folder || file.deleted > 0) return StandInServer.fail(20130827, "file not found");
        if (name.isEmpty() || taken(disk, file.parent, name, file)) return StandInServer.fail(20004, "name refused");
        file.name = name;
        return StandInServer.ok();
    }

    private static boolean taken(Map<Long, Entry> disk, long parent, String name, Entry self) {
        for (Entry e : disk.values()) {
            if (e != self && e.parent == parent && e.deleted == 0 && e.name.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /** Moves the entries (ids) into a folder (to_cid): one state per id. */
    private Object move(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        long to = call.longParam("to_cid", -1);
        if (to != 0 && (disk.get(to) == null || !disk.get(to).folder)) return StandInServer.fail(20130827, "folder not found");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : call.param("ids", "").split(",")) {
            Entry e = disk.get(parseId(id));
            boolean ok = e != null && e.deleted == 0 && e.id != to && !under(disk, disk.get(to) == null ? e : disk.get(to), e.id);
            if (ok) e.parent = to;
            data.put(id, ok ? Json.obj("state", true) : Json.obj("state", false, "error", "cannot move " + id));
        }
        return StandInServer.ok("data", data);
    }

    /** Copies the files (fid) into a folder (pid). */
    private Object copy(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        long to = call.longParam("pid", -1);
        if (to != 0 && (disk.get(to) == null || !disk.get(to).folder)) return StandInServer.fail(20130827, "folder not found");
        for (String id : call.param("fid", "").split(",")) {
            Entry e = disk.get(parseId(id));
            if (e == null || e.folder || e.deleted > 0) return StandInServer.fail(20130827, "file not found");
            Entry copy = add(call.server, call.account, to, e.name, false);
            copy.size = e.size;
            copy.sha1 = e.sha1;
            copy.content = e.content;
        }
        return StandInServer.ok();
    }

    /** Sends the entries (file_ids) to the recycle bin. */
    private Object delete(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        List<Entry> gone = new ArrayList<>();
        for (String id : call.param("file_ids", "").split(",")) {
            Entry e = disk.get(parseId(id));
            if (e == null || e.deleted > 0) return StandInServer.fail(20130827, "file not found");
            gone.add(e);
        }
        for (Entry e : gone) e.deleted = System.currentTimeMillis() / 1000;
        return StandInServer.ok();
    }

    /** The recycle bin, newest first, in the keys of RecycleListParser. */
    private Object recycleBin(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        List<Entry> bin = new ArrayList<>();
        for (Entry e : disk(call.account).values()) if (e.deleted > 0) bin.add(0, e);
        List<Object> data = new ArrayList<>();
        for (Entry e : bin) {
            data.add(Json.obj("id", String.valueOf(e.id), "file_name", e.name, "file_size", String.valueOf(e.size),
                    "type", e.folder ? "0" : "1", "dtime", String.valueOf(e.deleted), "ico", extension(e.name)));
        }
        return StandInServer.ok("count", String.valueOf(data.size()), "offset", call.intParam("offset", 0),
                "page_size", data.size(), "data", data);
    }

    /** Puts entries of the recycle bin (tid) back where they were (to the root when that folder is gone). */
    private Object revert(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : call.param("tid", "").split(",")) {
            Entry e = disk.get(parseId(id));
            if (e == null || e.deleted == 0) {
                data.put(id, Json.obj("state", false, "error", "not in the recycle bin", "errno", "20130827"));
                continue;
            }
            e.deleted = 0;
            Entry parent = disk.get(e.parent);
            if (parent != null && parent.deleted > 0) e.parent = 0;
            data.put(id, Json.obj("state", true));
        }
        return StandInServer.ok("data", data);
    }

    /** The address of a file's bytes: data (in the codec) names the file_id; the reply's data is in the codec too. */
    private Object downloadUrl(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        String plain = Codec.decodeText(call.param("data", ""));
        if (plain == null) return StandInServer.fail(990001, "bad data");
        Map<?, ?> data = (Map<?, ?>) Json.read(plain);
        Entry e = disk(call.account).get(parseId(String.valueOf(data.get("file_id"))));
        if (e == null || e.folder || e.deleted > 0) return StandInServer.fail(20130827, "file not found");
        String token = call.account.id + "-" + Long.toHexString(call.server.nextId());
        downloads(call.account).put(token, e);
        return StandInServer.ok("data", Codec.encodeText(Json.write(Json.obj("url",
                "http://download.disk.example/dl?t=" + token + "&name=" + e.name))));
    }

    /** The download addresses handed out to the account, by token. */
    private static Map<String, Entry> downloads(Account account) {
        return account.data("disk.downloads", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** A file's bytes at an address handed out (it carries no cookie: the token names the account). */
    private Object downloadBytes(Call call) {
        String token = call.param("t", "");
        Account account = call.server.accountById(parseId(token.contains("-") ? token.substring(0, token.indexOf('-')) : ""));
        Entry e = account == null ? null : downloads(account).get(token);
        if (e == null || e.deleted > 0) return new StandInServer.Raw(404, "text/plain", "gone".getBytes());
        return e.content;
    }

    /** The agreements the account accepted (action: "link" for offline download): a GET asks, a POST accepts. */
    private Object protocol(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        java.util.Set<String> accepted = call.account.data("disk.protocols", java.util.concurrent.ConcurrentHashMap::newKeySet);
        String action = call.param("action", "");
        if ("POST".equals(call.method)) accepted.add(action);
        return accepted.contains(action) ? StandInServer.ok() : StandInServer.fail(1, "agreement not accepted");
    }

    /** Offline download tasks of the account, newest first. */
    static List<Map<String, Object>> offlineTasks(Account account) {
        return account.data("disk.offline", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** How many offline tasks an account may hold. */
    static final int OFFLINE_QUOTA = 5;

    /** The signature the offline requests carry (sign, time), one per account. */
    private Object offlineSign(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<String, Object> sign = call.account.data("disk.offline.sign",
                () -> Json.obj("sign", Long.toHexString(call.server.nextId() * 7919), "time", String.valueOf(System.currentTimeMillis() / 1000)));
        return StandInServer.ok("sign", sign.get("sign"), "time", sign.get("time"));
    }

    /** The offline download service: ac=get_task_cnt (unsigned), add_task_urls (url[i]), add_task_url (url), task_lists. */
    private Object lixian(Call call) {
        Account account = call.server.accountById(call.longParam("uid", -1));
        if ("get_task_cnt".equals(call.param("ac")) && account != null) {
            return Json.obj("state", true, "cnt", offlineTasks(account).size()); // the Files tab's task count
        }
        Map<String, Object> sign = account == null ? null : account.data("disk.offline.sign", () -> null);
        if (sign == null || !String.valueOf(sign.get("sign")).equals(call.param("sign")) || !String.valueOf(sign.get("time")).equals(call.param("time"))) {
            return Json.obj("state", false, "errno", 911001, "error_msg", "bad sign");
        }
        List<Map<String, Object>> tasks = offlineTasks(account);
        String ac = call.param("ac", "");
        if (ac.startsWith("add_task_url")) {
            List<String> urls = new ArrayList<>();
            if (call.param("url") != null) urls.add(call.param("url"));
            for (int i = 0; call.param("url[" + i + "]") != null; i++) urls.add(call.param("url[" + i + "]"));
            List<Object> result = new ArrayList<>();
            for (String url : urls) {
                String scheme = url.contains(":") ? url.substring(0, url.indexOf(':')).toLowerCase() : "";
                if (!List.of("http", "https", "ftp", "magnet", "ed2k").contains(scheme)) {
                    result.add(Json.obj("state", false, "url", url, "error_msg", "not a download link: " + url));
                } else if (tasks.size() >= OFFLINE_QUOTA) {
                    result.add(Json.obj("state", false, "url", url, "error_msg", "offline quota used up"));
                } else {
                    String hash = sha1(url.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toLowerCase();
                    java.util.regex.Matcher dn = java.util.regex.Pattern.compile("[?&]dn=([^&]+)").matcher(url);
                    String name = dn.find() ? dn.group(1) : url.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
                    tasks.add(0, Json.obj("info_hash", hash, "name", name.isEmpty() ? url : name, "url", url, "size", 0,
                            "status", 0, "percentDone", 0, "add_time", System.currentTimeMillis() / 1000,
                            "last_update", System.currentTimeMillis() / 1000));
                    result.add(Json.obj("state", true, "url", url, "info_hash", hash));
                }
            }
            return Json.obj("state", true, "errno", 0, "result", result);
        }
        if ("task_lists".equals(ac)) {
            int page = Math.max(1, call.intParam("page", 1)), show = Math.max(1, call.intParam("show", 30));
            List<Object> shown = new ArrayList<>();
            for (int i = (page - 1) * show; i < tasks.size() && i < page * show; i++) shown.add(tasks.get(i));
            return Json.obj("state", true, "errno", 0, "total", tasks.size(), "count", tasks.size(), "page", page,
                    "page_count", (tasks.size() + show - 1) / show, "page_row", show, "quota", OFFLINE_QUOTA - tasks.size(), "tasks", shown);
        }
        return Json.obj("state", false, "errno", 404, "error_msg", "unknown ac " + ac);
    }

    /** The account's shares, newest first. */
    public static List<Map<String, Object>> shares(Account account) {
        return account.data("disk.shares", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** Shares the entries (file_ids): a share code, a link and a receive code. */
    private Object shareSend(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        Map<Long, Entry> disk = disk(call.account);
        List<Entry> shared = new ArrayList<>();
        for (String id : call.param("file_ids", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            Entry e = disk.get(parseId(id));
            if (e == null || e.deleted > 0) return StandInServer.fail(4100010, "file not found");
            shared.add(e);
        }
        if (shared.isEmpty()) return StandInServer.fail(4100010, "nothing to share");
        String code = "sw" + Long.toString(call.server.nextId(), 36);
        String receive = Long.toString(call.server.nextId() * 31 % 10000 + 10000).substring(1);
        long size = 0;
        int folders = 0;
        for (Entry e : shared) {
            size += e.size;
            if (e.folder) folders++;
        }
        String title = shared.get(0).name + (shared.size() > 1 ? " (" + shared.size() + ")" : "");
        long now = System.currentTimeMillis() / 1000;
        shares(call.account).add(0, Json.obj("share_code", code, "receive_code", receive, "share_title", title,
                "file_size", String.valueOf(size), "create_time", now, "share_state", 1, "folder_count", folders,
                "file_count", shared.size() - folders, "receive_count", 0, "file_category", shared.get(0).folder ? 0 : 1));
        return StandInServer.ok("share_code", code, "receive_code", receive, "share_title", title,
                "share_url", "https://share.disk.example/s/" + code, "total_size", size, "share_state", 1,
                "share_ex_time", now + 15 * 86400, "share_ex_duration", "15");
    }

    /** A page (offset, limit) of the account's shares. */
    private Object myShares(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        List<Map<String, Object>> all = shares(call.account);
        int offset = call.intParam("offset", 0), limit = Math.max(1, call.intParam("limit", 20));
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < all.size() && i < offset + limit; i++) list.add(all.get(i));
        return StandInServer.ok("count", all.size(), "list", list);
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    static Map<String, Object> item(Entry e) {
        Map<String, Object> m = Json.obj("fc", e.folder ? 0 : 1, "fn", e.name, "fid", String.valueOf(e.id),
                "pid", String.valueOf(e.parent), "aid", "1", "pc", e.pickCode, "uet", String.valueOf(e.time));
        if (!e.folder) {
            m.put("fs", e.size);
            m.put("sha1", e.sha1);
            m.put("ico", extension(e.name));
            if (e.playLong > 0) {
                m.put("isv", 1);
                m.put("play_long", e.playLong);
                m.put("def2", 1); // media: a video's definition, the one its play info offers (Media.videoPlay)
            }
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

    // ------------------------------------------------------------------ upload

    /** Where uploads go: the object store's endpoint and its token address (the token comes straight from here). */
    private Object uploadInfo(Call call) {
        return Json.obj("endpoint", "http://" + OSS_HOST, "gettokenurl",
                "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + call.server.port() + "/3.0/gettoken.php");
    }

    static final String OSS_HOST = "oss.disk.example";

    /** The object store's session token, which its uploads must carry. */
    private Object ossToken(Call call) {
        return Json.obj("StatusCode", 200, "AccessKeyId", "STS.standin", "AccessKeySecret", "standin-secret",
                "SecurityToken", "standin-token", "Expiration", "2099-01-01T00:00:00Z");
    }

    /** An upload begun and not yet sent: where the file goes, and what the token promised. */
    static final class Upload {
        final long cid;
        final String name, sha1;
        final long size;
        /** Its parts by number, while it comes in parts. */
        final Map<Integer, byte[]> parts = new java.util.concurrent.ConcurrentSkipListMap<>();

        Upload(long cid, String name, String sha1, long size) {
            this.cid = cid;
            this.name = name;
            this.sha1 = sha1;
            this.size = size;
        }
    }

    /**
     * Begins an upload into a folder (target U_aid_cid): the token must be the one the client made for this
     * user, time, file id, size and first-block id; the name must be one the disk takes. The bytes then go to
     * the object store under the object key that the reply names.
     */
    private Object initUpload(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        String token = call.param("userid") + "|" + call.param("t") + "|" + call.param("fileid") + "|" + call.param("filesize") + "|" + call.param("preid");
        if (!token.equals(Codec.decodeText(call.param("token", ""))) || !String.valueOf(call.account.id).equals(call.param("userid"))) {
            return Json.obj("status", 0, "statuscode", 403, "statusmsg", "token refused");
        }
        String[] target = call.param("target", "").split("_");
        long cid = target.length == 3 ? parseId(target[2]) : -1;
        Map<Long, Entry> disk = disk(call.account);
        if (cid == -7) {
            // the photo backup's space: a folder of the device (foldername), holding one for each source folder (path)
            cid = folderIn(call, folderIn(call, 0, call.param("foldername", "backup")), call.param("path", "/photos").substring(1));
        }
        if (cid != 0 && (!disk.containsKey(cid) || !disk.get(cid).folder)) return Json.obj("status", 0, "statuscode", 404, "statusmsg", "folder not found");
        String name = call.param("filename", "").trim();
        if (name.isEmpty() || name.matches(".*[\\\\/:*?\"<>|].*")) return Json.obj("status", 0, "statuscode", 415, "statusmsg", "file name refused: " + name);
        String object = "up/" + call.account.id + "-" + Long.toHexString(call.server.nextId());
        call.server.route(OSS_HOST.substring(0, OSS_HOST.indexOf('.')), "/" + object, this::putObject);
        uploads(call.account).put(object, new Upload(cid, name, call.param("fileid"), call.longParam("filesize", -1)));
        return Json.obj("status", 1, "statuscode", 0, "pickcode", "", "target", "U_" + target[1] + "_" + cid,
                "bucket", "disk", "object", object, "uploadurl", "http://" + OSS_HOST, "uploadtime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** The folder of that name in a folder, made when it is not there. */
    private static long folderIn(Call call, long parent, String name) {
        for (Entry e : disk(call.account).values()) {
            if (e.folder && e.parent == parent && e.deleted == 0 && e.name.equalsIgnoreCase(name)) return e.id;
        }
        return add(call.server, call.account, parent, name, true).id;
    }

    /** The account's begun uploads, by object key. */
    private static Map<String, Upload> uploads(Account account) {
        return account.data("disk.uploads", java.util.concurrent.ConcurrentHashMap::new);
    }

    /**
     * The object store: the bytes of a begun upload, in one PUT, or in parts (begun with ?uploads, sent with
     * ?partNumber, joined by the POST with ?uploadId); they must be what its size and SHA-1 promised. The file
     * then stands in its folder.
     */
    private Object putObject(Call call) {
        String object = call.path.substring(1);
        Account account = call.server.accountById(parseId(object.substring(3, Math.max(3, object.indexOf('-')))));
        Upload up = account == null ? null : uploads(account).get(object);
        if (up == null) return new StandInServer.Raw(404, "application/xml", "<Error><Code>NoSuchUpload</Code></Error>".getBytes());
        if (call.param("uploads") != null) {
            return new StandInServer.Raw(200, "application/xml", ("<InitiateMultipartUploadResult><Bucket>disk</Bucket><Key>" + object
                    + "</Key><UploadId>" + object + "</UploadId></InitiateMultipartUploadResult>").getBytes());
        }
        if (call.param("partNumber") != null) {
            up.parts.put(call.intParam("partNumber", 0), call.body);
            return new StandInServer.Raw(200, "application/xml", new byte[0]);
        }
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        for (byte[] part : up.parts.values()) joined.write(part, 0, part.length);
        byte[] bytes = "PUT".equals(call.method) ? call.body : joined.toByteArray();
        uploads(account).remove(object);
        if (bytes.length != up.size || !sha1(bytes).equalsIgnoreCase(up.sha1)) {
            return new StandInServer.Raw(400, "application/xml", "<Error><Code>InvalidDigest</Code></Error>".getBytes());
        }
        Entry e = addFile(call.server, account, up.cid, up.name, bytes);
        uploaded(account).add(0, e);
        return Json.obj("state", true, "data", Json.obj("pick_code", e.pickCode, "sha1", e.sha1, "file_id", String.valueOf(e.id),
                "file_name", e.name, "file_size", e.size, "file_ptime", e.time, "aid", "1", "cid", String.valueOf(e.parent)));
    }

    /** The files the account uploaded, newest first. */
    private static List<Entry> uploaded(Account account) {
        return account.data("disk.uploaded", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** A page (offset, limit) of the account's history: type 4, its uploads still on the disk. */
    private Object history(Call call) {
        Object refused = signedIn(call);
        if (refused != null) return refused;
        List<Object> list = new ArrayList<>();
        if (call.intParam("type", 0) == 4) {
            for (Entry e : uploaded(call.account)) {
                if (e.deleted == 0 && disk(call.account).containsKey(e.id)) {
                    list.add(Json.obj("id", String.valueOf(e.id), "file_category", 1, "file_id", String.valueOf(e.id), "file_name", e.name,
                            "aid", "1", "parent_id", String.valueOf(e.parent), "pick_code", e.pickCode, "sha1", e.sha1,
                            "file_size", e.size, "ico", extension(e.name), "update_time", String.valueOf(e.time)));
                }
            }
        }
        int offset = call.intParam("offset", 0), limit = call.intParam("limit", 20);
        return StandInServer.ok("data", Json.obj("total", list.size(),
                "list", list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()))));
    }
}
