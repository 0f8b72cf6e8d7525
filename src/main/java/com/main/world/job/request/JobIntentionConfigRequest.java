/*
 * Loads the selectable options for job intentions through a parameterless GET request. The body is
 * parsed with JobIntentionConfigModel's parseJson, and parseFailure returns the same model with
 * state false, the error code and the message, so screens that build choices from it handle one
 * type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobIntentionConfigModel;

/**
 * 获取求职期望的选择内容
 * 
 */
public class JobIntentionConfigRequest extends JobBaseRequest {

	public JobIntentionConfigRequest(Context context) {
		super(context);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected JobIntentionConfigModel parseJobIntentionConfig(int statusCode, String content) {
		// The cast expects parseJson to return a JobIntentionConfigModel; any other type would
		// throw ClassCastException.
		return (JobIntentionConfigModel) new JobIntentionConfigModel().parseJson(content);
	}

	protected JobIntentionConfigModel buildJobIntentionConfigFailure(int errno, String error) {
		JobIntentionConfigModel data = new JobIntentionConfigModel();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/job_intention/getJobIntentionConfig";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseJobIntentionConfig(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildJobIntentionConfigFailure(errorCode, message);
	}

}
