/*
 * Reads the user's file-list display settings with a GET to the v1 "/user/setting" endpoint and
 * reports them as a FileViewConfig. loadSortSetting always calls setFromCache(true) and switches
 * to cache-only when offline. onSuccess hands the body to parseSortSetting, then reports code 108
 * on a true state and 109 with the error text otherwise. Request failures and unexpected
 * exceptions also report 109.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SortSettingTask extends BaseDiskApiTask {

	public SortSettingTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}

	@Override
	public void onSuccess(int code, String result) {
		try {
			FileViewConfig data = parseSortSetting(result, getString(R.string.file_sort_get_setting_success), getString(R.string.file_sort_get_setting_fail));
			if (data.isState()) {
				callback.dispalyResult(108, data);
			} else {
				callback.dispalyResult(109, data.getError());
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.dispalyResult(109, getParseErrorMessageAlt());
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(109, msg);

	}

	public void loadSortSetting() {
		// Offline adds cache-only mode; setFromCache is called with true whether or not the
		// network is available.
		if (!NetworkUtils.isNetworkAvailable(context))
			setCacheOnly(true);

		setFromCache(true);
		request(HttpMethod.Get);
	}

	/**
	 * Never returns null: empty input, a false state and malformed JSON each give a FileViewConfig
	 * with state false and an error text.
	 */
	private FileViewConfig parseSortSetting(String string, String success, String failed) {
		FileViewConfig data = new FileViewConfig();
		if (string == null || "".equals(string)) {
			data.setState(false);
			data.setError(getNetworkErrorMessage());
			return data;
		}
		try {
			JSONObject json = new JSONObject(string);
			boolean state = json.optBoolean("state");
			if (state) {
				data.setState(true);
				// On success the error field holds the success message that was passed in.
				data.setError(success);
				// data is required once state is true. If it is missing, a JSONException resets
				// state to false and sets the parse-error text.
				JSONObject dataJson = json.getJSONObject("data");

				// Missing numeric fields read as 0, and a missing order_file reads as an empty
				// string.
				String orderFile = dataJson.optString("order_file");
				int dirListSortType = dataJson.optInt("asc_file");
				int rowCount = dataJson.optInt("valid_type");
				int jobCount = dataJson.optInt("show");

				// The values go into setters named differently from their keys: asc_file into page
				// size, valid_type into column count, show into row count and isp_download into
				// span count.
				data.setPageSize(dirListSortType);
				// An empty order_file falls back to "user_ptime".
				data.setSortField(TextUtils.isEmpty(orderFile) ? "user_ptime" : orderFile);
				data.setColumnCount(rowCount);

				data.setRowCount(jobCount);
				data.parseChannelRecord(dataJson);
				data.setSpanCount(dataJson.optInt("isp_download"));

				String viewMode = dataJson.optString("view_file");
				data.setViewMode(viewMode);
			} else {
				data.setState(false);
				data.setError(json.optString("error"));
				// An empty server error is replaced by the failure text that was passed in.
				if (TextUtils.isEmpty(data.getError())) {
					data.setError(failed);
				}
			}
		} catch (JSONException e) {
			data.setState(false);
			data.setError(getParseErrorMessage());
			Logger.e("build", "buildGetSetting: error:", e);
		}

		return data;
	}

	@Override
	public String prepareRequest() {
		return "/user/setting";
	}
}
