/*
 * Adds a list of music files to an album (topic) on the server and turns the reply into a
 * MusicErrorResult. The constructor fills the request store with the topic id and the joined file
 * ids. The errorMessage hook hands the raw reply to parseNetworkResult, which tags the parsed
 * result with the topic id. The parseFailure hook builds a failed result from the state code and
 * message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.CommonUtils;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

import java.util.List;

public class AddMusicToAlbumRequest extends AsyncResultPresenter<MusicErrorResult> {
    String topicId;

    @Override
    protected MusicErrorResult errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicErrorResult parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public AddMusicToAlbumRequest(Context context, String topicId, List<String> musicIds) {
        super(context);
        this.topicId = topicId;

        store.put("topic_id", topicId);
        // file_id carries every music id as one string built by CommonUtils.joinWithComma.
        store.put("file_id", CommonUtils.joinWithComma(musicIds));
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/music/"})
                + context.getString(R.string.music_add_to_album);
    }

    protected MusicErrorResult parseNetworkResult(int state, String message) {
        MusicTrace.logInfo("添加网盘音乐到专辑成功：" + message);
        MusicErrorResult response = MusicErrorResult.parse(message);
        // setDetail stores the topic id on the result, so whoever receives it can tell which album
        // was changed.
        response.setDetail(topicId);
        return response;
    }

    protected MusicErrorResult parseCacheResult(int state, String message) {
        MusicErrorResult response = new MusicErrorResult();
        response.setState(false);
        response.setErrorCode(state);
        response.setMessage(message);
        return response;
    }
}
