/*
 * Topic-index request whose URL is the legend base plus the home_my_start_api path. Parsing is
 * inherited from TopicIndexRequest.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class MyStartApi extends TopicIndexRequest {
    public MyStartApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_my_start_api);
    }
}
