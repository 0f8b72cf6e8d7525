/*
 * Asks the disk file listing endpoint only for the number of entries that match a query, and
 * blocks the calling thread while it waits. getFileCount rebuilds the request parameters from the
 * query and the stored sort settings. It then sends a blocking GET to the URL that getBaseUrl
 * joins, and reads the count from the JSON reply.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.RequestResult;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileQuery;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class FileCountTask extends SyncApiRequest {
	private FileQuery fileQuery;

	public FileCountTask(Context context) {
		super(context);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().joinStrings(new String[]{
				"https://proapi.disk.example" + "/android/2.0" + "/ufile", prepareRequest()});
	}

	public String prepareRequest() {
		return "/files";
	}

	public int getFileCount(FileQuery query) {
		this.fileQuery = query;
		// Turns cache-only mode off so the count always comes from the server.
		setCacheOnly(false);
		int count = -1;
		// Each call starts with a new parameter set, so no value from an earlier count is carried
		// into this request.
		store = new RequestParams();
		String sortKey = DiskApplication.getInstance().getSettingUtil().getDiskSortKey();
		int asc = DiskApplication.getInstance().getSettingUtil().getDiskSortOrder();
		store.put("offset", "" + query.page);
		// A limit of "0" asks for no entries, so only the count in the reply is used.
		store.put("limit", "0");
		store.put("show_dir", "1");
		store.put("aid", query.fileType);
		// A value such as "system_abc" loses its seven-character prefix and is sent as sys_dir
		// "abc". Any other value, null included, is sent as cid.
		if (query.sortBy != null
				&& query.sortBy
						.startsWith("system_")) {
			String sysDir = query.sortBy
					.substring(7, query.sortBy.length());
			store.put("sys_dir", sysDir);
		} else {
			store.put("cid", query.sortBy);
		}
	
		// The values "7" and "8" select the star and suffix filters in place of type. An empty
		// sortOrder adds none of the three.
		if(!TextUtils.isEmpty(query.sortOrder)){
			if ("7".equals(query.sortOrder)){
				store.put("star","1");
			} else if(query.sortOrder.equals("8")){
				store.put("suffix", query.cookie);
			}else{
				store.put("type", query.sortOrder);
			}
		}
		if(query.refreshing){
			store.put("star","1");
		}
		if(query.hasMore){
			store.put("stdir", "1");
		}
		if(!TextUtils.isEmpty(query.startTime)){
			store.put("scid", query.startTime);
		}
		if(!TextUtils.isEmpty(query.endTime)){
			store.put("code", query.endTime);
		}
		if(!TextUtils.isEmpty(query.suffix)){
			store.put("snap", query.suffix);
		}
		// When the query has no owner or path, the sort key and sort order stored in settings are
		// sent instead.
		if (!TextUtils.isEmpty(query.owner))
			store.put("o", query.owner);
		else
			store.put("o", sortKey);
		if (!TextUtils.isEmpty(query.path))
			store.put("asc", query.path);
		else
			store.put("asc", asc);
		if (!TextUtils.isEmpty(query.parentId))
			store.put("custom_order", query.parentId);
		
		store.put("hide_data", 1);
		RequestResult response = requestSync(HttpMethod.Get);
		try {
			JSONObject json = new JSONObject(response.getMessage());
			// The count stays -1 when state is false or parsing throws, so callers can tell a
			// failure from a real count of zero.
			if (json.optBoolean("state"))
				count = json.optInt("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
}
