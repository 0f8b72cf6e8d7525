/*
 * Sends the tag settings from the given params to the tag_set_tags path, and returns a TagsModel
 * for both outcomes.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.TagsModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 设置标签请求
 * 
 */
public class SetTagsRequest extends BaseLegendApi<TagsModel> {
    public SetTagsRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected TagsModel errorMessage(int statusCode, String content) {
        TagsModel model = new TagsModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagsModel parseFailure(int statusCode, String message) {
        // Failure is reported through the constructor that takes false, the status code and the
        // message; nothing is parsed on this path.
        return new TagsModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.tag_set_tags);
    }
}
