/*
 * Shows lyrics for the track the player is on. On activity creation, and whenever the listener
 * reports a new track, loadLyric resets the view and asks the presenter for that track's detail.
 * The presenter callbacks then load lyric text or a lyric file, or set a tip text. Position
 * updates reach the view through LyricPlaybackListener only between onResume and onPause, and taps
 * on the view are forwarded to the host activity.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import butterknife.BindView;

import com.main.disk.music.callback.GetMusicDetailPlayInfoCallback;
import com.main.disk.music.lrc.LrcView;
import com.main.disk.music.model.MusicDetailResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.PlaybackListener;
import com.oblefen.androidclient.R;

public class MusicLyricFragment extends MusicBaseFragment implements GetMusicDetailPlayInfoCallback {

    @BindView(R.id.lrc_view)
    LrcView mLrcView;
    /**
     * Set from the host context in onAttach and cleared in onDetach, so taps after detaching are
     * ignored.
     */
    LyricContentClickListener listener;
    /**
     * Holds at most 10 entries keyed by track title; it is created in onActivityCreated and
     * written only when a lyric file is used.
     */
    LruCache<String, String> lyricCache;
    private PlaybackListener playbackCallback = new LyricPlaybackListener(this);

    public static MusicLyricFragment newInstance() {
        return new MusicLyricFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LyricContentClickListener, or this cast throws
        // ClassCastException when attaching.
        listener = (LyricContentClickListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_lyric;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lyricCache = new LruCache<>(10);
        mLrcView.setOnClickListener(this::onLyricClick);
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        // Fills the view for whatever is already playing, so it is not empty before the first
        // playback callback.
        loadLyric(playbackInfo != null ? playbackInfo.getMusicInfo() : null);
    }

    private void onLyricClick() {
        if (listener != null) listener.onLyricContentClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered only while resumed, so a hidden fragment gets no position
        // updates.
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
        updatePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void registerPlayback() {
        MusicPlayerManager.getInstance().addPlaybackListener(playbackCallback);
        // Registering the listener is paired with its removal in unregisterPlayback.
    }

    private void unregisterPlayback() {
        MusicPlayerManager.getInstance().removePlaybackListener(playbackCallback);
    }

    void loadLyric(MusicInfo musicInfo) {
        // Resetting first keeps the previous track's lyrics from showing while the new request
        // runs or when no track is playing.
        mLrcView.reset();
        if (musicInfo == null) {
            mLrcView.setEmptyTextRes(R.string.music_no_lrc_tip);
            return;
        }
        getPresenter().getMusicDetailPlayInfo(musicInfo.getVirtualTopicId(), musicInfo.getMusicId(), musicInfo.getPickCode());
    }

    @Override
    public void onGetMusicDetailPlayInfoStart() {
        mLrcView.setEmptyTextRes(R.string.music_get_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {
    }

    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailResult musicDetailResult) {
        // The play-URL field is preferred and passed as lyric content; the album-pic field is used
        // only when that is empty, cached under the title and loaded as a lyric file.
        if (!TextUtils.isEmpty(musicDetailResult.getPlayUrl())) {
            mLrcView.setLrc(musicDetailResult.getPlayUrl());
        } else if (!TextUtils.isEmpty(musicDetailResult.getAlbumPic())) {
            lyricCache.put(musicDetailResult.getTitle(), musicDetailResult.getAlbumPic());
            mLrcView.setLrcFromFile(musicDetailResult.getAlbumPic());
        }
        // Replaces the fetching tip set in the Start callback, whichever branch ran above.
        mLrcView.setEmptyTextRes(R.string.music_no_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailResult musicDetailResult) {
        // A server error text is shown as-is; otherwise the standard no-lyric tip is set.
        if (!TextUtils.isEmpty(musicDetailResult.getError())) {
            mLrcView.setEmptyText(musicDetailResult.getError());
            return;
        }
        mLrcView.setEmptyTextRes(R.string.music_no_lrc_tip);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
