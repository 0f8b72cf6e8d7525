/*
 * Fetches the latest tags with a GET to the note API base URL, sending action "get_latest_tags"
 * and the tag names as "q". Both outcomes are turned into a TagViewList. A reply body is parsed by
 * TagViewList.parseJson, while a failure gives a list whose state is false and whose error code
 * and message are set.
 */
package com.main.common.component.tag.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.oblefen.androidclient.R;

/**
 * 获取最新标签请求
 */
public class GetLatestTagsRequest extends RxRequestPresenter {

    /**
     * Failures become a TagViewList with state false, so callers check isState instead of handling
     * an error type.
     */
    @Override
    protected Object parseFailure(int errorCode, String errorMsg) {
        return errorTagList(errorCode, errorMsg);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseTagList(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    /**
     * Adds no parameters; subclasses such as DeleteTagsRequest fill store themselves.
     */
    public GetLatestTagsRequest(Context context) {
        super(context);
    }

    public GetLatestTagsRequest(Context context, String tagNames, int timestamp) {
        super(context);
        store.put("ac", "get_latest_tags");
        store.put("q", tagNames);
    }

    protected TagViewList parseTagList(int state, String result) {
        TagViewList model = new TagViewList();
        model.parseJson(result);
        return model;
    }

    protected TagViewList errorTagList(int state, String result) {
        TagViewList model = new TagViewList();
        model.setErrorCode(state);
        model.setState(false);
        model.setMessage(result);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return context.getResources().getString(R.string.note_base_api);
    }
}
