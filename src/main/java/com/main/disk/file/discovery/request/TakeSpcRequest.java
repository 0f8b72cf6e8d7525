/*
 * Builds a GET request for the take-space endpoint that sends the current user id and the given
 * code as token, and turns every response into a TakeSpaceInfo.
 */
package com.main.disk.file.discovery.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.discovery.share.TakeSpaceInfo;

public class TakeSpcRequest extends RxRequestPresenter<TakeSpaceInfo> {


    public TakeSpcRequest(Context context, String takecode) {
        super(context);
        store.put("user_id", AccountManager2.getUserId());
        store.put("token", takecode);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return "https://proapi.cloud.example/android/1.0/user/takespc";
    }

    protected TakeSpaceInfo parseSuccessResponse(int code, String data) {
        // Success data is handed to TakeSpaceInfo.parseJson as-is.
        TakeSpaceInfo takeResultData = new TakeSpaceInfo();
        takeResultData.parseJson(data);
        return takeResultData;
    }

    protected TakeSpaceInfo buildErrorResponse(int code, String message) {
        TakeSpaceInfo error = new TakeSpaceInfo();
        error.setMessage(message);
        error.setErrorCode(code);
        return error;
    }

    @Override
    protected TakeSpaceInfo parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    @Override
    protected TakeSpaceInfo errorMessage(int code, String message) {
        return parseSuccessResponse(code, message);
    }
}
