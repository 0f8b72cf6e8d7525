/*
 * Fetches a page of recommended companies using GET. The constructor always sends the paging
 * values and adds each filter only when it is set. Gson parses the reply into a
 * RecommendCompanyListModel, and parseFailure returns that model with state 0, the code and the
 * message.
 */
package com.main.world.job.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecommendCompanyListModel;

/**
 * 推荐公司列表接口
 *
 */
public class RecommendCompanyListRequest extends JobBaseRequest {

    /**
     * Several parameters are sent under other names: limit as size, taxation as scale, regulation
     * as type and work as location. For example, start 0, limit 20, keyword "", industry 3 and
     * both other ints at -1 send only start=0, size=20 and industry=3.
     */
    public RecommendCompanyListRequest(Context context, int start, int limit,String keyword,int regulation, int taxation,int industry,String work) {
        super(context);
        store.put("start", start);
        store.put("size", limit);
        // TextUtils.isEmpty is true for both null and "", so either value leaves keyword out of
        // the query.
        if(!TextUtils.isEmpty(keyword)) {
            store.put("keyword", keyword);
        }
        // -1 marks an int filter as unset; any other value, including 0, is sent.
        if(industry != -1){
            store.put("industry",industry);
        }
        if(taxation != -1){
            store.put("scale",taxation);
        }
        if(regulation != -1){
            store.put("type",regulation);
        }
        // Same empty-or-null rule as keyword, applied to location.
        if(!TextUtils.isEmpty(work)) {
            store.put("location", work);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected RecommendCompanyListModel parseRecommendCompanyList(int statusCode, String content) {
        return new Gson().fromJson(content, RecommendCompanyListModel.class);
    }

    protected RecommendCompanyListModel buildRecommendCompanyListFailure(int errno, String error) {
        RecommendCompanyListModel mModel = new RecommendCompanyListModel();
        mModel.setState(0);
        mModel.setCode(errno);
        mModel.setMessage(error);
        return mModel;
    }

    @Override
    public String apiPath() {
        return "/job_page/get_list";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parseRecommendCompanyList(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildRecommendCompanyListFailure(errorCode, message);
    }

}
