/*
 * GET-based parent for tag requests. It adds the stored token only when the token is not empty and
 * reads results into a TagViewList. TagSetRequest extends it and supplies both the URL and the
 * POST method. Error code 42607001 posts the initial diary events right away, and failures carry
 * the code, state false and the message.
 */
package com.main.life.diary.api;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.event.DiaryEventPoster;
import com.oblefen.androidclient.network.SettingUtil;

public class TagRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public TagRequest(Context context) {
        super(context);

        String token = SettingUtil.getInstance2().getGeneralToken();
        // When no token is stored, the token key is left out entirely.
        if (!TextUtils.isEmpty(token)) {
            store.putString("token", token);
        }
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        // No endpoint is given here; TagSetRequest overrides this with diary_tag_set.
        return null;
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
}
