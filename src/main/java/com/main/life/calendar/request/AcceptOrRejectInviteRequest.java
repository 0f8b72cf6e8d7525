/*
 * Sends the calendar accept-or-reject-invite call. The constructor fills the request parameters.
 * The response body becomes an AcceptOrRejectInterviewResultModel, and a failed model is built
 * from status and message when the call fails.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.world.job.bean.AcceptOrRejectInterviewResultModel;
import com.oblefen.androidclient.R;

public class AcceptOrRejectInviteRequest extends CalendarRequest<AcceptOrRejectInterviewResultModel> {

    public AcceptOrRejectInviteRequest(Context context, int acceptType, int calId, String reason) {
        super(context);

        // accept_type, cal_id and accept_reason are sent as plain form fields exactly as passed
        // in.
        store.putInt("accept_type", acceptType);
        store.putInt("cal_id", calId);
        store.putString("accept_reason", reason);
    }

    protected AcceptOrRejectInterviewResultModel errorMessage(int status, String content) {
        return (AcceptOrRejectInterviewResultModel) new AcceptOrRejectInterviewResultModel().parseJson(content);
    }

    /**
     * The result is marked failed, keeps the message, and reuses the HTTP status as its error
     * code.
     */
    protected AcceptOrRejectInterviewResultModel parseFailure(int status, String message) {
        AcceptOrRejectInterviewResultModel response = new AcceptOrRejectInterviewResultModel();
        response.setState(false);
        response.setMessage(message);
        response.setErrorCode(status);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_accept_or_reject_invite;
    }
}
