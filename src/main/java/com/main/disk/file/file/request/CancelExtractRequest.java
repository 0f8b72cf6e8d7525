/*
 * Posts the id of an extract task to cancel it and turns the reply into a CancelStatusModel.
 * parseBody parses a reply body, and buildFailure returns a model marked failed with the given
 * code and message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.CancelStatusModel;
import com.oblefen.androidclient.R;

public class CancelExtractRequest extends BaseApiRequest {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        // The error text is handed to parseBody and parsed the same way as a response body.
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }
    public CancelExtractRequest(Context context, int id) {
        super(context);
        // The id is sent under extract_id, and no other parameter is set.
        store.putInt("extract_id", id);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected CancelStatusModel parseBody(int code, String responseString) {
        CancelStatusModel model = new CancelStatusModel();
        return (CancelStatusModel) model.parseJson(responseString);
    }

    protected CancelStatusModel buildFailure(int code, String msg) {
        CancelStatusModel model = new CancelStatusModel();
        model.setMessage(msg);
        model.setCode(code);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_cancel_extract_task;
    }
}
