/*
 * Fetches one calendar entry's detail by GET. loadDetail builds a fresh parameter set on each
 * call. The reply is parsed into a CalendarDetail, and the failure form is built from status and
 * message.
 */
package com.main.life.calendar.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.life.calendar.model.CalendarDetail;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public class CalendarDetailRequest extends CalendarRequest<CalendarDetail> {

    public CalendarDetailRequest(Context context) {
        super(context);
    }

    protected CalendarDetail errorMessage(int status, String content) {
        CalendarDetail response = new CalendarDetail();
        response.parseJson(content);
        return response;
    }

    protected CalendarDetail parseFailure(int status, String message) {
        return new CalendarDetail(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_detail;
    }

    public void loadDetail(String userId, String calId, long time) {
        // A new RequestParams on each call stops a user_id or time from an earlier call from
        // leaking into this one.
        store = new RequestParams();
        // user_id is sent only when non-empty and time only when positive, so a time of 0 asks for
        // the detail without any time.
        if (!TextUtils.isEmpty(userId)) {
            store.putString("user_id", userId);
        }
        store.putString("cal_id", calId);
        if (time > 0) {
            store.putLong("time", time);
        }
        requestGet();
    }
}
