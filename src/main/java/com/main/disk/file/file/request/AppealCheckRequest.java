/*
 * Builds the GET request for the file-appeal check endpoint and turns the server's text into
 * FileAppealModel2 objects. The errorMessage hook hands its string to parseBody, which parses it
 * as JSON. The parseFailure hook hands its string to buildMessage, which only stores it as the
 * model's message.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileAppealModel2;
import com.oblefen.androidclient.R;

public class AppealCheckRequest extends BaseFileV1Request {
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
        return R.string.url_file_appeal_check;
    }

    protected FileAppealModel2 parseBody(int code, String errorString) {
        // Null or empty text skips parsing and yields a model with state false, so callers still
        // receive a non-null result.
        if (TextUtils.isEmpty(errorString)) {
            FileAppealModel2 model = new FileAppealModel2();
            model.setState(false);
            return model;
        } else {
            FileAppealModel2 model = new FileAppealModel2();
            model.parseJson(errorString);
            return model;
        }
    }

    protected FileAppealModel2 buildMessage(int code, String responseString) {
        // The code argument is ignored and state is not set here; only the text survives, as the
        // message.
        FileAppealModel2 model = new FileAppealModel2();
        model.setMessage(responseString);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public AppealCheckRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }
}
