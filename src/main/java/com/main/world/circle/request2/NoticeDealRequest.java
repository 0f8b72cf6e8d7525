/*
 * Posts a notice-handling action with caller-built params and maps replies to SimpleResponse.
 * parseSuccess goes through errorMessage, which parses the JSON. parseFailure goes through
 * errorModel, which builds a false-state response from the code and raw text.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;

public class NoticeDealRequest extends AbstractCircleRequest {

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    @Override
    protected Object parseSuccess(int state, String response) {
        return errorMessage(state, response);
    }

    public NoticeDealRequest(RequestParams params, Context context) {
        super(params, context);
    }

    protected SimpleResponse errorMessage(int state, String response) {
        SimpleResponse model = new SimpleResponse();
        // The result of parseJson is ignored. The fields are read from model itself after parsing.
        model.parseJson(response);
        return model;
    }

    protected SimpleResponse errorModel(int state, String response) {
        SimpleResponse model = new SimpleResponse();
        model.setState(false);
        model.setErrorCode(state);
        model.setMessage(response);
        return model;
    }

    @Override
    public String getBaseUrl() {
        // joinStrings gets a single-element array, so only that one segment is joined.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://circle.example/notice/ndeal"});
    }
}
