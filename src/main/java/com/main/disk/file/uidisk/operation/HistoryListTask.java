/*
 * Loads one page of history entries asynchronously and hands the parsed list to the callback.
 * requestList stores the query and the load-more flag, chooses the cache behaviour, and sends
 * offset, limit and type. onSuccess parses the body using the query's sortOrder as the list type
 * and copies query fields onto the result. It reports 122 for a further page, 121 for a first
 * load, and 120 with a message on any failure.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.parser.DiskFileListParser;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

public class HistoryListTask extends BaseDiskApiTask {

	private boolean loadMore = false;

	/**
	 * requestList must set this before onSuccess runs, because onSuccess reads it without a null
	 * check.
	 */
	FileQuery listQuery;

	public HistoryListTask(RequestParams requestParams, Context context,
			ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}
	
	/**
	 * Checks characters from the end of the string. An empty string counts as numeric because the
	 * loop never runs, and a null string throws.
	 */
	public boolean isNumeric(String str){
		int length = str.length();
		while(--length >= 0){
			char c = str.charAt(length);
			if(!Character.isDigit(c)){
				return false;
			}
		}
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			FileListResult result = null;
			String msg = "";
			if (!TextUtils.isEmpty(body)) {
				DiskFileListParser parser = new DiskFileListParser();
				// A digit-only sortOrder such as "3" parses as list type 3. Any other value parses
				// as type 0.
				if (isNumeric(listQuery.sortOrder)) {
					result = parser.parseFileList(body, Integer.parseInt(listQuery.sortOrder));
				} else {
					result = parser.parseFileList(body, 0);
				}
				result.setFolderCount(listQuery.pageSize);
				result.setFileCount(listQuery.page);
				result.setSearchText(listQuery.sortOrder);
				result.setCategoryId(listQuery.fileType);
				result.setAreaId(listQuery.sortBy);
				result.setParentId(listQuery.keyword);
				result.setFolderName(listQuery.folderId);
				msg = result.getMessage();
			}
			// The result is null only when the body was empty, and then the generic
			// request-failure text is used.
			if (result == null || !result.isState()) {
				if (TextUtils.isEmpty(msg))
					msg = getString(R.string.request_data_fail);
				callback.dispalyResult(120, msg);
			} else{
				callback.dispalyResult(loadMore ? 122 : 121, result);
			}
			
		} catch (JSONException e) {
			callback.dispalyResult(120, getParseErrorMessage());
		} catch (Exception e) {
			callback.dispalyResult(120, getParseErrorMessageAlt());
		}
	}

	@Override
	public void onFailure(int statusCode, String body) {
		callback.dispalyResult(120, body);
	}

	public void requestList(FileQuery query, boolean loadMore) {
		this.loadMore = loadMore;
		this.listQuery = query;
		// Offline forces cache-only mode. Online, the query's loading flag decides, and a request
		// for page 0 may be served from cache.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			setCacheOnly(true);
		} else {
			setCacheOnly(query.loading);
		}
		setFromCache(query.page == 0);
		
		store.put("offset", "" + query.page);
		store.put("limit", "" + query.pageSize);
		store.put("type", query.sortOrder);
		request(HttpMethod.Get);
	}

	@Override
	public String prepareRequest() {
		return "/history/list";
	}
}
