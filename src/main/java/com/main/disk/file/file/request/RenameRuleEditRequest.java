/*
 * Posts an edit of a saved rename rule: the constructor fills the rule id, name and rules text
 * together with action "edit", and the reply becomes an EmptyFileModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.EmptyFileModel;
import com.oblefen.androidclient.R;

public class RenameRuleEditRequest extends BaseRenameRequest<EmptyFileModel> {

    public RenameRuleEditRequest(Context context, String ruleId, String ruleName, String rules) {
        super(context);
        // Turns off the inherited useEncryption flag before any parameters are stored.
        useEncryption = false;
        store.putString("action", "edit");
        store.putString("rid", ruleId);
        store.putString("rule_name", ruleName);
        store.putString("rules", rules);
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_rename_add_combine;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected EmptyFileModel errorMessage(int statusCode, String responseString) {
        // The cast assumes parseJson returns an EmptyFileModel.
        return (EmptyFileModel) new EmptyFileModel().parseJson(responseString);
    }

    @Override
    protected EmptyFileModel parseFailure(int statusCode, String responseString) {
        // The failed result is built from the status code and the raw text, with state false.
        EmptyFileModel errorModel = new EmptyFileModel();
        errorModel.setCode(statusCode);
        errorModel.setMessage(responseString);
        errorModel.setState(false);
        return errorModel;
    }
}
