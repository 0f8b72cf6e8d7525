/*
 * Topic-index request for the home_notices_list path. It overrides only errorMessage, building its
 * own ReplyListModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class NoticesListApi extends TopicIndexRequest {
    public NoticesListApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ReplyListModel errorMessage(int what, String json) {
        ReplyListModel model = new ReplyListModel();
        // The model has time display switched on before parseJson fills it from the body.
        model.setShowTime(true);
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_notices_list);
    }
}
