/*
 * Sends a POST to the file_re_share endpoint and turns the reply into a FileSendModel. The
 * constructor calls setCacheOnly(true), and no form fields are added here. parseFailure keeps the
 * failure message unchanged, and errorMessage hands the raw reply text to parseShareResponse.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSendModel;
import com.oblefen.androidclient.R;

public class FileReShareRequest extends BaseApiRequest {

    public FileReShareRequest(Context context) {
        super(context);
        this.setCacheOnly(true);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseShareResponse(errorCode, message);
    }

    protected FileSendModel buildErrorModel(int errorCode, String message) {
        FileSendModel sendModel = new FileSendModel();
        sendModel.setMessage(message);
        return sendModel;
    }
    
    /**
     * An empty or null reply yields a model with state false and no message. Any other text is
     * parsed by the model itself.
     */
    protected FileSendModel parseShareResponse(int errorCode, String response) {
        FileSendModel sendModel;
        if (TextUtils.isEmpty(response)) {
            sendModel = new FileSendModel();
            sendModel.setState(false);
        } else {
            sendModel = new FileSendModel();
            sendModel.parseJson(response);
        }
        return sendModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_re_share;
    }

}
