/*
 * Switches the hidden-files setting with a blocking GET and returns the outcome as a
 * FileListResult instead of through a callback. fetchHiddenSwitchResult adds show, plus the safe
 * password and token when they are given. It then reads the JSON state and error message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.RequestResult;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppStrings;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HiddenSwitchSyncRequest extends SyncApiRequest {

	public HiddenSwitchSyncRequest(RequestParams extras, Context context) {
		super(extras, context);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().joinStrings(new String[]{
				"https://proapi.disk.example/android/files/"}) + "hiddenswitch";
	}

	/**
	 * Returns null only when an exception other than a JSON error is thrown. An empty reply or a
	 * JSON error gives a result whose state is false.
	 */
	public FileListResult fetchHiddenSwitchResult(int show, String password, String token) {
		store.put("show", String.valueOf(show));
		if(!TextUtils.isEmpty(password)){
			store.put("safe_pwd", password);
		}
		if (!TextUtils.isEmpty(token))
			store.put("token", token);
		FileListResult result = null;
		try {
			// The result is created before the request, so the JSONException branch has an object
			// to mark as failed.
			result = new FileListResult();
			RequestResult response = requestSync(HttpMethod.Get);
			String content = response.getMessage();
			if (TextUtils.isEmpty(content)) {
				result.setState(false);
				return result;
			}
			JSONObject json = new JSONObject(content);
			if(json.optBoolean("state"))
				result.setState(true);
			else{
				result.setState(false);
				result.setError(json.optString("error_msg"));
				// When the server refuses without an error_msg, the generic request-failure text
				// is used, so a false state always carries a message.
				if(TextUtils.isEmpty(result.getError())){
					String error = AppStrings.getStringById(R.string.request_data_fail);
					result.setError(error);
				}
			}
		} catch (JSONException e) {
			result.setState(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
