/*
 * Describes one pack in the remote list, parsed from JSON, together with two pieces of client
 * state: whether the pack is already cached and how far its download has progressed.
 */
package com.main.common.component.emoji.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 表情列表信息模型
 */
public class EmojiFace implements Serializable {
    public String faceId;
    public String title;
    public String desc;
    public String code;
    public int fee;
    public int fdate;
    public int level;
    public int count;
    public String imgUrl;
    public int rank;
    @Deprecated
    public boolean isUse;
    /**
     * Starts false; EmojiBusiness sets it after comparing the pack with the local cache.
     */
    private boolean downloaded = false;
    // 下载进度，小于0表示未在下载
    private int progress = -1;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * True only for a pack that is neither cached nor in progress; for example, downloaded false
     * with progress 40 gives false, and the same pack with progress -1 gives true.
     */
    public boolean needsDownload() {
        return !isDownloaded() && getProgress() < 0;
    }

    public static EmojiFace parse(JSONObject response) {
        if (response == null) {
            return null;
        }
        EmojiFace face = new EmojiFace();
        face.faceId = response.optString("face_id");
        face.title = response.optString("title");
        face.desc = response.optString("desc");
        face.code = response.optString("code");
        face.fee = response.optInt("fee");
        face.fdate = response.optInt("fdate");
        face.level = response.optInt("level");
        face.count = response.optInt("count");
        face.imgUrl = response.optString("img_url");
        face.rank = response.optInt("rank");
        face.isUse = response.optBoolean("is_use");
        return face;
    }
}
