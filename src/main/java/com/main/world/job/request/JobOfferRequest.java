/*
 * Fetches one job offer by offer_id using GET. The body is parsed by GetJobOfferResult.parseJson,
 * which also receives the HTTP status code. On failure a GetJobOfferResult is built that stores
 * the error number as its network status code.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.GetJobOfferResult;

public class JobOfferRequest extends JobBaseRequest {
	public JobOfferRequest(Context context, String offer_id) {
		super(context);
		store.put("offer_id", offer_id);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected GetJobOfferResult parseJobOffer(int statusCode, String content) {
		return (GetJobOfferResult) new GetJobOfferResult().parseJson(content,statusCode);
	}

	protected GetJobOfferResult buildJobOfferFailure(int errno, String error) {
		GetJobOfferResult data = new GetJobOfferResult();
		data.setState(false);
		data.setMessage(error);
		// This result type carries the failure number as a network status code; no separate error
		// code is set on this path.
		data.setNetworkStatusCode(errno);
		return data;
	}

	@Override
	public String apiPath() {
		return "/5/JobOffer/getOffer";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseJobOffer(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildJobOfferFailure(errorCode, message);
	}
}
