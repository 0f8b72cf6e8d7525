/*
 * Deletes chosen history entries with a POST to the v1 history delete path. requestDelete keeps
 * the list it is given, joins the ids of type 0 and type 1 entries into a comma list and sends it.
 * onSuccess reports 127 with that same list when state is true, or 120 otherwise. The 120 comes
 * with the server message, with the network error text for an empty body, or with the
 * delete-failure text when parsing throws.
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

public class HistoryDeleteTask extends BaseDiskApiTask {
	/**
	 * Set by requestDelete and passed back in the success callback, so the caller learns which
	 * entries were sent.
	 */
	private ArrayList<RemoteFile> fileList;

	public HistoryDeleteTask(RequestParams requestParams, Context context,
			ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}
	
	@Override
	public String prepareRequest() {
		return "/history/delete";
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			if (!TextUtils.isEmpty(body)) {
				JSONObject json = new JSONObject(body);
				boolean state = json.getBoolean("state");
				if (state) {
					callback.dispalyResult(127, fileList);
				} else {
					String msg = json.optString("message");
					callback.dispalyResult(120, msg);
				}
			} else {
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

	public void requestDelete(ArrayList<RemoteFile> files) {
		this.fileList = files;
		StringBuilder id = new StringBuilder();
		// Entries of any other type are not sent, yet they stay in the list that is returned on
		// success.
		for (RemoteFile file : files) {
			if (file.getType() == 1) {
				id.append(file.getId()).append(",");
			} else {
				if (file.getType() == 0) {
					id.append(file.getId()).append(",");
				}
			}
		}
		// An empty list, or one with no type 0 or 1 entries, leaves the builder empty, so a
		// failure is reported without any request. For ids 5 and 9 the value becomes "5,9".
		if (id.length() == 0) {
			callback.dispalyResult(120, getString(R.string.message_del_file_fail));
			return;
		}
		// Removes the trailing comma left by the loop.
		id.deleteCharAt(id.length() - 1);
		store.put("id", id.toString());
		request(HttpMethod.Post);
	}

}
