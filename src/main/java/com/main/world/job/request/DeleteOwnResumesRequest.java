/*
 * Deletes resumes belonging to the user by POSTing the resume_ids value given by the caller. The
 * errorMessage hook wraps the body in an ApiResult, and parseFailure returns an ApiResult with
 * state false, the code and the message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 删除自己的简历
 * 
 */

public class DeleteOwnResumesRequest extends JobBaseRequest {

	public DeleteOwnResumesRequest(Context context, String resumeIds) {
		super(context);
		// The ids arrive as one string and are stored exactly as passed, with no splitting,
		// trimming or emptiness check.
		store.put("resume_ids", resumeIds);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Post;
	}

	protected ApiResult parseDeleteOwnResumesResult(int statusCode, String content) {
		try {
			// If the body is not JSON that ApiResult accepts, the exception is printed and null is
			// returned, so callers must allow for a null result.
			return new ApiResult(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected ApiResult buildDeleteOwnResumesFailure(int errno, String error) {
		ApiResult data = new ApiResult();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/user_resume/delete_own_resume";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseDeleteOwnResumesResult(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildDeleteOwnResumesFailure(errorCode, message);
	}

}
