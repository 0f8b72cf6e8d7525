/*
 * Follows or unfollows the company given by gid through a POST request, with the endpoint chosen
 * by a flag set at construction. Both paths produce an ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

public class FocusCompanyRequest extends JobBaseRequest {

	/**
	 * Fixed by the constructor and read by apiPath when the URL is built.
	 */
	boolean isFocusAdd;

	public FocusCompanyRequest(Context context, boolean isFocusAdd, String gid) {
		super(context);
		this.isFocusAdd = isFocusAdd;
		store.put("gid", gid);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Post;
	}

	protected ApiResult parseFocusCompanyResult(int statusCode, String content) {
		try {
			// On unreadable JSON the stack trace is printed and null is returned, so callers must
			// check for null.
			return new ApiResult(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected ApiResult buildFocusCompanyFailure(int errno, String error) {
		ApiResult data = new ApiResult();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		// For example, new FocusCompanyRequest(ctx, true, gid) posts to the add path, while false
		// posts the same gid to the delete path.
		if (isFocusAdd) {
			return "/focus_company/add";
		}
		return "/focus_company/delete";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseFocusCompanyResult(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildFocusCompanyFailure(errorCode, message);
	}

}
