/*
 * Parses the user's file settings reply: sort field and direction, validity type, show flag,
 * download and transfer switches, view mode, and TV channel flags handed to TvChannelRecord.
 * parseData copies each value into its field through setters. Missing values take the org.json
 * defaults, except the sort field, which has its own fallback.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class FileSortSettingsModel extends BaseRxModel {

    private String orderField;

    private int asc;

    private int show;

    private int validType;

    private int ispDownload;

    private String viewFile;

    private int skipSilence;

    private int silentHint;

    private int intoTransfer;

    private TvChannelRecord channelRecord;

    /**
     * viewFile starts as "list", but parseData always overwrites it with view_file, which is an
     * empty string when that key is missing.
     */
    public FileSortSettingsModel(){
        viewFile = "list";
    }

    @Override
    public void parseData(JSONObject dataObj) {
        // A null object leaves every field at its initial value, including a null channelRecord.
        if(dataObj != null) {
            String fieldName = dataObj.optString("order_file");
            setAsc(dataObj.optInt("asc_file"));
            // An empty or missing order_file sets the sort field to user_ptime. Any non-empty
            // value is kept as given.
            setOrderField(TextUtils.isEmpty(fieldName) ? "user_ptime" : fieldName);
            setValidType(dataObj.optInt("valid_type"));
            setShow(dataObj.optInt("show"));
            // The channel record reads its sub-objects from this same top-level object.
            parseChannelRecord(dataObj);
            setIspDownload(dataObj.optInt("isp_download"));
            setViewFile(dataObj.optString("view_file"));
            setSkipSilence(dataObj.optInt("is_into_transfer"));
            setSilentHint(dataObj.optInt("is_silent_hint"));
            setIntoTransfer(dataObj.optInt("skip_silence"));
        }
    }

    public void setViewFile(String viewFile) {
        this.viewFile = viewFile;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    public int getSkipSilence() {
        return skipSilence;
    }

    public void setSkipSilence(int skipSilence) {
        this.skipSilence = skipSilence;
    }

    public int getIntoTransfer() {
        return intoTransfer;
    }

    public void setIntoTransfer(int intoTransfer) {
        this.intoTransfer = intoTransfer;
    }

    public int getSilentHint() {
        return silentHint;
    }

    public void setSilentHint(int silentHint) {
        this.silentHint = silentHint;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setIspDownload(int ispDownload) {
        this.ispDownload = ispDownload;
    }

    /**
     * Creates a new record on each call, replacing the old one. The record keeps this model as its
     * owner.
     */
    public void parseChannelRecord(JSONObject jsonObject){
        channelRecord = new TvChannelRecord(this).parse(jsonObject);
    }
}
