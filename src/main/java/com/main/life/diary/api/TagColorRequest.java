/*
 * POSTs a list of tag names to the diary_tag_gettagcolor endpoint and parses the answer into a
 * TagViewList. The constructor turns off retry on error and adds the token. It then lets
 * DiaryUtils.putIndexedParams add the tags to the parameter store, using the tags[ prefix and the
 * ] suffix. Error code 42607001 posts the initial diary events at once. Failures carry the code,
 * state false and the message.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class TagColorRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public TagColorRequest(Context context, String[] tags) {
        super(context);
        setRetryOnError(false);
        String token = SettingUtil.getInstance2().getGeneralToken();
        // The token is added even when empty, unlike in BaseDiaryRequest and TagRequest.
        store.putString("token", token);

        // Because store is passed in, the tag entries are written straight into this request's
        // parameters.
        DiaryUtils.putIndexedParams("tags[", "]", tags, store);
    }


    protected TagViewList parseResponse(int code, String response) {
        TagViewList data = new TagViewList();
        data.parseJson(response);
        if (data.getErrorCode() == 42607001) {
            DiaryEventPoster.postInitialEvents();
        }
        return data;
    }

    protected TagViewList buildFailure(int code, String error) {
        TagViewList baseModel = new TagViewList();
        baseModel.setErrorCode(code);
        baseModel.setState(false);
        baseModel.setMessage(error);
        return baseModel;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_tag_gettagcolor);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
