/*
 * Parses one page of a file listing: paging and sort fields from the top level, plus a FileItem
 * for each object in the "data" array. The page index given to the constructor is kept, so callers
 * can tell which page the response answers.
 */
package com.main.common.component.shot.camera;

import com.main.common.component.base.MVP.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileListResponse extends BaseResponse {
    private int count;
    private String dataSource;
    private int offset;
    private int pageSize;
    private boolean ascending;
    private String order;
    private int type;
    private long date;

    /**
     * Null when the response has no "data" array and empty when the array is empty, so callers
     * must handle both cases.
     */
    private List<FileItem> files;
    private int pageIndex;

    public FileListResponse(int pageIndex) {
        super();
        this.pageIndex = pageIndex;
    }

    public FileListResponse(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    protected void parseData(JSONObject rawData) {
        count = rawData.optInt("count");
        dataSource = rawData.optString("data_source");
        offset = rawData.optInt("offset");
        pageSize = rawData.optInt("page_size");
        ascending = rawData.optInt("is_asc") == 1;
        order = rawData.optString("order");
        type = rawData.optInt("type");
        date = rawData.optLong("date");

        JSONArray jsonArray = rawData.optJSONArray("data");
        if (jsonArray != null) {
            // A fresh list is built on every parse and replaces any earlier one.
            files = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                FileItem fileItem = new FileItem(item);
                    files.add(fileItem);
            }
        }


    }

    public int getCount() {
        return count;
    }

    public List<FileItem> getFiles() {
        return files;
    }
}
