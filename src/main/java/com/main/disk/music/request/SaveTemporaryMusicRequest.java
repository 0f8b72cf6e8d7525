/*
 * Saves a temporary topic under a name for the current user. The constructor sends the user id,
 * topic id and topic name, and MusicOperationResponse.fromJson parses the reply. A failure becomes
 * a response with state false plus the error code and message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.disk.music.model.MusicOperationResponse;
import com.oblefen.androidclient.R;

public class SaveTemporaryMusicRequest extends AsyncResultPresenter<MusicOperationResponse> {
    @Override
    protected MusicOperationResponse errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicOperationResponse parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public SaveTemporaryMusicRequest(Context context, String topicId, String topicName) {
        super(context);
        // The user id is read at construction, so a later account change does not alter this
        // request.
        store.put("user_id", AccountManager2.getUserId());
        store.put("topic_id", topicId);
        store.put("topic_name", topicName);
    }

    protected MusicOperationResponse parseNetworkResult(int state, String message) {
        return MusicOperationResponse.fromJson(message);
    }

    protected MusicOperationResponse parseCacheResult(int state, String message) {
        MusicOperationResponse response = new MusicOperationResponse();
        response.setState(false);
        response.setErrorCode(state);
        response.setError(message);
        return response;
    }

    @Override
    public String getBaseUrl() {
        // The URL is a fixed prefix plus a string resource, not built through ApiUrls like the
        // album and favorite requests.
        return "https://proapi.disk.example/android/1.0"
                + context.getString(R.string.music_save_temporary_v2);
    }
}
