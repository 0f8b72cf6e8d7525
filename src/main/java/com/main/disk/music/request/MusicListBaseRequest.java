/*
 * Base for music list requests: every subclass sends the current user id and targets the same list
 * endpoint, built from a fixed prefix and a string resource.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.R;

public abstract class MusicListBaseRequest<T> extends AsyncResultPresenter<T> {
    public MusicListBaseRequest(Context context) {
        super(context);
        store.put("user_id", AccountManager2.getUserId());
    }

    @Override
    public String getBaseUrl() {
        return "https://proapi.disk.example/android/1.0" + context.getString(R.string.music_list_new_v2);
    }
}
