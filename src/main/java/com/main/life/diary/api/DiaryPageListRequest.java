/*
 * Sends a GET to diary_pagelist. It selects by page number when useDateOrPage is true and by the
 * start_time date otherwise, so the two keys are never sent together.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.oblefen.androidclient.R;

public class DiaryPageListRequest extends BaseDiaryRequest {

    public DiaryPageListRequest(Context context, String date, int page, boolean useDateOrPage) {
        super(context);
        if (useDateOrPage) {
            store.putInt("page", page);
        } else {
            store.putString("start_time", date);
        }

    }


    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_pagelist);
    }
}
