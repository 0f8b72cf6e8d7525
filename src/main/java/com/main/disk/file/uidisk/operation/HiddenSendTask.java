/*
 * Sends a hiddensend request asynchronously and turns the answer into a callback code. The code is
 * 115 when the parsed result's state is true, and 116 for a false state, a parse error or a failed
 * request. requestVersionInfo adds a version parameter and starts the GET, and the reply arrives
 * later in onSuccess or onFailure.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class HiddenSendTask extends BaseDiskApiTask {

	public HiddenSendTask(RequestParams requestParams,
			Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			int message = 115;
			FileListResult result = parseResponse(body,getString(R.string.file_opt_success),getString(R.string.file_opt_fail));
			if(!result.isState())
				message = 116;
			// Only the error text reaches the callback, not the result object.
			callback.dispalyResult(message, result.getError());
		} catch (Exception e) {
			callback.dispalyResult(116, getParseErrorMessageAlt());

		}
	}

	@Override
	public void onFailure(int statusCode, String body) {
		callback.dispalyResult(116,body);
	}

	@Override
	public String prepareRequest() {
		return "hiddensend";
	}
	
	public void requestVersionInfo(){
		store.put("version", "26.1.0");
		request(HttpMethod.Get);
	}
}
