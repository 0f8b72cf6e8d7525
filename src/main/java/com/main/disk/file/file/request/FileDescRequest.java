/*
 * Reads a file's description with an unencrypted GET keyed by file_id and reduces the reply to a
 * BaseRxModel. Rather than using the model's own parser, parseBody reads the top-level JSON by
 * hand and copies state into the model's state and desc into its message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDescRequest extends BaseFileV1Request {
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
        return R.string.file_js_desc;
    }


    protected BaseRxModel parseBody(int code, String errorString) {
        BaseRxModel model = new BaseRxModel();
        try {
            JSONObject json = new JSONObject(errorString);
            json.optJSONObject("data");
            model.setState(json.optBoolean("state"));
            // For a reply like {"state":true,"desc":"notes"}, the model ends with state true and
            // message "notes"; missing keys give false and an empty string through the opt
            // getters.
            model.setMessage(json.optString("desc"));
        } catch (JSONException e) {
            // Unparsable text yields state false, with the parser's message as the model's
            // message.
            model.setState(false);
            model.setMessage(e.getMessage());
        }
        return model;
    }

    protected BaseRxModel buildMessage(int code, String responseString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(responseString);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public FileDescRequest(Context context, String fileId) {
        super(context);
        store.put("file_id", fileId);
        setUseEncryption(false);
    }
}
