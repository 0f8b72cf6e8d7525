/*
 * Searches topics by keyword and an optional user id, with paging, and sends a GET. errorMessage
 * builds a ReplyListModel that carries the last stored keyword and has author display and the
 * locked flag turned on. parseFailure parses the body into a plain ReplyListModel.
 */
package com.main.world.legend.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;

public class TopicSearchApi extends BaseLegendApi<ReplyListModel> {
    private String keyword;

    public TopicSearchApi(Context context) {
        super(context);
    }

    @Override
    protected ReplyListModel errorMessage(int what, String json) {
        ReplyListModel model = new ReplyListModel();
        // The keyword is the one kept by searchTopics. It stays null if no non-empty keyword has
        // been given yet.
        model.setTid(keyword);
        model.setShowAuthor(true);
        model.setLocked(true);
        model.parseJson(json);
        return model;
    }

    @Override
    protected ReplyListModel parseFailure(int what, String json) {
        ReplyListModel model = new ReplyListModel();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_search);
    }

    public void searchTopics(String keyword, int pageIndex, int limit, String userId) {
        store.putInt("start", pageIndex);
        store.putInt("limit", limit);
        // An empty userId is not sent. An empty keyword is not sent and also leaves the keyword
        // field as it was.
        if (!TextUtils.isEmpty(userId)) {
            store.putString("search_user_id", userId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            store.putString("keyword", keyword);
        }
        request(HttpMethod.Get);
    }
}
