/*
 * Plays a video in a draggable overlay window drawn over other apps by a Service that adds its own
 * views through WindowManager. The static start() stores a SmallWindowInfo in CacheStore and sends
 * action 1, and onStartCommand reads it back, builds the overlay views and sets the video URI.
 * Every stop goes through an EventBus StopEvent that the running instance turns into stopSelf().
 * onDestroy then saves the position, removes the views and either opens the full-screen player, if
 * a restore was requested, or notifies the application. Network, screen and home-key listeners
 * pause playback, and a handler loop polls progress every 100 ms.
 */
package com.oblefen.androidclient.mediaplayer.smallwindow;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.HttpMethods;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.b.b.MediaFileInfo;
import com.main.common.cache.CacheStore;
import com.oblefen.androidclient.j.b.SettingsObserver;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.oblefen.androidclient.mediaplayer.b.SettingsLoader;
import com.oblefen.androidclient.mediaplayer.e.ControllerVisibilityEvent;
import com.oblefen.androidclient.mediaplayer.e.PlaybackStateEvent;
import com.oblefen.androidclient.utils.HomeKeyWatcher;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ScreenStateMonitor;
import com.main.common.utils.ToastUtils;
import com.melverel.mediaplayer.widget.VideoView;
import com.melverel.utils.TimeFormatter;
import com.melverel.yywplayer.MediaPlayer2;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * 视频小窗播放服务
 */
public class VideoSwPlayService extends Service {

    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;

    /**
     * One params object shared by the black background and the player layout, so moving or
     * resizing the window means changing it once and calling updateLayout(); addTouchMask borrows
     * it briefly and puts width and height back.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set by LayoutChangeListener when the 1-pixel touch mask spans the whole display height;
     * clampPosition then stops reserving room for the status bar.
     */
    private boolean isFullScreen = false;
    /**
     * Gates the bottom progress bar: while false the bar is always GONE, and while true it follows
     * the setting and visibility events; it starts false until loadProgressSetting or a
     * PlaybackStateEvent sets it.
     */
    private boolean controlsVisible;
    /**
     * Set only by restoreFullPlayer and read in onDestroy, where it decides whether to launch the
     * full-screen activity instead of reporting that the small window stopped.
     */
    private boolean restoreRequested = false;
    /**
     * Copied from StopEvent.stopAll; when false, onDestroy skips
     * DiskApplication.onSmallWindowStopped().
     */
    private boolean releasePlayerOnDestroy = true;

    private NetworkReceiver networkReceiver;
    private ScreenStateMonitor screenStateMonitor;
    private HomeKeyWatcher homeKeyWatcher;

    // view of this service
    private View touchMaskView; //透明的view，用于检测是否全屏
    private View blackBackground; //纯黑色背景
    private VideoSwDragLayout dragLayout;
    private VideoView videoView;
    private SeekBar bottomProgressBar;
    private View progressLayout;
    private TextView speedView;
    private TextView progressView;
    private SrtTextView srtView;
    private TextView seekTimeView;
    private TextView networkTipView; // 移动网络播放提示

    private SmallWindowInfo smallWindowInfo;
    /**
     * -1 means not yet measured; ensureStatusBarHeight fills it once, and a failed lookup stores
     * 0, which is never retried.
     */
    private int statusBarHeight = -1;

    private ViewTreeObserver.OnGlobalLayoutListener layoutChangeListener;
    private SwMediaController mediaController;
    private ImageButton playButton;

    private Handler messageHandler;
    private SettingsObserver settingsObserver;

    /**
     * Set only when the screen turns off; it keeps a buffering-end event from restarting playback
     * and lets onUserPresent know it should resume.
     */
    private boolean pausedByTouch = false;
    /**
     * While true, playback stays paused with fast seeking disabled until the user presses play or
     * the connection turns to Wi-Fi.
     */
    private boolean pausedByMobileNetwork = false;//非wifi状态下播放视频

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE puts the views in an overlay window above other apps, and FLAG_NOT_FOCUSABLE
        // keeps key input going to whatever is underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, which is what
        // clampPosition and the saved location assume.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        displayMetrics = getResources().getDisplayMetrics();
        // The shorter display side becomes the window width, so it fits in either orientation; the
        // height follows a 4:3 ratio, e.g. a 1080x1920 display gives a 1080x810 window.
        int maxSize = getWindowSize();
        layoutParams.width = maxSize;
        layoutParams.height = (int) (maxSize / 1.3333334f);

        // Must run after the size is set, because clampPosition bounds x and y by the window width
        // and height.
        restoreLocation();

        networkReceiver = new NetworkReceiver();
        networkReceiver.register();

        screenStateMonitor = new ScreenStateMonitor(this);
        screenStateMonitor.setListener(new ScreenStateHandler());
        screenStateMonitor.start();

        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyHandler());
        homeKeyWatcher.start();

        settingsObserver = new SettingsObserver(new Handler());

        LogUtils.log("VideoSwPlayService", "启动小窗播放");

        loadProgressSetting();

        messageHandler = new MessageHandler(this);
        // Starts the progress polling loop, which handleMessage keeps alive by rescheduling
        // itself.
        messageHandler.sendEmptyMessage(MessageHandler.MSG_UPDATE_PROGRESS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("VideoSwPlayService", "onStartCommand, intent:" + intent);
        if (intent != null) {
            // Action 1 starts or replaces playback and action 2 stops the service; a missing or
            // other value does nothing.
            int action = intent.getIntExtra("sw_action", 0);
            switch (action) {
                case 1:
                    // The info travels through CacheStore under "sw_video_info" rather than in the
                    // intent, so an intent without a prior start() call finds nothing and the
                    // service stops itself.
                    smallWindowInfo = (SmallWindowInfo) CacheStore.getInstance().get("sw_video_info");
                    if (smallWindowInfo == null || !smallWindowInfo.isValid()) {
                        stopSelf();
                    } else {
                        // ensureViews creates only the views that are missing, so a second start
                        // reuses the existing window and just switches the URI.
                        ensureViews();
                        startPlayback();
                    }
                    break;
                case 2:
                    // This only posts a StopEvent; the actual stopSelf() happens when this
                    // instance receives it on the main thread.
                    stopService();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (networkReceiver != null) {
            networkReceiver.unregister();
            networkReceiver = null;
        }
        if (screenStateMonitor != null) {
            screenStateMonitor.stop();
            screenStateMonitor = null;
        }
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
        // A non-null videoView means createPlayerView ran, which only happens after a valid
        // smallWindowInfo was loaded.
        if (videoView != null) {
            try {
                // Any failure while saving is swallowed so that the playback stop and view removal
                // below still run; local files do not save their position.
                if (!smallWindowInfo.isLocal()) {
                    // The position is passed in whole seconds, e.g. 93750 ms becomes 93.
                    settingsObserver.savePlayPosition(1, smallWindowInfo.getMediaFileInfo().getFileId(),
                            (int) (videoView.getCurrentPosition() / 1000), false);
                }
            } catch (Exception e) {
                // ignore
            }
            videoView.stopPlayback();
        }
        removeViews();
        if (srtView != null) {
            srtView.release();
        }
        // This must run before smallWindowInfo is cleared below, because startFullPlayerActivity
        // reads it.
        if (restoreRequested) {
            restoreRequested = false;
            startFullPlayerActivity();
        } else {
            if (releasePlayerOnDestroy) {
                DiskApplication.getInstance().onSmallWindowStopped();
            }
        }
        smallWindowInfo = null;
        // Dropping the cached info means a later intent with action 1 cannot revive this session
        // without a fresh start() call.
        CacheStore.getInstance().remove("sw_video_info");
        EventBus.getDefault().unregister(this);
        LogUtils.log("VideoSwPlayService", "小窗播放服务Destory！");
        super.onDestroy();
    }

    /**
     * Receives the event that the static stopService methods post; stopSelf() leads to onDestroy,
     * which does the saving and cleanup.
     */
    public void onEventMainThread(StopEvent event) {
        if (event != null) {
            LogUtils.log("VideoSwPlayService", "关闭小窗服务");
            releasePlayerOnDestroy = event.stopAll;
            stopSelf();
        }
    }

    /**
     * 初始化view
     */
    private void ensureViews() {
        // The touch mask is added first, then the black background, and the player layout last, so
        // the player sits above the black background that shares its bounds.
        if (touchMaskView == null) {
            addTouchMask();
        }
        if (blackBackground == null) {
            addBlackBackground();
        }
        if (dragLayout == null) {
            createPlayerView();
        }
    }

    /**
     * view销毁
     */
    private void removeViews() {
        // Each remover also nulls its field, so a second call does nothing.
        if (touchMaskView != null) {
            removeTouchMask();
        }
        if (dragLayout != null) {
            removeDragLayout();
        }
        if (blackBackground != null) {
            removeBlackBackground();
        }
    }

    private void createPlayerView() {
        // Inflated without a parent because it becomes a top-level window through
        // windowManager.addView below.
        dragLayout = (VideoSwDragLayout) LayoutInflater.from(this).inflate(R.layout.layout_of_video_play_small_window,
                null);
        videoView = (VideoView) dragLayout.findViewById(R.id.video_view);
        bottomProgressBar = (SeekBar) dragLayout.findViewById(R.id.bottom_progress_line);
        playButton = (ImageButton) dragLayout.findViewById(R.id.video_play_btn);
        mediaController = (SwMediaController) dragLayout.findViewById(R.id.control_panel);
        // The controller gets the play button before its media player is attached further down.
        mediaController.initView(this, playButton);
        seekTimeView = (TextView) dragLayout.findViewById(R.id.video_fast_seek_time);
        progressLayout = dragLayout.findViewById(R.id.progress_layout);
        speedView = (TextView) dragLayout.findViewById(R.id.speed_view);
        progressView = (TextView) dragLayout.findViewById(R.id.progress_view);
        srtView = (SrtTextView) dragLayout.findViewById(R.id.video_srt);
        networkTipView = (TextView) dragLayout.findViewById(R.id.video_mobile_network_tip);
        View closeButton = dragLayout.findViewById(R.id.close_btn);
        View restoreButton = dragLayout.findViewById(R.id.restore_btn);

        videoView.setOnPreparedListener(new PreparedHandler());
        videoView.setOnInfoListener(new InfoHandler());
        videoView.setOnBufferingUpdateListener(new BufferingHandler());
        videoView.setOnCompletionListener(new CompletionHandler());
        videoView.setOnErrorListener(new ErrorHandler());

        dragLayout.setCallback(new DragHandler());
        mediaController.setMediaPlayer(videoView);
        mediaController.setCallback(new ControllerHandler());
        // The subtitle view reads the position from the same VideoView, so subtitles follow seeks
        // and pauses made on the player.
        srtView.setMediaPlayer(videoView);

        closeButton.setOnClickListener(clickListener);
        restoreButton.setOnClickListener(clickListener);
        // The drag layout and the controller's restore button share this listener; a view id
        // without a matching case, such as the drag layout's, gets no action.
        dragLayout.setOnClickListener(clickListener);
        mediaController.findViewById(R.id.video_restore_window_btn).setOnClickListener(clickListener);

        // Added with the shared layoutParams, so it takes the size and position set in onCreate.
        windowManager.addView(dragLayout, layoutParams);
        setupPlayerLayout();
    }

    private void setupPlayerLayout() {

    }

    /**
     * The requested visibility applies only while controlsVisible is true; otherwise the bar is
     * hidden whatever is asked.
     */
    private void setProgressVisible(boolean visible) {
        if (bottomProgressBar != null) {
            if (controlsVisible) {
                bottomProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                bottomProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the progress-bar setting asynchronously; if the result arrives before the views exist,
     * only the flag is stored and the bar is not touched.
     */
    private void loadProgressSetting() {
        SettingsLoader loader = new SettingsLoader(this);
        loader.setListener(event -> {
            if (event.isSuccess()) {
                controlsVisible = event.enabled;
                if (bottomProgressBar != null) {
                    bottomProgressBar.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
                }
            }
        });
        loader.execute(HttpMethods.HttpMethod.Get);
    }

    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            if (speedView != null) {
                speedView.setText(getString(R.string.vitamio_video_load));
            }
            if (progressView != null) {
                progressView.setText("");
            }
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the position to a per-mille value, e.g. 30000 ms of 120000 ms gives 250; the long
     * product avoids int overflow on long videos, and nothing is drawn while the duration is
     * unknown (0) or below the position.
     */
    private void updateProgress(int progress, int duration) {
        if (bottomProgressBar != null && duration > 0 && duration >= progress) {
            long pos = 1000L * progress / duration;
            bottomProgressBar.setProgress((int) pos);
        }
    }

    private void removeDragLayout() {
        // Removing from WindowManager and then nulling the field lets ensureViews create a new one
        // later.
        windowManager.removeView(dragLayout);
        dragLayout = null;
    }

    /**
     * 增加纯黑色背景
     */
    private void addBlackBackground() {
        blackBackground = new View(this);
        blackBackground.setBackgroundColor(Color.BLACK);
        windowManager.addView(blackBackground, layoutParams);
    }

    private void removeBlackBackground() {
        windowManager.removeView(blackBackground);
        blackBackground = null;
    }

    /**
     * Adds an invisible 1-pixel-wide window whose height stretches to the available screen height,
     * so its measured height shows whether the status bar is hidden.
     */
    private void addTouchMask() {
        touchMaskView = new View(this);
        touchMaskView.setBackgroundColor(Color.TRANSPARENT);

        layoutChangeListener = new LayoutChangeListener();
        touchMaskView.getViewTreeObserver().addOnGlobalLayoutListener(layoutChangeListener);

        int width = layoutParams.width;
        int height = layoutParams.height;

        // 宽为1、高占满屏幕，通过onGlobalLayout判断是否全屏
        layoutParams.width = 1;
        // -1 is MATCH_PARENT, so the window takes the full height that the window manager allows.
        layoutParams.height = -1;
        windowManager.addView(touchMaskView, layoutParams);
        // Restores the size because the same params object is then used for the background and
        // player windows.
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @SuppressLint("NewApi")
    private void removeTouchMask() {
        // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists; it must run
        // before the view is removed so the listener is not left registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            touchMaskView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutChangeListener);
        } else {
            touchMaskView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutChangeListener);
        }
        windowManager.removeView(touchMaskView);
        touchMaskView = null;
    }

    /**
     * The touch mask is not moved here; it keeps the position it got when it was added.
     */
    private void updateLayout() {
        if (dragLayout != null) {
            windowManager.updateViewLayout(dragLayout, layoutParams);
        }
        if (blackBackground != null) {
            windowManager.updateViewLayout(blackBackground, layoutParams);
        }
    }

    private void startPlayback() {
        mediaController.setTitle(smallWindowInfo.getTitle());
        srtView.setSrts(smallWindowInfo.getSrts());
        // The subtitle list and title are set before the URI so they are in place when the player
        // reports it is prepared.
        Uri videoUri = Uri.parse(smallWindowInfo.getPlayUrl());
        videoView.setVideoURI(videoUri);
        LogUtils.log("VideoSwPlayService", "播放地址：" + videoUri);
        if (smallWindowInfo != null && smallWindowInfo.getMediaFileInfo() != null
                && smallWindowInfo.getMediaFileInfo().getPlayParam() != null) {
            // The play parameter is applied after setVideoURI and only when the whole chain of
            // info objects is present.
            videoView.setPlayParam(smallWindowInfo.getMediaFileInfo().getPlayParam().getValue());
        }
    }

    /**
     * When the position has reached the end, five seconds are taken off so the full player does
     * not open at the very end; e.g. 600000 of 600000 ms stores 595 seconds, while 123456 ms
     * stores 123.
     */
    private void restoreFullPlayer() {
        restoreRequested = true;
        long position = videoView.getCurrentPosition() >= videoView.getDuration() ? videoView.getDuration() - 5000
                : videoView.getCurrentPosition();
        smallWindowInfo.getMediaFileInfo().setPlayPosition((int) (position / 1000));
        // Going through stopService() makes onDestroy run first, and onDestroy sees
        // restoreRequested and launches the activity.
        stopService();
    }

    private void startFullPlayerActivity() {
        Intent i;
        // Local videos pass their path and position in the intent; remote ones hand the
        // MediaFileInfo and optional request param to the activity through CacheStore keys.
        if (smallWindowInfo.isLocal()) {
            i = new Intent(this, VideoVitamioPlayActivity.class);
            i.setData(Uri.parse(smallWindowInfo.getLocalPath()));
            i.putExtra("position_for_local_video", smallWindowInfo.getPosition());
        } else {
            MediaFileInfo data = smallWindowInfo.getMediaFileInfo();
            i = new Intent(this, VideoVitamioPlayActivity.class);
            CacheStore.getInstance().put("videoFile", data);
            i.putExtra("srtIndex", smallWindowInfo.getSrtIndex());
            if (smallWindowInfo.getRequestParam() != null) {
                CacheStore.getInstance().put("media_request_param", smallWindowInfo.getRequestParam());
            }
        }
        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_btn:
                    stopService();
                    break;
                case R.id.restore_btn: // fall through.
                case R.id.video_restore_window_btn:
                    restoreFullPlayer();
                    break;
            }
        }
    };

    private int getWindowSize() {
        // Uses the shorter side, e.g. 1080 on a 1080x1920 display in either orientation.
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 限定窗口位置，使其不出界
     */
    private void clampPosition() {
        ensureStatusBarHeight();
        int maxHorizontal = displayMetrics.widthPixels - layoutParams.width;
        int maxVertical = isFullScreen ? (displayMetrics.heightPixels - layoutParams.height)
                : (displayMetrics.heightPixels - layoutParams.height - statusBarHeight);
        layoutParams.x = Math.min(maxHorizontal, Math.max(0, layoutParams.x));
        layoutParams.y = Math.min(maxVertical, Math.max(0, layoutParams.y));
        // Saves on every clamp, so each drag step and each layout change commits the position
        // synchronously to preferences.
        saveLocation();
    }

    private void saveLocation() {
        SharedPreferences.Editor editor = DiskApplication.getInstance().getPreferenceHelper().edit();
        editor.putInt("video_sw_location_x", layoutParams.x);
        editor.putInt("video_sw_location_y", layoutParams.y);
        editor.commit();
    }

    private void restoreLocation() {
        SharedPreferences sp = DiskApplication.getInstance().getPreferenceHelper().getPreferences();
        layoutParams.x = sp.getInt("video_sw_location_x", 0);
        // Defaults to the top-left corner on first run; the saved values are clamped again because
        // the display size may have changed since they were stored.
        layoutParams.y = sp.getInt("video_sw_location_y", 0);
        clampPosition();
    }

    private void ensureStatusBarHeight() {
        if (statusBarHeight < 0) {
            statusBarHeight = getStatusBarHeight(this);
        }
    }

    /**
     * Redraws the bar every 100 ms while videoView exists; once a message finds it null, no
     * further message is queued and the loop ends.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MessageHandler.MSG_UPDATE_PROGRESS:
                if (videoView != null) {
                    updateProgress((int) videoView.getCurrentPosition(), (int) videoView.getDuration());
                    messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_UPDATE_PROGRESS, 100L);
                }
                break;
        }
    }

    /*-------------------回调处理-------------------------*/

    private class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The mask is MATCH_PARENT high, so it matches heightPixels only when the status bar
            // takes no space; re-clamping then moves the windows into the new bounds.
            int height = touchMaskView.getHeight();
            int maxHeight = displayMetrics.heightPixels;
            isFullScreen = height == maxHeight;
            clampPosition();
            updateLayout();
        }
    }

    private class DragHandler implements VideoSwDragLayout.DragCallback {
        @Override
        public void onDragStart(VideoSwDragLayout view, MotionEvent event) {
            // Each touch that starts a drag also shows or hides the controller.
            mediaController.toggleControls();
        }

        @Override
        public void onDragged(VideoSwDragLayout view, float dx, float dy) {
            // Deltas are truncated to whole pixels before clamping, and updateLayout moves the
            // background together with the player.
            layoutParams.x += (int) dx;
            layoutParams.y += (int) dy;
            clampPosition();
            updateLayout();
        }
    }

    private class ControllerHandler implements SwMediaController.ControllerCallback {
        @Override
        public void onSeeking(long cur, long total) {
            // Shows the time text on the first seek step and updates it on each later step;
            // onSeekEnd hides it again.
            if (seekTimeView.getVisibility() != View.VISIBLE) {
                seekTimeView.setVisibility(View.VISIBLE);
            }
            seekTimeView.setText(TimeFormatter.format(cur) + "/" + TimeFormatter.format(total));
        }

        @Override
        public void onSeekEnd() {
            if (seekTimeView.getVisibility() == View.VISIBLE) {
                seekTimeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayClicked() {
            // Pressing play while the mobile-network warning shows counts as the user accepting
            // mobile data: the tip goes away and fast seeking is enabled again.
            if (pausedByMobileNetwork) {
                // 用户已经点击过。
                networkTipView.setVisibility(View.GONE);
                pausedByMobileNetwork = false;
                mediaController.setFastScrollEnable(true); // 重新允许快进。
            }
        }
    }

    private class PreparedHandler implements MediaPlayer2.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer2 mediaPlayer2) {
            srtView.start();
            // Restores only positions beyond five seconds and only when the duration is known; the
            // target is cut to whole seconds, e.g. 65432 ms seeks to 65000.
            videoView.setVideoLayout(0);
            // 恢复之前的播放位置
            if (smallWindowInfo.getPosition() > 5000 && mediaPlayer2.getDuration() > 0) {
                int position = (int) (smallWindowInfo.getPosition() / 1000);
                videoView.seekTo(position * 1000);
            }
        }
    }

    private class InfoHandler implements MediaPlayer2.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer2 mediaPlayer2, int what, int extra) {
            switch (what) {
                case 701:
                    // 缓冲开始，显示加载界面
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    srtView.pause();
                    showLoading();
                    break;
                case 702:
                    // 缓冲结束
                    if (!videoView.isPlaying() && !pausedByTouch && !pausedByMobileNetwork) {
                        videoView.start();
                    }
                    srtView.start();
                    hideLoading();
                    break;
            }
            return true;
        }
    }

    private class BufferingHandler implements MediaPlayer2.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer2 mp, int percent) {

        }
    }

    private class CompletionHandler implements MediaPlayer2.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer2 mp) {
            LogUtils.log("VideoSwPlayService", "播放完成.");
            stopService();
        }
    }

    private class ErrorHandler implements MediaPlayer2.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer2 mp, int what, int extra) {
            LogUtils.log("VideoSwPlayService", "Error 信息, what=" + what + " , extra=" + extra);
            // File type 4 and both network failure checks close the window after a toast; any
            // other error only shows the what/extra codes and leaves the window open.
            MediaFileInfo videoInfo = smallWindowInfo.getMediaFileInfo();
            if (videoInfo != null && videoInfo.getFileType() == 4) {
                ToastUtils.showResource(DiskApplication.getInstance(), R.string.video_file_error, 0);
                stopService();
            } else if (NetworkUtils.isNetworkError(VideoSwPlayService.this)) {
                ToastUtils.showResource(DiskApplication.getInstance(), R.string.video_network_error, 0);
                // 若播放失败则关闭小窗播放
                stopService();
            } else if (!NetworkUtils3.isNetworkAvailable(VideoSwPlayService.this)) {
                ToastUtils.showResource(DiskApplication.getInstance(), R.string.network_exception_message, 0);
                stopService();
            } else {
                ToastUtils.show(
                        DiskApplication.getInstance(),
                        DiskApplication.getInstance().getString(R.string.video_play_on_error, String.valueOf(what),
                                String.valueOf(extra)));
            }
            return true;
        }
    }

    private class ScreenStateHandler implements ScreenStateMonitor.ScreenStateListener {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
            // Pauses even if the user had already paused, and the flag tells onUserPresent to look
            // at the controller state before resuming.
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                pausedByTouch = true;
            }
        }

        @Override
        public void onScreenLocked() {

        }

        @Override
        public void onUserPresent() {
            if (pausedByTouch) {
                // Resumes only if the controller is not in its paused state, so a pause the user
                // made before the screen went off stays; the flag is cleared either way.
                if (!mediaController.isPaused()) {
                    videoView.start();
                }
                pausedByTouch = false;
            }
        }
    }

    private class HomeKeyHandler implements HomeKeyWatcher.HomeKeyListener {
        @Override
        public void onRecentApps() {

        }

        @Override
        public void onBack() {
        }

        @Override
        public void onHome() {
            // These pauses set no flag, so a later buffering-end event in InfoHandler can start
            // playback again.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }

        @Override
        public void onSystemDialogsClosed(String reason) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private boolean registered = false;

        /**
         * The flag makes register and unregister safe to call twice; unregistering a receiver that
         * is not registered would throw.
         */
        public void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The catch also covers broadcasts that arrive while smallWindowInfo or the views are
            // still null, because the receiver is registered in onCreate, before any start
            // command.
            try {
                LogUtils.log("VideoSwPlayService", "网络连接发生变化");
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (NetworkUtils.isConnected(context)) { // 连接网络
                        if (!NetworkUtils.isWifi(context)) { // 移动网络
                            LogUtils.log("VideoSwPlayService", "移动网络");
                            // Local files and external sources keep playing on mobile data; only
                            // other remote streams are paused and get the warning.
                            if (!smallWindowInfo.isLocal() && !smallWindowInfo.isExternalSource()) {
                                // 移动网络播放，本地视频不判断
                                pausedByMobileNetwork = true;
                                networkTipView.setVisibility(View.VISIBLE);
                                videoView.pause();
                                mediaController.pause();
                                mediaController.setFastScrollEnable(false);
                            }
                        } else {
                            // Switching to Wi-Fi clears the warning and enables seeking again but
                            // does not resume playback; the user has to press play.
                            networkTipView.setVisibility(View.GONE);
                            pausedByMobileNetwork = false;
                            mediaController.setFastScrollEnable(true);
                        }
                    } else { // 断开连接
                        // A lost connection closes the window for every non-local video, external
                        // sources included.
                        if (!smallWindowInfo.isLocal()) {
                            LogUtils.log("VideoSwPlayService", "网络断开连接");
                            ToastUtils.showResource(DiskApplication.getInstance(), R.string.network_exception_message, 0);
                            stopService();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class StopEvent {
        /**
         * Read by onEventMainThread(StopEvent): false keeps onDestroy from calling
         * DiskApplication.onSmallWindowStopped().
         */
        boolean stopAll;
    }

    private static class MessageHandler extends BaseHandler {
        /**
         * The only message this service posts; handleMessage ignores any other what value.
         */
        static final int MSG_UPDATE_PROGRESS = 2;

        @Override
        public void handleMessageProcess(Message msg, Object context) {
            // Passes the context given to the BaseHandler constructor back as the service, so the
            // message is handled on the instance that created this handler.
            dispatch(msg, (VideoSwPlayService) context);
        }

        public MessageHandler(VideoSwPlayService context) {
            super(context);
        }

        public void dispatch(Message msg, VideoSwPlayService context) {
            context.handleMessage(msg);
        }

    }

    /**
     * Reads the id of the framework's internal status_bar_height dimension by reflection and
     * converts it to pixels; any failure is logged and returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        LogUtils.log("VideoSwPlayService", "状态栏高度：" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * The info goes through CacheStore instead of the intent, so only the most recent start()
     * call's info is available to onStartCommand.
     */
    public static void start(Context context, SmallWindowInfo info) {
        Intent intent = new Intent(context, VideoSwPlayService.class);
        CacheStore.getInstance().put("sw_video_info", info);
        intent.putExtra("sw_action", 1);
        context.startService(intent);
    }

    public static void stopService() {
        stopService(true);
    }

    /**
     * Posts the event to EventBus; if no service instance is registered, nothing stops.
     */
    public static void stopService(boolean stopAll) {
        LogUtils.log("VideoSwPlayService", "VideoSwPlayService stop~");
        StopEvent event = new StopEvent();
        event.stopAll = stopAll;
        EventBus.getDefault().post(event);
    }

    /**
     * Routes the event's visible value through setProgressVisible, so it takes effect only while
     * controlsVisible is true.
     */
    public void onEventMainThread(ControllerVisibilityEvent event) {
        setProgressVisible(event.visible);
    }

    public void onEventMainThread(PlaybackStateEvent event) {
        controlsVisible = event.enabled;
        // When enabled, the bar appears only if the controller panel is hidden, so the two are not
        // shown at the same time.
        if (event.enabled) {
            if (!mediaController.isControlsShown()) {
                bottomProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }
}
