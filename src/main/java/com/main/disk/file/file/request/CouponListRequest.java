/*
 * Two constructors choose between a POST coupon-list lookup and a GET count lookup. The final
 * countOnly flag then drives every later choice: HTTP method, base URL host, and which model the
 * reply becomes. List mode parses into BaseRxModel, count mode into CountModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.model.CountModel;
import com.oblefen.androidclient.R;

/**
 * Asks the 2.0 API for coupons tied to a file, identified either by sha1 or by pick code; or
 * (built with a type alone) fetches the coupon count.
 */
public class CouponListRequest extends BaseFileV1Request {

    /**
     * True when this request fetches the coupon count by type alone.
     */
    private final boolean countOnly;

    @Override
    protected Object parseFailure(int code, String responseString) {
        // Failure text is wrapped without parsing, in a CountModel in count mode or a BaseRxModel
        // otherwise; in both cases the code argument is dropped.
        return countOnly ? buildFailure(code, responseString) : buildMessage(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        // The errorMessage hook parses JSON, choosing parseCount or parseBody by the same flag.
        return countOnly ? parseCount(code, errorString) : parseBody(code, errorString);

    }

    public CouponListRequest(Context context, int selfOpened, String fileSha1) {
        super(context);
        countOnly = false;
        // The type value is sent as given, and it also picks the key for the identifier:
        // selfOpened 1 sends fileSha1 as sha1, while any other value, for example 0 or 2, sends
        // the same string as pick_code.
        store.put("type", selfOpened);
        if (selfOpened==1){
            store.put("sha1", fileSha1);
        }else{
            store.put("pick_code", fileSha1);
        }
    }

    public CouponListRequest(Context context, int type) {
        super(context);
        countOnly = true;
        // Count mode stores type with putInt, whereas the list constructor uses put.
        store.putInt("type", type);
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_coupon_list;
    }

    protected BaseRxModel parseBody(int code, String errorString) {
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

    protected BaseRxModel buildMessage(int code, String responseString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(responseString);
        return model;
    }

    protected CountModel buildFailure(int code, String msg) {
        CountModel countModel = new CountModel();
        countModel.setMessage(msg);
        return countModel;
    }

    protected CountModel parseCount(int code, String responseString) {
        // Empty or null text gives a CountModel with state false instead of a parse attempt.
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
    protected HttpMethod getHttpMethod() {
        return countOnly ? HttpMethod.Get : HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        // Count mode builds its URL from a different host prefix than list mode, by plain
        // concatenation; both modes append the same file_coupon_list resource.
        if (countOnly) {
            return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"})
                    + context.getString(getUrlResId());
        }
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://proapi.cloud.example/android/2.0"))
                .append(context.getString(getUrlResId()))
                .toString();
    }
}
