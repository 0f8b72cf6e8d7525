/*
 * Parses a browse listing reply. "count" goes straight into count, and the "list" array is handed
 * to DiskFileListParser with a mode argument chosen by category. setCategory must run before
 * parseData.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.uidisk.parser.DiskFileListParser;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseListModel extends BaseRxModel {
    private int count;
    private List<RemoteFile> files;
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RemoteFile> getFiles() {
        return files;
    }

    public void setFiles(List<RemoteFile> files) {
        this.files = files;
    }

    @Override
    public void parseData(JSONObject json) {
        setCount(json.optInt("count"));

        JSONArray listArray = json.optJSONArray("list");
        DiskFileListParser parser = new DiskFileListParser();
        // category is dereferenced here, so a null category throws NullPointerException.
        // "browse_video" selects mode 3, and any other value selects mode 0.
        setFiles(parser.parseFileItems(listArray, category.equals("browse_video") ? 3 : 0));
    }
}
