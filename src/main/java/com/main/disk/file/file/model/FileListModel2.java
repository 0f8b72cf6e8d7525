/*
 * Turns each element of a reply's data array into a FileTaskInfo appended to files, then stores
 * the reply's req_id.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListModel2 extends BaseRxModel {

    private List<FileTaskInfo> files = new ArrayList<FileTaskInfo>();

    private String reqId;

    @Override
    public void parseData(JSONObject object) throws JSONException {
        super.parseData(object);
        // Every exception is swallowed here. If data is missing, optJSONArray returns null, the
        // length call throws, files stays empty and reqId stays unset. A null element stops the
        // loop there, and the entries added before it are kept.
        try {
            JSONArray jsonArray = object.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                FileTaskInfo fileTaskInfo = new FileTaskInfo();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                fileTaskInfo.setName(jsonObject.optString("file_name"));
                // An ignore value of exactly 1 marks the entry checked. Any other or missing value
                // leaves it unchecked.
                boolean checked = jsonObject.optInt("ignore") == 1;
                fileTaskInfo.setChecked(checked);
                // file_id is stored as the entry's path and file_category as its count.
                fileTaskInfo.setPath(jsonObject.optString("file_id"));
                fileTaskInfo.setCount(jsonObject.optInt("file_category"));
                // files is never reset, so parsing twice into one instance appends a second copy
                // of the entries.
                files.add(fileTaskInfo);
            }

            setReqId(object.optString("req_id"));
        } catch (Exception e) {

        }
    }

    public List<FileTaskInfo> getFiles() {
        return files;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
