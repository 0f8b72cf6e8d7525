/*
 * Builds a paged notice-list query and sends it as a GET through NoticeListRequest. That request
 * parses the reply and reports to the callback inherited from ResultDispatcher.
 */
package com.main.world.message.notice;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.world.message.request.NoticeListRequest;
import com.melverel.net.model.RequestParams;

public class NoticeListLoader extends ResultDispatcher {

    public NoticeListLoader(Context context, Handler uiHandler) {
        super(context, uiHandler);
    }

    /**
     * Level 1 selects the friend type, and any other level sends an empty type. start is turned
     * into a string (30 becomes "30"), the page limit is fixed at "15", and set_read is always
     * "1".
     */
    public void loadNotices(int start, int level) {
        RequestParams params = new RequestParams();
        params.put("", "");
        params.put("", "notice");
        if (level == 1) {
            params.put("type", "friend");
        } else {
            params.put("type", "");
        }
        params.put("start", start + "");
        params.put("limit", "15");
        params.put("set_read", "1");
        NoticeListRequest request = new NoticeListRequest(params, context, callback);
        request.request(HttpMethod.Get);
    }
}
