package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.model.CountModel;
import com.oblefen.androidclient.R;

/**
 * Fetches the coupon list. It overrides the base URL with a fixed host.
 */
public class CouponListRequest extends BaseFileV1Request {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public CouponListRequest(Context context, int type) {
        super(context);
        RequestParams.putInt("type", type);
    }

    protected CountModel buildFailure(int code, String msg) {
        CountModel countModel = new CountModel();
        countModel.setMessage(msg);
        return countModel;
    }

    protected CountModel parseBody(int code, String responseString) {
        // An empty body yields a failed model without parsing.
        if (TextUtils.isEmpty(responseString)) {
            CountModel fileModel = new CountModel();
            fileModel.setState(false);
            return fileModel;
        }
        CountModel fileModel = new CountModel();
        fileModel.parseJson(responseString);
        return fileModel;
    }

    @Override
    public String getBaseUrl() {
        // The URL is the fixed base joined with the endpoint path from resources.
        String baseUrl = ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"});
        return baseUrl + context.getString(getUrlResId());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
    @Override
    protected int getUrlResId() {
        return R.string.file_coupon_list;
    }
}
