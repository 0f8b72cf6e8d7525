package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.oblefen.androidclient.R;

/**
 * 热门话题标签, paged: start is the offset and limit the page size.
 */
public class TopicTagHotRequest extends BaseLegendApi<TagViewList> {

    public TopicTagHotRequest(Context context, int start, int limit, int sort) {
        super(context);
        store.putInt("start", start);
        store.putInt("limit", limit);
        store.putInt("sort", sort);
    }

    @Override
    protected TagViewList errorMessage(int statusCode, String content) {
        TagViewList model = new TagViewList();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagViewList parseFailure(int statusCode, String message) {
        TagViewList list = new TagViewList();
        list.setErrorCode(statusCode);
        list.setState(false);
        list.setMessage(message);
        return list;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_tag_hot);
    }
}
