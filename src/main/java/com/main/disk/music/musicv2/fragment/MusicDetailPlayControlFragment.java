/*
 * Shows and drives the play controls of the music detail screen: previous, play/pause and next
 * buttons, a seek bar, and current and total time labels. What a click starts depends on the album
 * topic id from the arguments and, when the host activity implements MusicSelectionProvider, on
 * its selection. Every action goes through the MusicPlayerManager singleton. Player events reach
 * playbackListener, which is registered on resume and removed in onDestroy, and repaint the icon,
 * bar and labels. Releasing the seek bar seeks the player, and every displayed time passes through
 * formatTime.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.musicv2.support.DownloadOperations;
import com.main.disk.music.musicv2.support.MusicLogger;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.core.account.AccountManager;

/**
 * 音乐详情，控制面板
 */
public class MusicDetailPlayControlFragment extends MusicBaseFragment {
    /**
     * Used as the key both in the creation arguments and in the saved state, so onCreate reads the
     * id under the same name from either one.
     */
    public static String albumTopicIdKey = "album_topic_id";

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
     * Set in onAttach only when the host implements MusicSelectionProvider, and cleared in
     * onDetach; each use checks it for null first.
     */
    MusicSelectionProvider selectionProvider;

    private String albumTopicId;

    MusicActivityHelper musicHelper;

    /**
     * onCreate expects arguments on first creation, so the fragment has to be built through this
     * method.
     */
    public static MusicDetailPlayControlFragment newInstance(String albumTopicId) {
        MusicDetailPlayControlFragment fragment = new MusicDetailPlayControlFragment();
        Bundle b = new Bundle();
        b.putString(albumTopicIdKey, albumTopicId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MusicSelectionProvider) {
            selectionProvider = (MusicSelectionProvider) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means first creation, so the id comes from the arguments; after
        // recreation it comes from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            albumTopicId = getArguments().getString(albumTopicIdKey);
        } else {
            albumTopicId = savedInstanceState.getString(albumTopicIdKey);
        }
        musicHelper = new MusicActivityHelper(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(albumTopicIdKey, albumTopicId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_detail_play_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlaySeekBar.setOnSeekBarChangeListener(progressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume and undone only in onDestroy; the listener's
        // onPlayCallbackRegister handler repaints the panel through refreshFromPlayer.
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
        selectionProvider = null;
    }

    /**
     * Repaints the whole panel from the player's current snapshot; with no playback it shows the
     * pause image and a zeroed bar and labels.
     */
    void refreshFromPlayer() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (info != null) {
            // Max is set before progress because a SeekBar clamps progress to its current max.
            mPlaySeekBar.setMax(info.getMax());
            mPlaySeekBar.setProgress(info.getProgress());
            mCurrentTimeTv.setText(formatTime(info.getCurrentTimeText()));
            showTotalTime(info.getTotalTimeText());
            updatePlayIcon(info);
        } else {
            showPauseIcon();
            resetProgressDisplay();
        }
    }

    /**
     * Compares the raw text before formatting: exactly "00:00" hides the label, and anything else
     * is shown after formatTime.
     */
    private void showTotalTime(String totalTime) {
        if (totalTime.equals("00:00")) {
            mTotalTimeTv.setVisibility(View.GONE);
        } else {
            mTotalTimeTv.setVisibility(View.VISIBLE);
            mTotalTimeTv.setText(formatTime(totalTime));
        }
    }

    /**
     * Turns "minutes:seconds" into "mm:ss", or "hh:mm:ss" when it is an hour or longer.
     * Input that can't be parsed is returned as is.
     */
    String formatTime(String time) {
        // Defaults to the input, so a parse failure such as a missing ':' or a null string returns
        // it unchanged through the empty catch.
        String formatTime = time;
        try {
            String[] timeArray = time.split(":");
            // Only one leading zero is stripped, so "05" becomes "5" and "00" becomes "0".
            if (timeArray[0].startsWith("0")) {
                timeArray[0] = timeArray[0].replaceFirst("0", "");
            }
            if (timeArray[1].startsWith("0")) {
                timeArray[1] = timeArray[1].replaceFirst("0", "");
            }
            int mTime = Integer.parseInt(timeArray[0]);
            int sTime = Integer.parseInt(timeArray[1]);
            // The first field counts total minutes and is split into hours and minutes: "75:05"
            // gives mTime 75 and sTime 5, so mm is 1 and m is 15, and the result is "01:15:05".
            // "03:07" has mm 0 and stays "03:07".
            int mm = mTime / 60;
            int m = mTime % 60;
            String ss = (sTime < 10) ? "0" + sTime : "" + sTime;
            String sm = (m < 10) ? "0" + m : "" + m;
            String sh;
            if (mm != 0) {
                sh = (mm < 10) ? "0" + mm : "" + mm;
                formatTime = sh + ":" + sm + ":" + ss;
            } else {
                formatTime = sm + ":" + ss;
            }
        } catch (Exception e) {

        }
        return formatTime;

    }

    /**
     * Shows showPlayIcon's image for state 3 or 4, and for state 0 only while on Wi-Fi; every
     * other state gets the pause image, and a null info leaves the icon unchanged.
     */
    void updatePlayIcon(MusicPlaybackInfo info) {
        if (info != null) {
            if (info.getState() == 3
                    || info.getState() == 4
                    || (info.getState() == 0 && NetworkUtils.isWifi(getActivity()))) {
                showPlayIcon();
            } else {
                showPauseIcon();
            }
        }
    }

    void showPlayIcon() {
        mPlayIv.setImageResource(R.mipmap.oof_music_bf);
    }

    void showPauseIcon() {
        mPlayIv.setImageResource(R.mipmap.oof_music_zt);
    }

    private SeekBar.OnSeekBarChangeListener progressListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the touch ends, so a drag sends one seek with the final
            // progress; onProgressChanged does nothing, so the labels keep the player's values
            // until the next progress callback.
            MusicLogger.log("progress : " + seekBar.getProgress());
            MusicPlayerManager.getInstance().seekTo((long) seekBar.getProgress());
        }

    };

    /**
     * In state 3 a click pauses. For album topic id "777", a ready player replays its own music;
     * otherwise the selection plays from position 0. Both paths skip the network checks, and if
     * neither applies, control falls through. With no network a toast is shown. Off Wi-Fi, with
     * mobile confirmation required, a dialog asks first unless mobile play is already allowed.
     * Otherwise the current selection plays.
     */
    @OnClick(R.id.music_detail_control_play)
    void onPlayClick() {
        MusicInfo info = null;
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (playbackInfo != null && playbackInfo.getState() == 3) {
            MusicPlayerManager.getInstance().pause();
        } else {
            if (!TextUtils.isEmpty(albumTopicId) && "777".equals(albumTopicId)) {
                if (playbackInfo != null && playbackInfo.isReady()) {
                    MusicPlayerManager.getInstance().playMusic(true, playbackInfo.getMusicInfo());
                    return;
                } else if (selectionProvider != null && selectionProvider.getCurrentSelectMusic() != null) {
                    MusicLogger.log("has download : " + selectionProvider.getCurrentSelectMusic().hasDownload());
                    MusicPlayerManager.getInstance().playMusic(true, selectionProvider.getCurrentSelectMusic());
                    MusicPlayerManager.getInstance().setStartPosition(0);
                    return;
                }
            }

            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNoNetworkToast(getActivity());
                return;
            } else if (!NetworkUtils.isWifi(getActivity().getApplicationContext())
                    && AccountManager.getInstance().shouldConfirmMobilePlay()) {
                // Off Wi-Fi: ask once before playing over the mobile network
                if (!MusicPlayerManager.getInstance().isMobileNetworkPlayAllowed()) {
                    // Confirm allows mobile play and plays whatever is selected when the dialog is
                    // confirmed, not when the button was clicked; cancel forbids mobile play and
                    // stops playback.
                    DownloadOperations downloadOperations = new DownloadOperations(mActivity);
                    downloadOperations.setType(1);
                    downloadOperations.setListener(new DownloadOperations.ConfirmListener() {
                        @Override
                        public void onConfirm(int state) {
                            MusicPlayerManager.getInstance().setMobileNetworkPlayAllowed(true);
                            MusicInfo info = null;
                            if (selectionProvider != null) {
                                info = selectionProvider.getCurrentSelectMusic();
                            }
                            MusicPlayerManager.getInstance().playMusic(true, info);
                        }

                        @Override
                        public void onCancel(int state) {
                            MusicPlayerManager.getInstance().setMobileNetworkPlayAllowed(false);
                            MusicPlayerManager.getInstance().stopPlayback();
                        }

                    });
                    downloadOperations.show();
                    return;
                } else {
                    MusicPlayerManager.getInstance().setMobileNetworkPlayAllowed(true);
                    if (selectionProvider != null) {
                        info = selectionProvider.getCurrentSelectMusic();
                    }
                    MusicPlayerManager.getInstance().playMusic(true, info);
                    return;
                }
            }

            if (selectionProvider != null) {
                info = selectionProvider.getCurrentSelectMusic();
            }
            MusicPlayerManager.getInstance().playMusic(true, info);
        }
    }

    @OnClick(R.id.music_detail_control_prev)
    void onPrevClick() {
        // Returns early when AppUtils.isFastClick(500L) reports a fast click; true as the second
        // argument marks the previous direction, and playPrevious runs only if confirmSwitch
        // reports success.
        if (AppUtils.isFastClick(500L)) return;
        // Without a MusicSelectionProvider host, null music is passed, as play does.
        MusicPlayerManager.getInstance().confirmSwitch(getContext(), true, selectionProvider != null ? selectionProvider.getPreMusicInfo() : null, success -> {
            if (success) {
                MusicPlayerManager.getInstance().playPrevious();
            }
        });
    }

    @OnClick(R.id.music_detail_control_next)
    void onNextClick() {
        if (AppUtils.isFastClick(500L)) return;
        // Mirrors onPrevClick, with false as the direction flag and the provider's next music;
        // playNext runs only on success.
        MusicPlayerManager.getInstance().confirmSwitch(getContext(), false, selectionProvider != null ? selectionProvider.getNextMusicInfo() : null, success -> {
            if (success) {
                MusicPlayerManager.getInstance().playNext();
            }
        });
    }

    private MusicPlayerManager.PlaybackCallback playbackListener
            = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            refreshFromPlayer();
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            // Statuses 3 and 4 show the play image, and 1, 2 and 6 the pause image, with 6 also
            // zeroing the progress display; any other status leaves the panel as it is.
            if (status == 3) {
                showPlayIcon();
            } else if (status == 4) {
                showPlayIcon();
            } else if (status == 6
                    || status == 1
                    || status == 2) {
                if (status == 6) {
                    resetProgressDisplay();
                }
                showPauseIcon();
            }
        }

        @Override
        public void onPlaybackProgressChanged(long currentPosition, long totalDuration, MusicPlaybackInfo info) {
            // The position and duration arguments are not used; the labels and bar come from info,
            // which is dereferenced without a check.
            mCurrentTimeTv.setText(formatTime(info.getCurrentTimeText()));
            showTotalTime(info.getTotalTimeText());
            mPlaySeekBar.setMax(info.getMax());
            mPlaySeekBar.setProgress(info.getProgress());
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo newPlaybackInfo) {
            // Only progress and times are copied here, not the bar's max, and the icon is reset to
            // the pause image whatever the new state is.
            if (newPlaybackInfo != null) {
                mPlaySeekBar.setProgress(newPlaybackInfo.getProgress());
                mCurrentTimeTv.setText(formatTime(newPlaybackInfo.getCurrentTimeText()));
                showTotalTime(newPlaybackInfo.getTotalTimeText());
            } else {
                resetProgressDisplay();

            }
            showPauseIcon();
        }

        @Override
        public void onPlaybackError(int errorCode, String msg, MusicPlaybackInfo info) {
            super.onPlaybackError(errorCode, msg, info);
            showPauseIcon();
        }
    };

    /**
     * Zeroes both labels using the text MusicPlaybackInfo gives for 0, and resets the bar; the
     * total label's visibility is not touched, so a hidden label stays hidden.
     */
    private void resetProgressDisplay() {
        mCurrentTimeTv.setText(formatTime(MusicPlaybackInfo.toTimeText(0L)));
        mTotalTimeTv.setText(formatTime(MusicPlaybackInfo.toTimeText(0L)));
        mPlaySeekBar.setProgress(0);
    }

    /**
     * Implemented by the host activity to supply the previous, current and next MusicInfo; the
     * fragment only reads from it.
     */
    public interface MusicSelectionProvider {
        MusicInfo getPreMusicInfo();

        MusicInfo getCurrentSelectMusic();

        MusicInfo getNextMusicInfo();

    }
}
