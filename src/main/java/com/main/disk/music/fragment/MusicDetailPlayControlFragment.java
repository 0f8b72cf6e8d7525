package com.main.disk.music.fragment;


import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.SilenceSegment;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.MusicTrace;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.music.view.PressedImageView;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Playback controls for the music detail screen: seek bar, elapsed and total time, play/pause,
 * previous/next, play mode and playlist buttons. It follows the player through a playback listener
 * that is registered only while resumed.
 */
public class MusicDetailPlayControlFragment extends MusicBaseFragment {

    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_music_play_current_time)
    TextView tvMusicPlayCurrentTime;
    @BindView(R.id.tv_music_play_total_time)
    TextView tvMusicPlayTotalTime;
    @BindView(R.id.iv_music_control_mode)
    PressedImageView ivMusicControlMode;
    @BindView(R.id.iv_music_control_play)
    PressedImageView ivMusicControlPlay;
    @BindView(R.id.iv_music_control_list)
    PressedImageView ivMusicControlList;

    private MusicPlayControlListener listener;

    private MusicPreferences preferences;

    private String topicId;

    private String musicId;

    /**
     * Both ids go into the arguments under the same keys that onCreate and onSaveInstanceState
     * use, so a recreated fragment finds them either way.
     */
    public static MusicDetailPlayControlFragment newInstance(String topicId, String musicId) {
        MusicDetailPlayControlFragment fragment = new MusicDetailPlayControlFragment();
        Bundle args = new Bundle();
        args.putString("music_topic_id", topicId);
        args.putString("music_id", musicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_detail_play_control_v1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is optional as a listener; when it does not implement the interface,
        // listener stays null.
        if (context instanceof MusicPlayControlListener) {
            this.listener = (MusicPlayControlListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance reads its ids from the arguments; a recreated one reads the copies
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            this.topicId = getArguments().getString("music_topic_id");
            this.musicId = getArguments().getString("music_id");
        } else {
            this.topicId = savedInstanceState.getString("music_topic_id");
            this.musicId = savedInstanceState.getString("music_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("music_topic_id", topicId);
        outState.putString("music_id", musicId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        preferences = new MusicPreferences(getActivity());
        updatePlayModeIcon(preferences.getPlayMode());

        sbProgress.setOnSeekBarChangeListener(seekBarListener);

        // The stored duration shows a total time before any progress callback arrives; if the
        // track is not in the list, the total time keeps its layout state.
        MusicInfo music = MusicListDao.getInstance().getMusic(AccountManager2.getUserId(), topicId, musicId);
        if (music != null) {
            setTotalTime(MusicPlaybackInfo.formatTimeInt(music.getDuration()));
        }

        RxUtils.onThrottledClick(ivMusicControlList, this::onPlayListClick);
        // Clicks on the mode button are throttled to one per 300 ms, so a fast double tap advances
        // the play mode once.
        RxView.clicks(ivMusicControlMode).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onPlayModeClick);

        // The mode and list buttons depend on whether the topic id is "777"; onPlayClick checks
        // the same value.
        setControlsVisible("777".equals(topicId));
    }

    private void onPlayListClick(Void aVoid) {
        listener.onPlayListMenuClick();
    }

    private void onPlayModeClick(Void aVoid) {
        // The next mode is stored in preferences first; the icon, the toast and the player then
        // all use that returned value, so they stay in step.
        int newPlayMode = preferences.nextPlayMode();

        updatePlayModeIcon(newPlayMode);

        MusicUtils.showPlayModeToast(getActivity(), newPlayMode);

        MusicPlayerManager.getInstance().setPlayModeValue(newPlayMode);
    }

    private void setControlsVisible(boolean visible) {
        ivMusicControlMode.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        ivMusicControlList.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Mode 1 maps to the random icon and mode 2 to the single-track icon; every other value,
     * including unknown ones, shows the in-order icon.
     */
    void updatePlayModeIcon(int playMode) {
        int resource;
        switch (playMode) {
            case 1:
                resource = R.drawable.music_random_play;
                break;
            case 2:
                resource = R.drawable.music_single_play;
                break;
            default:
                resource = R.drawable.music_order_play;
                break;

        }
        ivMusicControlMode.setImageResource(resource);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MusicTrace.debug("progress : " + seekBar.getProgress());
            // Seeking happens only when the drag ends, so dragging the thumb does not trigger a
            // stream of seeks.
            MusicPlayerManager.getInstance().seekTo(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the views update only while the
        // fragment is visible. The removal in onDestroy covers the case where onPause did not run.
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    void refreshPlayback() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (info != null) {
            // Max is set before progress so the seek bar does not clamp the position against an
            // old, shorter maximum.
            sbProgress.setMax(info.getDurationInt());
            sbProgress.setProgress(info.getCurrentPositionInt());
            tvMusicPlayCurrentTime.setText(formatTime(info.getCurrentPositionText()));

            updatePlayButton(info);
        } else {
            // With no playback info the button shows the pause image and the progress is reset.
            showPauseIcon();
            resetProgress();
        }
    }

    private void setTotalTime(String time) {
        // A duration of "00:00" is treated as unknown, and the total-time view is hidden instead
        // of showing zero.
        if ("00:00".equals(time)) {
            tvMusicPlayTotalTime.setVisibility(View.GONE);
        } else {
            tvMusicPlayTotalTime.setVisibility(View.VISIBLE);
            tvMusicPlayTotalTime.setText(formatTime(time));
        }
    }

    /**
     * Changes "mm:ss" to "hh:mm:ss" when the minutes reach 60. For example, "75:05" becomes
     * "01:15:05" and "03:07" stays "03:07". Input without a colon or with non-numeric parts is
     * returned unchanged.
     */
    private String formatTime(String time) {
        String newTime;
        try {
            String[] times = time.split(":");
            // Each part loses at most one leading zero before parsing; parseInt then reads what is
            // left.
            if (times[0].startsWith("0")) {
                times[0] = times[0].replaceFirst("0", "");
            }
            if (times[1].startsWith("0")) {
                times[1] = times[1].replaceFirst("0", "");
            }

            int minute = Integer.parseInt(times[0]);
            int second = Integer.parseInt(times[1]);

            int hour = minute / 60;
            minute = minute % 60;

            String secondStr = (second < 10) ? "0" + second : second + "";
            String minuteStr = (minute < 10) ? "0" + minute : minute + "";
            if (hour != 0) {
                newTime = (hour < 10) ? "0" + hour : hour + "";
                newTime += ":";

                newTime += minuteStr;
                newTime += ":";
                newTime += secondStr;
            } else {
                newTime = minuteStr;
                newTime += ":";

                newTime += secondStr;
            }
        } catch (Exception e) {
            return time;
        }

        return newTime;
    }

    void updatePlayButton(MusicPlaybackInfo info) {
        if (info == null) {
            return;
        }

        // States 3 and 4 show the play image. State 0 shows it only when the network is available;
        // every other state shows the pause image.
        if (info.getState() == 3
                || info.getState() == 4
                || (info.getState() == 0 && NetworkUtils.isNetworkAvailable(getActivity()))) {
            showPlayIcon();
        } else {
            showPauseIcon();
        }
    }

    void showPlayIcon() {
        ivMusicControlPlay.setImageResource(R.drawable.music_big_play);
    }

    void showPauseIcon() {
        ivMusicControlPlay.setImageResource(R.drawable.music_big_pause);
    }

    @OnClick(R.id.iv_music_control_play)
    void onPlayClick() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        // State 3 is the only state that pauses; every other state, and a null info, falls through
        // to the start-playback paths.
        if (info != null && info.getState() == 3) {
            MusicPlayerManager.getInstance().pause();
        } else {
            // For topic "777", a local track is replayed first. Otherwise the host's selected
            // track is played and the play mode is forced to 0. Both paths return before the
            // generic replay below.
            if (!TextUtils.isEmpty(topicId) && "777".equals(topicId)) {
                if (info != null && info.isLocal()) {
                    MusicPlayerManager.getInstance().playMusic(true, info.getMusicInfo());
                    return;
                }
                if (listener != null && listener.getCurrentSelectMusic() != null) {
                    MusicTrace.debug("has download : " + listener.getCurrentSelectMusic().isDownloaded());

                    MusicPlayerManager.getInstance().playMusic(true, listener.getCurrentSelectMusic());
                    MusicPlayerManager.getInstance().setPlayModeValue(0);
                    return;
                }
            }
            // For other topics, or when neither branch above applies, the current track is
            // replayed; with no info, the click does nothing.
            if (info != null) {
                MusicPlayerManager.getInstance().playMusic(true, info.getMusicInfo());
            }
        }
    }

    @OnClick(R.id.iv_music_control_prev)
    void onPrevClick() {
        // Previous and next clicks within a 500 ms window are dropped before the permission check
        // runs.
        if (AppUtils.isWithinThrottleWindow(500)) {
            return;
        }
        // Playback moves only if the permission callback reports true.
        MusicPlayerManager.getInstance().checkPlayPermission(getContext(), true, listener != null ? listener.getPreMusicInfo() : null, isCanPlay ->
                playPreviousIfReady(isCanPlay));
    }

    private static void playPreviousIfReady(Boolean test) {
        if (test) {
            MusicPlayerManager.getInstance().playPrevious();
        }
    }

    @OnClick(R.id.iv_music_control_next)
    void onNextClick() {
        if (AppUtils.isWithinThrottleWindow(500)) {
            return;
        }
        MusicPlayerManager.getInstance().checkPlayPermission(getContext(), false, listener != null ? listener.getNextMusicInfo() : null, isCanPlay ->
                playNextIfReady(isCanPlay));
    }

    private static void playNextIfReady(Boolean test) {
        if (test) {
            MusicPlayerManager.getInstance().playNext();
        }
    }

    final void resetProgress() {
        // Passes through the same formatTime as live updates so that zero looks the same as other
        // positions.
        tvMusicPlayCurrentTime.setText(formatTime(MusicPlaybackInfo.formatTime(0)));
        tvMusicPlayTotalTime.setVisibility(View.GONE);
        sbProgress.setProgress(0);
    }

    private PlaybackListener playbackListener = new NoOpPlaybackListener() {

        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo playbackInfo) {
            refreshPlayback();
        }

        @Override
        public void onPlaybackStatusChanged(int playState, MusicPlaybackInfo info) {
            // The order of states matters: 3 and 4 show the play image, 1, 2 and 6 show pause, and
            // 6 also clears the progress. Other states leave the button unchanged.
            if (playState == 3) {
                showPlayIcon();
            } else if (playState == 4) {
                showPlayIcon();
            } else if (playState == 6
                    || playState == 1
                    || playState == 2) {
                if (playState == 6) {
                    resetProgress();
                }
                showPauseIcon();
            }
        }

        @Override
        public void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo info) {
            // When the loop-section check seeks, this tick's position is not drawn; the next
            // callback reports the position after the seek.
            if (handleLoopSection(info)) {
                return;
            }
            tvMusicPlayCurrentTime.setText(formatTime(info.getCurrentPositionText()));
            setTotalTime(info.getDurationText());
            Log.i("TAG-MUSIC", "onPlaybackChanged: " + info.getCurrentPositionInt());

            sbProgress.setMax(info.getDurationInt());
            sbProgress.setProgress(info.getCurrentPositionInt());
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo newPlaybackInfo) {
            if (newPlaybackInfo != null) {
                sbProgress.setProgress(newPlaybackInfo.getCurrentPositionInt());
                Log.i("TAG-MUSIC", "onCurrentPlaybackChanged: " + newPlaybackInfo.getCurrentPositionInt());
                tvMusicPlayCurrentTime.setText(formatTime(newPlaybackInfo.getCurrentPositionText()));
                setTotalTime(newPlaybackInfo.getDurationText());
            } else {
                resetProgress();
            }

            // Any change of track shows the pause image until a later status callback says
            // otherwise.
            showPauseIcon();
        }

        @Override
        public void onPlaybackError(int errorCode, String errorMessage, MusicPlaybackInfo info) {
            super.onPlaybackError(errorCode, errorMessage, info);
            showPauseIcon();
        }

        @Override
        public void onPlayModeInfoChanged(int loopMode, int playMode, String playModeStr, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(loopMode, playMode, playModeStr, info);
            updatePlayModeIcon(playMode);
        }
    };

    // Seeks past a cached segment when the current position lies inside it; returns true if it did.
    private boolean handleLoopSection(MusicPlaybackInfo info) {
        MusicCacheManager mgr =  MusicCacheManager.getInstance();
        // Applies only when the cache holds exactly one entry whose last error has the same URL as
        // the current cover URL and lists at least one segment.
        if (mgr.getCacheSize() == 1 && mgr.getLastResult() != null
                && TextUtils.equals(info.getCoverUrl(), mgr.getLastResult().getUrl())
                && mgr.getLastResult().getSegments().size() > 0) {
            List<SilenceSegment> loopSections = mgr.getLastResult().getSegments();

            for (SilenceSegment section : loopSections) {
                // Both bounds are inclusive. The seek lands one past the end, so the next tick is
                // outside the segment and the same segment does not match again.
                if (info.getCurrentPositionInt() >= section.getStart() && info.getCurrentPositionInt() <= section.getEnd()) {
                    MusicPlayerManager.getInstance().seekTo(section.getEnd() + 1);
                    return true;
                }
            }
        }
        return false;
    }

}
