/*
 * Fetches a track's detail using parameters the caller prepares in a RequestParams object, which
 * is passed straight to the base class. The reply is parsed by MusicDetailResult.parse, and a
 * failure becomes a result marked false with the code and message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.disk.music.model.MusicDetailResult;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

/**
 * Description:歌曲详情
 */
public class MusicDetailRequest extends AsyncResultPresenter<MusicDetailResult> {
    public MusicDetailRequest(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    @Override
    protected MusicDetailResult errorMessage(int state, String result) {
        return MusicDetailResult.parse(result);
    }

    @Override
    protected MusicDetailResult parseFailure(int state, String message) {
        MusicDetailResult musicDetailResult = new MusicDetailResult();
        musicDetailResult.setState(false);
        musicDetailResult.setErrorCode(state);
        musicDetailResult.setError(message);
        return musicDetailResult;
    }

    @Override
    public String getBaseUrl() {
        // The URL is the music_detail_v2 resource alone, with no base joined in front.
        return context.getString(R.string.music_detail_v2);
    }

}
