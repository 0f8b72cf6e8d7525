/*
 * Loads the user's favorite topics and favorite music lists. A network reply is stored in the
 * local database, and a failure falls back to the stored favorite topics. The user id is read once
 * in the constructor, so every parse, network or fallback, uses that user.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.database.MusicAlbumStarDao;
import com.main.disk.music.model.FondMusicResponse;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicFondListRequest extends AsyncResultPresenter<FondMusicResponse> {
    private String userId;

    @Override
    protected FondMusicResponse errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected FondMusicResponse parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public MusicFondListRequest(Context context) {
        super(context);
        userId = AccountManager2.getUserId();
    }

    protected FondMusicResponse parseNetworkResult(int state, String message) {
        FondMusicResponse response = (FondMusicResponse) new FondMusicResponse().parseJson(message);
        // Both tables are replaced for this user from the reply: starred albums from the fond
        // topics, albums from the fond music.
        MusicAlbumStarDao.getInstance().replaceUserAlbums(userId, response.getFondTopics());
        MusicAlbumDao.getInstance().replaceUserAlbum(userId, response.getFondMusic());
        return response;
    }

    protected FondMusicResponse parseCacheResult(int state, String message) {
        FondMusicResponse response = new FondMusicResponse();
        List<MusicAlbum> result = MusicAlbumStarDao.getInstance().queryAlbumsByUser(userId);
        // The fallback succeeds only with at least one stored album; a null or empty query gives
        // state false, and fond music is never filled here.
        if (result != null && !result.isEmpty()) {
            response.setFondTopics(result);
            response.setState(true);
        } else {
            response.setState(false);
        }
        return response;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/music/"})
                + context.getString(R.string.music_fond_list);
    }
}
