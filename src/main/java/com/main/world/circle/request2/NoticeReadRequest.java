/*
 * Marks notices as read with caller params and maps replies to SimpleResponse. Success text is
 * logged at debug level and then parsed as JSON. Failures become a false-state response holding
 * the status code and raw text.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.MVP.SimpleResponse;
import com.melverel.net.model.RequestParams;

public class NoticeReadRequest extends AbstractCircleRequest {

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    @Override
    protected Object parseSuccess(int state, String response) {
        return errorMessage(state, response);
    }

    public NoticeReadRequest(RequestParams params, Context context) {
        super(params, context);
    }

    protected SimpleResponse errorMessage(int state, String response) {
        // The full response body goes to the debug log on every successful reply.
        Logger.debug("notice", "设置@通知已读成功-----responseString------" + response);
        SimpleResponse model = new SimpleResponse();
        model.parseJson(response);
        return model;
    }

    /**
     * Built without parsing, so state is false whatever the text contains.
     */
    protected SimpleResponse errorModel(int state, String response) {
        SimpleResponse model = new SimpleResponse();
        model.setState(false);
        model.setErrorCode(state);
        model.setMessage(response);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return "https://circle.example/mapp/";
    }

}
