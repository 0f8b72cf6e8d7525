/*
 * Fetches one page of the user's favourite jobs with a GET and maps the reply onto
 * RecommendJobListModel with Gson.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecommendJobListModel;

/**
 * 获取职位收藏列表请求类
 *
 */

public class FavoriteJobListRequest extends JobBaseRequest<RecommendJobListModel> {

    public FavoriteJobListRequest(Context context, int pageStart, int pageSize) {
        super(context);
        // The paging values are passed through unchanged as start and size.
        store.put("start", pageStart);
        store.put("size", pageSize);

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected RecommendJobListModel errorMessage(int httpCode, String data) {
        // Gson maps the body field by field, and malformed JSON makes fromJson throw
        // JsonSyntaxException instead of returning a failure model.
        return new Gson().fromJson(data,RecommendJobListModel.class);
    }

    @Override
    protected RecommendJobListModel parseFailure(int code, String msg) {
        RecommendJobListModel model=new RecommendJobListModel();
        // This model marks failure with the int state 0 rather than a boolean.
        model.setState(0);
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }

    @Override
    public String apiPath() {
        return "/position_favorite/get_list";
    }
}
