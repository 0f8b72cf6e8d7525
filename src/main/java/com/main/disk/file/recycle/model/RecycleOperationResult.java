package com.main.disk.file.recycle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a serializable result with a success flag, message text, an extra string and a list of
 * file id strings, storing whatever its setters are given and returning the same objects.
 */
public class RecycleOperationResult implements Serializable {

    private boolean success;
    private String message;
    private String extra;
    /**
     * Null until setFileIds is called.
     */
    private ArrayList<String> fileIds;

    public ArrayList<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(ArrayList<String> fileIds) {
        this.fileIds = fileIds;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
