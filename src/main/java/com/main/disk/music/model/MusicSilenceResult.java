/*
 * Turns a silence analysis reply into a result object holding the music url and a list of silent
 * segments, each with a start and an end. Url and segments are read only when state is true. The
 * artist, album and lyric fields are never filled by parse and rely on their setters.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicSilenceResult {
    /**
     *         boolean state //true - 获取成功；false - 获取失败
     *         string url     //音乐文件地址
     *         Array  silence_segment   //静音持续时长片段
     *             [      int start,      //静音开始时长
     * 					int end,       //静音结束时长
     *             ]
     *         int    code  //错误码
     *         string error       //错误原因
     */

    private boolean state;

    /**
     * Read from the key code, unlike the error_code key used by the other result parsers in this
     * package.
     */
    private int code;

    private String error;

    private String url;

    private String artist;

    private String album;

    private String lyric;

    /**
     * Created once and appended to by parse. It is never null.
     */
    private List<SilenceSegment> segments = new ArrayList<>();

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public List<SilenceSegment> getSegments() {
        return segments;
    }

    /**
     * Any exception is printed, and the result keeps whatever was filled before it.
     */
    public static MusicSilenceResult parse(String json) {
        MusicSilenceResult result = new MusicSilenceResult();

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setState(jsonObject.optBoolean("state"));
            result.setCode(jsonObject.optInt("code"));
            result.setError(jsonObject.optString("error"));
            if (result.isState()) {
                result.setUrl(jsonObject.optString("url"));

                // A present key whose value is not an array makes getJSONArray throw. The catch
                // then leaves segments empty while state and url are already set.
                if (jsonObject.has("silence_segment")) {
                    JSONArray array = jsonObject.getJSONArray("silence_segment");
                    for (int i = 0 ; i < array.length(); ++i) {
                        SilenceSegment seg = new SilenceSegment();

                        // A missing start or end becomes -1. For example, {"start": 120} gives
                        // start 120 and end -1. An element that is not an object makes
                        // optJSONObject return null, so the loop stops at that element and keeps
                        // the segments added before it.
                        seg.setStart(array.optJSONObject(i).optInt("start", -1));
                        seg.setEnd(array.optJSONObject(i).optInt("end", -1));
                        result.segments.add(seg);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return result;
    }

}
