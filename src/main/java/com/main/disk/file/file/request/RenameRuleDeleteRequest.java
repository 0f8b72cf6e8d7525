/*
 * POSTs action "delete" with a rule id to the same rename-rule endpoint used for adding, with
 * encryption off. The reply becomes a RenameResultModel, and a failure becomes one with the code,
 * the message and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.RenameResultModel;
import com.oblefen.androidclient.R;

public class RenameRuleDeleteRequest extends BaseRenameRequest {

    public RenameRuleDeleteRequest(Context context, String ruleId) {
        super(context);
        useEncryption = false;
        // The action value is what separates this call from an add on the shared URL.
        store.putString("action", "delete");
        store.putString("rid", ruleId);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseDeleteResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected RenameResultModel parseDeleteResponse(int errorCode, String response) {
        // The cast assumes parseJson returns a RenameResultModel.
        return (RenameResultModel) new RenameResultModel().parseJson(response);
    }

    protected RenameResultModel buildErrorModel(int errorCode, String message) {
        RenameResultModel model = new RenameResultModel();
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
