/*
 * Request that loads watch history from the movie history endpoint and reports it to the callback.
 * A reply whose state is true has its data object handed to WatchHistoryParser. A parsed history
 * is reported with code 34, and every other outcome uses code 35.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model2.WatchHistory;
import com.main.disk.video.model2.WatchHistoryParser;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieHistoryBusiness extends ApiRequest {
    public MovieHistoryBusiness(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            // A missing or non-boolean state counts as false and goes to the failure branch.
            if(json.optBoolean("state")){
                WatchHistoryParser parser = new WatchHistoryParser();
                WatchHistory watch = parser.parse(json.optJSONObject("data"));
                // A null result from the parser is handled the same way as a false state, with the
                // retry message.
                if (watch == null) {
                    callback.dispalyResult(35, context.getString(R.string.get_data_fail_and_try));
                } else {
                    callback.dispalyResult(34, watch);
                }
            }else{
                callback.dispalyResult(35, context.getString(R.string.get_data_fail_and_try));
            }
        } catch (JSONException e) {
            // Malformed JSON gets a different message from a refused reply, but the same code.
            callback.dispalyResult(35, context.getString(R.string.data_change_exception_message));
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        // Transport failures pass the raw response text straight to the callback.
        callback.dispalyResult(35, responseString);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.example/android/movies/")
                +DiskApplication.getInstance().getString(R.string.movie_url_history);
    }
}
