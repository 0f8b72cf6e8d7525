/*
 * Fetches preview data for a document by pick code with a GET request and maps the reply to a
 * FileDownloadInfoModel. parseBody handles a reply body, and buildFailure returns a model marked
 * failed with the given message and code.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileDownloadInfoModel;
import com.oblefen.androidclient.R;

public class DocumentPreviewRequest extends BaseFileV1Request {
    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        // The error text goes through the same JSON parsing as a normal body.
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public DocumentPreviewRequest(Context context, String pickCode) {
        super(context);
        // The pick code is the only parameter and is sent under pickcode.
        store.putString("pickcode", pickCode);
    }
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected FileDownloadInfoModel parseBody(int code, String responseString) {
        FileDownloadInfoModel model = new FileDownloadInfoModel();
        return (FileDownloadInfoModel) model.parseJson(responseString);
    }

    protected FileDownloadInfoModel buildFailure(int errCode, String errMsg) {
        FileDownloadInfoModel model = new FileDownloadInfoModel();
        model.setState(false);
        model.setMessage(errMsg);
        model.setCode(errCode);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_get_document_preview;
    }
}
