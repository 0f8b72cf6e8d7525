/*
 * Asks the service to add one stored file, by file_id, to the current account's music, and reads
 * the reply as a TopicIdResponse. The user id is read from AccountManager2 once, when the object
 * is built, so a later account change does not alter this request.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.disk.music.model.TopicIdResponse;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

/**
 * Title: 文件添加成播放
 * <p>
 * Description:文件添加成播放
 * </p>
 */
public class AddMusicFileRequest extends AsyncResultPresenter<TopicIdResponse> {
    public AddMusicFileRequest(Context context, String fileId) {
        super(context);
        store.put("user_id", AccountManager2.getUserId());
        store.put("file_id", fileId);
    }

    @Override
    protected TopicIdResponse errorMessage(int state, String result) {
        // The reply text is logged in full before it is parsed.
        MusicTrace.logInfo("添加网盘歌曲到临时听单成功：" + result);
        return TopicIdResponse.fromJson(result);
    }

    @Override
    protected TopicIdResponse parseFailure(int state, String message) {
        TopicIdResponse statusResponse = new TopicIdResponse();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

    @Override
    public String getBaseUrl() {
        return "https://api.example/android/1.0" + context.getString(R.string.music_add_file_v2);
    }

}
