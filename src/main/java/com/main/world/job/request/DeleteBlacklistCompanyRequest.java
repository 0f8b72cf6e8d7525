/*
 * Removes the company given by gid from the blacklist with a POST request. The errorMessage hook
 * wraps the body in an ApiResult, and parseFailure builds an ApiResult with state false, the error
 * code and the message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 删除黑名单企业接口
 * 
 */
public class DeleteBlacklistCompanyRequest extends JobBaseRequest {

	public DeleteBlacklistCompanyRequest(Context context, String gid) {
		super(context);
		store.put("gid", gid);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Post;
	}

	protected ApiResult parseDeleteBlacklistResult(int statusCode, String content) {
		try {
			// The ApiResult constructor throws JSONException on a body it cannot read; this method
			// then prints the stack trace and returns null, so a caller of the parsing path must
			// check for null.
			return new ApiResult(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected ApiResult buildDeleteBlacklistFailure(int errno, String error) {
		ApiResult data = new ApiResult();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/555/blacklist_company/del";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseDeleteBlacklistResult(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildDeleteBlacklistFailure(errorCode, message);
	}

}
