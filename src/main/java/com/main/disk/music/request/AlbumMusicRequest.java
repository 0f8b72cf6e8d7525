/*
 * Requests the tracks of one album (topic) for the current user, sending type 1 along with the
 * topic id. The parsed MusicLatestListResponse is tagged with that topic id through setDetail, and
 * a failure becomes a response marked false with the code and message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.utils.AccountManager2;
import com.main.disk.music.model.MusicLatestListResponse;

/**
 * Description:专辑内音频数据请求
 */
public class AlbumMusicRequest extends MusicListBaseRequest<MusicLatestListResponse> {

    /**
     * Kept because errorMessage tags the parsed reply with it.
     */
    private String topicId;

    public AlbumMusicRequest(Context context, String topicId) {
        super(context);
        this.topicId = topicId;
        store.put("user_id", AccountManager2.getUserId());
        store.put("topic_id", topicId);
        store.put("type", "1");
    }

    @Override
    protected MusicLatestListResponse errorMessage(int state, String result) {
        MusicLatestListResponse response = MusicLatestListResponse.fromJson(result);
        response.setDetail(topicId);

        return response;
    }

    @Override
    protected MusicLatestListResponse parseFailure(int state, String message) {
        MusicLatestListResponse statusResponse = new MusicLatestListResponse();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

}
