/*
 * Parses a file's name, icon and sha1 strings from a reply. Only the name can be read back.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class FileInfoModel extends BaseRxModel {

    private String fileName;
    private String icon;
    private String sha1;

    public String getFileName() {
        return fileName;
    }

    @Override
    public void parseData(JSONObject dataObj) {
        // optString gives an empty string for any absent key, so no field stays null after
        // parsing.
        fileName = dataObj.optString("file_name");
        icon = dataObj.optString("ico");
        sha1 = dataObj.optString("sha1");
    }

}
