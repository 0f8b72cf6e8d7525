/*
 * Tracks one video transcode request. It is built from a source URL, a quality and a pick code,
 * and takes the fid query value out of that URL at once. The queue's JSON reply, passed through
 * setResponse or parseJson, fills priority, result, status, count, time and detail. getState folds
 * the raw status into four buckets. The stream URL and the pushed and finished flags are set by
 * callers.
 */
package com.oblefen.androidclient.domain;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频转码信息，由转码状态 JSON 解析。
 */
public class TransCodingInfo implements Serializable {

    /**
     * time starts at -1 and quality at 100; the constructor replaces quality, while time changes
     * only when a non-empty reply is parsed.
     */
    private int priority, status, count, time = -1, quality = 100;
    private boolean success, finished = false;
    private String detail, sourceUrl, fileId, streamUrl, keyword;

    /**
     * fileId is derived here and never recomputed, and keyword is the same value that getPickCode
     * and setPickCode read and replace.
     */
    public TransCodingInfo(String url, int q, String keyword) {
        sourceUrl = url;
        quality = q;
        fileId = parseFid(url);
        this.keyword = keyword;
    }

    /** Whether the video was pushed to the transcode queue already (video_push_state). */
    private boolean pushed;
    /** The reply of the transcode queue request. */
    private String response;

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    /** The file's pick code; the constructor's keyword. */
    public String getPickCode() {
        return keyword;
    }

    public void setPickCode(String pickCode) {
        this.keyword = pickCode;
    }

    /** Where the transcode queue request is posted: the URL the info was made with. */
    public String getQueueUrl() {
        return sourceUrl;
    }

    public String getResponse() {
        return response;
    }

    /** Keeps the queue's reply and reads its state from it. */
    public void setResponse(String response) throws JSONException {
        // The text is stored before parsing, so invalid JSON throws while response already holds
        // the new text and the parsed fields keep their previous values.
        this.response = response;
        parseJson(response);
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getQuality() {
        return quality;
    }

    public String getFileId() {
        return fileId;
    }

    protected String parseFid(String f) {
        String fid = "";
        if (!TextUtils.isEmpty(f) && f.contains("fid=")) {
            int start = f.indexOf("fid=", 10);    //无需从头找
            int end = f.indexOf("&", start);
            fid = end != -1 ? f.substring(start + 4, end) : f.substring(start + 4);
        }
        return fid;
    }

    /**
     * Empty or null text leaves every field unchanged. Missing keys yield priority -1, time -1,
     * status 0, count 0 and detail "", and success is true only when result is exactly 0.
     */
    public void parseJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject j = new JSONObject(json);
            priority = j.optInt("priority", -1);
            success = j.optInt("result", -1) == 0;
            status = j.optInt("status");
            count = j.optInt("count");
            time = j.optInt("time", -1);
            detail = j.optString("detail");
        }
    }

    /**
     * A missing priority (-1) or a value of 0 or 1 is not high priority.
     */
    public boolean isHighPriority() {
        return priority > 1;
    }

    /**
     * Status 1 and any unlisted status map to 0, status 2 or 3 to 1, status 4 to 2, and status 127
     * to 3.
     */
    public int getState() {
        if (status == 1) {
            return 0;
        } else if (status == 4) {
            return 2;
        } else if (status == 127) {
            return 3;
        } else if (status == 2 || status == 3) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getCount() {
        return count;
    }

    public int getTime() {
        return time;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getUrl() {
        return streamUrl;
    }

    public void setUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
