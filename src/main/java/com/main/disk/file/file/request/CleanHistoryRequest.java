/*
 * Posts a request that clears history of the given type and maps the reply to a
 * RenameHistoryModel. buildFailure produces a failed model that carries the code and message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.RenameHistoryModel;
import com.oblefen.androidclient.R;

public class CleanHistoryRequest extends BaseFileV1Request {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }
    public CleanHistoryRequest(Context context, int type, boolean withFile) {
        super(context);
        // The boolean is sent as an int, true as 1 and false as 0. type is sent unchanged.
        store.putInt("with_file", withFile ? 1 : 0);
        store.putInt("type", type);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * Parses the body into a new model and casts the returned object to RenameHistoryModel.
     */
    protected RenameHistoryModel parseBody(int code, String responseString) {
        RenameHistoryModel model = new RenameHistoryModel();
        return (RenameHistoryModel) model.parseJson(responseString);
    }

    /**
     * Builds the failure result without any JSON, with state false plus the given code and
     * message.
     */
    protected RenameHistoryModel buildFailure(int code, String msg) {
        RenameHistoryModel model = new RenameHistoryModel();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_clean_history;
    }
}
