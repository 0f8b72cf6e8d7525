/*
 * Requests a page of companies with a GET to /company/get_list, adding only the filters that are
 * set, and maps responses or failures to NewCompanyListModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.NewCompanyListModel;

/**
 * @desc 公司列表请求
 */
public class NewCompanyListRequest extends JobBaseRequest {

    public NewCompanyListRequest(Context context, int order, double longitude, double latitude, int start, int size, String keyword,
                                 String location_code, int scale, int industry) {
        super(context);

        store.putInt("order", order);
        // Coordinates are sent only when order is 99; any other order omits them.
        if (order == 99) {
            store.putDouble("longitude", longitude);
            store.putDouble("latitude", latitude);
        }
        store.putInt("start", start);
        store.putInt("size", size);
        store.putString("keyword", keyword);
        store.putString("location_code", location_code);
        // -1 means no industry filter, so the key is left out; industry 0 is still sent.
        if (industry != -1) {
            store.putInt("industry", industry);
        }
        // scale uses 0 rather than -1 as its unset value, so scale 0 is never sent while -1 would
        // be.
        if (scale != 0) {
            store.putInt("scale", scale);
        }
    }

    @Override
    public String apiPath() {
        return "/company/get_list";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected NewCompanyListModel parseResponse(int errNo, String rawData) {
        // Gson deserializes the body; errNo is not used.
        return new Gson().fromJson(rawData, NewCompanyListModel.class);
    }

    protected NewCompanyListModel buildErrorModel(int errNo, String errMsg){
        NewCompanyListModel model = new NewCompanyListModel();
        // Failure sets the int state to 0.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
