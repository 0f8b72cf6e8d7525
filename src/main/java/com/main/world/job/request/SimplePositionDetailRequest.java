/*
 * Fetches a short summary of one job position using GET, sending job_id and putting the API
 * version into the path. Gson reads the reply into a SimplePositionDetailBean, and parseFailure
 * fills the same bean with state 0, the code and the message, so callers handle one type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.SimplePositionDetailBean;

/**
 * 职位简要详情接口
 * 
 */
public class SimplePositionDetailRequest extends JobBaseRequest {

	/**
	 * Read in apiPath to form the versioned URL.
	 */
	private int apiVersion;

	public SimplePositionDetailRequest(Context context, int apiVersion, int job_id) {
		super(context);
		this.apiVersion = apiVersion;
		store.put("job_id", job_id);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected SimplePositionDetailBean parseSimplePositionDetail(int statusCode, String content) {
		return new Gson().fromJson(content, SimplePositionDetailBean.class);
	}

	protected SimplePositionDetailBean buildSimplePositionDetailFailure(int errno, String error) {
		SimplePositionDetailBean mModel = new SimplePositionDetailBean();
		mModel.setState(0);
		mModel.setCode(errno);
		mModel.setMessage(error);
		return mModel;
	}

	@Override
	public String apiPath() {
		// For example, apiVersion 3 yields "/3/position/get_job_info"; a negative number would be
		// written with its minus sign.
		return "/" + apiVersion + "/position/get_job_info";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseSimplePositionDetail(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildSimplePositionDetailFailure(errorCode, message);
	}
}
