/*
 * Searches tags by text through the diary_tag_gettags endpoint, built on AsyncResultPresenter
 * typed to TagViewList. The query goes under q and the result cap under limit, both as given. The
 * token is added even when it is empty. Error code 42607001 posts the initial diary events at
 * once.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.event.DiaryEventPoster;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class TagSearchRequest extends AsyncResultPresenter<TagViewList> {

    @Override
    protected TagViewList errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected TagViewList parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public TagSearchRequest(Context context, String text, int limit) {
        super(context);
        // This uses AsyncResultPresenter's retry limit, set to zero, rather than the
        // setRetryOnError flag used by the RxRequestPresenter subclasses.
        setRetryLimit(0);
        store.putString("q", text);
        store.putInt("limit", limit);

        String token = SettingUtil.getInstance2().getGeneralToken();
        store.putString("token", token);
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
        // A failure becomes a fresh TagViewList with the code, state false and the message.
        TagViewList baseModel = new TagViewList();
        baseModel.setErrorCode(code);
        baseModel.setState(false);
        baseModel.setMessage(error);
        return baseModel;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_tag_gettags);
    }


}
