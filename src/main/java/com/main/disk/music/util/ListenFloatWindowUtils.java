/*
 * Shows a draggable floating music control over other apps through one lazily created shared
 * instance. show checks the overlay permission, then inflates and binds the layout, attaches a
 * PlaybackListener to MusicPlayerManager and a TouchListener to the root view, and adds the window
 * at a saved position. The window is docked (icon only) or expanded after a tap (left or right
 * control panel). TouchListener reads and writes docked, layoutParams, screenSize and
 * statusBarHeight to move the window. removeFloatView undoes the setup, and a MusicRefreshEvent or
 * hideView docks the window again.
 */
package com.main.disk.music.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CircleProgressbar;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.event.MusicRefreshEvent;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.view.FloatWindowDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ListenFloatWindowUtils {

    @BindView(R.id.progress)
    CircleProgressbar progress;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_next_left)
    ImageView ivNextLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_close_music_left)
    ImageView ivCloseMusicLeft;
    @BindView(R.id.iv_play_left)
    ImageView ivPlayLeft;
    @BindView(R.id.iv_next_right)
    ImageView ivNextRight;
    @BindView(R.id.iv_close_music_right)
    ImageView ivCloseMusicRight;
    @BindView(R.id.iv_play_right)
    ImageView ivPlayRight;
    @BindView(R.id.fl_icon)
    FrameLayout flIcon;

    /**
     * Position and flags of the overlay window; TouchListener writes x and y into it directly and
     * then calls updateLayout to apply them.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Display size in pixels, filled once in addFloatView; the edge and side decisions compare
     * against half of its width.
     */
    Point screenSize = new Point();
    private WindowManager windowManager;
    /**
     * True while only the icon shows; a tap sets it to false through TouchListener, and dock or
     * removeFloatView set it back to true.
     */
    boolean docked = true;
    View floatView;
    private ObjectAnimator iconAnimator;
    private Context context;
    /**
     * Stays 0 when the system dimension cannot be found; TouchListener subtracts it from raw touch
     * y.
     */
    int statusBarHeight;
    private PlaybackListener playbackListener = new PlaybackListener(this);
    /**
     * Set once the dialog has been offered or the permission was found granted; nothing shown here
     * sets it back to false, so promptPermission acts at most once per process.
     */
    private boolean permissionPrompted;
    private boolean overlayRequested;

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static final class InstanceHolder {
        static final ListenFloatWindowUtils instance = new ListenFloatWindowUtils();
    }

    public static ListenFloatWindowUtils getInstance() {
        return InstanceHolder.instance;
    }

    ListenFloatWindowUtils() {
    }

    /**
     * Keeps the context for the click handlers and margin lookups. Without permission it posts
     * MusicStopEvent instead of adding a window.
     */
    public void show(Context context) {
        this.context = context;
        if (hasOverlayPermission(context)) {
            permissionPrompted = true;
            addFloatView(context);
        } else {
            MusicStopEvent.post();
        }
    }

    /**
     * With no window added it reports docked, so callers see the collapsed state before show and
     * after removeFloatView.
     */
    public boolean isDocked() {
        if (windowManager == null && floatView == null) {
            return true;
        }
        return docked;
    }

    public boolean isOverlayRequested() {
        return overlayRequested;
    }

    public void setOverlayRequested(boolean overlayRequested) {
        this.overlayRequested = overlayRequested;
    }

    private void addFloatView(Context context) {
        // A second show while the window exists does nothing, so listeners and the event bus
        // registration are not duplicated.
        if (windowManager != null || floatView != null) return;
        EventBusUtils.registerIfAbsent(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(context).inflate(R.layout.layout_listen_suspend_button, null);
        // Binding must come before setupIconAnimator and the listener setup, which use the bound
        // ivIcon and the views that PlaybackListener updates.
        ButterKnife.bind(this, floatView);
        setupIconAnimator();
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
        setupListeners(context);

        windowManager.getDefaultDisplay().getSize(screenSize);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Point point = MusicPreferences.getListenFloatWindowPoint();
        // A saved x of 0 means the left edge; any other value puts the window at the right edge
        // minus the view's measured width.
        layoutParams.x = (point.x == 0) ? 0 : screenSize.x - floatView.getMeasuredWidth();
        // With no saved y the window starts two thirds down the screen, e.g. a height of 1920
        // gives (int) 1267.2 = 1267.
        layoutParams.y = (point.y == 0) ? (int) (screenSize.y * 0.66) : point.y;
        updateBackground(point.x);
        windowManager.addView(floatView, layoutParams);
    }

    @OnClick({R.id.iv_play_left, R.id.iv_play_right})
    void onPlayClick() {
        // Each of these handlers shows a network error toast and returns without touching the
        // player when no network is available.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        MusicPlaybackInfo box = MusicPlayerManager.getInstance().getPlaybackInfo();
        // In state 3 the click pauses; in any other state it replays the current track's info, and
        // with no playback info it does nothing.
        if (box != null && box.getState() == 3) {
            MusicPlayerManager.getInstance().pause();
        } else {
            if (box != null) {
                MusicPlayerManager.getInstance().playMusic(true, box.getMusicInfo());
            }
        }
    }

    @OnClick({R.id.iv_next_left, R.id.iv_next_right})
    void onNextClick() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        MusicPlayerManager.getInstance().playNext();
    }

    @OnClick({R.id.iv_close_music_left, R.id.iv_close_music_right})
    void onCloseClick() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // Both close buttons restart the current track from the start rather than removing the
        // window.
        MusicPlayerManager.getInstance().playFromStart();
    }

    private void setupIconAnimator() {
        // One full turn every 25 seconds, repeated without end at a constant rate; started and
        // stopped by the play state methods.
        iconAnimator = ObjectAnimator.ofFloat(ivIcon, View.ROTATION, 0, 360);
        iconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        iconAnimator.setRepeatMode(ObjectAnimator.RESTART);
        iconAnimator.setDuration(25 * 1000);
        iconAnimator.setInterpolator(new LinearInterpolator());
    }

    private void setupListeners(Context context) {
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Looks up the platform's status bar height by resource name; a lookup that fails returns
        // 0 and leaves the field at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        ivIcon.setOnClickListener(v -> onIconClick(context, v));
        // The icon stays unclickable while docked so a tap reaches TouchListener; updateLayoutSide
        // turns it on once expanded.
        ivIcon.setClickable(false);
        floatView.setOnTouchListener(new TouchListener(this, touchSlop));
    }

    private static void onIconClick(Context context, View v) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        MusicPlayDetailActivity.launch(context, false);
    }

    /**
     * Expands the window: if the view's centre is at or right of the screen middle llLeft shows,
     * otherwise llRight. Example: width 1080, view 200 wide, x 880 gives 980 >= 540, so llLeft.
     */
    void updateLayoutSide(int screenX) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flIcon.getLayoutParams();
        params.setMarginStart(androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 11.0F));
        params.setMarginEnd(androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 11.0F));
        if (screenX + floatView.getMeasuredWidth() / 2 >= screenSize.x / 2) {
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
        } else {
            llLeft.setVisibility(View.GONE);
            llRight.setVisibility(View.VISIBLE);
        }
        ivIcon.setClickable(true);
    }

    /**
     * Only x exactly 0 selects the left background; every other x, including mid-drag values,
     * selects the right one.
     */
    void updateBackground(int screenX) {
        if (screenX == 0) {
            llContent.setBackgroundResource(R.drawable.woting_float_window_left);
        } else {
            llContent.setBackgroundResource(R.drawable.woting_float_window_right);
        }
    }

    public void removeFloatView() {
        if (windowManager == null || floatView == null) {
            return;
        }
        // Fields are cleared after removal so isDocked, updateLayout and a later show see the
        // window as gone.
        windowManager.removeViewImmediate(floatView);
        floatView = null;
        windowManager = null;

        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
        EventBusUtils.unregisterIfRegistered(this);
        docked = true;
    }

    public void onEventMainThread(MusicRefreshEvent event) {
        dock();
    }

    /**
     * Collapses both panels and snaps x to 0 if it is already 0 and to the screen width otherwise.
     */
    private void dock() {
        if (docked) {
            return;
        }
        docked = true;
        llLeft.setVisibility(View.GONE);
        llRight.setVisibility(View.GONE);
        layoutParams.x = layoutParams.x == 0 ? 0 : screenSize.x;
        updateLayout();
        ivIcon.setClickable(false);
    }

    /**
     * Without playback info the control shows the play icon and stops the rotation.
     */
    final void refreshPlayState() {
        MusicPlaybackInfo box = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (box != null) {
            updatePlayState(box);
        } else {
            showPlayState();
        }
    }

    private void updatePlayState(MusicPlaybackInfo box) {
        if (box == null) {
            return;
        }
        // States 3, 4 and 0 show the pause icon and rotate the cover; every other state shows the
        // play icon.
        if (box.getState() == 3 || box.getState() == 4 || box.getState() == 0) {
            showPauseState();
        } else {
            showPlayState();
        }
    }

    final void showPauseState() {
        startRotation();
        ivPlayLeft.setImageResource(R.drawable.woting_pause);
        ivPlayRight.setImageResource(R.drawable.woting_pause);
    }

    final void showPlayState() {
        stopRotation();
        ivPlayLeft.setImageResource(R.drawable.woting_play);
        ivPlayRight.setImageResource(R.drawable.woting_play);
    }

    private void startRotation() {
        if (iconAnimator != null && !iconAnimator.isRunning()) {
            iconAnimator.start();
        }
    }

    final void stopRotation() {
        if (iconAnimator != null && iconAnimator.isRunning()) {
            iconAnimator.end();
        }
    }

    final void updateLayout() {
        // windowManager is cleared together with floatView in removeFloatView, so checking
        // floatView also covers it.
        if (floatView != null && layoutParams != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public void hideView() {
        if (floatView != null) {
            // Docks before hiding so the window reappears collapsed after showView.
            dock();
            floatView.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    private static boolean hasOverlayPermission(Context context) {
        // Below API 23 there is no runtime overlay permission, so it is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * The context must be an Activity, since the settings screen is opened for a result with
     * request code 272, which onOverlayPermissionResult matches. It also turns off the
     * application's gesture lock flag first.
     */
    public void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayRequested = true;
            DiskApplication.getInstance().setNeedShowGestureLock(false);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 272);
        }
    }

    public void onOverlayPermissionResult(Context context, int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored; after 500 ms on the main thread show runs again and checks the
        // permission itself. If it is still missing, that check posts MusicStopEvent.
        if (requestCode == 272 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rx.Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(delay -> delayedShow(context, delay),
                    (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    private void delayedShow(Context context, Long delay) {
        show(context);
    }

    /**
     * Offers the explanation dialog only once; its confirm action opens the overlay settings
     * through requestOverlayPermission.
     */
    public void promptPermission(Context context) {
        if (!permissionPrompted) {
            permissionPrompted = true;
            new FloatWindowDialog(context, () -> requestPermissionFromDialog(context));
        }
    }

    private void requestPermissionFromDialog(Context context) {
        requestOverlayPermission(context);
    }
}
