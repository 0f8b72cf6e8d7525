/*
 * Parses a sync summary reply. The music name is kept as raw text. The photo, txl and upload
 * values are converted into relative text through TimeFormatter.formatRelativeAgo. The time
 * getters therefore return display strings, not timestamps.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.TimeFormatter;

import org.json.JSONObject;

public class SyncInfoModel extends BaseRxModel {
    private String uploadTime;
    private String photoTime;
    private String txlTime;
    private String musicName;

    public SyncInfoModel() {

    }

    /**
     * Builds a status-only result with no parsed values, leaving all four strings null.
     */
    public SyncInfoModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public String getTxlTime() {
        return txlTime;
    }

    public void setTxlTime(String txlTime) {
        this.txlTime = txlTime;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    @Override
    public void parseData(JSONObject json) {
        // optString gives "" for a missing key, so a missing time also ends up as "".
        setMusicName(json.optString("listen_music_name"));
        setPhotoTime(formatTimestamp(json.optString("photo_time")));
        setTxlTime(formatTimestamp(json.optString("txl_time")));
        setUploadTime(formatTimestamp(json.optString("upload_time")));
    }

    // Timestamps arrive in seconds; "000" turns them into milliseconds
    private String formatTimestamp(String timestamp) {
        // Empty text and "0" both give "". Any other value must be all digits, or Long.parseLong
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(timestamp) && !"0".equals(timestamp)) {
            // For example, "1500" becomes "1500000", which is parsed as 1500000 ms.
            long time = Long.parseLong((timestamp + "000"));
            return TimeFormatter.getInstance().formatRelativeAgo(time);
        }
        return "";
    }
}
