/*
 * Full-screen player for one video whose URL, optional title and total length come in as intent
 * extras, usually set by launch. onCreate registers the activity for player events, taps and seek
 * bar drags, then loads the URI, and onPrepared starts playback unless a pause came first. Pausing
 * from a tap, onPause or a configuration change stores the position in savedPosition and sets
 * isPaused; onResume and startPlayback seek back to that position. While playing, a subscription
 * polls the player on the main thread to move the seek bar and elapsed-time label, and completion
 * or an error closes the screen after 500 ms.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.video.widget.VideoView;
import com.oblefen.androidclient.R;
import com.melverel.yywplayer.OnCompletionListener;
import com.melverel.yywplayer.OnErrorListener;
import com.melverel.yywplayer.OnInfoListener;
import com.melverel.yywplayer.OnPreparedListener;
import com.melverel.yywplayer.VideoPlayer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @content 视频播放
 */
public class JobDetailVideoPlayerActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener {

    /**
     * Intent extra keys, written by both launch overloads and read once in onCreate.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_TOTAL_TIME = "video_total_time";


    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.video_play_btn)
    View videoPlayBtn;
    @BindView(R.id.video_pause_btn)
    View videoPauseBtn;
    @BindView(R.id.bottom_progress_line)
    SeekBar bottomProgressLine;
    @BindView(R.id.contact_root_layout)
    View contactRootLayout;
    @BindView(R.id.tv_video_process_time)
    TextView tvVideoProcessTime;
    @BindView(R.id.tv_video_end_time)
    TextView tvVideoEndTime;

    /**
     * Set once from the intent in onCreate and used as the source for both the player and the
     * rotation lookup.
     */
    private String videoUrl;
    private String videoTitle;
    /**
     * Compared with positions divided by 1000 in generateTime, so it is read as seconds, while the
     * seek bar works in milliseconds.
     */
    private int totalTime;//视频总时常
    /**
     * Player position in milliseconds, saved on every pause and user drag; onResume and
     * startPlayback seek back to it, and 0 means no seek in startPlayback.
     */
    private long savedPosition;
    /**
     * Set when the user or the lifecycle pauses, so a late onPrepared does not start playback on
     * its own; cleared again in startPlayback.
     */
    private boolean isPaused;

    /**
     * 控制视频播放进度
     */
    private Subscription progressSubscription;
    /**
     * Built once on the first startProgressUpdates call and reused, so later resumes only
     * resubscribe to it.
     */
    private Observable<Long> progressObservable;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusPaddingTop(0);
        setStatusBarTintColor(Color.BLACK);
        setDarkStatusIcon(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏播放
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        videoTitle = getIntent().getStringExtra(VIDEO_TITLE);
        totalTime = getIntent().getIntExtra(VIDEO_TOTAL_TIME, 0);

        if (!TextUtils.isEmpty(videoTitle)) {
            setTitle(videoTitle);
        }
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnClickListener(this);
        videoPlayBtn.setOnClickListener(this);
        videoPauseBtn.setOnClickListener(this);
        contactRootLayout.setOnClickListener(this);

        bottomProgressLine.setOnSeekBarChangeListener(this);

        // The loading indicator stays up until onPrepared or onError hides it, or an info event
        // clears it.
        showProgressLoading();
        setVideoURI(Uri.parse(videoUrl));
    }

    public void setVideoURI(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Render mode and layout are reapplied on every resume, and the saved position is sought
        // so a paused video reopens where it stopped.
        mVideoView.setRender(2);
        mVideoView.seekTo(savedPosition);
        // Rotation is read from the file's metadata each time, and 0 is used whenever it cannot be
        // read.
        int videoRotration = getVideoRoration(videoUrl);
        mVideoView.setRotation(videoRotration);
        mVideoView.setVideoLayout(0);
    }

    /**
     * Opens the source with MediaMetadataRetriever, sending the fixed header map only for URLs
     * starting with "http", and parses the rotation tag; an empty tag or any exception, including
     * a non-numeric value, leaves the result at 0.
     */
    public int getVideoRoration(String videoUri) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int rotation = 0;
        try {
            if (videoUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                if (videoUri.startsWith("http")) {
                    retr.setDataSource(videoUri, headers);
                } else {
                    retr.setDataSource(videoUri);
                }
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String tempRotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (TextUtils.isEmpty(tempRotation)) {
                rotation = 0;
                Log.e("TAG", "rotation" + tempRotation);
            } else {
                rotation = Integer.parseInt(tempRotation);
            }
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
            ex.printStackTrace();
        } finally {
            // release runs in finally so the retriever is freed on both the success and failure
            // paths; its IOException is only printed.
            try {
                retr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }

    /**
     * @param canPause true 显示播放状态
     */
    private void updatePlayPauseButtons(boolean canPause, boolean isPlaying) {
        // canPause false hides both buttons, which resumeVideo uses once playback is running;
        // otherwise exactly one of play or pause is shown.
        if (!canPause) {
            videoPlayBtn.setVisibility(View.GONE);
            videoPauseBtn.setVisibility(View.GONE);
            return;
        }

        if (isPlaying) {
            videoPauseBtn.setVisibility(View.VISIBLE);
            videoPlayBtn.setVisibility(View.GONE);
        } else {
            videoPlayBtn.setVisibility(View.VISIBLE);
            videoPauseBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button resumes; the pause button, the root layout and the video surface
        // all go through the same pause routine.
        switch (v.getId()) {
            case R.id.video_play_btn:
                resumeVideo();
                break;
            case R.id.video_pause_btn:
                resetToolbarFocus();
                break;
            case R.id.contact_root_layout:
                resetToolbarFocus();
                break;
            case R.id.video_view:
                resetToolbarFocus();
                break;
        }
    }

    /**
     * Pauses if playing, saves the current position, marks the screen paused, stops the progress
     * ticks and shows the play button; it is reached from taps, onPause and configuration changes.
     */
    private void resetToolbarFocus() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        savedPosition = mVideoView.getCurrentPosition();
        isPaused = true;
        stopProgressUpdates();
        updatePlayPauseButtons(true, false);
    }

    private void stopProgressUpdates() {
        // The subscription is only unsubscribed, not cleared, so startProgressUpdates sees
        // isUnsubscribed and subscribes again.
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
    }

    private void resumeVideo() {
        // With no network it shows a toast and returns, leaving the play button visible and
        // playback stopped.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (!mVideoView.isPlaying()) {
            startPlayback();
        }
        updatePlayPauseButtons(false, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // performClick goes through onClick to the pause routine, so leaving the screen saves the
        // position that onResume later seeks to.
        videoPauseBtn.performClick();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVideoView.setRender(2);
    }

    @Override
    protected void onDestroy() {
        mVideoView.release();
        stopProgressUpdates();
        super.onDestroy();
    }

    @Override
    public void onCompletion(VideoPlayer videoPlayer) {
        // Fills the bar to its max and shows the total time as elapsed, then closes after 500 ms
        // so the final state is visible.
        if (mVideoView != null) {
            stopProgressUpdates();
            int max = bottomProgressLine.getMax();
            bottomProgressLine.setProgress(max);
            tvVideoProcessTime.setText(generateTime(totalTime));
            mVideoView.postDelayed(this::finish, 500);
        } else {
            finish();
        }
    }

    @Override
    public boolean onError(VideoPlayer videoPlayer, int what, int extra) {
        hideProgressLoading();
        // The toast names a network error when there is no connection and a generic playback error
        // otherwise; either way the screen closes after 500 ms.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, "播放出错");
        }
        if (mVideoView != null) {

            mVideoView.postDelayed(this::finish, 500);
        }
        return true;
    }

    @Override
    public boolean onInfo(VideoPlayer videoPlayer, int what, int extra) {
        if (mVideoView == null) {
            return false;
        }
        switch (what) {
            // Code 701 shows the loading indicator and codes 702, 10005 and 704 hide it; every
            // other code is ignored, and false is always returned.
            case 701:
                showProgressLoading();
                break;
            case 702:
            case 10005:
            case 704:
                hideProgressLoading();
                break;
        }
        return false;
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    public void onPrepared(VideoPlayer videoPlayer) {
        hideProgressLoading();
        // If the user or lifecycle paused before preparation finished, playback waits for the play
        // button.
        if (isPaused) {
            return;
        }
        startPlayback();

        if (mVideoView != null) {
            // The end label uses the duration passed by the caller, not the player's own duration.
            tvVideoEndTime.setText(formatAudioTime(totalTime));
        }
    }

    private void startPlayback() {
        if (mVideoView != null) {
            mVideoView.start();
            // Starting first and then seeking resumes at the saved spot; with savedPosition 0
            // playback starts from the beginning.
            if (savedPosition != 0) {
                mVideoView.seekTo(savedPosition);
            }
        }
        if (videoPlayBtn != null && videoPlayBtn.getVisibility() == View.VISIBLE) {
            videoPlayBtn.setVisibility(View.GONE);
        }
        isPaused = false;
        startProgressUpdates();
    }

    private void startProgressUpdates() {
        // The seek bar max is the player duration in milliseconds, so tick positions and drag
        // values share one unit.
        int duration = (int) mVideoView.getDuration();
        bottomProgressLine.setMax(duration);
        if (progressObservable == null) {
            progressObservable = RxUtils.interval(0, 500, TimeUnit.MILLISECONDS);
        }
        // Subscribes only when there is no live subscription, so repeated resumes never stack two
        // pollers on the same bar.
        if (progressSubscription == null || progressSubscription.isUnsubscribed()) {
            progressSubscription = progressObservable.
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onProgressTick, Throwable::printStackTrace);
        }
    }

    private void onProgressTick(Long progress) {
        if (bottomProgressLine != null) {
            // The tick value is ignored; each tick reads the player's current position, e.g. 65400
            // ms sets the bar to 65400 and the label to 01:05.
            int currentPosition = (int) mVideoView.getCurrentPosition();
            Logger.b("playerlog", "回调进度：目前进度 " + currentPosition + "--总进度：" + mVideoView.getDuration());
            bottomProgressLine.setProgress(currentPosition);
            tvVideoProcessTime.setText(generateTime(currentPosition / 1000));
        }
    }

    /**
     * Caps the seconds at totalTime and wraps minutes at 60: with totalTime 300, 125 gives
     * "02:05", 400 is capped to 300 and gives "05:00", and with totalTime 4000, 3700 gives
     * "01:40".
     */
    public String generateTime(int time) {
        int totalSeconds = (int) Math.ceil((double) time);
        totalSeconds = totalSeconds > totalTime ? totalTime : totalSeconds;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Unlike generateTime it neither caps nor wraps, so 3700 seconds gives "61:40".
     */
    public String formatAudioTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Starts the player without a title, so onCreate leaves the default title in place.
     */
    public static void launch(Context context, String url, int totalTime) {
        Intent intent = new Intent(context, JobDetailVideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, url);
        intent.putExtra(VIDEO_TOTAL_TIME, totalTime);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String title, int totalTime) {
        Intent intent = new Intent(context, JobDetailVideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, url);
        intent.putExtra(VIDEO_TITLE, title);
        intent.putExtra(VIDEO_TOTAL_TIME, totalTime);
        context.startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; programmatic setProgress calls from the progress ticks also
        // trigger this callback and must not cause a seek.
        if (!fromUser) {
            return;
        }

        if (mVideoView != null) {
            mVideoView.seekTo(progress);
            // Keeping the dragged position means a later resume or onResume seeks to where the
            // user dropped the thumb.
            savedPosition = progress;
            Logger.b("playerlog", "回调拖动进度： " + progress + "--" + mVideoView.getDuration());
            bottomProgressLine.setProgress(progress);
            tvVideoProcessTime.setText(generateTime(progress / 1000));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change pauses the video and keeps its position, like a tap on the pause
        // button.
        resetToolbarFocus();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_job_detail_video_player;
    }
}
