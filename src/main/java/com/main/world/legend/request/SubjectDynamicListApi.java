/*
 * Topic-index request whose URL is the legend base plus home_subject_dynamic_list. Parsing is
 * inherited from TopicIndexRequest.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SubjectDynamicListApi extends TopicIndexRequest {
    public SubjectDynamicListApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_subject_dynamic_list);
    }
}
