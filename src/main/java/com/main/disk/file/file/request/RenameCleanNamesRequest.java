/*
 * POSTs a rename request id to the clean-names endpoint with encryption turned off, and parses the
 * reply into a RenameDetailModel. Failures become a model with the error code, the message and
 * state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.RenameDetailModel;
import com.oblefen.androidclient.R;

public class RenameCleanNamesRequest extends BaseRenameRequest {

    public RenameCleanNamesRequest(Context context, String requestId) {
        super(context);
        // Assigned after super(context), so it overrides whatever the base constructor set.
        useEncryption = false;
        store.putString("req_id", requestId);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseCleanNamesResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected RenameDetailModel parseCleanNamesResponse(int errorCode, String response) {
        // Relies on parseJson returning a RenameDetailModel; otherwise the cast throws.
        return (RenameDetailModel) new RenameDetailModel().parseJson(response);
    }

    protected RenameDetailModel buildErrorModel(int errorCode, String message) {
        RenameDetailModel model = new RenameDetailModel();
        model.setCode(errorCode);
        model.setMessage(message);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_rename_clean_names;
    }
}
