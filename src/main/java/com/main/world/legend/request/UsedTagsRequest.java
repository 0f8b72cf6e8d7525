package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.TagsModel;
import com.oblefen.androidclient.R;

/**
 * 最近使用的标签
 */
public class UsedTagsRequest extends BaseLegendApi<TagsModel> {

    public UsedTagsRequest(Context context) {
        super(context);
    }

    @Override
    protected TagsModel errorMessage(int statusCode, String content) {
        TagsModel model = new TagsModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagsModel parseFailure(int statusCode, String message) {
        TagsModel model = new TagsModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_used_tags);
    }
}
