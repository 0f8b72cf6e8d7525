/*
 * Sends a request that sets the chosen subtitle for a video. The address is the movies API base
 * joined through ApiUrls plus a localized subtitle path resource. onSuccess and onFailure are both
 * empty, so the outcome never reaches the callback or the loader's handler.
 */
package com.main.disk.video.subtitle;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class SubtitleSetTask extends ApiRequest {

    public SubtitleSetTask(RequestParams params, Context context, ResultCallback listener) {
        super(params, context, listener);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://proapi.video-disk.example/android/movies/") + DiskApplication.getInstance().getString(R.string.movie_url_subtitle);
    }


    @Override
    public void onSuccess(int statusCode, String content) {
    }

    @Override
    public void onFailure(int statusCode, String result) {
    }
}
