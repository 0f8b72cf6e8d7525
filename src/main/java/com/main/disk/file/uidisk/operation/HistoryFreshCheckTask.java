/*
 * Asks with a blocking GET whether the history of one type is fresh. It returns the fresh_or_not
 * number from the data object of the reply.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.RequestResult;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class HistoryFreshCheckTask extends SyncApiRequest {

	public HistoryFreshCheckTask(Context context) {
		super(context);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().apiV1Url() + prepareRequest();
	}

	public String prepareRequest() {
		return "/history/fresh_or_not_one";
	}


	/**
	 * @return the "fresh_or_not" value of the response, or -1 on failure
	 */
	public  int checkFresh(String type){
		int result = -1 ;
		// New parameters on each call stop an earlier type from carrying over.
		store = new RequestParams();
		store.put("type", "" + type);
		RequestResult response = requestSync(HttpMethod.Get);
		try {
			JSONObject json = new JSONObject(response.getMessage());
			// A false state, a missing data object or a parse failure all leave the result at -1.
			if (json.optBoolean("state")){
				JSONObject data = json.optJSONObject("data");
				if (data != null){
					result = data.optInt("fresh_or_not");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ;
	}
}
