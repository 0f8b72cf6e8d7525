/*
 * Loads the city list through a GET request to a fixed config path with no parameters. The
 * errorMessage hook delegates parsing to CityListModel's own parseJson, and parseFailure returns a
 * CityListModel whose state is false and which carries the given error code and message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.CityListModel;

/**
 * 获取城市列表接口
 * 
 */
public class CityListRequest extends JobBaseRequest {

	public CityListRequest(Context context) {
		super(context);
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected CityListModel parseCityList(int statusCode, String content) {
		// parseJson is typed to return a base type, so this cast throws ClassCastException if it
		// ever returns something other than a CityListModel.
		return (CityListModel) new CityListModel().parseJson(content);
	}

	protected CityListModel buildCityListFailure(int errno, String error) {
		CityListModel data = new CityListModel();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/config/get_cities";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseCityList(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildCityListFailure(errorCode, message);
	}

}
