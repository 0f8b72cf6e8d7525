/*
 * Turns a song detail reply into a result object, with track metadata attached only when the reply
 * reports success. Song id and url are stored on the result and mirrored into the track info, so
 * callers should set them after parse has created it.
 */
package com.main.disk.music.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class MusicDetailResult {
    private boolean state;
    private int errorCode;
    private String error;

    private MusicTrackInfo trackInfo;

    private String albumPic;
    private String songId;
    private String songUrl;
    private String title;

    // if present, this url should be used only
    private String playUrl;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The value is copied into trackInfo only if parse has already created it. If set before
     * parse, or on a failed result, only this field changes.
     */
    public void setSongId(String songId) {
        this.songId = songId;
        if (trackInfo != null) {
            trackInfo.setSongId(songId);
        }
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
        if (trackInfo != null) {
            trackInfo.setSongUrl(songUrl);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    /**
     * Returns playUrl when it is set and non-empty. Otherwise it falls back to the track info's
     * lyric value, or null when there is no track info.
     */
    public String getPlayUrl() {
        if (!TextUtils.isEmpty(playUrl)) {
            return playUrl;
        }

        return  (trackInfo != null) ? trackInfo.getLyric() : null;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public MusicTrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * trackInfo is built only when state is true, so a failed or malformed reply leaves
     * getTrackInfo returning null. Parse errors are printed and a default result is returned.
     */
    public static MusicDetailResult parse(String json) {
        MusicDetailResult result = new MusicDetailResult();

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setState(jsonObject.optBoolean("state"));
            result.setError(jsonObject.optString("error"));
            result.setErrorCode(jsonObject.optInt("error_code"));
            if (result.isState()) {
                result.trackInfo = new MusicTrackInfo(jsonObject);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
