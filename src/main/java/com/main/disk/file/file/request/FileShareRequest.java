/*
 * Sends a request to the file_share_notice path, using an HTTP method chosen by the caller at
 * construction. The full URL is built from a fixed host prefix passed through ApiUrls.joinStrings
 * plus the path string resource. Replies and failures become FileSendModel objects, with the same
 * empty-reply rule as the re-share request.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.model.FileSendModel;
import com.oblefen.androidclient.R;

public class FileShareRequest extends BaseFileV1Request {
    /**
     * Returned as is by getHttpMethod, so the caller's choice decides whether the request is a GET
     * or a POST.
     */
    HttpMethod method2;

    public FileShareRequest(Context context, HttpMethod method2) {
        super(context);
        this.setCacheOnly(true);
        this.method2 = method2;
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

    protected FileSendModel parseShareResponse(int errorCode, String response) {
        FileSendModel sendModel;
        // An empty reply gives state false with no message. Other text is parsed by the model.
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
    public String getBaseUrl() {
        // Overrides the base URL so that the endpoint path is appended directly to the joined host
        // prefix.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"}) + context.getString(getUrlResId());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return method2;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_share_notice;
    }

}
