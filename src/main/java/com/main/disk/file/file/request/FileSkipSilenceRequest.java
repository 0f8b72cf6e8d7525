/*
 * POSTs the skip-silence setting to the file setting endpoint. The constructor sends skip_silence
 * as 1 or 0 and keeps the flag, so a parsed reply can report which value was requested.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class FileSkipSilenceRequest extends BaseFileV1Request {

    /**
     * Copied into the parsed model's code, so callers read the requested flag from it.
     */
    private boolean skipSilence;

    public FileSkipSilenceRequest(Context context, boolean isSilence) {
        super(context);
        skipSilence = isSilence;
        store.putInt("skip_silence", isSilence ? 1 : 0);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseSuccessModel(errorCode, message);
    }

    protected BaseRxModel parseSuccessModel(int errorCode, String response) {
        BaseRxModel model = new BaseRxModel();
        model.parseJson(response);
        // Overwrites whatever code parseJson read with 1 or 0, so the server's own code is lost on
        // this path.
        model.setCode(skipSilence ? 1 : 0);
        return model;
    }

    /**
     * Failure model with only the message set; its code is left at the model's default.
     */
    protected BaseRxModel buildErrorModel(int errorCode, String message) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(message);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_setting;
    }
}
