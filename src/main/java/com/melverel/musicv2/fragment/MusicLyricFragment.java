/*
 * Shows lyrics for the currently playing track and keeps them scrolled to the playback position.
 * On activity creation it loads lyrics for the player manager's current track. While resumed it
 * registers a playback callback and requests periodic progress updates, so progress seeks the
 * LrcView and a track change reloads lyrics; onPause undoes both. Lyrics come from the presenter's
 * getMusicDetailPlayInfo, whose start, finish and fail callbacks set inline lyric text, a lyric
 * file path, or an empty-state message. The host activity must implement
 * LyricContentClickListener, which receives taps on the lyric view.
 */
package com.melverel.musicv2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.collection.LruCache;
import android.text.TextUtils;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.disk.music.callback.MusicFavCallback;
import com.melverel.music.LrcView;
import com.melverel.musicv2.model.MusicDetailPlayInfo;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * 歌词页
 */

public class MusicLyricFragment extends MusicBaseFragment implements MusicFavCallback {

    @BindView(R.id.lrc_view)
    LrcView mLrcView;
    LruCache<String ,String> lyricCache;

    LyricContentClickListener callback;

    public interface LyricContentClickListener {
        void onLyricContentClick();
    }

    public static MusicLyricFragment newInstance() {
        return new MusicLyricFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // LyricContentClickListener; onDetach clears the reference again.
        callback = (LyricContentClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_lyric;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With LruCache's default size of one per entry, the cache holds at most ten lyric-key to
        // path pairs and evicts the least recently used.
        lyricCache = new LruCache<>(10);
        mLrcView.setOnClickListener(() -> {
            if (callback != null) {
                callback.onLyricContentClick();
            }
        });
        MusicPlaybackInfo currentPlayInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        // With nothing playing, null is passed and loadLyric shows the no-lyrics tip without
        // calling the presenter.
        loadLyric(currentPlayInfo != null ? currentPlayInfo.getMusicInfo() : null);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPlaybackListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPlaybackListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            if (playbackInfo != null) {
                // Seeks as soon as the callback is registered, so the lyrics line up right after
                // resume instead of waiting for the first progress tick.
                mLrcView.seekTo((int)playbackInfo.getPosition());
            }
        }

        @Override
        public void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo playInfo) {
            mLrcView.seekTo((int)position);
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo stub, MusicPlaybackInfo newPlayInfo) {
            loadLyric(newPlayInfo.getMusicInfo());
        }
    };

    private void registerPlaybackListener() {
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
        // Progress updates run only while this fragment is resumed, because onPause stops them
        // together with the callback.
        MusicPlayerManager.getInstance().startProgressUpdate(100);
    }

    private void unregisterPlaybackListener() {
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
        MusicPlayerManager.getInstance().stopProgressUpdate();
    }

    private void loadLyric(MusicInfo musicInfo) {
        // Clears the previous track's lyrics before the new request, so stale lines never show for
        // the next track.
        mLrcView.reset();
        if (musicInfo == null) {
            mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
        } else {
            getPresenter().getMusicDetailPlayInfo(musicInfo.getFolderId(),musicInfo.getId(),musicInfo.getPickCode());
        }
    }

    @Override
    public void onGetMusicDetailPlayInfoStart() {
        mLrcView.showEmptyTip(R.string.music_get_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {
        // Do nothing
    }

    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailPlayInfo info) {
        // Inline lyric text wins; the file path is used, and cached under the lyric key, only when
        // the text is empty, and with both empty the view keeps just the tip.
        if(TextUtils.isEmpty(info.getLrcContent())){
            if(!TextUtils.isEmpty(info.getLrcPath())){
                lyricCache.put(info.getLrcKey(), info.getLrcPath());
                mLrcView.setLrcFromFile(info.getLrcPath());
            }
        }else {
            mLrcView.setLrc(info.getLrcContent());
        }
        mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailPlayInfo info) {
        // The server's error message is shown when present, otherwise the generic no-lyrics tip.
        if(!TextUtils.isEmpty(info.getErrorMessage())){
            mLrcView.setEmptyText(info.getErrorMessage());
        }else {
            mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
