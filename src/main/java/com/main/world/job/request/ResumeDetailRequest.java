/*
 * Fetches resume details with GET. Three constructors send user_id with optional extra values, a
 * resume_id alone, or no parameters. Gson parses the body into a ResumeDetailModel, and
 * parseFailure fills that model with state 0, the code and the message.
 */
package com.main.world.job.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeDetailModel;

/**
 * 简历详情
 * 
 */
public class ResumeDetailRequest extends JobBaseRequest {

	public ResumeDetailRequest(Context context, String user_id, String resume_id, String cipher, String answer) {
		super(context);
		// user_id is stored unconditionally, while the later values are added only when non-empty.
		store.put("user_id", user_id);
		// TextUtils.isEmpty treats null and "" alike, so either leaves the key out.
		if (!TextUtils.isEmpty(resume_id)) {
			store.put("resume_id", resume_id);
		}
		if (!TextUtils.isEmpty(cipher)) {
			store.put("answer", cipher);
		}
		if (!TextUtils.isEmpty(answer)) {
			store.put("cipher", answer);
		}
	}

	/**
	 * Sends only resume_id, with no emptiness check.
	 */
	public ResumeDetailRequest(Context context, String resume_id) {
		super(context);
		store.put("resume_id", resume_id);
	}

	/**
	 * No parameters are added, so the request carries only what the base class supplies.
	 */
	public ResumeDetailRequest(Context context) {
		super(context);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected ResumeDetailModel parseResumeDetail(int statusCode, String content) {
		return new Gson().fromJson(content, ResumeDetailModel.class);
	}

	protected ResumeDetailModel buildResumeDetailFailure(int errno, String error) {
		ResumeDetailModel mModel = new ResumeDetailModel();
		mModel.setState(0);
		mModel.setCode(errno);
		mModel.setMessage(error);
		return mModel;
	}

	@Override
	public String apiPath() {
		return "/user_resume/get_resume";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseResumeDetail(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildResumeDetailFailure(errorCode, message);
	}

}
