/*
 * Runs a floating video player as a started service. startSmallWindow caches the video info and
 * starts the service; onStartCommand builds the overlay windows and begins playback;
 * stopSmallWindow posts an EventBus event that makes the service stop itself. Three overlay views
 * are added with one shared LayoutParams object: a transparent probe that detects full screen, a
 * black backdrop and the draggable player layout. Listener classes in the package read and write
 * its package-private fields, and onDestroy may reopen the full player or exit the app.
 */
package com.main.disk.video.smallwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.PhoneStateMonitor;
import com.main.common.utils.ScreenStateWatcher;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.disk.video.business.ProgressBarStateBusiness;
import com.main.disk.video.download.VideoFile;
import com.main.disk.video.event.EnabledEvent;
import com.main.disk.video.event.VisibleEvent;
import com.main.disk.video.model.VideoSettingsResponse;
import com.main.disk.video.report.PlayRecordReporter;
import com.main.disk.video.widget.VideoView;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class VideoSwPlayService extends Service {

    /**
     * Default x and y used when no saved window position exists.
     */
    private static final long DEFAULT_LOCATION = 0;
    private static final String PREF_LOCATION_X = "video_sw_location_x";
    private static final String PREF_LOCATION_Y = "video_sw_location_y";
    /**
     * Message code for the self-repeating progress tick handled by onProgressTick.
     */
    private static final int MSG_PROGRESS_TICK = 2;

    private WindowManager windowManager;
    /**
     * The drag layout and the black backdrop both use this object, so they stay the same size and
     * place. Listeners change x and y and then call updateWindowLayouts.
     */
    WindowManager.LayoutParams layoutParams;
    DisplayMetrics displayMetrics;
    private VideoSwDragLayout dragLayout;
    VideoView videoView;
    SwMediaController mediaController;
    TextView fastSeekText;
    private View progressLayout;
    private TextView speedView;
    private TextView progressView;
    TextView mobileNetworkTip;
    View touchView;
    private View blackBackground;
    private SeekBar progressBar;
    SrtTextView srtView;
    SwVideoInfo videoInfo;
    private NetworkReceiver networkReceiver;
    private ScreenStateWatcher screenStateWatcher;
    private PhoneStateMonitor playerStateWatcher;
    /**
     * Whether the bottom progress line may show; it stays false until the settings request or an
     * EnabledEvent sets it.
     */
    private boolean progressLineVisible;

    /**
     * True when the touch probe is as tall as the display, so no status-bar space has to be kept
     * free when clamping.
     */
    boolean fullScreen = false;
    /**
     * Set by restoreFullPlayer so that onDestroy opens the full player instead of exiting the app.
     */
    private boolean restoreRequested = false;
    /**
     * Copied from the last SwStopEvent; when it is true and no restore was requested, onDestroy
     * exits the app.
     */
    private boolean closeAppOnExit = true;
    /**
     * -1 means not yet measured. ensureStatusBarHeight fills it once, and a failed lookup stores
     * 0, which is never retried.
     */
    private int statusBarHeight = -1;

    /**
     * Set when the screen turns off and cleared when the user returns; PlayerInfoListener will not
     * auto-start playback while it is set.
     */
    boolean pausedByHost = false;
    /**
     * True while playback is held for mobile data; it is cleared on Wi-Fi or when the controller's
     * tip is dismissed.
     */
    boolean mobileNetworkPaused = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private PlayRecordReporter playReporter;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the onEventMainThread methods receive stop, visibility and enable
        // events for the whole life of the service.
        EventBus.getDefault().register(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // NOT_FOCUSABLE leaves key input focus with the window behind, so the overlay does not
        // capture typing meant for other apps.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain offsets from the screen corner, which
        // clampWindowPosition relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        displayMetrics = getResources().getDisplayMetrics();
        // The window is as wide as the shorter screen side, with a 4:3 shape; a 1080 by 1920
        // display gives a window 1080 wide and about 810 tall.
        int minSize = getMinScreenSize();
        layoutParams.width = minSize;
        layoutParams.height = (int) (minSize / 1.3333334f);
        // This must follow the size setup, because the clamp limits depend on width and height.
        restoreWindowLocation();
        // The receiver and watchers start before any video is known, so their callbacks can run
        // while videoInfo and the views are still null.
        networkReceiver = new NetworkReceiver(this);
        networkReceiver.register();

        screenStateWatcher = new ScreenStateWatcher(this);
        screenStateWatcher.setListener(new ForegroundListener(this));
        screenStateWatcher.start();

        playerStateWatcher = new PhoneStateMonitor(this);
        playerStateWatcher.setListener(new ServicePlaybackListener(this));
        playerStateWatcher.startListening();

        playReporter = new PlayRecordReporter(new Handler());
        Logger.log("VideoSwPlayService", "启动小窗播放");
        // The settings response decides whether the progress line is shown, and it may arrive
        // before the window exists.
        requestPlayInfo();
        handler = new ServiceHandler(this);
        // Starts the progress loop, which continues only if videoView exists when a tick runs.
        handler.sendEmptyMessage(MSG_PROGRESS_TICK);
    }

    /**
     * 布局添加到窗口后的回调
     */
    private void onWindowAdded() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("VideoSwPlayService", "onStartCommand, intent:" + intent);
        if (intent != null) {
            // Action 1 comes from startSmallWindow and action 2 closes the window; any other value
            // does nothing.
            int action = intent.getIntExtra("sw_action", 0);
            switch (action) {
                case 1:
                    // The info is read from the in-memory cache under the key that
                    // startSmallWindow writes. A missing or unplayable entry stops the service
                    // before any window is built.
                    videoInfo = (SwVideoInfo) MemoryCache.getInstance().get("sw_video_info");
                    if (videoInfo == null || !videoInfo.isPlayable()) {
                        stopSelf();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // The views must exist before startPlayback, which uses mediaController,
                    // srtView and videoView.
                    ensureWindowViews();
                    startPlayback();
                    break;
                case 2:
                    stopSmallWindow();
                    break;
                default:
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Listeners are detached first, so no callback touches the views or videoInfo while they
        // are torn down.
        if (networkReceiver != null) {
            networkReceiver.unregister();
            networkReceiver = null;
        }
        if (screenStateWatcher != null) {
            screenStateWatcher.stop();
            screenStateWatcher = null;
        }
        if (playerStateWatcher != null) {
            playerStateWatcher.stopListening();
        }
        if (videoView != null) {
            try {
                // Remote videos report the position in whole seconds, so 95400 ms becomes 95. Any
                // exception is swallowed so that release still runs.
                if (!videoInfo.isLocal())
                    playReporter.report(1, videoInfo.getFile().getPickCode(), (int) (videoView.getCurrentPosition() / 1000), false);
            } catch (Exception e) {
            }
            videoView.release();
        }
        removeWindowViews();
        if (srtView != null) {
            srtView.release();
        }
        // This check comes before videoInfo is cleared below, because openFullPlayer reads it. A
        // requested restore takes priority over exiting the app.
        if (restoreRequested) {
            restoreRequested = false;
            openFullPlayer();
        } else if (closeAppOnExit) {
            com.oblefen.androidclient.service.AppManager.exitApp(this);
        }
        videoInfo = null;
        MemoryCache.getInstance().remove("sw_video_info");
        EventBus.getDefault().unregister(this);
        Logger.log("VideoSwPlayService", "小窗播放服务Destory！");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * EventBus calls this on the main thread for each posted SwStopEvent. stopSelf leads to
     * onDestroy, which reads closeAppOnExit.
     */
    public void onEventMainThread(SwStopEvent event) {
        if (event != null) {
            Logger.log("VideoSwPlayService", "关闭小窗服务");
            closeAppOnExit = event.closeApp;
            stopSelf();
        }
    }

    /**
     * Only missing views are added, so a second start intent reuses the existing windows. The
     * probe goes first and the backdrop before the player layout, so the player is stacked above
     * the backdrop.
     */
    private void ensureWindowViews() {
        if (touchView == null) {
            addTouchView();
        }
        if (blackBackground == null) {
            addBlackBackground();
        }
        if (dragLayout == null) {
            createSmallWindowLayout();
        }
    }

    /**
     * Each remover nulls its field, so a later ensureWindowViews would build that view again.
     */
    private void removeWindowViews() {
        if (touchView != null) {
            removeTouchView();
        }
        if (dragLayout != null) {
            removeDragLayout();
        }
        if (blackBackground != null) {
            removeBlackBackground();
        }
    }

    /**
     * Inflates the player layout and wires the player, controller, subtitle and gesture listeners
     * to this service. The layout is added to the window manager last, after all wiring is done.
     */
    private void createSmallWindowLayout() {
        dragLayout = (VideoSwDragLayout) LayoutInflater.from(this).inflate(R.layout.layout_of_video_play_small_window, null);
        videoView = (VideoView) dragLayout.findViewById(R.id.video_view);
        progressBar = (SeekBar) dragLayout.findViewById(R.id.bottom_progress_line);
        playButton = (ImageButton) dragLayout.findViewById(R.id.video_play_btn);
        mediaController = (SwMediaController) dragLayout.findViewById(R.id.control_panel);
        mediaController.init(this, playButton);
        fastSeekText = (TextView) dragLayout.findViewById(R.id.video_fast_seek_time);
        progressLayout = dragLayout.findViewById(R.id.progress_layout);
        speedView = (TextView) dragLayout.findViewById(R.id.speed_view);
        progressView = (TextView) dragLayout.findViewById(R.id.progress_view);
        srtView = (SrtTextView) dragLayout.findViewById(R.id.video_srt);
        mobileNetworkTip = (TextView) dragLayout.findViewById(R.id.video_mobile_network_tip);
        View closeBtn = dragLayout.findViewById(R.id.close_btn);
        View restoreBtn = dragLayout.findViewById(R.id.restore_btn);
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        videoView.setOnBufferingUpdateListener(new BufferingListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        dragLayout.setCallback(new ServiceDragListener(this));
        mediaController.setMediaPlayer(videoView);
        mediaController.setCallback(new FastSeekUiListener(this));
        srtView.setMediaPlayer(videoView);
        // All click targets share one listener that switches on view id; a click on the drag
        // layout itself matches no case and does nothing.
        closeBtn.setOnClickListener(clickListener);
        restoreBtn.setOnClickListener(clickListener);
        dragLayout.setOnClickListener(clickListener);
        mediaController.findViewById(R.id.video_restore_window_btn).setOnClickListener(clickListener);
        windowManager.addView(dragLayout, layoutParams);
        onWindowAdded();
    }

    private ImageButton playButton;

    /**
     * The line shows only when it is enabled and the given flag is true; when it is disabled, the
     * line is hidden whatever the flag.
     */
    private void setProgressLineVisible(boolean controlVisible) {
        if (progressBar != null) {
            if (progressLineVisible) {
                progressBar.setVisibility(controlVisible ? View.VISIBLE : View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus delivers VisibleEvent on the main thread, and its flag goes straight to
     * setProgressLineVisible.
     */
    public void onEventMainThread(VisibleEvent event) {
        setProgressLineVisible(event.visible);
    }

    /**
     * Stores the enabled flag. When enabling, the line is shown only if the controller is not
     * currently showing.
     */
    public void onEventMainThread(EnabledEvent event) {
        progressLineVisible = event.enabled;
        if (event.enabled) {
            if (!mediaController.isControllerShowing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the settings request with GET; its callback passes the response to
     * applyProgressVisibility.
     */
    private void requestPlayInfo() {
        ProgressBarStateBusiness business = new ProgressBarStateBusiness(this);
        business.setCallback(response -> applyProgressVisibility(response));
        business.execute(HttpMethod.Get);
    }

    /**
     * A failed response leaves progressLineVisible unchanged. On success the flag is stored even
     * if the bar has not been inflated yet.
     */
    private void applyProgressVisibility(VideoSettingsResponse state) {
        if (state.isSuccess()) {
            progressLineVisible = state.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(progressLineVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Scales the position to thousandths of the duration, so 30000 of 120000 ms gives 250. The
     * long literal avoids int overflow, since 3,000,000 ms times 1000 exceeds the int range. A
     * zero duration or a position past the end leaves the bar untouched.
     */
    private void updateProgress(int currentPosition, int duration) {
        if (progressBar != null && duration > 0 && duration >= currentPosition) {
            long value = currentPosition * 1000l / duration;
            progressBar.setProgress((int) value);
        }
    }

    private void removeDragLayout() {
        windowManager.removeView(dragLayout);
        dragLayout = null;
    }

    private void addBlackBackground() {
        blackBackground = new View(this);
        blackBackground.setBackgroundColor(0xFF000000);
        windowManager.addView(blackBackground, layoutParams);
    }

    private void removeBlackBackground() {
        windowManager.removeView(blackBackground);
        blackBackground = null;
    }

    /**
     * The probe borrows the shared params. Width 1 and full height are set only for this addView
     * and then restored, so the backdrop and player keep the small-window size.
     */
    private void addTouchView() {
        touchView = new View(this);
        touchView.setBackgroundColor(Color.TRANSPARENT);
        layoutListener = new LayoutListener(this);
        touchView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        int width = layoutParams.width;
        int height = layoutParams.height;
        // 1像素宽、全屏高的透明View, 用于判断是否全屏
        layoutParams.width = 1;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(touchView, layoutParams);
        // 恢复原始的宽高
        layoutParams.width = width;
        layoutParams.height = height;
    }

    private void removeTouchView() {
        // API 16 renamed the listener removal method, so the older name is used below that level.
        if (Build.VERSION.SDK_INT >= 16) {
            touchView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            touchView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        windowManager.removeView(touchView);
        touchView = null;
    }

    /**
     * Pushes the shared params to the player layout and the backdrop; the touch probe is not
     * updated here.
     */
    final void updateWindowLayouts() {
        if (dragLayout != null) {
            windowManager.updateViewLayout(dragLayout, layoutParams);
        }
        if (blackBackground != null) {
            windowManager.updateViewLayout(blackBackground, layoutParams);
        }
    }

    /**
     * The loading overlay is shown first; PlayerInfoListener hides it on later info events from
     * the player.
     */
    private void startPlayback() {
        showLoading();
        mediaController.setTitle(videoInfo.getTitle());
        srtView.setSrts(videoInfo.getSubtitles());
        Uri videoUri = Uri.parse(videoInfo.getUrl());
        videoView.setVideoURI(videoUri);
        videoView.start();
        Logger.log("VideoSwPlayService", "播放地址：" + videoUri);
    }

    /**
     * restoreRequested is set before stopping, so onDestroy opens the full player. A position at
     * or past the end is moved back 5 seconds: with a 120000 ms duration it becomes 115000, saved
     * as 115 seconds.
     */
    private void restoreFullPlayer() {
        restoreRequested = true;
        long current = videoView.getCurrentPosition() >= videoView.getDuration() ? videoView.getDuration() - 5 * 1000 : videoView.getCurrentPosition();
        // 更新已播放时长
        VideoFile file = videoInfo.getFile();
        if (file != null) {
            file.setSeconds((int) (current / 1000));
        }
        stopSmallWindow();
    }

    /**
     * Local videos pass the path and position in the intent. Remote ones pass the file record and
     * the disk request data through the in-memory cache, plus the subtitle index as an extra.
     * NEW_TASK is required when starting an activity from a service context.
     */
    private void openFullPlayer() {
        VideoFile videoFile;
        Intent intent;
        if (videoInfo.isLocal()) {
            intent = new Intent(this, VideoVitamioPlayActivity.class);
            intent.setData(Uri.parse(videoInfo.getLocalPath()));
            intent.putExtra("position_for_local_video", videoInfo.getPosition());
        } else {
            videoFile = videoInfo.getFile();
            intent = new Intent(this, VideoVitamioPlayActivity.class);
            MemoryCache.getInstance().put("videoFile", videoFile);
            intent.putExtra("srtIndex", videoInfo.getSubtitleIndex());
            if (videoInfo.getDiskFile() != null) {
                MemoryCache.getInstance().put("media_request_param", videoInfo.getDiskFile());
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private int getMinScreenSize() {
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Keeps the window fully on screen and leaves room for the status bar unless full screen. On a
     * 1920-pixel-tall display with an 810-pixel window and a 60-pixel status bar, y is capped at
     * 1050. The result is saved on every call, including each drag move.
     */
    final void clampWindowPosition() {
        ensureStatusBarHeight();
        int maxX = displayMetrics.widthPixels - layoutParams.width;
        int maxY = displayMetrics.heightPixels - layoutParams.height - (fullScreen ? 0 : statusBarHeight);
        layoutParams.x = Math.min(maxX, Math.max(0, layoutParams.x));
        layoutParams.y = Math.min(maxY, Math.max(0, layoutParams.y));
        saveWindowLocation();
    }

    /**
     * commit writes the preferences synchronously on the calling thread.
     */
    private void saveWindowLocation() {
        SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
        editor.putInt(PREF_LOCATION_X, layoutParams.x);
        editor.putInt(PREF_LOCATION_Y, layoutParams.y);
        editor.commit();
    }

    /**
     * Saved values may not fit the current display, so they are clamped right away.
     */
    private void restoreWindowLocation() {
        SharedPreferences prefs = DiskApplication.getInstance().getDefaultPreferences();
        layoutParams.x = prefs.getInt(PREF_LOCATION_X, (int) DEFAULT_LOCATION);
        layoutParams.y = prefs.getInt(PREF_LOCATION_Y, (int) DEFAULT_LOCATION);
        clampWindowPosition();
    }

    private void ensureStatusBarHeight() {
        if (statusBarHeight < 0) {
            statusBarHeight = getStatusBarHeight(this);
        }
    }

    /**
     * The null checks allow calls before the window views are inflated.
     */
    final void showLoading() {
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

    final void hideLoading() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = view -> handleClick(view);

    private void handleClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.close_btn:
                stopSmallWindow();
                break;
            case R.id.restore_btn:
            case R.id.video_restore_window_btn:
                restoreFullPlayer();
                break;
        }
    }

    /**
     * Updates the bar from the player and schedules the next tick 100 ms later. A tick that finds
     * videoView null does not reschedule, which ends the loop.
     */
    void onProgressTick(Message msg) {
        if (msg.what == MSG_PROGRESS_TICK) {
            if (videoView != null) {
                updateProgress((int) videoView.getCurrentPosition(), (int) videoView.getDuration());
                handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 100L);
            }
        }
    }

    /**
     * Reads the internal status_bar_height dimension id by reflection and converts it to pixels;
     * any failure is logged and yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        java.lang.reflect.Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Logger.log("VideoSwPlayService", "状态栏高度：" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Stores the info in the in-memory cache, where onStartCommand reads it, and starts the
     * service with action 1. A service that is already running reuses its windows.
     */
    public static void startSmallWindow(Context context, SwVideoInfo info) {
        Intent intent = new Intent(context, VideoSwPlayService.class);
        MemoryCache.getInstance().put("sw_video_info", info);
        intent.putExtra("sw_action", 1);
        context.startService(intent);
    }

    public static void stopSmallWindow() {
        stopSmallWindow(true);
    }

    /**
     * Stopping works only through EventBus, so if no service is registered for the event, nothing
     * closes.
     */
    public static void stopSmallWindow(boolean closeApp) {
        Logger.log("VideoSwPlayService", "VideoSwPlayService stop~");
        SwStopEvent event = new SwStopEvent();
        event.closeApp = closeApp;
        EventBus.getDefault().post(event);
    }

    /** Posted to close the small window; closeApp says whether the app exits with it. */
    public static class SwStopEvent {
        public boolean closeApp;
    }
}
