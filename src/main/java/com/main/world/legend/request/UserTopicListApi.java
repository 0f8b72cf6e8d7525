/*
 * Topic-index request whose URL is the legend base plus home_user_topic_list. Parsing is inherited
 * from TopicIndexRequest.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class UserTopicListApi extends TopicIndexRequest {

    public UserTopicListApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_user_topic_list);
    }
}
