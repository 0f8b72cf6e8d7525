/*
 * Sends the file-appeal push as a POST to the url_file_appeal_push endpoint and wraps the reply in
 * a plain BaseRxModel. Parsing mirrors the appeal check: errorMessage goes to parseBody for JSON,
 * and parseFailure goes to buildMessage, which keeps the raw string as the message.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class AppealPushRequest extends BaseFileV1Request {
    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildMessage(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_appeal_push;
    }

    protected BaseRxModel parseBody(int code, String errorString) {
        // Null or empty text short-circuits to a model with state false, so parseJson is only
        // reached with non-empty input.
        if (TextUtils.isEmpty(errorString)) {
            BaseRxModel model = new BaseRxModel();
            model.setState(false);
            return model;
        } else {
            BaseRxModel model = new BaseRxModel();
            model.parseJson(errorString);
            return model;
        }
    }

    /**
     * The code is unused and state is left unset; the model carries only the text.
     */
    protected BaseRxModel buildMessage(int code, String responseString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(responseString);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    public AppealPushRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }
}
