/*
 * Names the two upload targets, each with a one-letter code that UploadFile puts into task ids and
 * matches in toTarget.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

/**
 * 上传目标
 */
public enum UploadTarget implements Serializable {
    DISK("U"),
    CIRCLE("Q");

    UploadTarget(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
