/*
 * Sends a new album name to the music service under the topic_name key and turns the reply into a
 * TopicStatusResponse. errorMessage parses the reply text, while parseFailure builds a response
 * marked failed that carries the state code and the message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.TopicStatusResponse;
import com.oblefen.androidclient.R;

/**
 * Title: 专辑保存
 * <p>
 * Description:专辑保存
 * </p>
 */
public class AddAlbumRequest extends AsyncResultPresenter<TopicStatusResponse> {


    public AddAlbumRequest(Context context, String albumName) {
        super(context);
        store.put("topic_name", albumName);
    }

    @Override
    protected TopicStatusResponse errorMessage(int state, String result) {
        return TopicStatusResponse.fromJson(result);
    }

    @Override
    protected TopicStatusResponse parseFailure(int state, String message) {
        TopicStatusResponse statusResponse = new TopicStatusResponse();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

    @Override
    public String getBaseUrl() {
        // The URL is the joined music base followed by the path held in the music_add_album string
        // resource.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_add_album);
    }
}
