/*
 * Parses a notice-list response from raw JSON through the static parseNoticeList rather than
 * parseData, which is empty. It reads the common fields through parseCommonFiled, then count and
 * the notice array from the data object, optionally highlighting each subject with the search
 * keyword.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.disk.cloudcollect.utils.ColorHighlighter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知列表实体
 */
public class NoticeList extends CalendarBaseResponse {
    private List<Notice> notices;
    private int count;
    public int page;
    public int pageCount;
    public String cursor;
    /** The paging of the request this list answers, echoed back by NoticeListRequest. */
    public int start;
    public int limit;
    public String keyword;

    /**
     * Creates the list on first use, so callers never get null even when nothing was parsed.
     */
    public List<Notice> getNotices() {
        if (notices == null) {
            notices = new ArrayList<>();
        }
        return notices;
    }

    public int getCount() {
        return count;
    }

    /**
     * json解析
     */
    public static NoticeList parseNoticeList(String json, String keyword) {

        // A malformed string is caught below and this object is returned with whatever was filled
        // before the failure.
        NoticeList data = new NoticeList();
        try {
            JSONObject obj = new JSONObject(json);
            parseCommonFiled(data, obj);

            JSONObject jsonData = obj.optJSONObject("data");
            if (jsonData != null) {
                data.count = jsonData.optInt("count");
                JSONArray jsonArray = jsonData.optJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        // Entries that are not objects are skipped; a null or empty keyword leaves
                        // spannableSubject null, so the plain subject is shown.
                        if (item != null) {
                            Notice notice = new Notice(item);
                            if (!TextUtils.isEmpty(keyword)) {
                                notice.spannableSubject = ColorHighlighter.highlight(notice.subject, keyword, 0);
                            }
                            data.getNotices().add(notice);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;

    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
