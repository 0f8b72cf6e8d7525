/*
 * Searches subjects through the home_search_subject path and returns a TagListModel2.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.TagListModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 搜索话题
 * 
 */
public class SubjectSearchRequest extends BaseLegendApi<TagListModel2> {
    public SubjectSearchRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected TagListModel2 errorMessage(int statusCode, String content) {
        TagListModel2 list = new TagListModel2();
        list.parseJson(content);
        return list;
    }

    @Override
    protected TagListModel2 parseFailure(int statusCode, String message) {
        TagListModel2 model = new TagListModel2();
        // A failure gives a model carrying only the status code and message. No state flag is set
        // here, unlike the tag requests, which also call setState(false).
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_search_subject);
    }
}
