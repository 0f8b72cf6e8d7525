/*
 * Sends a folder update with a POST to the v1 "/folder/update" endpoint, passing aid, pid and
 * name. On success it builds a RemoteFile folder from the returned data and reports it under code
 * 125. Empty bodies, a false state and parse errors report 120 with the server error, the
 * network-error text or the create-folder-failure text.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.CommonUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class UpdateFolderTask extends BaseDiskApiTask {

	public UpdateFolderTask(RequestParams params, Context context, ResultCallback resultCallback) {
		super(params, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}

	@Override
	public void onSuccess(int code, String result) {
		try {
			if (CommonUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// getBoolean throws when state is absent; the catch then reports the
				// create-folder-failure text.
				if (json.getBoolean("state")) {
					final JSONObject data = json.getJSONObject("data");
					RemoteFile folder = new RemoteFile();
					// Type 0 marks the object as a folder, which is the type the other tasks read
					// category ids from.
					folder.setType(0);
					// Each getString here is required, so a missing key makes the whole response
					// fail with the create-folder-failure text.
					folder.setCategoryId("" + data.getString("category_id"));
					folder.setAreaId("" + data.getString("area_id"));
					folder.setParentId("" + data.getString("parent_id"));
					folder.setFileName(data.getString("category_name"));
					folder.setPickCode(data.getString("pick_code"));
					// A missing ptime reads as 0, which gives "0000"; otherwise, for example, 1234
					// becomes "1234000".
					folder.setUserPtime(data.optLong("ptime") + "000");
					// The icon and date strings are refreshed from the fields set just above, so
					// they must come after those setters.
					folder.refreshIconResId(true);
					folder.refreshDateTimeStr();

					callback.dispalyResult(125, folder);
				} else {
					String error = json.optString("error");
					if (!TextUtils.isEmpty(error)) {
						callback.dispalyResult(120, error);
					} else {
						callback.dispalyResult(120, getString(R.string.file_create_folder_fail));
					}
				}
			} else {
				callback.dispalyResult(120, getNetworkErrorMessage());
			}
		} catch (Exception e) {
			callback.dispalyResult(120, getString(R.string.file_create_folder_fail));
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(120, msg);
	}

	public void updateFolder(String folderId, String newFolderId, String folderName, Account2 account) {
		// folderId is sent as aid and newFolderId as pid.
		store.putString("aid", folderId);
		store.putString("pid", newFolderId);
		store.putString("name", folderName);

		request(HttpMethod.Post);
	}

	@Override
	public String prepareRequest() {
		return "/folder/update";
	}
}
