/*
 * Part of the stand-in server (see StandInServer): the media of each account: its photos (the images on
 * its disk, the photo backup's uploads among them, or those a test put there), listed for the album in the fields of PhotoListModel,
 * and served as images at the addresses the list gives; and its songs (a test put there), in albums,
 * listed in the fields of MusicInfo and served as audio at the addresses the list gives.
 */
package standin.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Call;
import standin.Codec;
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
        server.route("/android/music/count", this::musicCount);
        server.route("/android/1.0/music/album_list", this::albumList);
        server.route("/android/1.0/music/list", this::musicList);
        server.route("/android/music/play_url", this::playUrl);
        server.route("music", "/audio", this::audio);
        server.route("/android/2.0/video/play", this::videoPlay);
        server.route("/android/history", this::history);
        server.route("video", "/m3u8", this::playlist);
        server.route("video", "/ts", this::segment);
    }

    /** Stores a video file on the account's disk (DiskFiles) under a folder, with its length in seconds. */
    public static DiskFiles.Entry addVideo(StandInServer server, Account account, long parent, String name, byte[] bytes,
                                           int seconds) {
        DiskFiles.Entry e = DiskFiles.addFile(server, account, parent, name, bytes);
        e.playLong = seconds;
        return e;
    }

    /** Where a video stored on the account's disk streams from: its HLS master playlist. */
    public static String videoUrl(Account account, DiskFiles.Entry e) {
        return "http://video.example/m3u8?user=" + account.id + "&id=" + e.id;
    }

    /** A video's segments: one for each 10 seconds of it, its bytes split among them. */
    private static int segments(DiskFiles.Entry e) {
        return Math.max(1, Math.min(e.content.length, (e.playLong + 9) / 10));
    }

    /** The play info of a video (data, in the codec, names its pickcode): one definition, its stream; the reply's data in the codec too. */
    private Object videoPlay(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        String plain = Codec.decodeText(call.param("data", ""));
        if (plain == null) return StandInServer.fail(990001, "bad data");
        String pickCode = String.valueOf(((Map<?, ?>) Json.read(plain)).get("pickcode"));
        DiskFiles.Entry e = null;
        for (DiskFiles.Entry f : DiskFiles.disk(call.account).values()) if (f.pickCode.equals(pickCode) && f.deleted == 0) e = f;
        if (e == null || e.playLong == 0) return StandInServer.fail(20130827, "video not found");
        return StandInServer.ok("data", Codec.encodeText(Json.write(Json.obj("file_id", String.valueOf(e.id),
                "parent_id", String.valueOf(e.parent), "user_def", 0, "user_rotate", 0, "play_long", e.playLong,
                "definition_list_new", Json.obj("1", "SD"), "video_url", List.of(Json.obj("url", videoUrl(call.account, e),
                        "definition_n", 1, "height", 480, "width", 854, "title", "SD"))))));
    }

    /** Where the account last stopped in a video (pick_code; action get_one asks, update stores time), in seconds. */
    private Object history(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        Map<String, Integer> times = call.account.data("media.history", java.util.concurrent.ConcurrentHashMap::new);
        if ("update".equals(call.param("action", ""))) {
            times.put(call.param("pick_code", ""), call.intParam("time", 0));
            return StandInServer.ok();
        }
        Integer time = times.get(call.param("pick_code", ""));
        return time == null ? StandInServer.fail(20130827, "no history") : StandInServer.ok("data", Json.obj("time", time));
    }

    /** A stored video's HLS playlists: the master (one stream), or with v its variant, which lists the segments. */
    private Object playlist(Call call) {
        DiskFiles.Entry e = video(call);
        if (e == null) return new StandInServer.Raw(404, "text/plain", new byte[0]);
        String base = "http://video.example/%s?user=" + call.param("user", "") + "&id=" + e.id;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
        if (call.param("v", "").isEmpty()) {
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=854x480\n").append(String.format(base, "m3u8")).append("&v=1\n");
        } else {
            int n = segments(e);
            m3u8.append("#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < n; i++) {
                m3u8.append("#EXTINF:").append(i < n - 1 ? 10 : e.playLong - 10 * (n - 1)).append(",\n")
                        .append(String.format(base, "ts")).append("&n=").append(i).append('\n');
            }
            m3u8.append("#EXT-X-ENDLIST\n");
        }
        return new StandInServer.Raw(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A segment (n) of a stored video's bytes. */
    private Object segment(Call call) {
        DiskFiles.Entry e = video(call);
        int n = call.intParam("n", -1);
        if (e == null || n < 0 || n >= segments(e)) return new StandInServer.Raw(404, "text/plain", new byte[0]);
        int size = e.content.length / segments(e);
        int from = n * size, to = n == segments(e) - 1 ? e.content.length : from + size;
        return new StandInServer.Raw(200, "video/mp2t", java.util.Arrays.copyOfRange(e.content, from, to));
    }

    private static DiskFiles.Entry video(Call call) {
        Account account = call.server.accountById(call.longParam("user", 0));
        DiskFiles.Entry e = account == null ? null : DiskFiles.disk(account).get(call.longParam("id", 0));
        return e == null || e.deleted > 0 || e.playLong == 0 ? null : e;
    }

    /** An account's songs, oldest first, each in the fields of MusicInfo. */
    public static List<Map<String, Object>> songs(Account account) {
        return account.data("media.songs", ArrayList::new);
    }

    /** Stores a song under the account in its album (made on first use): file name, artist, bytes, length in seconds. */
    public static Map<String, Object> addSong(StandInServer server, Account account, String album, String name,
                                              String artist, byte[] bytes, int seconds) {
        Map<String, String> albums = account.data("media.albums", java.util.LinkedHashMap<String, String>::new);
        String topic = albums.computeIfAbsent(album, a -> String.valueOf(server.nextId()));
        long id = server.nextId();
        Map<String, Object> song = Json.obj("id", String.valueOf(id), "topic_id", topic, "user_id", String.valueOf(account.id),
                "file_id", String.valueOf(server.nextId()), "file_name", name, "file_sha1", "", "pick_code", "pc" + id,
                "fond", 0, "atime", 0, "rtime", 0, "artist", artist, "album_pic", "", "play_long", seconds,
                "url", "http://music.example/audio?user=" + account.id + "&id=" + id);
        account.data("media.audio", java.util.concurrent.ConcurrentHashMap<String, byte[]>::new).put(String.valueOf(id), bytes);
        songs(account).add(song);
        return song;
    }

    /** The counts of the music home: favourite songs, favourite albums, albums. */
    private Object musicCount(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        long fond = songs(call.account).stream().filter(s -> !Integer.valueOf(0).equals(s.get("fond"))).count();
        return StandInServer.ok("data", Json.obj("fond_music_count", fond, "fond_topic_count", 0, "common_topic_list", 1));
    }

    /** The account's albums (no system categories), each with its song count. */
    private Object albumList(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> list = new ArrayList<>();
        albums(call).forEach((name, topic) -> list.add(Json.obj("topic_id", topic, "topic_name", name,
                "topic_sort", String.valueOf(list.size() + 1), "pic", "", "user_id", String.valueOf(call.account.id),
                "music_count", albumSongs(call.account, topic).size())));
        return StandInServer.ok("user_id", String.valueOf(call.account.id),
                "data", Json.obj("data", Json.obj("category", List.of(), "list", list)));
    }

    private static Map<String, String> albums(Call call) {
        return call.account.data("media.albums", java.util.LinkedHashMap<String, String>::new);
    }

    private static List<Map<String, Object>> albumSongs(Account account, String topic) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> song : songs(account)) if (topic.equals(song.get("topic_id"))) list.add(song);
        return list;
    }

    /** The songs of one of the account's albums (topic_id). */
    private Object musicList(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        String topic = call.param("topic_id", "");
        if (!albums(call).containsValue(topic)) return StandInServer.fail(20130827, "album not found");
        List<Map<String, Object>> list = albumSongs(call.account, topic);
        return StandInServer.ok("data", Json.obj("total", list.size(), "latest_music_id", "", "topic_pic", "",
                "topic_fond", 0, "data", list));
    }

    /** Where a song (music_id, with its pickcode) of the account streams from. */
    private Object playUrl(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        for (Map<String, Object> song : songs(call.account)) {
            if (song.get("id").equals(call.param("music_id", "")) && song.get("pick_code").equals(call.param("pickcode", ""))) {
                return StandInServer.ok("url", song.get("url"));
            }
        }
        return StandInServer.fail(20130827, "music not found");
    }

    /** A stored song's audio, by account and id. */
    private Object audio(Call call) {
        Account account = call.server.accountById(call.longParam("user", 0));
        byte[] bytes = account == null ? null
                : account.data("media.audio", java.util.concurrent.ConcurrentHashMap<String, byte[]>::new).get(call.param("id", ""));
        return bytes == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "audio/mpeg", bytes);
    }

    /** The image files on the account's disk (those the photo backup uploaded among them), in the album's fields. */
    private static List<Map<String, Object>> diskPhotos(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (DiskFiles.Entry e : DiskFiles.disk(account).values()) {
            String ext = e.name.substring(e.name.lastIndexOf('.') + 1).toLowerCase();
            if (e.folder || e.deleted > 0 || !List.of("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(ext)) continue;
            String url = "http://photo.example/img?user=" + account.id + "&file=" + e.id;
            list.add(Json.obj("file_id", String.valueOf(e.id), "user_id", String.valueOf(account.id), "sha1", e.sha1,
                    "file_name", e.name, "file_size", e.size, "pick_code", e.pickCode, "parent_id", String.valueOf(e.parent),
                    "ico", ext, "is_video", 0, "photo_time", e.time, "thumb_url", url, "source_url", url, "origin_url", url));
        }
        list.sort(java.util.Comparator.comparing(p -> ((Number) p.get("photo_time")).longValue()));
        return list;
    }

    /** A page (offset, limit) of the account's photos (those a test put there, then those on its disk), newest first, with the counts. */
    private Object photoList(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        List<Map<String, Object>> all = new ArrayList<>(photos(call.account));
        all.addAll(diskPhotos(call.account));
        java.util.Collections.reverse(all);
        int offset = Math.max(0, call.intParam("offset", 0));
        int limit = Math.max(0, call.intParam("limit", 1000));
        List<Map<String, Object>> page = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return StandInServer.ok("count", Json.obj("photo_count", all.size(), "video_count", 0),
                "list", page, "last_pcid", "", "last_pmode", "", "last_gtime", "");
    }

    /** A stored photo's bytes, by account and id (or file, on its disk). */
    private Object image(Call call) {
        Account account = call.server.accountById(call.longParam("user", 0));
        DiskFiles.Entry file = account == null ? null : DiskFiles.disk(account).get(call.longParam("file", 0));
        byte[] bytes = account == null ? null : file != null && file.deleted == 0 ? file.content
                : account.data("media.bytes", java.util.concurrent.ConcurrentHashMap<String, byte[]>::new).get(call.param("id", ""));
        return bytes == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "image/jpeg", bytes);
    }
}
