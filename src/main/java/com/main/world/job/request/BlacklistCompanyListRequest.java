/*
 * Fetches one page of the company blacklist with a GET request, taking start and limit from the
 * constructor into the inherited store map as query values. The errorMessage hook turns the
 * response body into a BlackListCompanyModel with Gson, and parseFailure wraps an error code and
 * message in the same model, so callers receive one result type on both paths.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.BlackListCompanyModel;

/**
 * 公司屏蔽的公司（黑名单列表接口）
 * 
 */
public class BlacklistCompanyListRequest extends JobBaseRequest {

	public BlacklistCompanyListRequest(Context context, int start, int limit) {
		super(context);
		store.put("start", start);
		store.put("limit", limit);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected BlackListCompanyModel parseBlacklistCompanyList(int statusCode, String content) {
		return new Gson().fromJson(content, BlackListCompanyModel.class);
	}

	protected BlackListCompanyModel buildBlacklistCompanyListFailure(int errno, String error) {
		BlackListCompanyModel mModel = new BlackListCompanyModel();
		// This model family keeps state as an int, so the failure path writes 0 here rather than
		// the boolean false used by the ApiResult-style models.
		mModel.setState(0);
		mModel.setCode(errno);
		mModel.setMessage(error);
		return mModel;
	}

	@Override
	public String apiPath() {
		return "/555/blacklist_company/get_list";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseBlacklistCompanyList(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildBlacklistCompanyListFailure(errorCode, message);
	}

}
