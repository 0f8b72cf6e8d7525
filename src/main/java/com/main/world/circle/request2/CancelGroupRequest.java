/*
 * Builds the request that cancels the group with the given gid and turns replies into an
 * EmptyDataResponse. errorMessage parses the reply text as JSON. parseFailure builds a model
 * without reading any JSON.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.utils.UrlUtils2;
import com.main.world.circle.model.EmptyDataResponse;

public class CancelGroupRequest extends CircleBaseRequest {

    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public CancelGroupRequest(Context context, String gid) {
        super(context);
        // gid is the only parameter this class adds to the store inherited from CircleBaseRequest.
        store.put("gid", gid);
    }

    @Override
    public String getBaseUrl() {
        // The endpoint path is passed through UrlUtils2.formatUrl rather than returned as a raw
        // string.
        return UrlUtils2.formatUrl("https://circle.example/api/1.0/android/" + "26.1.0" + "/group/cancel");
    }

    protected EmptyDataResponse parseModel(int state, String response) {
        return (EmptyDataResponse) new EmptyDataResponse().parseJson(response);
    }

    /**
     * No JSON is read here. The status code becomes the error code and the raw text becomes the
     * message, so state is always false.
     */
    protected EmptyDataResponse errorModel(int state, String response) {
        EmptyDataResponse emptyDataResponse = new EmptyDataResponse();
        emptyDataResponse.setState(false);
        emptyDataResponse.setErrorCode(state);
        emptyDataResponse.setMessage(response);
        return emptyDataResponse;
    }

}
