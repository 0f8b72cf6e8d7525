/*
 * Part of the stand-in server (see StandInServer): the media of each account: its photos (those the
 * photo backup uploaded, or a test put there), listed for the album in the fields of PhotoListModel,
 * and served as images at the addresses the list gives.
 */
package standin.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

public final class Media implements StandInServer.Part {

    /** An account's photos, oldest first, each in the fields of the album's list. */
    public static List<Map<String, Object>> photos(Account account) {
        return account.data("media.photos", ArrayList::new);
    }

    /** Stores a photo under the account: its name, bytes and sha1 (hex), taken at time (seconds). */
    public static Map<String, Object> addPhoto(StandInServer server, Account account, String name, byte[] bytes,
                                               String sha1, long time) {
        long id = server.nextId();
        String url = "http://photo.example/img?user=" + account.id + "&id=" + id;
        Map<String, Object> p = Json.obj("file_id", String.valueOf(id), "user_id", String.valueOf(account.id),
                "sha1", sha1, "file_name", name, "file_size", bytes.length, "pick_code", "pc" + id,
                "parent_id", "0", "ico", name.substring(name.lastIndexOf('.') + 1), "is_video", 0,
                "photo_time", time, "thumb_url", url, "source_url", url, "origin_url", url);
        account.data("media.bytes", java.util.concurrent.ConcurrentHashMap<String, byte[]>::new).put(String.valueOf(id), bytes);
        photos(account).add(p);
        return p;
    }

    @Override
    public void register(StandInServer server) {
        server.route("/android/2.0/photo/list", this::photoList);
        server.route("photo", "/img", this::image);
    }

    /** A page (offset, limit) of the account's photos, newest first, with the counts. */
    private Object photoList(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> all = new ArrayList<>(photos(call.account));
        java.util.Collections.reverse(all);
        int offset = Math.max(0, call.intParam("offset", 0));
        int limit = Math.max(0, call.intParam("limit", 1000));
        List<Map<String, Object>> page = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return StandInServer.ok("count", Json.obj("photo_count", all.size(), "video_count", 0),
                "list", page, "last_pcid", "", "last_pmode", "", "last_gtime", "");
    }

    /** A stored photo's bytes, by account and id. */
    private Object image(Call call) {
        Account account = call.server.accountById(call.longParam("user", 0));
        byte[] bytes = account == null ? null
                : account.data("media.bytes", java.util.concurrent.ConcurrentHashMap<String, byte[]>::new).get(call.param("id", ""));
        return bytes == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "image/jpeg", bytes);
    }
}
