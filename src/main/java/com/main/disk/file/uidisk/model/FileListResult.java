/*
 * Serializable base result for file calls. parseHeader reads the "state" flag and the "error"
 * text, and parseFiles builds a RemoteFile list from a "files" array. FileViewConfig, PagingInfo,
 * VipStatus and VipStatusResult extend it to add their own fields.
 */
package com.main.disk.file.uidisk.model;

import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileListResult implements Serializable {
    private boolean state = false;
    private String error;
    private Object data;
    private int type = 0;
    /**
     * Stays null until parseFiles sees a "files" key, so getFiles can return null.
     */
    private ArrayList<RemoteFile> files;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }

    /**
     * A null json leaves state false and error null; otherwise a missing "error" becomes the empty
     * string.
     */
    public void parseHeader(JSONObject json) {
        if (json != null) {
            setState(json.optBoolean("state"));
            setError(json.optString("error"));
        }
    }

    /**
     * The json must be non-null. Each call that finds "files" replaces the list rather than
     * appending to it. Each item gets id, name and size, with type fixed at 1 and other fields
     * left at RemoteFile defaults.
     */
    public void parseFiles(JSONObject json) {
        if (json.has("files")) {
            files = new ArrayList<RemoteFile>();
            JSONArray array = json.optJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                RemoteFile remoteFile = new RemoteFile();

                remoteFile.setFileId(object.optString("id"));
                remoteFile.setFileName(object.optString("name"));
                remoteFile.setFileSize(object.optLong("size"));
                remoteFile.setType(1);

                files.add(remoteFile);
            }
        }
    }

}
