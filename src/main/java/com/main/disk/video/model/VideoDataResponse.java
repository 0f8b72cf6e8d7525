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

    /** Error number of a failed request (the HTTP status when no reply could be read). */
    private int errno;

    /** Reads the reply: its "state", "error" and the data below. */
    public void parse(JSONObject json) {
        parseHeader(json);
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
