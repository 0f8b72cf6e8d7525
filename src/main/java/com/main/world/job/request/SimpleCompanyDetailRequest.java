/*
 * Fetches a short summary of a company page using GET, with the API version number placed in the
 * URL path. Only a fixed set of fields is requested. Gson reads the reply into a
 * SimpleCompanyDetailBean, and parseFailure fills that bean with state 0, the code and the
 * message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.SimpleCompanyDetailBean;

/**
 * 公司简要详情接口
 * 
 */
public class SimpleCompanyDetailRequest extends JobBaseRequest {

	/**
	 * Read when apiPath builds the URL.
	 */
	private int apiVersion;

	public SimpleCompanyDetailRequest(Context context, int apiVersion) {
		super(context);
		this.apiVersion = apiVersion;
		// A single comma-separated list of field names, fixed here, so callers cannot change which
		// fields are requested through the constructor.
		store.put("fields", "page_qid,page_is_recommend,page_is_shield,page_id,is_115_job_admin,page_head,company_is_focused");
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected SimpleCompanyDetailBean parseSimpleCompanyDetail(int statusCode, String content) {
		return new Gson().fromJson(content, SimpleCompanyDetailBean.class);
	}

	protected SimpleCompanyDetailBean buildSimpleCompanyDetailFailure(int errno, String error) {
		SimpleCompanyDetailBean mModel = new SimpleCompanyDetailBean();
		mModel.setState(0);
		mModel.setCode(errno);
		mModel.setMessage(error);
		return mModel;
	}

	@Override
	public String apiPath() {
		// The int is concatenated as text; for example, apiVersion 2 gives "/2/job_page/get_page".
		return "/" + apiVersion + "/job_page/get_page";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseSimpleCompanyDetail(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildSimpleCompanyDetailFailure(errorCode, message);
	}
}
