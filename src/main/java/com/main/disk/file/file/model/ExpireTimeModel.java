/*
 * Reads an expiry time in seconds from the reply and stores it as milliseconds. It also holds an
 * optional RemoteFile that callers set.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONObject;

public class ExpireTimeModel extends BaseRxModel {

    private RemoteFile file;

    private long expireTime = 0;

    public RemoteFile getFile() {
        return file;
    }

    public void setFile(RemoteFile file) {
        this.file = file;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public ExpireTimeModel() {
    }

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            // "utime" wins when both keys exist; for example, utime 1500 stores 1500000. With
            // neither key, or with a null object, expireTime stays 0.
            if (json.has("utime")) {
                setExpireTime(json.optLong("utime") * 1000);
            } else if (json.has("user_etime")) {
                setExpireTime(json.optLong("user_etime") * 1000);
            }
        }
    }
}
