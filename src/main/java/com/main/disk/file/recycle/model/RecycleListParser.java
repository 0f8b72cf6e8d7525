/*
 * Turns one recycle-list JSON response into a RecycleListResult: the paging and status fields are
 * copied with opt getters, and each element of data becomes a RecycleFile with its icon, thumbnail
 * URL, formatted time and play length filled in.
 */
package com.main.disk.file.recycle.model;

import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.network.BaseCipherParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecycleListParser extends BaseCipherParams<RecycleListResult> {
    /**
     * Builds one page of the recycle list. A missing "count" reads as 0. Every item's "type" is
     * parsed as an integer, so a missing or non-numeric value throws NumberFormatException.
     */
    public RecycleListResult parseList(JSONObject json) throws JSONException {
        RecycleListResult result = new RecycleListResult();
        result.setCount(json.optInt("count"));
        result.setRbPass(json.optInt("rb_pass"));
        result.setState(json.optBoolean("state"));
        result.setError(json.optString("error"));
        result.setOffset(json.optInt("offset"));
        result.setPageSize(json.optInt("page_size"));
        // Stays empty when data is absent, so the result carries an empty list rather than null.
        ArrayList<RecycleFile> files = new ArrayList<RecycleFile>();
        if (json.has("data")) {
            JSONArray array = json.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject ob = array.getJSONObject(i);
                RecycleFile file = new RecycleFile();
                // Unlike the other keys, id uses getString, so an item without it throws
                // JSONException.
                file.setId(ob.getString("id"));
                file.setFileName(ob.optString("file_name"));
                file.setFileSize(ob.optString("file_size"));
                file.setType(Integer.parseInt(ob.optString("type")));
                // For example a dtime of 12 is stored as 12000.
                file.setDtime(ob.optString("dtime") + "000");//dtime 是秒级的，转为毫秒
                file.setThumbUrl(ob.optString("thumb_url"));
                file.setVideo(ob.optInt("isv") == 1);
                file.setDuration(ob.optInt("def2"));
                file.setDurationText(ob.optString("ico"));
                // The default icon comes from the def2 duration for videos and from the ico string
                // otherwise; the adapter uses it as placeholder and error image.
                if (file.isVideo()) {
                    file.setIconRes(CommonUtils.getVideoDefIcon(file.getDuration()));
                } else {
                    file.setIconRes(CommonUtils.getFileIconRes(1, file.getDurationText(), 1));
                }
                // Later keys win: a non-empty muc replaces thumb_url, and a non-empty d_img
                // replaces both.
                if (ob.has("muc") && !TextUtils.isEmpty(ob.optString("muc"))) {
                    file.setThumbUrl(ob.optString("muc"));
                }
                if (ob.has("d_img") && !TextUtils.isEmpty(ob.optString("d_img"))) {
                    file.setThumbUrl(ob.optString("d_img"));
                }
                // Runs after setDtime, which formatTime depends on; a non-numeric dtime throws
                // NumberFormatException here.
                file.formatTime();
                files.add(file);

                // The file is already in the list, so setting play length after add still reaches
                // the listed object.
                if (ob.has("play_long")) {
                    file.setPlayLong(ob.optInt("play_long"));
                }
            }
        }
        result.setFiles(files);
        return result;
    }
}
