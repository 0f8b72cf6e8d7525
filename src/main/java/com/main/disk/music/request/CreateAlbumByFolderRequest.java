/*
 * Creates an album from a stored folder, sending the folder's file_id and the album name, and
 * reads the reply into a TopicInfoData. errorMessage builds the data object with the requested
 * name before parsing the reply into it. parseFailure fills in only the failed state, the code and
 * the message.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.TopicInfoData;
import com.oblefen.androidclient.R;

/**
 * Description:  创建专辑根据文件夹
 */
public class CreateAlbumByFolderRequest extends AsyncResultPresenter<TopicInfoData> {

    private String mAlbumName;

    /**
     * The name is also kept in a field because errorMessage needs it after the request is sent.
     */
    public CreateAlbumByFolderRequest(Context context, String fileId, String albumName) {
        super(context);
        mAlbumName = albumName;
        store.put("file_id", fileId);
        store.put("topic_name", albumName);
    }

    @Override
    protected TopicInfoData errorMessage(int state, String result) {
        return (TopicInfoData) new TopicInfoData(mAlbumName).parseJson(result);
    }

    @Override
    protected TopicInfoData parseFailure(int state, String msg) {
        TopicInfoData topicInfoData = new TopicInfoData();
        topicInfoData.setState(false);
        topicInfoData.setErrorCode(state);
        topicInfoData.setMessage(msg);
        return topicInfoData;
    }

    @Override
    public String getBaseUrl() {
        // The target is the joined music base plus the path from the music_create_album_by_folder
        // resource.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_create_album_by_folder);
    }
}
