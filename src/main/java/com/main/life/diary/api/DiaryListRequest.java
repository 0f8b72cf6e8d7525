/*
 * Sends a GET to diary_list with start_time and end_time passed as strings, exactly as given. The
 * token comes from the base class and the result is a DiaryListModel.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class DiaryListRequest extends BaseDiaryRequest {

    public DiaryListRequest(Context context, String startTime, String endTime) {
        super(context);
        store.putString("start_time", startTime);
        store.putString("end_time", endTime);

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_list);
    }
}
