/*
 * Sets or clears the favorite mark on one topic. The constructor sends the topic id and the
 * integer fond value, and MusicStatusResponse.fromJson parses the reply. A failure yields a
 * response holding only the error code and message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.MusicStatusResponse;
import com.oblefen.androidclient.R;

public class MusicTopicFondRequest extends AsyncResultPresenter<MusicStatusResponse> {
    private String topicId;
    private int fond;

    @Override
    protected MusicStatusResponse errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicStatusResponse parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public MusicTopicFondRequest(Context context, String topicId, int fond) {
        super(context);
        this.topicId = topicId;
        this.fond = fond;
        store.put("topic_id", topicId);
        // fond goes into the store as the int given, unlike MusicFavoriteRequest, which turns its
        // flag into "1" or "0".
        store.put("fond", fond);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/music/"})
                + context.getString(R.string.music_topic_fond);
    }

    protected MusicStatusResponse parseNetworkResult(int state, String message) {
        return MusicStatusResponse.fromJson(message);
    }

    protected MusicStatusResponse parseCacheResult(int state, String message) {
        // No setState call is made here, so the failure's state is whatever a new
        // MusicStatusResponse holds by default.
        MusicStatusResponse response = new MusicStatusResponse();
        response.setErrorCode(state);
        response.setError(message);
        return response;
    }
}
