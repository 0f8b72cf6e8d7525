/*
 * Requests preview information for a file identified by a pick code, together with two further
 * values from the constructor, using GET. Parsing passes the HTTP status code into
 * GetJobFilePreviewInfoResult.parseJson as well as the body. On failure the error number is stored
 * as a network status code rather than an error code.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.GetJobFilePreviewInfoResult;

public class JobFilePreviewInfoRequest extends JobBaseRequest {
	public JobFilePreviewInfoRequest(Context context, String pick_code, int offer_id, String sha1) {
		super(context);
		store.put("pick_code", pick_code);
		store.put("resume_id",offer_id);
		store.put("offer_id",sha1);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected GetJobFilePreviewInfoResult parseJobFilePreviewInfo(int statusCode, String content) {
		// The two-argument parseJson receives statusCode, so the result model can take the HTTP
		// status into account, unlike the one-argument parsers used in sibling requests.
		return (GetJobFilePreviewInfoResult) new GetJobFilePreviewInfoResult().parseJson(content,statusCode);
	}

	protected GetJobFilePreviewInfoResult buildJobFilePreviewInfoFailure(int errno, String error) {
		GetJobFilePreviewInfoResult data = new GetJobFilePreviewInfoResult();
		data.setState(false);
		data.setNetworkStatusCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/5/file/get_preview_info";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseJobFilePreviewInfo(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildJobFilePreviewInfoFailure(errorCode, message);
	}
}
