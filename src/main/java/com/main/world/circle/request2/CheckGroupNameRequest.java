/*
 * Asks the server whether a group name is already in use, sending the candidate name and a gid to
 * exclude, and returns a CircleExistModel. Reply text is parsed as JSON in errorMessage. Failures
 * become a false-state model built from the status code and text.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.utils.UrlUtils2;
import com.main.world.circle.model.CircleExistModel;

public class CheckGroupNameRequest extends CircleBaseRequest {

    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public CheckGroupNameRequest(Context context, String gid, String groupName) {
        super(context);
        // The keys here are name and exclude_gid, not the group_name and gid keys that
        // CheckRegisterNameRequest sends.
        store.put("name", groupName);
        store.put("exclude_gid", gid);
    }

    @Override
    public String getBaseUrl() {
        return UrlUtils2.formatUrl("https://circle.example/api/1.0/android/" + "26.1.0" + "/group/check_name_exist");
    }

    protected CircleExistModel parseModel(int state, String response) {
        return (CircleExistModel) new CircleExistModel().parseJson(response);
    }

    /**
     * The status code is stored as the error code and the unparsed response as the message, so a
     * failure never carries server fields.
     */
    protected CircleExistModel errorModel(int state, String response) {
        CircleExistModel circleExistModel = new CircleExistModel();
        circleExistModel.setState(false);
        circleExistModel.setErrorCode(state);
        circleExistModel.setMessage(response);
        return circleExistModel;
    }

}
