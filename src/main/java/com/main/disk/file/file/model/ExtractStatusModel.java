/*
 * Reads extraction progress from a JSON object. progress and unzipStatus come from a nested
 * extract_status object, while unzipped comes from a top-level unzip_status equal to 1.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ExtractStatusModel extends BaseRxModel {
    private int progress;

    private boolean unzipped;

    private int unzipStatus;

    /**
     * data must not be null. A missing nested object or key leaves the matching fields unchanged;
     * for example, a top-level unzip_status of 2 with no extract_status only sets unzipped to
     * false.
     */
    @Override
    public void parseData(JSONObject data) {
        JSONObject json = data.optJSONObject("extract_status");
        if (json != null) {
            setProgress(json.optInt("progress"));
            setUnzipStatus(json.optInt("unzip_status"));
        }

        if (data.has("unzip_status")) {
            setUnzipped(data.optInt("unzip_status") == 1);
        }
    }

    public int getUnzipStatus() {
        return unzipStatus;
    }

    public void setUnzipStatus(int unzipStatus) {
        this.unzipStatus = unzipStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isUnzipped() {
        return unzipped;
    }

    public void setUnzipped(boolean unzipped) {
        this.unzipped = unzipped;
    }
}
