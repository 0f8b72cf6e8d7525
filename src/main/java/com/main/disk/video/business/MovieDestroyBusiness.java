/*
 * Request that calls the movie destroy endpoint and reports the outcome through the callback. A
 * readable JSON reply becomes a MessageBase holding the reply's state and error text, and it is
 * reported with code 42 whatever that state is. Unreadable JSON and transport failures are both
 * reported with code 43, one with a localized message and the other with the raw response text.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.world.message.model.MessageBase;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieDestroyBusiness extends ApiRequest {
    public MovieDestroyBusiness(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            MessageBase mb = new MessageBase();
            JSONObject json = new JSONObject(responseString);
            // A missing state field reads as false, and a missing error field reads as an empty
            // string.
            mb.setUploading(json.optBoolean("state"));
            mb.setMessage(json.optString("error"));
            callback.dispalyResult(42, mb);
        } catch (JSONException e) {
            callback.dispalyResult(43, context.getString(R.string.data_change_exception_message));
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        callback.dispalyResult(43, responseString);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.example/android/movies/")+DiskApplication.getInstance().getString(R.string.movie_url_destroy);
    }
}
