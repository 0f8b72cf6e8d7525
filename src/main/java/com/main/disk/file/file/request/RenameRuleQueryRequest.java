/*
 * GETs the saved batch rename rules from the shared rename-rule endpoint with encryption off,
 * sending no action or other fields, and parses the reply into a RenameRuleList. Failures become a
 * list carrying the code, the message and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.RenameRuleList;
import com.oblefen.androidclient.R;

public class RenameRuleQueryRequest extends BaseRenameRequest {

    public RenameRuleQueryRequest(Context context) {
        super(context);
        useEncryption = false;
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseQueryResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        // Uses GET, unlike the add and delete requests, which POST to the same resource.
        return HttpMethod.Get;
    }

    protected RenameRuleList parseQueryResponse(int errorCode, String response) {
        // The cast assumes parseJson returns a RenameRuleList.
        return (RenameRuleList) new RenameRuleList().parseJson(response);
    }

    protected RenameRuleList buildErrorModel(int errorCode, String message) {
        RenameRuleList model = new RenameRuleList();
        model.setCode(errorCode);
        model.setMessage(message);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_rename_add_combine;
    }
}
