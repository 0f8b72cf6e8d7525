/*
 * Asks for the colors of the given tags with a POST to the note API base URL. It sends action
 * "get_tag_color", the current user id and one entry for each tag. Replies are parsed into a
 * TagViewList, and failures give a TagViewList whose state is false, with the error code and
 * message set.
 */
package com.main.common.component.tag.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.AccountManager2;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

public class GetTagColorRequest extends RxRequestPresenter {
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
        return HttpMethod.Post;
    }

    public GetTagColorRequest(Context context, String[] tags) {
        super(context);
        store.put("ac", "get_tag_color");
        // The user id comes from AccountManager2 when the request is built.
        store.put("user_id", AccountManager2.getUserId());
        // Tag names are written straight into store, each keyed between "tags[" and "]".
        DiaryUtils.putIndexedParams("tags[", "]", tags, store);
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
