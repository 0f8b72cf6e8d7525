/*
 * Pages through the user's own resume deliveries with a GET under a uid path, passing start, limit
 * and a type filter, and returns MyDeliveryListModel from Gson or from buildErrorModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.MyDeliveryListModel;

/**
 * @desc 投递列表请求
 */
public class MyDeliveryListRequest extends JobBaseRequest {

    Context context;
    /**
     * Used only for the path and inserted as given.
     */
    String uid;

    public MyDeliveryListRequest(Context context, String uid, int start, int limit, int state) {
        super(context);
        this.uid = uid;
        this.context = context;
        store.putInt("start", start);
        store.putInt("limit", limit);
        // The constructor's state argument is sent under the key type, not state.
        store.putInt("type", state);
    }

    @Override
    public String apiPath() {
        return "/" + uid + "/user_resume/new_own_resume_list";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected MyDeliveryListModel parseResponse(int errNo, String rawData) {
        // errNo is ignored; Gson builds the model, or null for an empty body.
        return new Gson().fromJson(rawData, MyDeliveryListModel.class);
    }

    protected MyDeliveryListModel buildErrorModel(int errNo, String errMsg){
        MyDeliveryListModel model = new MyDeliveryListModel();
        // Failures set the int state to 0.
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
