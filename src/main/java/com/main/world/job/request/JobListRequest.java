/*
 * Requests a page of job postings with a GET to one endpoint; two constructors fill the parameter
 * store with different filter sets, and every response or failure becomes a JobListModel via Gson
 * or buildErrorModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobListModel;

/**
 * @desc 岗位列表请求
 */
public class JobListRequest extends JobBaseRequest {

    /**
     * Short form with paging, keyword and basic filters; it sends education where the long form
     * sends education_ge, and adds no order, coordinates or time bounds.
     */
    public JobListRequest(Context context, int start, int size, String keyword, int work_experience, int education, String work_pay_range, String location) {
        super(context);
        store.putInt("start", start);
        store.putInt("size", size);
        store.putString("keyword", keyword);
        store.putInt("work_experience", work_experience);
        store.putInt("education", education);
        store.putString("location", location);
        store.putString("work_pay_range", work_pay_range);
    }

    public JobListRequest(Context context, int order, double longitude, double latitude, int start, int size,
                          String keyword, int work_experience, int education_ge, String work_pay_range, String location,
                          long update_time_ge, long update_time_le) {
        super(context);
        store.putInt("order", order);
        // Coordinates are sent only for order 99; with order 1, say, longitude and latitude are
        // dropped even if set.
        if (order == 99) {
            store.putDouble("longitude", longitude);
            store.putDouble("latitude", latitude);
        }
        store.putInt("start", start);
        store.putInt("size", size);
        store.putString("keyword", keyword);
        store.putInt("work_experience", work_experience);
        store.putInt("education_ge", education_ge);
        store.putString("location", location);
        store.putString("work_pay_range", work_pay_range);
        // Both update-time bounds are always sent, including when zero.
        store.putLong("update_time_ge", update_time_ge);
        store.putLong("update_time_le", update_time_le);
    }

    @Override
    public String apiPath() {
        return "/position/get_list";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected JobListModel parseResponse(int errNo, String rawData) {
        // Gson maps the body by field name and ignores errNo.
        return new Gson().fromJson(rawData, JobListModel.class);
    }

    protected JobListModel buildErrorModel(int errNo, String errMsg) {
        JobListModel model = new JobListModel();
        // Failures set the int state to 0.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData) {
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
