/*
 * Requests the total track count and parses it into a MusicCountCache. A failure yields a
 * MusicCountCache built from false, the state code and the message. The URL is the music base plus
 * the music_count resource path.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.MusicCountCache;
import com.oblefen.androidclient.R;

/**
 * Description:歌曲总数
 */
public class MusicCountRequest extends AsyncResultPresenter<MusicCountCache> {
    public MusicCountRequest(Context context) {
        super(context);
    }

    @Override
    protected MusicCountCache errorMessage(int state, String result) {
        return (MusicCountCache) new MusicCountCache().parseJson(result);
    }

    @Override
    protected MusicCountCache parseFailure(int state, String message) {
        return new MusicCountCache(false, state, message);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_count);
    }
}
