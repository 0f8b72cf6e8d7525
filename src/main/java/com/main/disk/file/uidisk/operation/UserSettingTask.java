/*
 * Saves the ISP download setting with a POST to the v1 user setting path and always reports code
 * 118 with a FileListResult. setIspDownload stores the value, adds it as isp_download and starts
 * the request. onSuccess attaches that value as the result's data. onFailure builds a false result
 * that carries the response body as its error.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class UserSettingTask extends BaseDiskApiTask {

	public UserSettingTask(RequestParams requestParams, Context context,
			ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		// Starts as an empty result, so the finally block has something to send when parseResponse
		// throws.
		FileListResult result = new FileListResult();
		try {
			result = parseResponse(body, getString(R.string.file_opt_success),getString(R.string.file_opt_fail));
			result.setData(ispDownload);
		} catch (Exception e) {
			result.setState(false);
			result.setError(getParseErrorMessageAlt());
		} finally{
			// Because this sits in finally, the callback fires once whether or not parsing
			// succeeds.
			callback.dispalyResult(118, result);
		}
		
	}

	@Override
	public void onFailure(int statusCode, String body) {
		FileListResult result = new FileListResult();
		result.setState(false);
		result.setError(body);
		callback.dispalyResult(118, result);
	}

	@Override
	public String prepareRequest() {
		return "/user/setting";
	}

	/**
	 * Kept so the value sent can be returned as the data of the success result.
	 */
	private int ispDownload;

	public void setIspDownload(int ispDownload) {
		this.ispDownload = ispDownload;
		this.store.put("isp_download", String.valueOf(ispDownload));
		this.request(HttpMethod.Post);
	}

}
