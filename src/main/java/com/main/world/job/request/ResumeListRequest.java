/*
 * Lists the user's resumes in the resume library, one page at a time, using GET with a search
 * keyword, start and limit. Gson parses the reply into a ResumeListModel, and parseFailure returns
 * that model with state 0, the code and the message, so callers check the state field on one type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeListModel;

/**
 * 简历库列表
 *
 */
public class ResumeListRequest extends JobBaseRequest {

    public ResumeListRequest(Context context, String search, int start, int limit) {
        super(context);
        // Stored as given, with no emptiness check, unlike the optional filters in
        // RecommendCompanyListRequest; an empty search is still sent under search_keyword.
        store.put("search_keyword", search);
        store.put("start", start);
        store.put("limit", limit);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected ResumeListModel parseResumeList(int statusCode, String content) {
        return new Gson().fromJson(content, ResumeListModel.class);
    }

    protected ResumeListModel buildResumeListFailure(int errno, String error) {
        ResumeListModel mModel = new ResumeListModel();
        mModel.setState(0);
        mModel.setCode(errno);
        mModel.setMessage(error);
        return mModel;
    }

    @Override
    public String apiPath() {
        return "/user_resume/own_user_resume_list";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parseResumeList(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildResumeListFailure(errorCode, message);
    }

}
