/*
 * Holds one track's metadata read from a detail JSON object. Song id and url are filled later
 * through setters, which MusicDetailResult calls when its own values change.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class MusicTrackInfo {
    private String title;
    private String album;

    private String albumPic;
    // 歌手
    private String artist;

    private String lyric;

    private String songId;

    private String songUrl;


    /**
     * Top-level strings default to "" when absent. The lyric text sits one level down, in
     * lyric.lyric, and stays null when lyric is missing or is not an object.
     */
    public MusicTrackInfo(JSONObject obj) {
        title = obj.optString("title");

        album = obj.optString("album");

        albumPic = obj.optString("album_pic");

        artist = obj.optString("artist");

        JSONObject lyricObj = obj.optJSONObject("lyric");

        if (lyricObj != null) {
            lyric = lyricObj.optString("lyric");
        }
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public String getLyric() {
        return lyric;
    }
}
