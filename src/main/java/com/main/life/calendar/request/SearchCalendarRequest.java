/*
 * Searches calendar entries by GET. search records the keyword and names, then fills the optional
 * fields and the paging. The parse step gives CalendarListParser.parseSearch the body, keyword,
 * names and the theme's primary colour, then marks the result with the ascending flag.
 */
package com.main.life.calendar.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.parser.CalendarListParser;
import com.oblefen.androidclient.R;

public class SearchCalendarRequest extends CalendarRequest<CalendarInviteData> {

    private boolean ascending = false;
    private String keyword;
    private String tocNames;

    public SearchCalendarRequest(Context context, String keyword) {
        super(context);
    }

    protected CalendarInviteData errorMessage(int status, String content) {
        // The colour is read on each parse from the context held by the base.
        int color = TintUtils.getPrimaryColor(context);
        CalendarListParser calendarListParser = new CalendarListParser();
        CalendarInviteData response = calendarListParser.parseSearch(content, keyword, tocNames, color);
        response.setSelected(ascending);
        return response;
    }

    protected CalendarInviteData parseFailure(int status, String message) {
        return new CalendarInviteData(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_search;
    }

    public void search(String keyword, int start, int limit, String names, boolean displayList, int selected) {
        this.keyword = keyword;
        this.tocNames = names;

        // An empty keyword or empty names are left out of the query.
        if (!TextUtils.isEmpty(keyword)) {
            store.putString("keyword", keyword);
        }

        store.putInt("start", start);
        store.putInt("limit", limit);

        if (!TextUtils.isEmpty(names)) {
            store.putString("toc_names", names);
        }

        // displayList is sent as 1 or 0.
        store.putInt("display_list", displayList ? 1 : 0);

        // Only selected == 1 asks for ascending order; any other value sends no order field. Once
        // ascending is true, it stays true for later searches on the same instance.
        if (selected == 1) {
            ascending = true;
            store.putString("order", "asc");
        }

        requestGet();
    }
}
