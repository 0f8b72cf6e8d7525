/*
 * Moves or copies remote files and folders into a target area and folder, then reports how many
 * went through. requestMove records the target and the file list, takes the source aid and cid
 * from the first entry, and posts the ids joined by commas. onSuccess checks the per-item state
 * that the server returns under data, keyed by the same id that was sent. A full success posts a
 * file operation event and a selection event and reports 126 with the target as "aid,cid". Partial
 * and full failures report 120.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.disk.file.file.event.FileOperationEvent;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoveFilesTask extends BaseDiskApiTask {
	/**
	 * Shared by requestMove and onSuccess. onSuccess walks this list to match the server's
	 * results, so requestMove has to run first.
	 */
	private ArrayList<RemoteFile> fileList;
	private String targetAid,targetCid;//移动目标
	public MoveFilesTask(RequestParams requestParams, Context context,
			ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);

	}
	
	@Override
	public String prepareRequest() {
		return "move";
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		String msg = "";
		boolean state = true;
		// Counts the entries whose per-item state is not true.
		int pos = 0;
		ArrayList<RemoteFile> files = new ArrayList<>();
		try {
			if (CommonUtils.isNotEmpty(body)) {
				JSONObject json = new JSONObject(body);
				state = json.getBoolean("state");
				if(!state){
					msg = json.optString("error");
				}else{
					JSONObject data = json.getJSONObject("data");
					for (RemoteFile file : fileList) {
						JSONObject tmpJson = null;
						// Folders (type 0) are keyed by category id and all other entries by file
						// id, the same way requestMove built the ids.
						tmpJson = data.getJSONObject(file.getType() == 0 ? file.getCategoryId(): file.getFileId());
						if (tmpJson == null || tmpJson.getBoolean("state") != true) {
							if(tmpJson != null)
								msg = tmpJson.optString("error");
							pos++;
						} else {
							files.add(file);
						}
					}
					// Records the target as the latest directory for the current user id, using an
					// empty key when there is no account.
					Account2 account2 = DiskApplication.getInstance().getAccount();
					String key = account2==null?"":account2.getUserId();
					SettingUtil.getInstance2().setDirTreeLatest(key, targetAid, targetCid);
				}
			}else{
				state = false;
				msg = "";
			}
		} catch (Exception e) {
			// a parse failure keeps the counts gathered so far but never reports success
			state = false;
		}
		// With 3 files and 1 failure, pos is 1 and the partial-failure text is shown. If all 3
		// fail, pos equals the size, and the next branch reports either the server error or the
		// move-failure text.
		if (pos > 0 && pos < fileList.size()) {
			callback.dispalyResult(120, getString(R.string.file_move_some_fail));
		} else if (!state || files.size() == 0) {				
			callback.dispalyResult(120,CommonUtils.isNotEmpty(msg)?msg:getString(R.string.file_move_fail));
		} else {
			// The operation event gets its own copy of the list.
			ArrayList<RemoteFile> del = new ArrayList<RemoteFile>();
			del.addAll(fileList);
			String od = FragmentUtils.tagOf(context);
			FileOperationEvent.post(od, del, targetAid, targetCid);
			callback.dispalyResult(126, targetAid + "," + targetCid);
			
			FileSelectionEvent.post(fileList, 2, targetCid);
		}
	}

	@Override
	public void onFailure(int statusCode, String body) {
		callback.dispalyResult(120, body);
	}

	public void requestMove(String targetAid, String targetCid, boolean cp, 
			Account2 account2, ArrayList<RemoteFile> files) {
		this.targetAid = targetAid;
		this.targetCid = targetCid;
		this.fileList = files;
		// A null or empty list returns without sending a request or calling the callback.
		if(files==null||files.isEmpty())
			return;
		RemoteFile remoteFile = files.get(0);

		String aid = "";
		String cid = "";
		// The source location of every entry is taken from the first one.
		if (remoteFile.getType() == 0) {
			aid = remoteFile.getAreaId();
			cid = remoteFile.getParentId();
		} else {
			aid = remoteFile.getAreaId();
			if (aid.equals("14")){
				aid = "1";
			}
			cid = remoteFile.getCategoryId();
		}

		store.put("aid", aid);
		store.put("cid", cid);
		store.put("to_aid", targetAid);
		store.put("to_cid", targetCid);
		// cp true is sent as "0" and false as "1".
		store.put("cp", cp ? "0" : "1");
		int len = files.size();
		int i = 0;
		StringBuilder fileID = new StringBuilder();
		for (; i < len; i++) {
			RemoteFile f = files.get(i);
			if (f.getType() == 0) {
				fileID.append(f.getCategoryId()).append(",");
			} else {
				fileID.append(f.getFileId()).append(",");
			}
		}
		// The list is not empty at this point, so there is always a trailing comma to remove.
		fileID.deleteCharAt(fileID.length()-1);
		store.put("ids", fileID.toString());
		request(HttpMethod.Post);
	}
}
