/*
 * Fetches the latest-operation record with a parameterless GET on the 2.0 API and returns it as a
 * SyncInfoModel. The errorMessage hook passes the text to parseJson and casts the result back to
 * SyncInfoModel. Failure text goes into a SyncInfoModel constructed with state false and the code.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.SyncInfoModel;
import com.oblefen.androidclient.R;

public class LatestOperationRequest extends BaseApiRequest {
    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildFailure(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }


    @Override
    protected int getUrlResId() {
        return R.string.latest_operation;
    }


    protected SyncInfoModel parseBody(int code, String errorString) {
        return (SyncInfoModel) new SyncInfoModel().parseJson(errorString);
    }


    protected SyncInfoModel buildFailure(int code, String responseString) {
        return new SyncInfoModel(false, code, responseString);
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public LatestOperationRequest(Context context) {
        super(context);
    }
}
