/*
 * Fetches one page of audio folders sorted by the given order key from the music_audio_folder path
 * under the music base, and parses the reply into a MusicFolderListModel.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.MusicFolderListModel;
import com.oblefen.androidclient.R;

/**
 * Title: 排序后的文件列表
 * <p>
 * Description:排序后的文件列表
 * </p>
 */
public class SortedFileListRequest extends AsyncResultPresenter<MusicFolderListModel> {

    public SortedFileListRequest(Context context, String order, int offset, int limit) {
        super(context);
        // asc is sent as a number, 1 for file_name and 0 for any other key; unlike
        // FileListRequest, only one key gets the value 1 here.
        store.put("asc", "file_name".equals(order) ? 1 : 0);
        store.put("order", order);
        store.put("offset", offset);
        store.put("limit", limit);
    }

    @Override
    protected MusicFolderListModel errorMessage(int state, String result) {
        return (MusicFolderListModel) new MusicFolderListModel().parseJson(result);
    }

    @Override
    protected MusicFolderListModel parseFailure(int state, String msg) {
        MusicFolderListModel model = new MusicFolderListModel();
        model.setState(false);
        model.setErrorCode(state);
        model.setMessage(msg);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_audio_folder);
    }
}
