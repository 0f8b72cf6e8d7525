/*
 * Turns a file listing JSON object into FileItem and FilePath lists plus a has_file flag and a
 * next_marker string. parseData fills files from the list array, computing size text and relative
 * time text for each entry, and fills paths from the paths array. When either array is missing,
 * that field keeps whatever it held before, while hasFile and nextMarker are overwritten on every
 * call.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileListModel extends BaseRxModel {
    /**
     * 是否有文件
     */
    private boolean hasFile;

    /**
     * next marker
     */
    private String nextMarker;

    /**
     * 文件列表
     */
    private List<FileItem> files;

    /**
     * Only file_name is read for each path entry.
     */
    private List<FilePath> paths;

    @Override
    public void parseData(JSONObject data) {
        JSONArray json = data.optJSONArray("list");
        if (json != null) {
            List<FileItem> fileList = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                // Each element must be a JSON object; otherwise optJSONObject returns null and the
                // next access throws.
                JSONObject object = json.optJSONObject(i);
                FileItem item = new FileItem();
                item.setCategory(object.optInt("file_category"));
                item.setName(object.optString("file_name"));
                item.setIcon(object.optString("ico"));
                item.setSize(object.optLong("size"));
                // sizeText is computed once here from size, so a later setSize does not update it.
                item.setSizeText(CommonUtils.formatSize(item.getSize()));
                // time is multiplied by 1000 before formatting, so 90 becomes 90000, and a missing
                // time yields 0.
                item.setTimeText(TimeFormatter.getInstance().formatRelativeAgo(object.optLong("time") * 1000L).toString());
                fileList.add(item);
            }
            setFiles(fileList);
        }

        json = data.optJSONArray("paths");
        if (json != null) {
            List<FilePath> fileList = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = json.optJSONObject(i);
                FilePath item = new FilePath();
                item.setFileName(object.optString("file_name"));
                fileList.add(item);
            }
            setPaths(fileList);
        }

        // optBoolean and optString give false and an empty string when these keys are absent.
        setHasFile(data.optBoolean("has_file"));
        setNextMarker(data.optString("next_marker"));
    }

    public boolean isHasFile() {
        return hasFile;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public String getNextMarker() {
        return nextMarker;
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public List<FilePath> getPaths() {
        return paths;
    }

    public void setPaths(List<FilePath> paths) {
        this.paths = paths;
    }
}
