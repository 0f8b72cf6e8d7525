package com.main.disk.music.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.request.MusicFavoriteRequest;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Side work of the music player: restores the last played list from the local store, and tells the
 * home-screen widget (MusicWidgetProvider) of state, progress and the end of playback.
 */
public class MusicPlaybackHelper {
    private static final String ACTION_META_CHANGED = "com.melverel.music.metachanged";
    private static final String ACTION_PROGRESS = "com.melverel.music.progressseek";
    private static final String ACTION_END = "com.melverel.music.musicend";

    private static volatile MusicPlaybackHelper instance;

    public static MusicPlaybackHelper getInstance() {
        if (instance == null) {
            synchronized (MusicPlaybackHelper.class) {
                if (instance == null) {
                    instance = new MusicPlaybackHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The list of the album last played from (saved as "pickCode_albumId" by MusicPreferences), read
     * from the local music list of the current user; empty when nothing was saved.
     */
    public Observable<MusicInfoListWrapper> loadCachedMusic(Context context) {
        final String saved = new MusicPreferences(context).getMusicInfo();
        return Observable.fromCallable(() -> readList(saved))
                .filter(wrapper -> wrapper != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static MusicInfoListWrapper readList(String saved) {
        int split = saved == null ? -1 : saved.lastIndexOf('_');
        if (split < 0) {
            return null;
        }
        String pickCode = saved.substring(0, split);
        String topicId = saved.substring(split + 1);
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<MusicInfo> musics = MusicListDao.getInstance().getMusicList(AccountManager2.getUserId(), topicId);
        MusicInfoListWrapper wrapper = new MusicInfoListWrapper();
        wrapper.setTopicId(topicId);
        wrapper.setLatestMusicId(pickCode);
        if (musics != null) {
            for (int i = 0; i < musics.size(); i++) {
                wrapper.getMusicList().add(new MusicInfoWrapper(musics.get(i), i));
            }
        }
        return wrapper;
    }

    public void onStateChanged(Context context, int state, MusicPlaybackInfo info) {
        Intent intent = widgetIntent(context, ACTION_META_CHANGED, state, info);
        intent.putExtra("isplaying", state == 3);
        context.sendBroadcast(intent);
    }

    public void onProgressChanged(Context context, long position, long duration, MusicPlaybackInfo info) {
        Intent intent = widgetIntent(context, ACTION_PROGRESS, 3, info);
        intent.putExtra("curposition", position);
        intent.putExtra("duration", duration);
        context.sendBroadcast(intent);
    }

    /** Tells the widget that the player is gone. */
    public void release(Context context) {
        context.sendBroadcast(widgetIntent(context, ACTION_END, 0, null));
    }

    /** Opens the now-playing screen of the current (or last saved) music; from the widget. */
    public void showCurrentMusicDetail() {
        MusicPlayDetailActivity.launch(DiskApplication.getInstance().getApplicationContext(), false);
    }

    /**
     * Marks or unmarks the playing music as a favourite on the server; the request updates the
     * playing info, then the widget is told the new state.
     */
    public void syncFavorite(boolean favorite) {
        final MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (info == null || TextUtils.isEmpty(info.getSourceName())) {
            return;
        }
        final Context context = DiskApplication.getInstance().getApplicationContext();
        List<String> musicIds = new ArrayList<>();
        musicIds.add(info.getSourceName());
        MusicFavoriteRequest request = new MusicFavoriteRequest(context, musicIds, favorite);
        request.setCallback(result -> {
            if (result.isState()) {
                onStateChanged(context, info.getState(), info);
            }
        });
        request.execute(HttpMethod.Post);
    }

    private static Intent widgetIntent(Context context, String action, int state, MusicPlaybackInfo info) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("state", state);
        if (info != null) {
            intent.putExtra("isfond", info.getMusicInfo() != null && info.getMusicInfo().isFond());
            intent.putExtra("music_name", info.getFileName());
            intent.putExtra("cover_url", info.getCoverUrl());
            intent.putExtra("duration", info.getDuration());
        }
        return intent;
    }
}
