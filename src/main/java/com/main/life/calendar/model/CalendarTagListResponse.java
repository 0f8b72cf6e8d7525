/*
 * Parses the "list" array into tag view models and hands them to a TagViewList in one replaceTags
 * call; it also keeps an optional keyword set by the caller.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarTagListResponse extends CalendarBaseResponse {
    private TagViewList tagList = new TagViewList();
    private String keyword;

    public CalendarTagListResponse() {
        super();
    }

    public CalendarTagListResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
        List<TagViewModel> rows = new ArrayList<>();
        JSONArray list = json.optJSONArray("list");
        // A missing list leaves the rows empty, and the empty list is still passed to replaceTags.
        // Entries that are not objects are skipped.
        if (list != null) {
            int length = list.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    rows.add(new TagViewModel(item));
                }
            }
        }
        tagList.replaceTags(rows);
    }

    public TagViewList getTagList() {
        return tagList;
    }

    public CalendarTagListResponse setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * True for any non-empty keyword.
     */
    public boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }
}
