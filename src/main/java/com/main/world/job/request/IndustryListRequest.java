/*
 * Fetches the industry configuration list with a GET whose query string is fixed in apiPath, so
 * the constructor adds no parameters; responses and failures both come back as IndustryListModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.IndustryListModel;

/**
 * @desc 行业列表请求
 */
public class IndustryListRequest extends JobBaseRequest {

    public IndustryListRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/5/config/get_config?module=resume&conf_name=industry";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected IndustryListModel parseResponse(int errNo, String rawData) {
        // errNo is ignored here; the model is built from the body alone.
        return (IndustryListModel) new IndustryListModel().parseJson(rawData);
    }

    protected IndustryListModel buildErrorModel(int errNo, String errMsg){
        IndustryListModel model = new IndustryListModel();
        // Failures are flagged with state false plus the code and message.
        model.setState(false);
        model.setErrorCode(errNo);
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
