/*
 * POSTs to the diary_shield endpoint for one diary. It sends diary_id and author_id as strings and
 * is_shield as an integer. Responses are parsed into LifeNodeData, and failures become a
 * LifeNodeData that carries only the error message.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.lifetime.model.LifeNodeData;
import com.oblefen.androidclient.R;

public class DiaryShieldRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public DiaryShieldRequest(Context context, String diaryId, boolean isShield, String authorId) {
        super(context);
        putString("diary_id", diaryId);
        // The boolean goes out as an integer: 1 when true and 0 when false.
        putInt("is_shield", isShield ? 1 : 0);
        putString("author_id", authorId);

    }

    protected LifeNodeData parseResponse(int code, String response) {
        LifeNodeData data = new LifeNodeData();
        data.parseJson(response);
        return data;
    }

    protected LifeNodeData buildFailure(int code, String error) {
        LifeNodeData baseModel = new LifeNodeData();
         baseModel.setMessage(error);
        return baseModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * Resolves a resource id through ApiUrls.calendarApiUrl, the same way BaseDiaryRequest does.
     */
    protected String getString(int resId) {
        return ApiUrls.getInstance().calendarApiUrl(resId);
    }
    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_shield);
    }
}
