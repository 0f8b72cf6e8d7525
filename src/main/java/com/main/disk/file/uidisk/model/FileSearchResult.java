/*
 * One search result entry built straight from JSON. The constructor calls parse, which fills
 * counts, result type, total size, name, type text and the breadcrumb paths. highlightText is
 * never parsed; callers set it later through setHighlightText.
 */
package com.main.disk.file.uidisk.model;

import android.text.SpannableStringBuilder;

import com.oblefen.androidclient.domain.CategoryItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileSearchResult implements Serializable {
    private int fileCount;//文件数量
    private int folderCount;//文件夹数量
    private String totalSize;//文件大小
    private int resultType;
    private String fileName;
    /**
     * Starts as an empty list and is replaced only when the JSON holds a non-empty "paths" array,
     * so getPaths never returns null.
     */
    private ArrayList<CategoryItem> paths = new ArrayList<>();
    private String fileTypeStr;//文件类型
    private SpannableStringBuilder highlightText;

    /**
     * A null json is allowed and leaves every field at its default.
     */
    public FileSearchResult(JSONObject json) {
        parse(json);
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setResultType(int fileType) {
        this.resultType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public int getResultType() {
        return resultType;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public SpannableStringBuilder getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(SpannableStringBuilder highlightText) {
        this.highlightText = highlightText;
    }

    public void parse(JSONObject json) {
        if (json != null) {
            // optInt gives 0 and optString gives "" for missing keys, so a partial object still
            // produces a usable result.
            setFileCount(json.optInt("file_count"));
            setFolderCount(json.optInt("folder_count"));
            setResultType(json.optInt("result_type"));
            setTotalSize(json.optString("total_size"));
            setFileName(json.optString("file_name"));
            setFileTypeStr(json.optString("file_type_str"));

            // A missing or non-array "paths" makes getJSONArray throw. The catch prints the trace,
            // keeps the fields already set and leaves paths as it was.
            try {
                JSONArray array = json.getJSONArray("paths");
                if (array != null && array.length() > 0) {
                    paths = parsePaths(array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same mapping as FileAttributeModel.parsePaths: aid fixed to "1", cid from "file_id"
     * and name from "file_name", in array order. For example, two entries yield a two-item
     * breadcrumb. Each element must be a JSONObject.
     */
    public ArrayList<CategoryItem> parsePaths(JSONArray array) {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        int size = array.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject) array.opt(i);
                CategoryItem category = new CategoryItem();
                category.setAid("1");
                category.setCid(jsonObject.optString("file_id"));
                category.setName(jsonObject.optString("file_name"));
                categories.add(category);
            }
        }
        return categories;
    }

    public ArrayList<CategoryItem> getPaths() {
        return paths;
    }
}
