package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.TagListModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 自定义话题列表
 */
public class CustomSubjectListRequest extends BaseLegendApi<TagListModel2> {

    public CustomSubjectListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected TagListModel2 errorMessage(int statusCode, String content) {
        TagListModel2 model = new TagListModel2();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagListModel2 parseFailure(int statusCode, String message) {
        TagListModel2 model = new TagListModel2();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_custom_subject_list);
    }
}
