/*
 * Drives the transport controls of a music detail screen: previous, play/pause and next buttons, a
 * seek bar, and current and total time labels. The shared MusicPlayerManager singleton holds the
 * playback state. playbackListener receives its callbacks and writes position, duration and state
 * into the views, while button clicks and seek-bar releases are sent back to the manager. When the
 * host activity implements MusicQueueProvider, it supplies the track to start and the neighbouring
 * tracks for prev and next. A play request passes a network check and, on mobile data, a
 * confirmation dialog before the manager is asked to play.
 */
package com.melverel.musicv2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.melverel.musicv2.storage.LastPlayedStore;
import com.melverel.musicv2.helper.MusicLogger;
import com.melverel.musicv2.helper.MobileDataConfirmDialog;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

public class MusicDetailPlayControlFragment extends MusicBaseFragment {

    /**
     * The same key is used for the newInstance arguments and for saved instance state, so a
     * recreated fragment gets the same album topic id back.
     */
    public static String ALBUM_TOPIC_ID = "album_topic_id";
    @BindView(R.id.music_detail_control_prev)
    ImageView mPrevIv;
    @BindView(R.id.music_detail_control_next)
    ImageView mNextIv;
    @BindView(R.id.music_detail_control_play)
    ImageView mPlayIv;
    @BindView(R.id.music_detail_play_seek_bar)
    SeekBar mPlaySeekBar;
    @BindView(R.id.music_detail_play_current_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.music_detail_play_total_time)
    TextView mTotalTimeTv;

    /**
     * Restored in onCreate; onPlayClick compares it with "777" to choose the direct-play path.
     */
    private String albumTopicId;

    /**
     * Set in onAttach only when the host activity implements MusicQueueProvider, and cleared in
     * onDetach; otherwise it is null.
     */
    MusicQueueProvider queueProvider;

    /**
     * Seeks only when the finger is lifted, so dragging the thumb moves the bar without issuing a
     * seek for each step.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //滑动SeekBar时，不需要处理操作
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MusicLogger.log("progress : " + seekBar.getProgress());
            // Progress is on the seconds scale that the bar's max is set to from
            // getDurationSeconds; seekTo receives that number widened to long.
            MusicPlayerManager.getInstance().seekTo((long) seekBar.getProgress());
        }
    };

    /**
     * Registered in onResume and removed in onDestroy.
     */
    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo currentInfo) {
            // On registration the player hands over its current state, and syncWithPlayer repaints
            // every control from it.
            syncWithPlayer();
        }

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo playbackInfo) {
            // States 3 and 4 set the showPlayIcon image. States 6, 1 and 2 set the showPauseIcon
            // image, and 6 also zeroes the labels and the bar. Any other state leaves the icon as
            // it is.
            if (state == 3) {
                showPlayIcon();
            } else if (state == 4) {
                showPlayIcon();
            } else if (state == 6 || state == 1 || state == 2) {
                if (state == 6) {
                    resetProgress();
                }
                showPauseIcon();
            }
        }

        @Override
        public void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo currentInfo) {
            mCurrentTimeTv.setText(formatTime(currentInfo.getPositionText()));
            showTotalTime(currentInfo.getDurationText());
            // Max is set before progress because SeekBar clamps progress to its current max, so a
            // position past the old max would be cut short.
            mPlaySeekBar.setMax(currentInfo.getDurationSeconds());
            mPlaySeekBar.setProgress(currentInfo.getPositionSeconds());
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo previousInfo, MusicPlaybackInfo currentInfo) {
            //watch out NPE
            if (currentInfo != null) {
                // A null current track means nothing is loaded, so progress is reset instead. The
                // pause image is set in both cases.
                mPlaySeekBar.setProgress(currentInfo.getPositionSeconds());
                mCurrentTimeTv.setText(formatTime(currentInfo.getPositionText()));
                showTotalTime(currentInfo.getDurationText());
            } else {
                resetProgress();
            }
            showPauseIcon();
        }

        @Override
        public void onPlaybackError(int errorCode, String errorMsg, MusicPlaybackInfo currentInfo) {
            super.onPlaybackError(errorCode, errorMsg, currentInfo);
            showPauseIcon();
        }
    };

    /**
     * The id travels in the arguments bundle, so onCreate can read it back after the system
     * recreates the fragment.
     */
    public static MusicDetailPlayControlFragment newInstance(String albumTopicId) {
        MusicDetailPlayControlFragment fragment = new MusicDetailPlayControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ALBUM_TOPIC_ID, albumTopicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onPrevClick and onNextClick call queueProvider directly, so they need a host that
        // implements this interface.
        if (activity instanceof MusicQueueProvider) {
            queueProvider = (MusicQueueProvider) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the id comes from newInstance's arguments; after recreation it comes
        // from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            albumTopicId = getArguments().getString(ALBUM_TOPIC_ID);
        } else {
            albumTopicId = savedInstanceState.getString(ALBUM_TOPIC_ID);
        }
        playController = new LastPlayedStore(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ALBUM_TOPIC_ID, albumTopicId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_detail_play_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlaySeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        queueProvider = null;
    }

    /**
     * Repaints from a snapshot of the player. Bar and labels come from the current track and the
     * icon from updatePlayIcon. With no track, the pause image is shown and progress is zeroed.
     * Max again precedes progress because of clamping.
     */
    void syncWithPlayer() {
        MusicPlaybackInfo currentPlayInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (currentPlayInfo != null) {
            mPlaySeekBar.setMax(currentPlayInfo.getDurationSeconds());
            mPlaySeekBar.setProgress(currentPlayInfo.getPositionSeconds());
            mCurrentTimeTv.setText(formatTime(currentPlayInfo.getPositionText()));
            showTotalTime(currentPlayInfo.getDurationText());
            updatePlayIcon(currentPlayInfo);
        } else {
            showPauseIcon();
            resetProgress();
        }
    }

    /**
     * Compares the raw text before formatting. Exactly "00:00" hides the total label; any other
     * text, such as "0:00", is formatted and shown.
     */
    private void showTotalTime(String time) {
        if (time.equals("00:00")) {
            mTotalTimeTv.setVisibility(View.GONE);
        } else {
            mTotalTimeTv.setVisibility(View.VISIBLE);
            mTotalTimeTv.setText(formatTime(time));
        }
    }

    // Turns "mm:ss" (minutes may exceed 59) into "mm:ss" or "hh:mm:ss"; returns the input if it cannot be parsed
    String formatTime(String timeText) {
        // Worked example: "75:05" splits into "75" and "5" (one leading zero stripped), so hour=75
        // and minute=5. Then 75/60 gives hourFlag=1 and 75%60 leaves 15, so the result is
        // "01:15:05". "03:07" has no whole hour and comes back as "03:07". Text without a colon
        // fails on time[1], and null fails on split. Both are caught and return the input
        // unchanged.
        try {
            String[] time = timeText.split(":");
            if (time[0].startsWith("0")) {
                time[0] = time[0].replaceFirst("0", "");
            }
            if (time[1].startsWith("0")) {
                time[1] = time[1].replaceFirst("0", "");
            }
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);
            // hourFlag holds the whole hours and hour keeps the minutes left over; second and min
            // become the zero-padded two-digit fields.
            int hourFlag = hour / 60;
            hour = hour % 60;
            String second = "";
            if (minute < 10) {
                second = "0" + minute;
            } else {
                second = minute + "";
            }
            String min = "";
            if (hour < 10) {
                min = "0" + hour;
            } else {
                min = hour + "";
            }
            if (hourFlag != 0) {
                hour = hourFlag;
                String hour_ = "";
                if (hour < 10) {
                    hour_ = "0" + hour;
                } else {
                    hour_ = hour + "";
                }
                return hour_ + ":" + min + ":" + second;
            } else {
                return min + ":" + second;
            }
        } catch (Exception e) {
            return timeText;
        }
    }

    /**
     * Modes 3 and 4, and mode 0 while on Wi-Fi, give the showPlayIcon image. Every other mode,
     * including 0 off Wi-Fi, gives the showPauseIcon image. A null track leaves the icon
     * unchanged.
     */
    void updatePlayIcon(MusicPlaybackInfo currentInfo) {
        if (currentInfo == null) {
            return;
        }
        if (currentInfo.getMode() == 3 ||
                currentInfo.getMode() == 4 ||
                (currentInfo.getMode() == 0
                        && NetworkUtils.isWifi(getActivity()))) {
            showPlayIcon();
        } else {
            showPauseIcon();
        }
    }

    void showPlayIcon() {
        mPlayIv.setImageResource(R.mipmap.oof_music_bf);
    }

    void showPauseIcon() {
        mPlayIv.setImageResource(R.mipmap.oof_music_zt);
    }

    /**
     * A current track in mode 3 is paused. Otherwise playback is started by one of the paths
     * below, each of which calls play(true, ...).
     */
    @OnClick(R.id.music_detail_control_play)
    void onPlayClick() {
        MusicPlaybackInfo currentPlayInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (currentPlayInfo != null && currentPlayInfo.getMode() == 3) {
            MusicPlayerManager.getInstance().pause();
        } else {
            // For album id "777", playback starts without the network check. A current local file
            // is replayed; otherwise the provider's selected track is played and the start index
            // is reset to 0. If neither applies, control falls through to the network path.
            if (!TextUtils.isEmpty(albumTopicId) && "777".equals(albumTopicId)) {
                if (currentPlayInfo != null && currentPlayInfo.isLocalFile()) {
                    MusicPlayerManager.getInstance().play(true, currentPlayInfo.getMusicInfo());
                    return;
                }
                if (queueProvider != null && queueProvider.getCurrentSelectMusic() != null) {
                    MusicLogger.log("has download : " + queueProvider.getCurrentSelectMusic().isPlayed());
                    MusicPlayerManager.getInstance().play(true, queueProvider.getCurrentSelectMusic());
                    MusicPlayerManager.getInstance().setStartIndex(0);
                    return;
                }
            }
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNoNetwork(getActivity());
            } else {
                // On a non-Wi-Fi connection with the mobile-data prompt enabled, the dialog
                // appears only while the manager has not allowed mobile data. Once it has,
                // playback starts directly.
                if (!NetworkUtils.isWifi(getActivity().getApplicationContext())
                        && AppSettings.getInstance().isMobileDataPromptEnabled()) {
                    //非wifi环境下，提示当前使用的是运营商网络
                    if (!MusicPlayerManager.getInstance().isMobileDataAllowed()) {
                        MobileDataConfirmDialog dialog = new MobileDataConfirmDialog(mContext);
                        dialog.setType(1);
                        dialog.setListener(new MobileDataConfirmDialog.MobileDataConfirmListener() {
                            @Override
                            public void onConfirm(int state) {
                                // Confirming records the permission so later taps skip the dialog,
                                // then plays the provider's selection, which is null when there is
                                // no provider.
                                MusicPlayerManager.getInstance().setMobileDataAllowed(true);
                                MusicInfo music = queueProvider != null ? queueProvider.getCurrentSelectMusic() : null;
                                MusicPlayerManager.getInstance().play(true, music);
                            }

                            @Override
                            public void onCancel(int state) {
                                // Cancelling records the refusal and stops the player.
                                MusicPlayerManager.getInstance().setMobileDataAllowed(false);
                                MusicPlayerManager.getInstance().stop();
                            }
                        });
                        dialog.show();
                    } else {
                        MusicPlayerManager.getInstance().setMobileDataAllowed(true);
                        MusicInfo music = queueProvider != null ? queueProvider.getCurrentSelectMusic() : null;
                        MusicPlayerManager.getInstance().play(true, music);
                    }
                } else {
                    // On Wi-Fi, or with the prompt switched off, the selected track plays straight
                    // away.
                    MusicInfo music = queueProvider != null ? queueProvider.getCurrentSelectMusic() : null;
                    MusicPlayerManager.getInstance().play(true, music);
                }
            }
        }
    }

    @OnClick(R.id.music_detail_control_prev)
    void onPrevClick() {
        // A tap for which ClickUtils.isFastClick(500L) returns true is ignored.
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        // checkPlayable receives the provider's previous track and true for this direction (next
        // passes false); playPrevious runs only when the check reports success.
        MusicPlayerManager.getInstance().checkPlayable(getContext(), true, queueProvider.getPreMusicInfo(), success -> {
            if (success) {
                MusicPlayerManager.getInstance().playPrevious();
            }
        });
    }

    @OnClick(R.id.music_detail_control_next)
    void onNextClick() {
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        MusicPlayerManager.getInstance().checkPlayable(getContext(), false, queueProvider.getNextMusicInfo(), success -> {
            if (success) {
                MusicPlayerManager.getInstance().playNext();
            }
        });
    }

    /**
     * Both labels show formatDuration(0L) passed through formatTime and the bar goes to 0; the
     * bar's max is left as it was.
     */
    private void resetProgress() {
        mCurrentTimeTv.setText(formatTime(MusicPlaybackInfo.formatDuration(0L)));
        mTotalTimeTv.setText(formatTime(MusicPlaybackInfo.formatDuration(0L)));
        mPlaySeekBar.setProgress(0);
    }

    LastPlayedStore playController;

    /**
     * Implemented by the host activity to supply the previous, next and currently selected track;
     * each click queries it fresh, so nothing is cached here.
     */
    public interface MusicQueueProvider {

        MusicInfo getPreMusicInfo();

        MusicInfo getNextMusicInfo();

        MusicInfo getCurrentSelectMusic();

    }
}
