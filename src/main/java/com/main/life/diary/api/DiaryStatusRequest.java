/*
 * Sends a GET to diary_getstatus with no parameters beyond the token the base class adds.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.oblefen.androidclient.R;

public class DiaryStatusRequest extends BaseDiaryRequest {
    public DiaryStatusRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_getstatus);
    }
}
