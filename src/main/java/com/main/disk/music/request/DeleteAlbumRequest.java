/*
 * Deletes one album on the server by topic_id and mirrors the deletion in the local album table.
 * errorMessage removes the local row for the current user and this album id before it parses the
 * reply. The local delete therefore runs for any reply that reaches that method, whatever state
 * the parsed reply carries. The album id is then attached to the parsed status through setDetail.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicStatusResponse;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

/**
 * Description:专辑删除
 */
public class DeleteAlbumRequest extends AsyncResultPresenter<MusicStatusResponse> {
    String albumId;

    public DeleteAlbumRequest(Context context, String albumId) {
        super(context);
        this.albumId = albumId;
        store.put("topic_id", albumId);
    }

    @Override
    protected MusicStatusResponse errorMessage(int state, String result) {
        MusicTrace.logInfo("删除专辑成功：" + result);
        // 从数据库删除
        MusicAlbum album = new MusicAlbum();
        album.setUserId(AccountManager2.getUserId());
        album.setId(albumId);
        MusicAlbumDao.getInstance().deleteAlbum(album);

        MusicStatusResponse statusResponse = MusicStatusResponse.fromJson(result);
        statusResponse.setDetail(albumId);
        return statusResponse;
    }

    @Override
    protected MusicStatusResponse parseFailure(int state, String message) {
        MusicStatusResponse statusResponse = new MusicStatusResponse();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_del_album);
    }
}
