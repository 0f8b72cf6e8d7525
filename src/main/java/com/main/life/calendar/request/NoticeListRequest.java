/*
 * Fetches a page of notices. The constructor builds the whole query: start, limit and an optional
 * keyword. The parse step hands the body and keyword to NoticeList.parseNoticeList, then copies
 * the paging values onto the result.
 */
package com.main.life.calendar.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.life.calendar.model.NoticeList;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public class NoticeListRequest extends CalendarRequest<NoticeList> {

    private int start;
    private int limit;
    private String keyword;

    public NoticeListRequest(Context context, int start, int limit, String keyword) {
        super(context);
        this.start = start;
        this.limit = limit;

        // Each instance gets a fresh store, so the query is fixed once the object is constructed.
        store = new RequestParams();
        store.putInt("start", start);
        store.putInt("limit", limit);

        // A null or empty keyword is neither sent as q nor kept, so the field stays null.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            store.putString("q", keyword);
        }
    }

    protected NoticeList errorMessage(int status, String content) {
        NoticeList response = NoticeList.parseNoticeList(content, keyword);
        response.start = start;
        response.limit = limit;
        response.keyword = keyword;
        return response;
    }

    /**
     * The failure result carries the message with state false, but it sets no error code.
     */
    protected NoticeList parseFailure(int status, String message) {
        NoticeList response = new NoticeList();
        response.setState(false);
        response.setMessage(message);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_notice;
    }
}
