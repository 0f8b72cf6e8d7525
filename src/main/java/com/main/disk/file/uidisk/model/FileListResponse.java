/*
 * Parses a file list response. After the base model handles the common part, each object in the
 * "data" array is read into a FileLocationModel and wrapped as a RemoteFile, in array order.
 */
package com.main.disk.file.uidisk.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.FileLocationModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListResponse extends BaseRxModel {
    /**
     * Appended to on each parseData call and never cleared, so parsing twice doubles the entries.
     */
    private ArrayList<RemoteFile> files = new ArrayList<>();

    @Override
    public void parseData(JSONObject dataJson) throws JSONException {
        super.parseData(dataJson);
        // getJSONArray throws JSONException when "data" is missing or is not an array; an empty
        // array just leaves files empty.
        JSONArray array = dataJson.getJSONArray("data");
        if (null == array || array.length() <= 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            FileLocationModel model = new FileLocationModel();
            model.parseData(array.optJSONObject(i));
            RemoteFile remoteFile = new RemoteFile(model);
            files.add(remoteFile);
        }
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }
}
