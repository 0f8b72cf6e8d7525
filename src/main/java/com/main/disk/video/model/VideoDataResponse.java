package com.main.disk.video.model;

import org.json.JSONObject;

import com.main.disk.file.uidisk.model.FileListResult;

/**
 * Only the header is parsed; the contents of "data" are not read.
 */
public class VideoDataResponse extends FileListResult {

    @Override
    public void parseHeader(JSONObject json) {
        super.parseHeader(json);
        if (null == json) {
            return;
        }

        JSONObject jsonObject = json.optJSONObject("data");
        if (null == jsonObject) {
            return;
        }
    }
}
