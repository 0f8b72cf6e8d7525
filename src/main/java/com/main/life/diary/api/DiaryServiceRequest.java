/*
 * POSTs a diary id and an author id, both as strings, to the diary_service endpoint resolved
 * through ApiUrls.calendarApiUrl. Parameters go through the inherited putString rather than
 * through store directly. Both responses and failures become a LifetimeTopicData, with no special
 * error-code handling.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.oblefen.androidclient.R;

public class DiaryServiceRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public DiaryServiceRequest(Context context, String diaryId, String authorId) {
        super(context);
        putString("diary_id", diaryId);
        putString("author_id", authorId);
    }

    protected LifetimeTopicData parseResponse(int code, String response) {
        LifetimeTopicData data = new LifetimeTopicData();
        data.parseJson(response);
        return data;
    }

    protected LifetimeTopicData buildFailure(int code, String error) {
        LifetimeTopicData baseModel = new LifetimeTopicData();
         // The failure model carries only the message text; its state and error code stay as a new
         // LifetimeTopicData sets them.
         baseModel.setMessage(error);
        return baseModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected String getString(int resId) {
        return ApiUrls.getInstance().calendarApiUrl(resId);
    }


    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_service);
    }
}
