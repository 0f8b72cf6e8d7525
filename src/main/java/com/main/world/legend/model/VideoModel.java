/*
 * Holds a video's title, url and duration text, built by the static parse, which also prepares a
 * styled title with keyword matches highlighted.
 */
package com.main.world.legend.model;

import android.text.SpannableString;
import android.text.TextUtils;

import com.main.world.legend.menu.HighlightHelper;

import org.json.JSONObject;

public class VideoModel {
    private String title;
    private String url;
    private String duration;
    /**
     * Null until parse or setStyledTitle assigns it.
     */
    private SpannableString styledTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public SpannableString getStyledTitle() {
        return styledTitle;
    }

    public void setStyledTitle(SpannableString styledTitle) {
        this.styledTitle = styledTitle;
    }

    /**
     * Missing keys give empty strings, and duration stays as the text received. A null or empty
     * keyword leaves the styled title as an unmarked copy; otherwise highlightAll receives the
     * title, the keyword and that fresh copy, and its result replaces the copy.
     */
    public static VideoModel parse(JSONObject data, String keyword) {

        final VideoModel model = new VideoModel();

        model.setTitle(data.optString("title"));
        model.setDuration(data.optString("duration"));
        model.setUrl(data.optString("url"));

        model.setStyledTitle(new SpannableString(model.getTitle()));

        if (!TextUtils.isEmpty(keyword)) {
            model.setStyledTitle(HighlightHelper.getInstance().highlightAll(model.getTitle(), keyword, model.getStyledTitle()));
        }

        return model;
    }
}
