/*
 * Reads the download and preview reply for one file. Base parsing runs first, then the name, size,
 * extension, download and preview addresses, html flag, limit and page are copied out. The checks
 * below combine the base reply code, state and message with those fields.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadInfoModel extends BaseRxModel {
    private String fileName;
    private String fileSize;
    private String fileExt;
    private String downUrl;
    private String previewUrl;
    private int    limit;
    private int    page;
    private boolean html;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    @Override
    public void parseData(JSONObject object) throws JSONException {
        super.parseData(object);
        // Missing keys fall back to org.json defaults: empty text, 0 for limit and page, and false
        // for the html flag, so the checks see empty values rather than null.
        setFileName(object.optString("file_name"));
        setFileSize(object.optString("file_size"));
        setFileExt(object.optString("file_ext"));
        setDownUrl(object.optString("down_url"));
        setPreviewUrl(object.optString("prew_url"));
        setHtml(object.optBoolean("is_html"));
        setLimit(object.optInt("limit"));
        setPage(object.optInt("page"));
    }

    /**
     * Code 31007 counts as blocked and 31006 as limited. Any other code, including a success,
     * makes both checks return false.
     */
    public boolean isDownloadBlocked() {
        return getCode() == 31007;
    }

    public boolean isDownloadLimited() {
        return getCode() == 31006;
    }

    /**
     * The preview is still being made: the request went through but neither a preview address
     * nor an html page came back yet (the preview screen asks again a few seconds later).
     */
    public boolean isProcessing() {
        // With state true, prew_url "" and is_html false, this gives true. An html reply or any
        // non-empty address gives false.
        return isState() && TextUtils.isEmpty(previewUrl) && !html;
    }

    /** A failed reply that carries a message for the user. */
    public boolean shouldShowMessage() {
        return !isState() && !TextUtils.isEmpty(getMessage());
    }
}
