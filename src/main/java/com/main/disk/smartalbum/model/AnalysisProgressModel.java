/*
 * Reads an analysis progress value and a list of AlbumGroup objects, one per element of the data
 * array.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.BaseResponse;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisProgressModel extends BaseResponse {

    private List<AlbumGroup> fileList;
    private int progress;

    @Override
    protected void parseData(JSONObject jsonData) {
        if (jsonData == null || jsonData.keys() == null) {
            return;
        }
        // The list is replaced on each parse; a missing data array leaves it empty rather than
        // null.
        fileList = new ArrayList<>();
        JSONArray dataArray = jsonData.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject groupJson = dataArray.optJSONObject(i);
                // A non-object element reaches AlbumGroup as null.
                AlbumGroup albumGroup = new AlbumGroup(groupJson);
                fileList.add(albumGroup);
            }
        }
        // A missing or non-numeric progress reads as 0.
        progress = jsonData.optInt("progress");
    }

    public int getProgress() {
        return progress;
    }

    public List<AlbumGroup> getFileList() {
        return fileList;
    }
}
