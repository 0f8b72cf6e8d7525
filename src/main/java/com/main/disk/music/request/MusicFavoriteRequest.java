/*
 * Marks or unmarks a set of tracks as favorites on the server and mirrors the change locally. The
 * constructor sends the comma-joined ids with fond set to "1" or "0". On a successful reply,
 * parseNetworkResult updates the playing track and its stored fond flag if that track is among the
 * ids, then passes the ids to MusicCacheManager. Failures from parseCacheResult carry the same
 * favorite flag and ids, so both outcomes report what was asked.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.CommonUtils;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicCheckResult;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicFavoriteRequest extends AsyncResultPresenter<MusicCheckResult> {
    private List<String> musicIds;
    private boolean favorite;

    @Override
    protected MusicCheckResult errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicCheckResult parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public MusicFavoriteRequest(Context context, List<String> musicIds, boolean favorite) {
        super(context);
        this.musicIds = musicIds;
        this.favorite = favorite;
        store.put("music_id", CommonUtils.joinWithComma(musicIds));
        store.put("fond", favorite ? "1" : "0");
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/music/"})
                + context.getString(R.string.music_fav);
    }

    protected MusicCheckResult parseNetworkResult(int state, String message) {
        MusicTrace.logInfo("收藏音乐：" + message);
        MusicCheckResult response = MusicCheckResult.parse(message);
        // The valid flag and items come from the request, not from the reply, so favorite true
        // with ids a and b reports valid true and items a, b whatever the server lists.
        response.setValid(favorite);
        response.setItems(musicIds);
        if (response.isState()) {
            MusicPlaybackInfo playingInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            // The playing track is matched by its source name against the ids; only that one track
            // gets its available flag and database fond value changed here.
            if (playingInfo != null && musicIds.contains(playingInfo.getSourceName())) {
                playingInfo.setAvailable(favorite);
                MusicListDao.getInstance().setFond(AccountManager2.getUserId(), playingInfo.getMusicId(), favorite);
            }
            MusicCacheManager.getInstance().markMusics(response.getItems(), response.isValid());
        }
        return response;
    }

    protected MusicCheckResult parseCacheResult(int state, String message) {
        MusicCheckResult response = new MusicCheckResult();
        response.setState(false);
        response.setErrorCode(state);
        response.setError(message);
        response.setValid(favorite);
        response.setItems(musicIds);
        return response;
    }
}
