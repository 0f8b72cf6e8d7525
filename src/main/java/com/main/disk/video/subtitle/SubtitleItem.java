/*
 * Describes one subtitle choice from the list reply: id, language, title, file URL and format
 * type, plus a position that callers set. parseJson fills the five text fields with optString, so
 * missing keys become empty strings rather than null.
 */
package com.main.disk.video.subtitle;

import java.io.Serializable;

import org.json.JSONObject;

public class SubtitleItem implements Serializable{

    private String sid;
    private String language;
    private String title;
    private String url;
    private String type;

    /**
     * Not touched by parseJson; stays 0 until setPosition is called.
     */
    private int position;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        // Trims the title; a null argument would throw NullPointerException, but parseJson always
        // passes a string.
        this.title = title.trim();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * JSON keys sid, language, title, url and type map one to one onto the fields, and a JSON null
     * value arrives as the text null.
     */
    public void parseJson(JSONObject json) {
        setSid(json.optString("sid"));
        setLanguage(json.optString("language"));
        setTitle(json.optString("title"));
        setUrl(json.optString("url"));
        setType(json.optString("type"));
    }


    @Override
    public String toString() {
        return "MovieSrtItem{" +
                "Srt_sid='" + sid + '\'' +
                ", Srt_languate='" + language + '\'' +
                ", Srt_title='" + title + '\'' +
                ", Srt_url='" + url + '\'' +
                ", Srt_type='" + type + '\'' +
                ", position=" + position +
                '}';
    }
}
