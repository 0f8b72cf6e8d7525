/*
 * Holds switches and strings read from one JSON object. parseData copies fourteen keys into
 * fields, reading ints with optInt and strings with optString, and only three of those fields have
 * getters. A null object leaves every field at its previous value.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ActInfoModel extends BaseRxModel {
    private int isHoneOpen;
    private int isAndroidHoneOpen;
    private int isAndroidMyOpen;
    private int androidWindowOpen;
    private String small;
    private String androidLong;
    private String androidLongKg;
    private String android;
    private String myUrl;
    private String homeUrl;
    private String title;
    private String androidWindowUrl;
    private String androidWindow;
    private String androidWinKg;

    /**
     * Missing keys become 0 for ints and an empty string for strings, as the org.json opt methods
     * return, so callers cannot tell an absent key from a zero or empty value.
     */
    @Override
    public void parseData(JSONObject data) {
        if (data != null) {
            title = data.optString("title");
            isHoneOpen = data.optInt("is_hone_open");
            isAndroidHoneOpen = data.optInt("is_android_hone_open");
            homeUrl = data.optString("home_url");
            android = data.optString("android");
            small = data.optString("small");
            isAndroidMyOpen = data.optInt("is_android_my_open");
            myUrl = data.optString("my_url");
            androidLong = data.optString("android_long");
            androidLongKg = data.optString("android_long_kg");
            androidWindowOpen = data.optInt("android_window_open");
            androidWindowUrl = data.optString("android_window_url");
            androidWindow = data.optString("android_window");
            androidWinKg = data.optString("android_win_kg");
        }
    }

    public int getAndroidWindowOpen() {
        return androidWindowOpen;
    }

    public String getAndroidWindowUrl() {
        return androidWindowUrl;
    }

    public String getAndroidWindow() {
        return androidWindow;
    }

    /**
     * Only title, homeUrl (labeled url) and isAndroidMyOpen appear in the text; the other eleven
     * fields are left out.
     */
    @Override
    public String toString() {
        return "ActInfoModel{" +
                "title=" + title +
                ", url='" + homeUrl + '\'' +
                ", is_android_my_open=" + isAndroidMyOpen +
                '}';
    }
}
