/*
 * Asks the server to export a directory with a GET to "/export_dir" for the given id, and reports
 * the parsed ExportResult under code 144. A true state whose data lacks "export_id", or a
 * true-state response that then fails to parse, reports code 145. An empty body, a false state or
 * an unreadable response reports code 120.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ExportDirTask extends BaseDiskApiTask {
	private String exportId;

	public ExportDirTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0/ufile", prepareRequest()});
	}

	@Override
	public void onSuccess(int code, String result) {
		// json is declared outside the try so the catch can check whether the server had answered
		// with a true state.
		JSONObject json = null;
		try {
			if (TextUtils.isEmpty(result)) {
				callback.dispalyResult(120, getNetworkErrorMessage());
				return;
			}

			json = new JSONObject(result);

			if (json.getBoolean("state")) {
				JSONObject data = json.getJSONObject("data");
				// A data object without "export_id" is reported as a parse failure under 145
				// rather than passed to ExportResult.
				if (data == null || !data.has("export_id")) {
					callback.dispalyResult(145, getParseErrorMessage());
					return;
				}
				com.main.disk.file.uidisk.model.ExportResult ret = new com.main.disk.file.uidisk.model.ExportResult();
				ret.parse(data);
				callback.dispalyResult(144, ret);
			} else {
				String error = json.getString("error");
				callback.dispalyResult(120, error);
			}
		} catch (Exception e) {
			try {
				// If parsing reached a true state, the failure is reported as 145, otherwise as
				// 120. Reading state can itself throw, and that case also ends in 120.
				if (json != null && json.getBoolean("state")) {
					callback.dispalyResult(145, getParseErrorMessageAlt());
				} else {
					callback.dispalyResult(120, getParseErrorMessageAlt());
				}
			} catch (JSONException e1) {
				callback.dispalyResult(120, getParseErrorMessageAlt());
			}
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(120, msg);
	}

	public void requestExport(String fieldId) {
		this.exportId = fieldId;
		store.putString("export_id", fieldId);

		request(HttpMethod.Get);
	}

	@Override
	public String prepareRequest() {
		return "/export_dir";
	}
}
