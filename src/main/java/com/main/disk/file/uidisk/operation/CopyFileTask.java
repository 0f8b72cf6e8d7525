/*
 * Copies remote files or folders into a target folder with a POST to the "copy" endpoint and
 * reports the outcome through the shared callback. copyFilesWithOptions stores the target area,
 * folder and file list in fields, fills the request store and sends the request. onSuccess and
 * onFailure later read those fields, so calling copy again before a response arrives overwrites
 * them. On success the task reports code 130 with "areaId,parentId", saves the target as the
 * latest directory for the current user and posts a selection event. Any failure reports 141 with
 * a FileListResult.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class CopyFileTask extends BaseDiskApiTask {
	private ArrayList<RemoteFile> files;
	private String areaId;
	private String parentId;

	public CopyFileTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public void onSuccess(int code, String result) {
		// Starts as failure; only a response whose "state" is true changes it, so an empty body or
		// an exception falls through to the 141 report.
		boolean success = false;
		int errno = 0;
		String error = "";
		try {
			if (CommonUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if (json.optBoolean("state")) {
					success = true;
				} else {
					error = json.optString("error");
					errno = json.optInt("errno");
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			errno = 0;
		}

		if (!success) {
			FileListResult fileResult = new FileListResult();
			fileResult.setState(false);
			// An empty error becomes the localized copy-failure text. This covers every empty-body
			// and parse-error case, because error stays "" in those cases.
			if (TextUtils.isEmpty(error))
				error = getString(R.string.file_copy_some_fail);
			fileResult.setError(error);
			// The server's errno is carried in the type field; it stays 0 when the body was empty
			// or could not be parsed.
			fileResult.setType(errno);
			callback.dispalyResult(141, fileResult);
		} else {
			callback.dispalyResult(130, areaId + "," + parentId);
			Account2 account = DiskApplication.getInstance().getAccount();
			// Without a signed-in account, the setting is stored under an empty user id.
			String userId = account != null ? account.getUserId() : "";
			SettingUtil.getInstance2().setDirTreeLatest(userId, areaId, parentId);
			// Posts the file list captured when the request was built.
			FileSelectionEvent.post(files, 6, parentId);
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		FileListResult fileResult = new FileListResult();
		fileResult.setState(false);
		fileResult.setError(msg);
		callback.dispalyResult(141, fileResult);
	}

	/**
	 * Same as copyFilesWithOptions with duplicate suppression turned off.
	 */
	public void copyFiles(String areaId, String folderId, boolean fromFavorite, Account2 account, ArrayList<RemoteFile> fileList) {
		copyFilesWithOptions(areaId, folderId, fromFavorite, account, fileList, false);
	}

	public void copyFilesWithOptions(String areaId, String folderId, boolean fromFavorite, Account2 account, ArrayList<RemoteFile> fileList, boolean noDuplicate) {
		this.areaId = areaId;
		this.parentId = folderId;
		this.files = fileList;
		// The fields are set before this check, so a null or empty list still replaces the
		// previous target, but it sends nothing and never triggers a callback.
		if (fileList == null || fileList.isEmpty()) {
			return;
		}

		RemoteFile touchFile = fileList.get(0);
		if (touchFile.getType() == 0) {
			touchFile.getAreaId();
			touchFile.getParentId();
		} else {
			touchFile.getAreaId();
			touchFile.getCategoryId();
		}

		// pid is the destination folder; nodupli is added, as 1, only when requested.
		store.putString("pid", folderId);
		if (noDuplicate) store.putInt("nodupli", 1);

		int listSize = fileList.size();
		StringBuilder fileIds = new StringBuilder();
		/*** 文件或文件夹的id，多个用逗号隔开 **/
		for (int i = 0; i < listSize; i++) {
			RemoteFile item = fileList.get(i);
			// Folders (type 0) are identified by category id and anything else by file id. For
			// example, a folder with category 12 and a file with id 34 give "12,34" once the
			// trailing comma is removed.
			if (item.getType() == 0) {
				fileIds.append(item.getCategoryId());
				fileIds.append(",");

			} else {
				fileIds.append(item.getFileId());
				fileIds.append(",");
			}
		}
		// The early return guarantees at least one appended id, so there is always a trailing
		// comma to remove.
		fileIds.deleteCharAt(fileIds.length() - 1);
		store.putString("fid", fileIds.toString());
		request(HttpMethod.Post);
	}

	@Override
	public String prepareRequest() {
		// Only the relative endpoint name is returned; this class keeps the base class's
		// getBaseUrl.
		return "copy";
	}
}
