/*
 * Deletes entries from the recycle bin with a POST to the v1 "/rb/delete" endpoint. deleteFiles
 * keeps the list and sends the comma-joined ids. onSuccess then uses that stored list to post a
 * list event, report code 127 and fire a selection event. Every failure path, including an empty
 * body or a parse error, reports code 120 with a message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

@Deprecated
public class DeleteRecycleTask extends BaseDiskApiTask {
	private ArrayList<RemoteFile> files;

	public DeleteRecycleTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}

	@Override
	public void onSuccess(int code, String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// getBoolean throws when "state" is missing; the catch then reports the
				// delete-failure text.
				if (json.getBoolean("state")) {
					// The list event gets its own list object, separate from the one passed to the
					// callback and the selection event.
					ArrayList<RemoteFile> fileList = new ArrayList<RemoteFile>();
					fileList.clear();
					fileList.addAll(files);

					com.main.disk.file.uidisk.event.ListEvent.postList(fileList);

					callback.dispalyResult(127, files);
					FileSelectionEvent.post(files, 5);
				} else {
					callback.dispalyResult(120, json.optString("error"));
				}
			} else {
				callback.dispalyResult(120, getNetworkErrorMessage());
			}
		} catch (Exception e) {
			callback.dispalyResult(120, getString(R.string.message_del_file_fail));
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(120, msg);
	}

	public void deleteFiles(ArrayList<RemoteFile> files1) {
		this.files = files1;
		StringBuilder builder = new StringBuilder();
		for (RemoteFile file : files1) {
			// Type 1 contributes its file id and type 0 its category id; entries of any other type
			// are left out of the request.
			if (file.getType() == 1) {
				builder.append(file.getFileId());
				builder.append(",");
			} else if (file.getType() == 0) {
				builder.append(file.getCategoryId());
				builder.append(",");
			}
		}

		// The check is needed because the builder stays empty when no entry has type 0 or 1.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}

		store.putString("file_ids", builder.toString());
		if (files1 != null && files1.size() > 0) {
			// The parent value is taken from the first entry's category id.
			store.putString("partent_id", files1.get(0).getCategoryId());
		}
		request(HttpMethod.Post);
	}

	@Override
	public String prepareRequest() {
		return "/rb/delete";
	}
}
