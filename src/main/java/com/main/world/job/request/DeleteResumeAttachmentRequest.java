/*
 * Deletes a resume attachment with a GET request keyed by the pick code from the caller. Both the
 * parsing hook and the failure hook return an ApiResult, and the parsing path never returns null.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

import org.json.JSONException;

/**
 * 删除简历附件
 * 
 */
public class DeleteResumeAttachmentRequest extends JobBaseRequest {

	public DeleteResumeAttachmentRequest(Context mContext, String pickCode) {
		super(mContext);
		// The pick code passed in is sent under the resume_id key.
		store.put("resume_id", pickCode);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected ApiResult parseDeleteAttachmentResult(int statusCode, String content) {
		try {
			return new ApiResult(content);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the sibling delete requests, unreadable JSON yields a failed ApiResult with
			// code 0 and the localized network-exception text, so callers can show a message
			// without a null check.
			return new ApiResult(false, 0, context.getString(R.string.network_exception_message));
		}
	}

	protected ApiResult buildDeleteAttachmentFailure(int errno, String error) {
		return new ApiResult(false, errno, error);
	}

	@Override
	public String apiPath() {
		return "/user_resume/delAttachment";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseDeleteAttachmentResult(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildDeleteAttachmentFailure(errorCode, message);
	}

}
