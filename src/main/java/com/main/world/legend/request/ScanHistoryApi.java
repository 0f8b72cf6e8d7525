/*
 * Topic-index request whose URL is the legend base plus home_my_scan_history. Parsing is inherited
 * from TopicIndexRequest.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 我的浏览记录
 */

public class ScanHistoryApi extends TopicIndexRequest {
    public ScanHistoryApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_my_scan_history);
    }
}
