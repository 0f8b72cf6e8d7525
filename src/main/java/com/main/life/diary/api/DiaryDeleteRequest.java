/*
 * Sends a POST to the diary_delete endpoint with diary_id and author_id, on top of the token the
 * base class adds. The result arrives as a DiaryListModel.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class DiaryDeleteRequest extends BaseDiaryRequest {

    public DiaryDeleteRequest(Context context, int diaryId, String authorId) {
        super(context);
        store.putInt("diary_id", diaryId);
        store.putString("author_id", authorId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_delete);
    }
}
