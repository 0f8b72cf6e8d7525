/*
 * Asynchronous counterpart of the hidden switch call. errorMessage fills in show, the optional
 * safe password and the stored general token, then sends the GET. onSuccess reports 110 for a true
 * state and 111 otherwise, passing the whole result. Parse errors and failed requests report 111
 * with a message string.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class HiddenSwitchTask extends BaseDiskApiTask {

	public HiddenSwitchTask(RequestParams requestParams,
			Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			int message = 110;
			FileListResult result = parseResponse(body, getString(R.string.file_opt_success), getString(R.string.file_opt_fail));
			if(!result.isState()){
				message = 111;
			}
			callback.dispalyResult(message, result);
		} catch (Exception e) {
			callback.dispalyResult(111, getParseErrorMessageAlt());
		}
	}

	@Override
	public void onFailure(int statusCode, String body) {
		callback.dispalyResult(111,body);
	}

	@Override
	public String prepareRequest() {
		return "hiddenswitch";
	}

	public void errorMessage(int show, String pwd) {
		store.put("show", String.valueOf(show));
		if (!TextUtils.isEmpty(pwd))
			store.put("safe_pwd", pwd);
		// The token is read from settings and sent even when it is empty, while the password is
		// left out when it is empty.
		String token = SettingUtil.getInstance2().getGeneralToken();
		store.put("token", token);
		request(HttpMethod.Get);
	}
}
