/*
 * Fetches a filtered, paged file listing with a GET to "/files". The request is built from a
 * FileQuery plus the user's saved sort key and sort order. loadFilteredFiles records the query and
 * the load-more flag, chooses the cache behaviour and fills the store. onSuccess parses the body
 * with DiskFileInfoParser and copies query values onto the result. It reports code 121 for a first
 * page, 129 for the first page of a recursive query and 122 for any load-more page. Failures
 * report 120, with the server errno in a Bundle when one is present.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

public class FilteredFileListTask extends BaseDiskApiTask {
	private FileQuery query;
	private boolean isLoadMore = false;

	public FilteredFileListTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0/ufile", prepareRequest()});
	}

	@Override
	public void onSuccess(int code, String result) {
		String error = "";
		try {
			com.oblefen.androidclient.domain.FileListResult parseData = null;
			if (!TextUtils.isEmpty(result)) {
				DiskFileInfoParser parser = new DiskFileInfoParser();
				// The parser's second argument is -1 when the query shows hidden files and 10
				// otherwise.
				parseData = parser.parseResponse(result, query.isShowHidden() ? -1 : 10);
				// Each result carries values from the query that produced it, using the setter
				// names as shown.
				parseData.setSearchText(query.sortOrder);
				parseData.setCategoryId(query.fileType);
				parseData.setAreaId(query.sortBy);
				parseData.setParentId(query.keyword);
				parseData.setFolderName(query.folderId);

				// The parsed message serves as the error message if state turns out false.
				error = parseData.getMessage();
			}

			// A null parseData means the body was empty; it takes the failure branch with the
			// generic request-failure text.
			if (parseData != null && parseData.isState()) {
				if (query.recursive) {
					// Load-more pages always report 122; only the first page differs, with 129 for
					// recursive queries and 121 for plain ones.
					callback.dispalyResult(!isLoadMore ? 129 : 122, parseData);
				} else {
					callback.dispalyResult(!isLoadMore ? 121 : 122, parseData);
				}
			} else {
				if (TextUtils.isEmpty(error)) {
					error = getString(R.string.request_data_fail);
				}

				if (parseData != null && !TextUtils.isEmpty(parseData.getErrno())) {
					Bundle b = new Bundle();
					// A non-numeric errno makes parseInt throw NumberFormatException, which the
					// general catch reports as a parse failure.
					b.putInt("code", Integer.parseInt(parseData.getErrno()));

					// For errno "911" the message is cleared, so only the code in the Bundle
					// reaches the callback.
					if (parseData.getErrno().equals("911")) {
						error = "";
					}

					callback.dispalyResult(120, error, b);
				} else {
					callback.dispalyResult(120, error);
				}
			}
		} catch (JSONException e) {
			callback.dispalyResult(120, getParseErrorMessage());
		} catch (Exception e) {
			callback.dispalyResult(120, getParseErrorMessageAlt());
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(120, msg);
	}

	/**
	 * @param query      根据 FileQuery 实例来设置参数
	 * @param isLoadMore true 标识为加载更多 ，false表示不是加载更多
	 */
	public void loadFilteredFiles(FileQuery query, boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
		this.query = query;

		// When offline the task always reads from cache only; when online the query's loading flag
		// decides.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			setCacheOnly(true);
		} else {
			setCacheOnly(query.loading);
		}

		// Reading from the cache is allowed only for page 0 when sortBy is "0".
		setFromCache("0".equals(query.sortBy) && query.page == 0);

		String fileOwner = DiskApplication.getInstance().getSettingUtil().getDiskSortKey();
		int fileAsc = DiskApplication.getInstance().getSettingUtil().getDiskSortOrder();

		store.putString("offset", query.page + "");
		store.putString("limit", query.pageSize + "");
		store.putString("show_dir", "1");
		store.putString("aid", query.fileType);
		// A sortBy that starts with "system_" sends the rest of the string as sys_dir instead of
		// cid; for example, "system_abc" sends "abc".
		if (query.sortBy != null && query.sortBy.startsWith("system_")) {
			final String sysDir = query.sortBy.substring(7, query.sortBy.length());
			store.putString("sys_dir", sysDir);
		} else {
			store.putString("cid", query.sortBy);
		}

		// suffix is sent only when sortOrder is set; a sortOrder of "7" sends star=1 instead of a
		// type.
		if (!TextUtils.isEmpty(query.sortOrder)) {
			if ("7".equals(query.sortOrder)) {
				store.putString("star", "1");
			} else {
				store.putString("type", query.sortOrder);
			}
			store.putString("suffix", query.cookie);
		}
		// refreshing also sets star, so star=1 is sent when either this flag or a sortOrder of "7"
		// applies.
		if (query.refreshing) {
			store.putString("star", "1");
		}
		if (query.hasMore) {
			store.putString("stdir", "1");
		}

		if (!TextUtils.isEmpty(query.startTime)) {
			store.putString("scid", query.startTime);
		}

		if (!TextUtils.isEmpty(query.endTime)) {
			store.putString("code", query.endTime);
		}

		if (!TextUtils.isEmpty(query.suffix)) {
			store.putString("snap", query.suffix);
		}

		if (query.isSearchAll()) {
			store.putInt("record_open_time", 1);
		}

		// The order key and direction fall back to the saved settings read above when the query
		// leaves them empty.
		if (!TextUtils.isEmpty(query.owner)) {
			store.putString("o", query.owner);
		} else {
			store.putString("o", fileOwner);
		}
		if (!TextUtils.isEmpty(query.path)) {
			store.putString("asc", query.path);
		} else {
			store.putInt("asc", fileAsc);
		}
		if (!TextUtils.isEmpty(query.parentId)) {
			store.putString("custom_order", query.parentId);
		}

		request(HttpMethod.Get);
	}

	@Override
	public String prepareRequest() {
		return "/files";
	}
}
