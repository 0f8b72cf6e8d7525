/*
 * Request that loads a movie series list and reports it to the callback. A reply with a true state
 * is wrapped as a MovieSeries built from the data array. Otherwise a plain MessageBase holds the
 * state and error text. The code sent, 123 or 25, follows isUploading on that object, and parse
 * errors and transport failures also use 25.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model2.MovieSeries;
import com.main.world.message.model.MessageBase;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieListBusiness extends ApiRequest {
    public MovieListBusiness(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            MessageBase mb;
            if(json.optBoolean("state")){
                mb = new MovieSeries(json.optJSONArray("data"));
            } else{
                // This branch runs only when state read as false, so the stored state here is
                // false.
                boolean state = json.optBoolean("state");
                String error = json.optString("error");
                mb = new MessageBase();
                mb.setUploading(state);
                mb.setMessage(error);
            }
            // In the MovieSeries case the flag depends on how MovieSeries was built from the data
            // array, since the state read above is not passed to it.
            if (mb.isUploading()) {
                callback.dispalyResult(123, mb);
            } else {
                callback.dispalyResult(25, mb);
            }
        } catch (JSONException e) {
            callback.dispalyResult(25, context.getString(R.string.data_change_exception_message));
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        callback.dispalyResult(25, responseString);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.example/android/movies/")+DiskApplication.getInstance().getString(R.string.movie_url_apart);
    }
}
