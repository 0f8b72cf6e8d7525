package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.oblefen.androidclient.R;

/**
 * 话题标签搜索历史
 */
public class TopicTagHistoryRequest extends BaseLegendApi<TagViewList> {

    public TopicTagHistoryRequest(Context context) {
        super(context);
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
        return buildUrl(R.string.topic_tag_history);
    }
}
