/*
 * Retrieves the data for the company-list filter through a parameterless GET request. The
 * errorMessage hook parses the body with CompanyListFilterData's own parseJson, and parseFailure
 * builds the same type with state false, the error code and the message, so both paths give one
 * result type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.CompanyListFilterData;

/**
 * 企业列表筛选接口
 * 
 */
public class CompanyListFilterRequest extends JobBaseRequest {

	public CompanyListFilterRequest(Context context) {
		super(context);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected CompanyListFilterData parseCompanyListFilter(int statusCode, String content) {
		// The cast relies on parseJson returning a CompanyListFilterData; any other type would
		// fail at runtime with ClassCastException.
		return (CompanyListFilterData) new CompanyListFilterData().parseJson(content);
	}

	protected CompanyListFilterData buildCompanyListFilterFailure(int errno, String error) {
		CompanyListFilterData data = new CompanyListFilterData();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/company/list_filter_data";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseCompanyListFilter(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildCompanyListFilterFailure(errorCode, message);
	}

}
