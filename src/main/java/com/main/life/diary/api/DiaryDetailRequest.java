/*
 * Fetches one diary by id with a GET to the diary_detail endpoint and parses responses and
 * failures into a DiaryDetailModel. It repeats the base diary request's pattern without extending
 * it. The token is added without a check, and error code 42607001 posts the initial diary events
 * at once, with no delay and no look at the stored token.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.model.DiaryDetailModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class DiaryDetailRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public DiaryDetailRequest(Context context, int diaryId) {
        super(context);
        store.putInt("diary_id", diaryId);
        String token = SettingUtil.getInstance2().getGeneralToken();
        // Unlike BaseDiaryRequest, this stores the token even when it is empty.
        store.putString("token", token);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_detail);
    }

    protected DiaryDetailModel parseResponse(int code, String response) {
        DiaryDetailModel data = new DiaryDetailModel();
        data.parseJson(response);
        if (data.getErrorCode() == 42607001) {
            DiaryEventPoster.postInitialEvents();
        }

        return data;
    }

    /**
     * A failure becomes a fresh model with state false and the given code and message.
     */
    protected DiaryDetailModel buildFailure(int code, String error) {
        DiaryDetailModel baseModel = new DiaryDetailModel();
        baseModel.setState(false);
        baseModel.setMessage(error);
        baseModel.setErrorCode(code);
        return baseModel;
    }


}
