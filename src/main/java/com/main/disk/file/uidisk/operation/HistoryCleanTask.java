/*
 * Clears the history of one type with a POST to the v1 history clean path. requestClean sends the
 * type and sets with_file to 1 or 0 from the delete flag. The reply is handled in onSuccess or
 * onFailure, which report 132 when the server state is true and 120 with a message otherwise.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class HistoryCleanTask extends BaseDiskApiTask {
	private ArrayList<RemoteFile> fileList;

	public HistoryCleanTask(RequestParams requestParams, Context context,
			ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}
	
	@Override
	public String prepareRequest() {
		return "/history/clean";
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			if (!TextUtils.isEmpty(body)) {
				JSONObject json = new JSONObject(body);
				// getBoolean throws when state is missing, which lands in the catch and reports
				// the delete-failure text.
				boolean state = json.getBoolean("state");
				if (state) {
					callback.dispalyResult(132, fileList);
				} else {
					String msg = json.optString("message");
					callback.dispalyResult(120, msg);
				}
			} else {
				// An empty body is reported with the network error message.
				callback.dispalyResult(120,
						getNetworkErrorMessage());
			}
		} catch (Exception e) {
			callback.dispalyResult(120, getString(R.string.message_del_file_fail));
		}
	}

	@Override
	public void onFailure(int statusCode, String body) {
		callback.dispalyResult(120, body);
	}

	public void requestClean(String type, boolean delete) {
		store.put("with_file", delete ? 1:0);
		store.put("type", type);
		request(HttpMethod.Post);
	}
}
