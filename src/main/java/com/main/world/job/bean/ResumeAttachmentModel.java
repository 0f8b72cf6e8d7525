package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A resume's attachment file: its name, size and download url, with the pick code and sha1 the
 * request was made for.
 */
public class ResumeAttachmentModel extends BaseResponse implements RxResult {

    public DataBean data = new DataBean();
    private String pickCode;
    private String sha1;
    private int allowNetwork = 1;

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        data.fileName = json.optString("file_name");
        data.url = json.optString("url");
        data.size.size = json.optLong("file_size");
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getFileName() {
        return data.fileName;
    }

    public long getFileSize() {
        return data.size.size;
    }

    public String getUrl() {
        return data.url;
    }

    /** 1 lets the download use any network; 0 asks for it to run on the current one anyway. */
    public int getAllowNetwork() {
        return allowNetwork;
    }

    public void setAllowNetwork(int allowNetwork) {
        this.allowNetwork = allowNetwork;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public static class DataBean {
        public String fileName;
        public String url;
        public SizeBean size = new SizeBean();
    }

    public static class SizeBean {
        public long size;
    }
}
