/*
 * Fetches one page of followed companies with a GET request, paging by the start and limit values
 * given to the constructor. The body is read by Gson into a FocusCompanyListModel, and
 * parseFailure returns that model with state 0, the code and the message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.FocusCompanyListModel;

/**
 * 公司关注的公司列表
 * 
 */
public class FocusCompanyListRequest extends JobBaseRequest {

	public FocusCompanyListRequest(Context context, int start, int limit) {
		super(context);
		store.put("start", start);
		store.put("limit", limit);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected FocusCompanyListModel parseFocusCompanyList(int statusCode, String content) {
		// Gson fills the model from matching JSON field names; this method does no status-code
		// check, since the statusCode argument is unused.
		return new Gson().fromJson(content, FocusCompanyListModel.class);
	}

	protected FocusCompanyListModel buildFocusCompanyListFailure(int errno, String error) {
		FocusCompanyListModel mModel = new FocusCompanyListModel();
		mModel.setState(0);
		mModel.setCode(errno);
		mModel.setMessage(error);
		return mModel;
	}

	@Override
	public String apiPath() {
		return "/focus_company/get_list";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseFocusCompanyList(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildFocusCompanyListFailure(errorCode, message);
	}

}
