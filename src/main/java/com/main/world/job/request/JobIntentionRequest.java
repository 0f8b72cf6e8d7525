/*
 * Fetches the user's saved job intention with a parameterless GET request. JobIntentionModel's own
 * parseJson reads the body, and parseFailure returns a JobIntentionModel with state false, the
 * code and the message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobIntentionModel;

/**
 * 获取用户求职期望
 * 
 */
public class JobIntentionRequest extends JobBaseRequest {

	public JobIntentionRequest(Context context) {
		super(context);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected JobIntentionModel parseJobIntention(int statusCode, String content) {
		// The cast holds only while parseJson returns a JobIntentionModel.
		return (JobIntentionModel) new JobIntentionModel().parseJson(content);
	}

	protected JobIntentionModel buildJobIntentionFailure(int errno, String error) {
		JobIntentionModel data = new JobIntentionModel();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/job_intention/getJobIntention";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseJobIntention(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildJobIntentionFailure(errorCode, message);
	}

}
