/*
 * Shows a player screen over the lock screen. It holds a clock refreshed by an Rx subscription and
 * the current song's name, artist, cover background, lyrics and favourite state, plus buttons for
 * previous, play or pause, next, play mode and favourite. State is read from the
 * MusicPlayerManager singleton on create, and again through a playback callback registered only
 * between onResume and onPause. Favourite changes and lyric loading go through the inherited music
 * presenter, whose results come back through the MusicFavListener and MusicDetailPlayInfoListener
 * methods. Both the clock subscription and the presenter callback are released in onDestroy.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ConfirmDialog;
import com.main.disk.music.musicv2.event.MusicListEvent;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.melverel.music.LrcView;
import com.main.disk.music.musicv2.model.MusicDetailPlayInfo;
import com.main.disk.music.musicv2.model.MusicFavResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.musicv2.mvp.view.MusicDetailPlayInfoListener;
import com.main.disk.music.musicv2.mvp.view.MusicFavListener;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.account.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicLockActivity extends MusicBaseActivity implements MusicFavListener, MusicDetailPlayInfoListener {

    @BindView(R.id.music_detail_control_prev)
    ImageView mPrevIv;
    @BindView(R.id.music_detail_control_next)
    ImageView mNextIv;
    @BindView(R.id.music_detail_control_play)
    ImageView mPlayIv;
    @BindView(R.id.music_detail_control_play_mode)
    ImageView mPlayModeIv;

    @BindView(R.id.lock_background)
    ImageView ivLockBackground;
    @BindView(R.id.lock_time)
    TextView tvLockTime;
    @BindView(R.id.lock_date)
    TextView tvLockDate;
    @BindView(R.id.lock_music_name)
    TextView tvLocalMusicName;
    @BindView(R.id.lock_music_artsit)
    TextView tvLockMusicArtsit;
    @BindView(R.id.music_detail_fav)
    ImageView ivMusicDetailFav;
    @BindView(R.id.lrc_view)
    LrcView lrcView;
    @BindView(R.id.lock_root)
    RelativeLayout rlLockRoot;

    /**
     * Reads the stored play mode and steps to the next one for the play-mode button.
     */
    MusicActivityHelper favoriteHelper;
    /**
     * Kept so updateClockText and onDestroy can stop the clock.
     */
    Subscription clockSubscription;
    /**
     * Maps a music id to the lyric file path last loaded for it, holding at most 10 entries.
     */
    LruCache<String, String> lyricCache;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_music_local;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCanLock = false;
        // These window flags let the activity appear on top of the keyguard and dismiss a
        // non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The action bar is hidden without animation and given a transparent background, so
        // nothing covers the full-screen layout.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setShowHideAnimationEnabled(false);
            getSupportActionBar().hide();
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        getSwipeBackLayout().setSwipeMode(1);
        // Receives favourite and lyric results and is unregistered in onDestroy.
        registerMusicCallback(this);
        favoriteHelper = new MusicActivityHelper(this);
        lyricCache = new LruCache<>(10);

        // Fills every part of the screen once from the current playback. Later changes arrive
        // through playbackListener while the activity is resumed.
        updateBackground();
        updatePlayModeIcon(favoriteHelper.getPlayMode());
        updateClockText();
        updateSongInfo();
        startClock();
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        // With no playback, updateLyrics shows the no-lyrics tip instead of asking the presenter.
        updateLyrics(info != null ? info.getMusicInfo() : null);
        updateFavIcon();

        // On API 23 and above only, the system's built-in wallpaper becomes the window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取Android 系统的壁纸
            Drawable builtInDrawable = WallpaperManager.getInstance(this).getBuiltInDrawable();
            getWindow().getDecorView().setBackgroundDrawable(builtInDrawable);
        }

        // Type "777" hides the favourite button. onMusicDetailFav also ignores that type, so such
        // tracks cannot be favourited here.
        if (info != null && "777".equals(info.getType())) {
            ivMusicDetailFav.setVisibility(View.INVISIBLE);
        } else {
            ivMusicDetailFav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the status bar transparent on Lollipop and above and pushes the root layout down by
     * the status bar height, so controls are not drawn under it. A 24 px status bar gives
     * rlLockRoot a top margin of 24. When translucent bars are not allowed and the device is older
     * than Lollipop, the margin is 0.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int statusBarHeight = isAllowTranslucentStatusOrNavigation() || isLollipopOrOver() ? getSystemBarConfig().getStatusBarHeight() : 0;
        ((ViewGroup.MarginLayoutParams) rlLockRoot.getLayoutParams()).topMargin = 0 + statusBarHeight;
    }

    /**
     * Clears old lyrics first so a previous song's lines never stay visible. The presenter reports
     * back through onGetMusicDetailPlayInfoStart, Finish or Fail.
     */
    private void updateLyrics(MusicInfo info) {
        lrcView.reset();
        if (info == null) {
            lrcView.showTip(R.string.music_no_lrc_tip);
        } else {
            getMusicPresenter().loadMusicDetailPlayInfo(info.getMusicId(), info.getTopicId(), info.getFilePath());
        }
    }

    /**
     * Each item the observable built with 0 and 15 seconds emits calls updateClockText, and errors
     * are only printed. updateClockText ends the subscription itself once the views are unbound.
     */
    private void startClock() {
        clockSubscription = Observable.b(0, 15, TimeUnit.SECONDS)
                .a(AndroidSchedulers.mainThread())
                .b(Schedulers.io())
                .a(i -> updateClockText(), Throwable::printStackTrace);
    }

    private void updateClockText() {
        // The bound views are null after unbind. The next tick then cancels the clock instead of
        // touching them.
        if (tvLockTime == null || tvLockDate == null) {
            if (clockSubscription != null && !clockSubscription.isUnsubscribed()) {
                clockSubscription.unsubscribe();
            }
            return;
        }

        boolean is24 = DateFormat.is24HourFormat(this);
        // Time and date share one pattern joined by '-' and are then split apart. In 24-hour mode,
        // 21:05 on 7 March gives "21:05" and "03月07日" plus the weekday. In 12-hour mode the time
        // shows as "09:05" with no AM/PM marker.
        SimpleDateFormat format = is24 ?
                new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE) :
                new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
        String dateString[] = format.format(new Date()).split("-");
        tvLockTime.setText(dateString[0]);
        tvLockDate.setText(dateString[1]);
    }

    /**
     * With no playback, the previous name and artist stay on screen.
     */
    private void updateSongInfo() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (info != null) {
            tvLocalMusicName.setText(info.getMusicName());
            tvLockMusicArtsit.setText(info.getMusicInfo().getArtist());
        }
    }

    /**
     * Loads the cover URL into the background view and passes the default background drawable to
     * the request. It does nothing when there is no playback.
     */
    private void updateBackground() {
        if (MusicPlayerManager.getInstance().getCurrentPlayback() != null) {
            Glide.with(this)
                    .load(MusicPlayerManager.getInstance().getCurrentPlayback().getCoverUrl())
                    .c(R.drawable.ic_music_detail_default_background)
                    .b(R.drawable.ic_music_detail_default_background)
                    .d()
                    .into(ivLockBackground);
        }
    }

    /**
     * The icon follows isFavorite of the current playback. With no playback the icon is left as
     * is.
     */
    private void updateFavIcon() {
        if (MusicPlayerManager.getInstance().getCurrentPlayback() != null) {
            ivMusicDetailFav.setImageResource(MusicPlayerManager.getInstance().getCurrentPlayback().isFavorite() ?
                    R.drawable.ic_music_detail_fav_check : R.drawable.ic_music_detail_fav_normal);
        }
    }


    /**
     * Requests the opposite of the current favourite state. It returns early when there is no
     * playback, the music id is empty or the type is "777". onMusicFavStart makes the button
     * unclickable and onMusicFavEnd restores it, so a second tap cannot start a parallel request.
     */
    @OnClick(R.id.music_detail_fav)
    void onMusicDetailFav() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (info == null || TextUtils.isEmpty(info.getMusicId()) || "777".equals(info.getType())) {
            return;
        }
        getMusicPresenter().favMusic(info.getMusicId(), !info.isFavorite());
    }

    @Override
    public void onMusicFavStart() {
        ivMusicDetailFav.setClickable(false);
    }

    @Override
    public void onMusicFavEnd() {
        ivMusicDetailFav.setClickable(true);
    }

    /**
     * In topic "-1", unfavouriting also removes the song from that playlist, tells the player the
     * playlist changed and posts an event with the music id. Every other case only toasts and
     * posts the new state. A null topic, as when playback has ended, takes the second branch.
     */
    @Override
    public void onMusicFavFinish(MusicFavResult result) {
        // The current playback may be gone when the result arrives; then no topic applies.
        MusicPlaybackInfo playback = MusicPlayerManager.getInstance().getCurrentPlayback();
        String topicId = playback != null ? playback.getTopicId() : null;
        if ("-1".equals(topicId) && !result.isFavorite()) {
            MusicPlayerManager.getInstance().removeFromPlaylist(topicId, result.getMusicId());
            MusicPlayerManager.getInstance().notifyPlaylistChanged(false);
            MusicListEvent.post(result.isFavorite(), result.getMusicId());
            ToastUtils.show(this, R.string.music_star_cancel);
        } else {
            ToastUtils.show(this, result.isFavorite() ? R.string.music_fav_success : R.string.music_un_fav_success);
            MusicListEvent.post(result.isFavorite());
        }
        updateFavIcon();
    }

    @Override
    public void onMusicFavFail(MusicFavResult result) {
        ToastUtils.show(this, result.getMessage());
    }

    /**
     * State 3 is treated as playing, which matches the pause icon shown for it in
     * onPlaybackStatusChanged. Otherwise playback starts, except off Wi-Fi with the account asking
     * for a mobile-data warning: then a confirm dialog is shown, and playback starts only from its
     * listener.
     */
    @OnClick(R.id.music_detail_control_play)
    void onPlayClick() {
        final MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (info != null) {
            if (info.getState() == 3) {
                MusicPlayerManager.getInstance().pause();
            } else {
                if (!NetworkUtils.isWifiConnected(getApplicationContext())
                        && AccountManager.getInstance().shouldWarnMobileNetwork()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setup(ConfirmDialog.DialogType.music, (dialog, which) -> MusicPlayerManager.getInstance().play(true, info.getMusicInfo()), null);
                    confirmDialog.show();
                } else {
                    MusicPlayerManager.getInstance().play(true, info.getMusicInfo());
                }
            }
        }
    }

    @OnClick(R.id.music_detail_control_prev)
    void onPrevClick() {
        MusicPlayerManager.getInstance().previous();
    }

    @OnClick(R.id.music_detail_control_next)
    void onNextClick() {
        MusicPlayerManager.getInstance().next();
    }

    @OnClick(R.id.music_detail_control_play_mode)
    void onPlayModeClick() {
        // A play list type of 6 locks the mode, so the tap is ignored.
        int playbackMode = MusicPlayerManager.getInstance().getPlayListType();
        if (playbackMode == 6) {
            return;
        }
        // Steps to the next mode, then updates the icon and shows a toast before telling the
        // player. Mode 0 is order, 1 shuffle and 2 single, matching the toast strings; any other
        // value shows no toast.
        int mode = favoriteHelper.nextPlayMode();
        updatePlayModeIcon(mode);
        if (mode == 0) {
            ToastUtils.show(this, R.string.music_play_mode_order);
        } else if (mode == 1) {
            ToastUtils.show(this, R.string.music_play_mode_shuffle);
        } else if (mode == 2) {
            ToastUtils.show(this, R.string.music_play_mode_single);
        }
        MusicPlayerManager.getInstance().setPlayMode(mode);
    }

    /**
     * Any value other than 1 or 2 falls back to the order-play icon, so an unknown mode still
     * shows an icon.
     */
    void updatePlayModeIcon(int playMode) {
        int drawableId;
        switch (playMode) {
            case 1:
                drawableId = R.drawable.ic_music_play_mode_shuffle_play;
                break;
            case 2:
                drawableId = R.drawable.ic_music_play_mode_single_play;
                break;
            default:
                drawableId = R.drawable.ic_music_play_mode_order_play;
                break;
        }
        mPlayModeIv.setImageResource(drawableId);
    }

    /**
     * NEW_TASK is required when the context is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void showPauseIcon() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_pause_normal);
    }

    void showPlayIcon() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_play_normal);
    }

    /**
     * Left empty so the back key does not close the lock screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The playback callback is registered only while resumed. onPause removes it, so no UI updates
     * run in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
    }

    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {

        // Brings the screen in line with the playback current at registration: lyric time, play
        // icon, cover, text, lyrics and favourite.
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            if (playbackInfo != null) {
                lrcView.updateTime((int) playbackInfo.getProgress());
                refreshPlayState();
                refreshAll(playbackInfo.getMusicInfo());
            }
        }

        @Override
        public void onPlaybackProgressChanged(long progress, long duration, MusicPlaybackInfo playbackInfo) {
            // Progress is narrowed to int for the lyric view, so values above Integer.MAX_VALUE
            // would wrap.
            lrcView.updateTime((int) progress);
        }

        // State 3 shows the pause icon. State 4 shows the play icon when a network is available
        // and the pause icon otherwise. States 6, 1 and 2 show the play icon, and 6 also blanks
        // the song name and artist. Any other state leaves the icon unchanged.
        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo playbackInfo) {
            if (state == 3) {
                showPauseIcon();
            } else if (state == 4) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    showPlayIcon();
                } else {
                    showPauseIcon();
                }
            } else if (state == 6 || state == 1 || state == 2) {
                showPlayIcon();
                if (state == 6) {
                    tvLocalMusicName.setText("");
                    tvLockMusicArtsit.setText("");
                }
            }
        }

        // A null new playback leaves the screen as it was.
        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            if (newInfo != null) {
                refreshAll(newInfo.getMusicInfo());
            }
        }
    };

    /**
     * Without playback the play icon is shown.
     */
    private void refreshPlayState() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (playbackInfo != null) {
            updatePlayIcon(playbackInfo);
        } else {
            showPlayIcon();
        }
    }

    void updatePlayIcon(MusicPlaybackInfo playbackInfo) {
        if (playbackInfo != null) {
            if (playbackInfo.getState() == 3) {
                showPauseIcon();
            } else {
                showPlayIcon();
            }
        }
    }

    /**
     * Reloads every part that depends on the song. updateLyrics starts a new presenter request
     * each time.
     */
    private void refreshAll(MusicInfo musicInfo) {
        updateBackground();
        updateSongInfo();
        updateLyrics(musicInfo);
        updateFavIcon();
    }

    /**
     * Releases the presenter callback and stops the clock if it is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMusicCallback(this);
        if (clockSubscription != null && !clockSubscription.isUnsubscribed()) {
            clockSubscription.unsubscribe();
        }
    }

    /**
     * Shows a loading tip while the request runs.
     */
    @Override
    public void onGetMusicDetailPlayInfoStart() {
        lrcView.showTip(R.string.music_get_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {

    }

    /**
     * Inline lyric text wins over a file path, and only a path is cached in lyricCache. When both
     * are empty, no lyrics are set. The empty text is cleared in every case.
     */
    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailPlayInfo info) {
        if (!TextUtils.isEmpty(info.getLrcContent())) {
            lrcView.setLrc(info.getLrcContent());
        } else if (!TextUtils.isEmpty(info.getLrcPath())) {
            lyricCache.put(info.getMusicId(), info.getLrcPath());
            lrcView.setLrcFromFile(info.getLrcPath());
        }
        lrcView.setEmptyText("");
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailPlayInfo info) {
        lrcView.setEmptyText("");
    }

    /**
     * Returns the activity itself as the context for presenter work.
     */
    @Override
    public Context getPresenterContext() {
        return this;
    }
}
