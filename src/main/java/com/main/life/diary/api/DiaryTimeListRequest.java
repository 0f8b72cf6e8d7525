/*
 * Sends a GET to diary_time_list with start_time and end_time as long values, where
 * DiaryListRequest sends them as strings.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class DiaryTimeListRequest extends BaseDiaryRequest {

    public DiaryTimeListRequest(Context context, long startTime, long endTime) {
        super(context);
        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_time_list);
    }
}
