/*
 * Sends a group name and gid to the register-name check endpoint and maps replies to an
 * EmptyDataResponse. errorMessage parses the JSON body. parseFailure builds a false-state response
 * from the status code and raw text.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.utils.UrlUtils2;
import com.main.world.circle.model.EmptyDataResponse;

public class CheckRegisterNameRequest extends CircleBaseRequest {

    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public CheckRegisterNameRequest(Context context, String gid, String groupName) {
        super(context);
        // The keys here are group_name and gid. CheckGroupNameRequest sends the same inputs as
        // name and exclude_gid.
        store.put("group_name", groupName);
        store.put("gid", gid);
    }

    @Override
    public String getBaseUrl() {
        return UrlUtils2.formatUrl("https://circle.example/api/1.0/android/" + "26.1.0" + "/group/check_register_name");
    }

    protected EmptyDataResponse parseModel(int state, String response) {
        return (EmptyDataResponse) new EmptyDataResponse().parseJson(response);
    }

    /**
     * Built without parsing: setState(false), the status code as the error code, and the raw
     * response as the message.
     */
    protected EmptyDataResponse errorModel(int state, String response) {
        EmptyDataResponse emptyDataResponse = new EmptyDataResponse();
        emptyDataResponse.setState(false);
        emptyDataResponse.setErrorCode(state);
        emptyDataResponse.setMessage(response);
        return emptyDataResponse;
    }

}
