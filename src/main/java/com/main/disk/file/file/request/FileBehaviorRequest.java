/*
 * Posts a behavior record for a file and maps the reply to an EmptyResultModel. The type given at
 * construction picks the endpoint, and the record is stamped with the current time in seconds.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.EmptyResultModel;
import com.oblefen.androidclient.R;

public class FileBehaviorRequest extends BaseFileV1Request {

    /**
     * Picks the endpoint: 0 selects file_img_behavior, and any other value selects
     * file_doc_behavior.
     */
    private int type;

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }
    public FileBehaviorRequest(Context context, int type, String pickCode) {
        super(context);
        this.type = type;
        // The pick code is stored under the file_id key.
        store.putString("file_id", pickCode);
        // The timestamp is in whole seconds, because integer division turns 12,345 ms into 12.
        store.putLong("behavior_time", System.currentTimeMillis() / 1000);

    }

    @Override
    protected int getUrlResId() {
        return type == 0 ? R.string.file_img_behavior : R.string.file_doc_behavior;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected EmptyResultModel parseBody(int code, String responseString) {
        EmptyResultModel emptyResultModel = new EmptyResultModel();
        return (EmptyResultModel) emptyResultModel.parseJson(responseString);
    }

    protected EmptyResultModel buildFailure(int code, String msg) {
        EmptyResultModel model = new EmptyResultModel();
        model.setCode(code);
        model.setState(false);
        model.setMessage(msg);
        return model;
    }
}
