/*
 * Holds one file's location. parseData reads id, name, icon and parent code from short keys, then
 * has parsePaths turn the paths array into CategoryItem entries. getPathText joins the names of
 * those entries into a slash-separated path.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileLocationModel {

    private String fileId;

    private String fileName;

    private String icon;

    private String parentCode;

    private ArrayList<CategoryItem> paths = new ArrayList<>();

    public FileLocationModel() {
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIcon() {
        return icon;
    }

    public String getParentCode() {
        return parentCode;
    }

    /**
     * A null object leaves every field as constructed: the strings null and paths an empty list.
     */
    public void parseData(JSONObject jsonObject) {
        if(null != jsonObject){
            // Each string falls back to an empty string when its key is missing.
            fileId = jsonObject.optString("fid", "");
            fileName = jsonObject.optString("fn", "");
            icon = jsonObject.optString("ico", "");
            parentCode = jsonObject.optString("pc", "");

            try {
                // getJSONArray throws when paths is absent or not an array. The catch prints the
                // trace and keeps the earlier paths list, as an empty array also does.
                JSONArray jsonArray = jsonObject.getJSONArray("paths");
                if (null != jsonArray && jsonArray.length() > 0) {
                    paths = parsePaths(jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new list and leaves the choice of replacing paths to the caller. Every item gets
     * aid "1", a cid taken from file_id and a name taken from file_name.
     */
    public ArrayList<CategoryItem> parsePaths(JSONArray jsonArray) {
        ArrayList<CategoryItem> pathsList = new ArrayList<>();

        //解析路径列表
        int pathsLength = jsonArray.length();
        if (pathsLength > 0) {
            JSONObject path;
            for (int i = 0; i < pathsLength; i++) {
                // The cast needs each element to be an object. A string element throws
                // ClassCastException, and a null element throws NullPointerException at the next
                // optString.
                path = (JSONObject) jsonArray.opt(i);
                CategoryItem pathItem = new CategoryItem();
                pathItem.setAid("1");
                pathItem.setCid(path.optString("file_id"));
                pathItem.setName(path.optString("file_name"));
                pathsList.add(pathItem);
            }
        }

        return pathsList;
    }

    public String getPathText() {
        // No paths gives an empty string, which also keeps deleteCharAt below from being called on
        // a builder with no slash.
        if(paths == null || paths.size() == 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        for (CategoryItem categoryItem : paths) {
            stringBuilder.append(categoryItem.getName());
            stringBuilder.append("/");
        }

        // For names root and docs the builder holds root/docs/, and dropping the final slash gives
        // root/docs.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("/"));

        return stringBuilder.toString();

    }
}
