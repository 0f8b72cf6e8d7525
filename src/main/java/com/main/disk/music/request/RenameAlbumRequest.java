/*
 * Renames an album on the server and, when the parsed reply reports success, also renames the
 * stored copy in the local album table. Whatever its state, the reply is tagged with the album id
 * as detail and the new name as extra.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicErrorResponse;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

/**
 * Description:专辑重命名
 */
public class RenameAlbumRequest extends AsyncResultPresenter<MusicErrorResponse> {

    private String albumId;
    private String newName;

    /**
     * Id and name are kept in fields so errorMessage can update the local copy and report both.
     */
    public RenameAlbumRequest(Context context, String albumId, String newName) {
        super(context);
        this.albumId = albumId;
        this.newName = newName;
        store.put("topic_id", albumId);
        store.put("topic_name", newName);
    }

    @Override
    protected MusicErrorResponse errorMessage(int state, String result) {
        MusicTrace.logInfo("重命名专辑成功:" + result);
        // The reply text is logged before parsing, so a failed rename is also logged with this
        // text.
        MusicErrorResponse statusResponse = MusicErrorResponse.fromJson(result);
        statusResponse.setDetail(albumId);
        statusResponse.setExtra(newName);

        // The local name changes only on a successful reply. An album missing from the local table
        // for the current user is left alone, not created.
        if (statusResponse.isState()) {
            MusicAlbumDao dao = MusicAlbumDao.getInstance();
            MusicAlbum album = dao.queryAlbum(AccountManager2.getUserId(), albumId);
            if (album != null) {
                album.setName(newName);
                dao.updateAlbumName(album);
            }
        }
        return statusResponse;
    }

    @Override
    protected MusicErrorResponse parseFailure(int state, String message) {
        MusicErrorResponse statusResponse = new MusicErrorResponse();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

    @Override
    public String getBaseUrl() {
        // The target is the joined music base plus the music_rename_album resource path.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_rename_album);
    }
}
