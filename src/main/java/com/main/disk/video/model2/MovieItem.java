/*
 * Model for one episode file of a movie, built from a JSON object or filled through setters. The
 * JSON constructor rejects null, sets MessageBase's uploading flag, and reads every field with
 * optString, so a missing key gives "" rather than null. cover, note, quality and status are never
 * read from JSON and change only through setters. userId and fileSha1 have no getter and surface
 * only in toString.
 */
package com.main.disk.video.model2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.world.message.model.MessageBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影单集 视听电影子实体
 * 
 */
public class MovieItem extends MessageBase implements Serializable {
    private String cover;
    private String mid;
    private String userId;
    private String fileId;
    private String episodeId;
    private String episodeDesc;
    private String fileSha1;
    private String pickCode;
    private String fileName;
    private long fileSize;

    private String note;

    private int quality;   // 电影清晰度

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Starts at 0; the JSON constructor never sets it.
     */
    private int status = 0;   //电影状态

    public MovieItem() {}

    public MovieItem(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("json is null!");
        }
        // Sets the same MessageBase uploading flag that MovieSeries sets for the whole list.
        setUploading(true);
        mid = json.optString("mid");
        userId = json.optString("user_id");
        fileId = json.optString("file_id");
        episodeId = json.optString("episode_id");
        episodeDesc = json.optString("episode_desc");
        fileSha1 = json.optString("file_sha1");
        pickCode = json.optString("pick_code");
        fileName = json.optString("file_name");
        // The size is read as a string and then parsed, so both "1024" and the JSON number 1024
        // give 1024. An empty or missing value skips parsing. Text such as "abc", or the number
        // 1024.5 (read back as "1024.5"), fails to parse; the failure is logged and fileSize stays
        // 0.
        String size = json.optString("file_size");
        if (!TextUtils.isEmpty(size)) {
            try {
                fileSize = Long.parseLong(size);
            } catch (NumberFormatException e) {
                Logger.log("ApartOfMovie", "file size is not number!");
            }
        }
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeDesc() {
        return episodeDesc;
    }

    public void setEpisodeDesc(String episodeDesc) {
        this.episodeDesc = episodeDesc;
    }

    public void setFileSha1(String fileSha1) {
        this.fileSha1 = fileSha1;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Labelled "ApartOfMovie"; it leaves out cover, note, quality and status.
     */
    @Override
    public String toString() {
        return "ApartOfMovie{" +
                "mid='" + mid + '\'' +
                ", userId='" + userId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", episodeId='" + episodeId + '\'' +
                ", episodeDesc='" + episodeDesc + '\'' +
                ", fileSha1='" + fileSha1 + '\'' +
                ", pickCode='" + pickCode + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
