/*
 * Displays lyrics for the track MusicPlayerManager is currently playing and moves them along with
 * playback. loadLyric clears the view and asks the presenter for the track's play details. The
 * onGetMusicDetailPlayInfo methods then fill the view from inline text or a file path, or show a
 * tip or error message. While resumed, a playback callback feeds positions to the view and reloads
 * lyrics when the current track changes, and taps on the lyrics go to the host activity.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import android.text.TextUtils;

import butterknife.BindView;

import com.main.disk.music.musicv2.mvp.view.MusicFavListener;
import com.melverel.music.LrcView;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.musicv2.model.MusicDetailPlayInfo;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

public class MusicLyricFragment extends MusicBaseFragment implements MusicFavListener {

    @BindView(R.id.lrc_view)
    LrcView mLrcView;

    LyricContentClickListener contentClickListener;

    LruCache<String, String> lyricCache;

    public static MusicLyricFragment newInstance() {
        return new MusicLyricFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LyricContentClickListener or this cast throws
        // ClassCastException; onDetach clears the reference again.
        contentClickListener = (LyricContentClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_lyric;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holds at most 10 entries mapping music id to lyric file path; only
        // onGetMusicDetailPlayInfoFinish writes to it.
        lyricCache = new LruCache<String, String>(10);
        mLrcView.setOnClickListener(() -> {
            if (contentClickListener != null)
                contentClickListener.onLyricContentClick();
        });

        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        // Loads lyrics for whatever is already playing, or shows the no-lyrics tip when nothing
        // is.
        loadLyric(info != null ? info.getMusicInfo() : null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback and progress updates are active only between onResume and onPause, so a
        // paused fragment receives no positions. The progress update is requested with an argument
        // of 100.
        registerPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        contentClickListener = null;
    }

    private void registerPlayback() {
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
        MusicPlayerManager.getInstance().startProgressUpdate(100l);
    }

    private void unregisterPlayback() {
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);
        MusicPlayerManager.getInstance().stopProgressUpdate();
    }

    private void loadLyric(MusicInfo musicInfo) {
        mLrcView.clear();
        if (musicInfo == null) {
            mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
            return;
        }
        // The onGetMusicDetailPlayInfo methods below handle the responses to this request.
        getPresenter().getMusicDetailPlayInfo(musicInfo.getFileId(), musicInfo.getMusicId(), musicInfo.getSourceType());
    }

    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {

        @Override
        public void onPlaybackProgressChanged(long start, long end, MusicPlaybackInfo musicInfo) {
            // The start position is cast from long to int before it is passed to the view.
            mLrcView.updateTime((int) start);
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo newPlaybackInfo) {
            // With no new playback, loadLyric shows the no-lyrics tip.
            loadLyric(newPlaybackInfo != null ? newPlaybackInfo.getMusicInfo() : null);
        }

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo musicPlaybackInfo) {
            if (musicPlaybackInfo == null) {
                return;
            }

            // On registration, the view jumps straight to the current position instead of waiting
            // for the next progress update.
            mLrcView.updateTime((int) musicPlaybackInfo.getPosition());
        }
    };

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onGetMusicDetailPlayInfoStart() {
        mLrcView.showEmptyTip(R.string.music_get_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {

    }

    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailPlayInfo playInfo) {
        // Inline lyric text takes priority. The file path is used and cached only when the text is
        // empty, and when both are empty no lyrics are set.
        if (!TextUtils.isEmpty(playInfo.getLrcContent())) {
            mLrcView.setLrc(playInfo.getLrcContent());
        } else if (!TextUtils.isEmpty(playInfo.getLrcFilePath())) {
            lyricCache.put(playInfo.getMusicId(), playInfo.getLrcFilePath());
            mLrcView.setLrcFromFile(playInfo.getLrcFilePath());
        }
        // This tip call runs on every path, including after lyrics were set.
        mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailPlayInfo playInfo) {
        // A non-empty error message from the result replaces the tip text; otherwise the generic
        // no-lyrics tip is shown.
        if (!TextUtils.isEmpty(playInfo.getErrorMessage())) {
            mLrcView.setEmptyText(playInfo.getErrorMessage());
        } else {
            mLrcView.showEmptyTip(R.string.music_no_lrc_tip);
        }
    }

    public interface LyricContentClickListener {
        void onLyricContentClick();
    }
}
