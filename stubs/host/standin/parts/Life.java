/*
 * Part of the stand-in server (see StandInServer): the life area -- notes (one address, the action in
 * "ac"), the diary, calendar events and the life timeline that lists them -- answering from what the
 * signed-in account's earlier requests stored, in the fields that the app's parsers read.
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public final class Life implements StandInServer.Part {

    private static final String API = "/api/1.0/android/26.1.0";
    static final int NOTE = 2, EVENT = 3, DIARY = 5;

    /** One stored entry: a note, a diary entry or an event, with its fields as the app sent them. */
    static final class Entry {
        final int type;
        final long id;
        final Map<String, Object> info = new ConcurrentHashMap<>();

        Entry(int type, long id) {
            this.type = type;
            this.id = id;
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("life", API + "/note", this::note);
        server.route("life", "/note/view", this::notePage);
        server.route("life", API + "/calendar/diary_list", this::calendarRange);
        server.route("life", API + "/calendar/detail", this::calendarPage);
        server.route("life", API + "/life/time_list", this::timeList);
        server.route("life", API + "/life/list", this::lifeList);
        server.route("proapi", "/android/1.0/life/more_details", this::moreDetails);
        server.route("life", API + "/diary/add", this::diaryAdd);
        server.route("life", API + "/diary/detail", this::diaryDetail);
        server.route("life", API + "/diary/open_detail", this::diaryDetail);
        server.route("life", "/diary/view", this::diaryPage);
        server.route("my", "/proapi/3.0/index.php?method=check_secret_token", this::secretLock);
    }

    private static Map<Long, Entry> entries(Account account) {
        return account.data("life.entries", ConcurrentHashMap::new);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String firstLine(String text) {
        String plain = text.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n").replaceAll("<[^>]*>", "").trim();
        int nl = plain.indexOf('\n');
        return nl < 0 ? plain : plain.substring(0, nl);
    }

    // ------------------------------------------------------------------ notes

    private Object note(Call call) {
        if (call.account == null) return fail(99, "login first");
        Map<Long, Entry> all = entries(call.account);
        String ac = call.param("ac", "");
        switch (ac) {
            case "save_msg":
            case "note_edit": {
                String content = call.param("content", "");
                if (content.replaceAll("<[^>]*>", "").trim().isEmpty()) return fail(40102, "note is empty");
                Entry e = "note_edit".equals(ac) ? all.get(call.longParam("nid", -1)) : null;
                if ("note_edit".equals(ac) && (e == null || e.type != NOTE)) return fail(40104, "no such note");
                if (e == null) {
                    e = new Entry(NOTE, call.server.nextId());
                    e.info.put("create_time", now());
                    all.put(e.id, e);
                }
                e.info.put("cid", call.param("cid", "0"));
                e.info.put("content", content);
                e.info.put("title", firstLine(content));
                e.info.put("update_time", now());
                return noteJson(call.account, e, ok());
            }
            case "note_detail": {
                Entry e = all.get(call.longParam("nid", -1));
                if (e == null || e.type != NOTE) return fail(40104, "no such note");
                return noteJson(call.account, e, ok());
            }
            case "search":
            case "note_list": {
                String word = call.param("search_value", "");
                List<Object> list = new ArrayList<>();
                for (Entry e : all.values()) {
                    if (e.type == NOTE && String.valueOf(e.info.get("content")).contains(word)) {
                        list.add(noteJson(call.account, e, Json.obj()));
                    }
                }
                return ok("count", list.size(), "list", list);
            }
            case "note_delete": {
                Entry e = all.get(call.longParam("nid", -1));
                if (e == null || e.type != NOTE) return fail(40104, "no such note");
                all.remove(e.id);
                return ok("nid", String.valueOf(e.id));
            }
            case "get_category":
                return ok("count", 0, "list", new ArrayList<>());
            default:
                return fail(400, "unknown note action " + ac);
        }
    }

    private static Map<String, Object> noteJson(Account account, Entry e, Map<String, Object> into) {
        into.putAll(e.info);
        into.put("nid", String.valueOf(e.id));
        into.put("uid", String.valueOf(account.id));
        into.put("is_manager", 1);
        into.put("url", "https://life.service.example/note/view?nid=" + e.id);
        return into;
    }

    /** The note's reading page, which the detail screen's web view loads from the note's url. */
    private Object notePage(Call call) {
        if (call.account == null) return fail(99, "login first");
        Entry e = entries(call.account).get(call.longParam("nid", -1));
        if (e == null || e.type != NOTE) return fail(40104, "no such note");
        return "<html><body>" + e.info.get("content") + "</body></html>";
    }

    // ------------------------------------------------------------------ diary

    /** Whether a column ("diary") is behind the account's secret lock: only a test's own setting locks it. */
    private Object secretLock(Call call) {
        if (call.account == null) return fail(99, "login first");
        Map<String, Boolean> locked = call.account.data("life.locked", ConcurrentHashMap::new);
        return ok("en", locked.getOrDefault(call.param("column", ""), false) ? 1 : 0, "need_passwd", 0);
    }

    private Object diaryAdd(Call call) {
        if (call.account == null) return fail(99, "login first");
        String content = call.param("content", "");
        if (content.replaceAll("<[^>]*>", "").trim().isEmpty()) return fail(42601001, "diary is empty");
        Entry e = new Entry(DIARY, call.server.nextId());
        e.info.put("content", content);
        e.info.put("subject", call.param("subject", firstLine(content)));
        e.info.put("user_time", call.longParam("user_time", now()));
        e.info.put("update_time", now());
        entries(call.account).put(e.id, e);
        return ok("data", Json.obj("diary_id", e.id));
    }

    private Object diaryDetail(Call call) {
        if (call.account == null) return fail(99, "login first");
        Entry e = entries(call.account).get(call.longParam("diary_id", -1));
        if (e == null || e.type != DIARY) return fail(42601004, "no such diary");
        Map<String, Object> data = Json.obj("diary_id", e.id, "user_id", String.valueOf(call.account.id),
                "user_name", call.account.name, "is_manager", 1,
                "url", "https://life.service.example/diary/view?diary_id=" + e.id);
        data.putAll(e.info);
        return ok("data", data);
    }

    /** The entry's reading page, which the detail screen's web view loads from the entry's url. */
    private Object diaryPage(Call call) {
        if (call.account == null) return fail(99, "login first");
        Entry e = entries(call.account).get(call.longParam("diary_id", -1));
        if (e == null || e.type != DIARY) return fail(42601004, "no such diary");
        return "<html><body><h1>" + e.info.get("subject") + "</h1>" + e.info.get("content") + "</body></html>";
    }

    // ------------------------------------------------------------------ calendar

    /**
     * An event put on the account as another device would add it (the app's own add screen sends no
     * request): its subject and its start and end, in seconds.
     */
    public static long addEvent(StandInServer server, Account account, String subject, long start, long end) {
        Entry e = new Entry(EVENT, server.nextId());
        e.info.put("subject", subject);
        e.info.put("start_time", start);
        e.info.put("end_time", end);
        e.info.put("create_time", now());
        e.info.put("update_time", now());
        entries(account).put(e.id, e);
        return e.id;
    }

    /** The events that meet the range start_time..end_time (seconds), earliest first. */
    private Object calendarRange(Call call) {
        if (call.account == null) return fail(99, "login first");
        long from = call.longParam("start_time", 0), to = call.longParam("end_time", Long.MAX_VALUE);
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries(call.account).values()) {
            if (e.type == EVENT && (long) e.info.get("start_time") <= to && (long) e.info.get("end_time") >= from) found.add(e);
        }
        found.sort((a, b) -> Long.compare((long) a.info.get("start_time"), (long) b.info.get("start_time")));
        List<Object> list = new ArrayList<>();
        for (Entry e : found) {
            Map<String, Object> item = Json.obj("cal_id", String.valueOf(e.id), "user_id", String.valueOf(call.account.id));
            item.putAll(e.info);
            list.add(item);
        }
        return ok("data", Json.obj("count", list.size(), "list", list));
    }

    /** The event's detail page (format=html), which the detail screen's web view loads. */
    private Object calendarPage(Call call) {
        if (call.account == null) return fail(99, "login first");
        Entry e = entries(call.account).get(call.longParam("cal_id", -1));
        if (e == null || e.type != EVENT) return fail(40105, "no such event");
        return "<html><body><h1>" + e.info.get("subject") + "</h1></body></html>";
    }

    // ------------------------------------------------------------------ life timeline

    /** type 7: notes and diary; 5: diary; 6: files (none stored here); others: every entry. */
    private Object timeList(Call call) {
        if (call.account == null) return fail(99, "login first");
        int type = call.intParam("type", 0);
        int start = call.intParam("start", 0), limit = call.intParam("limit", 30);
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries(call.account).values()) {
            boolean wanted = type == 7 ? e.type == NOTE || e.type == DIARY
                    : type == 5 ? e.type == DIARY : type != 6;
            if (wanted) found.add(e);
        }
        found.sort((a, b) -> Long.compare(b.id, a.id));
        List<Object> list = new ArrayList<>();
        for (int i = start; i < Math.min(found.size(), start + limit); i++) {
            Entry e = found.get(i);
            Map<String, Object> info = Json.obj();
            info.putAll(e.info);
            list.add(Json.obj("type", e.type, "relation_id", String.valueOf(e.id),
                    "user_id", String.valueOf(call.account.id), "user_name", call.account.name, "info", info));
        }
        return ok("data", Json.obj("count", found.size(), "list", list));
    }

    /**
     * The Life tab's list (tab_type 0: everything; the other tabs are files, photos and contacts, which
     * this part does not hold): notes as publish_record, events as publish_calendar, newest first. The
     * app's life list has no diary behaviour, so diary entries are not in it.
     */
    private Object lifeList(Call call) {
        if (call.account == null) return fail(99, "login first");
        int start = call.intParam("start", 0);
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries(call.account).values()) {
            if (call.intParam("tab_type", 0) == 0 && (e.type == NOTE || e.type == EVENT)) found.add(e);
        }
        found.sort((a, b) -> Long.compare(b.id, a.id));
        List<Object> list = new ArrayList<>();
        Map<String, List<DiskFiles.Entry>> days = call.intParam("tab_type", 0) == 0 && start == 0 ? uploadDays(call.account) : Map.of();
        for (Map.Entry<String, List<DiskFiles.Entry>> day : days.entrySet()) {
            List<Object> items = new ArrayList<>();
            for (DiskFiles.Entry f : day.getValue()) items.add(fileJson(f));
            list.add(Json.obj("behavior_type", "upload_file", "relation_id", day.getKey(), "uid", String.valueOf(call.account.id),
                    "update_time", day.getValue().get(0).time, "total", items.size(), "items", items));
        }
        for (int i = start; i < found.size(); i++) {
            Entry e = found.get(i);
            Map<String, Object> item = Json.obj();
            item.putAll(e.info);
            item.put("behavior_type", e.type == NOTE ? "publish_record" : "publish_calendar");
            item.put("relation_id", String.valueOf(e.id));
            item.put(e.type == NOTE ? "nid" : "cal_id", String.valueOf(e.id));
            item.put("uid", String.valueOf(call.account.id));
            list.add(item);
        }
        return ok("data", Json.obj("count", found.size() + days.size(), "list", list));
    }

    /** The account's files on the disk, by the day (yyyy-MM-dd) they came, newest first. */
    private static Map<String, List<DiskFiles.Entry>> uploadDays(Account account) {
        Map<String, List<DiskFiles.Entry>> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (DiskFiles.Entry f : DiskFiles.disk(account).values()) {
            if (!f.folder && f.deleted == 0) {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(f.time * 1000));
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(f);
            }
        }
        days.values().forEach(l -> l.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id)));
        return days;
    }

    private static Map<String, Object> fileJson(DiskFiles.Entry f) {
        String name = f.name, ico = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        return Json.obj("file_id", String.valueOf(f.id), "file_name", name, "file_size", f.size, "pick_code", f.pickCode,
                "parent_id", String.valueOf(f.parent), "file_category", 1, "ico", ico, "aid", "1", "update_time", String.valueOf(f.time));
    }

    /** The life list's "more" page: the files of one behaviour (upload_file) on one day (date, yyyy-MM-dd). */
    private Object moreDetails(Call call) {
        if (call.account == null) return fail(99, "login first");
        if (!"upload_file".equals(call.param("type", ""))) return ok("count", 0, "list", new ArrayList<>());
        List<DiskFiles.Entry> files = uploadDays(call.account).getOrDefault(call.param("date", ""), List.of());
        int offset = call.intParam("offset", 0), limit = call.intParam("limit", 25);
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < Math.min(files.size(), offset + limit); i++) list.add(fileJson(files.get(i)));
        return ok("count", files.size(), "list", list);
    }
}
