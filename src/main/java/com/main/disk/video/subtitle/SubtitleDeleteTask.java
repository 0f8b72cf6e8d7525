/*
 * Handles the reply to a subtitle delete request: 4101 with the returned sid, or 4102 with an
 * error text. The address is the movies API base joined through ApiUrls plus a localized subtitle
 * path resource, the same one SubtitleSetTask uses.
 */
package com.main.disk.video.subtitle;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleDeleteTask extends ApiRequest {

    public SubtitleDeleteTask(RequestParams params, Context context, ResultCallback listener) {
        super(params, context, listener);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject json = new JSONObject(content);

            // Success needs a data object that holds an sid. A true state alone, or data without
            // an sid, falls through to 4102 with the reply's error field, which optString makes
            // empty when absent.
            if (json.getBoolean("state") || json.has("data")) {
                JSONObject jdata = json.optJSONObject("data");
                if (jdata != null && jdata.has("sid")) {
                    callback.dispalyResult(4101, jdata.optString("sid"));
                    return;
                }
            }

            callback.dispalyResult(4102, json.optString("error"));
        } catch (JSONException e) {
            callback.dispalyResult(4102, context.getString(R.string.data_change_exception_message));
        }

    }

    @Override
    public void onFailure(int statusCode, String result) {
        callback.dispalyResult(4102, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://proapi.video-disk.example/android/movies/") + DiskApplication.getInstance().getString(R.string.movie_url_subtitle);
    }
}
