/*
 * POSTs a new batch rename rule, with a name and a rules string, to the shared rename-rule
 * endpoint with encryption off. The action value "add" tells it apart from the delete request,
 * which uses the same URL. Replies become a RenameRecordModel, and failures carry the code, the
 * message and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.RenameRecordModel;
import com.oblefen.androidclient.R;

public class RenameRuleAddRequest extends BaseRenameRequest {

    public RenameRuleAddRequest(Context context, String ruleName, String rules) {
        super(context);
        // Set after the base constructor so it takes effect for this request.
        useEncryption = false;
        store.putString("action", "add");
        store.putString("rule_name", ruleName);
        store.putString("rules", rules);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseRuleResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * The cast assumes parseJson returns the RenameRecordModel it was called on, or at least that
     * type.
     */
    protected RenameRecordModel parseRuleResponse(int errorCode, String response) {
        return (RenameRecordModel) new RenameRecordModel().parseJson(response);
    }

    protected RenameRecordModel buildErrorModel(int errorCode, String message) {
        RenameRecordModel model = new RenameRecordModel();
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
