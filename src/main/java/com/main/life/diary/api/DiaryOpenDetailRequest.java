/*
 * Fetches one diary with a GET to diary_open_detail, using the diary id and author id and adding
 * no token. Responses are parsed into a DiaryDetailModel with no special error-code handling.
 * Failures become a model with state false, the error message and the code.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.model.DiaryDetailModel;
import com.oblefen.androidclient.R;

public class DiaryOpenDetailRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public DiaryOpenDetailRequest(Context context, int diaryId, String authorId) {
        super(context);
        store.putInt("diary_id", diaryId);
        // The same author id is sent under two keys, uid and author.
        store.putString("uid", authorId);
        store.putString("author", authorId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_open_detail);
    }

    protected DiaryDetailModel parseResponse(int code, String response) {
        // Returns whatever parseJson fills in, so any error code is left for the caller to
        // inspect.
        DiaryDetailModel data = new DiaryDetailModel();
        data.parseJson(response);
        return data;
    }

    protected DiaryDetailModel buildFailure(int code, String error) {
        DiaryDetailModel baseModel = new DiaryDetailModel();
        baseModel.setState(false);
        baseModel.setMessage(error);
        baseModel.setErrorCode(code);
        return baseModel;
    }
}
