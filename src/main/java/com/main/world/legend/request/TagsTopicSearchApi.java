/*
 * Searches topics under one tag, paging with start and limit, with an optional keyword filter.
 * Results from both errorMessage and parseFailure are parsed into a ReplyListModel.
 */
package com.main.world.legend.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;

public class TagsTopicSearchApi extends BaseLegendApi<ReplyListModel> {
    public TagsTopicSearchApi(Context context) {
        super(context);
    }

    @Override
    protected ReplyListModel errorMessage(int what, String json) {
        ReplyListModel model = new ReplyListModel();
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
        return buildUrl(R.string.home_tags_topic_search);
    }

    /**
     * pageIndex is sent as the start parameter. The GET goes out as soon as the parameters are
     * filled in.
     */
    public void searchTopicsByTag(String tag, String keyword, int pageIndex, int limit) {
        store.putString("tag", tag);
        store.putInt("start", pageIndex);
        store.putInt("limit", limit);
        // A null or empty keyword is not sent, so the search covers every topic under the tag.
        if (!TextUtils.isEmpty(keyword))
            store.putString("keyword", keyword);
        request(HttpMethod.Get);
    }
}
