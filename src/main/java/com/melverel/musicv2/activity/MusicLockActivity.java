/*
 * Shows a playback screen over the lock screen: a clock, the current track's text, background,
 * lyrics and favourite state, plus play, previous, next and play-mode controls. Every view is read
 * from the MusicPlayerManager singleton's current playback. onCreate fills the views once. After
 * that, playbackListener keeps them current, but only between onResume and onPause, when it is
 * registered. Lyrics and favourite requests go through getPresenter(), and their results come back
 * through the MusicDetailCallback and MusicFavCallback methods below. attachView in onCreate and
 * detachView in onDestroy form a pair, as do startClock and the timer cleanup in onDestroy.
 */
package com.melverel.musicv2.activity;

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

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.melverel.musicv2.event.MusicFavTracker;
import com.main.disk.music.callback.MusicFavCallback;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayPagerFragment.MusicDetailCallback;
import com.melverel.musicv2.store.LastPlayedStore;
import com.melverel.music.LrcView;
import com.melverel.musicv2.model.MusicDetailPlayInfo;
import com.melverel.musicv2.model.MusicFavResult;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.c.b_2;
import rx.g_2;
import rx.schedulers.Schedulers;

/**
 * 本地歌曲播放页面,手机开启锁屏,解锁进入此页面
 */

public class MusicLockActivity extends MusicBaseActivity implements MusicFavCallback, MusicDetailCallback {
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
     * Created in onCreate before updatePlayModeIcon reads its mode; onPlayModeClick also uses it
     * to cycle the mode.
     */
    LastPlayedStore presenter;
    /**
     * Holds the value returned by startClock. onDestroy and updateClock call d_() on it unless b()
     * returns true.
     */
    g_2 timerSubscription;
    /**
     * Capped at 10 entries, mapping a file id to its lyric file path; filled in
     * onGetMusicDetailPlayInfoFinish.
     */
    LruCache<String, String> lrcCache;
    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            if (playbackInfo == null) {
                return;
            }
            // The long position is narrowed to int for LrcView before the play icon is refreshed
            // from the current playback.
            lrcView.seekTo((int) playbackInfo.getPosition());
            refreshPlayState();
        }

        @Override
        public void onPlaybackProgressChanged(long playerPosition, long bufferedPosition, MusicPlaybackInfo playbackInfo) {
            lrcView.seekTo((int) playerPosition);
        }

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo playbackInfo) {
            // State 3 shows the pause icon. State 4 shows pause unless the network is unavailable,
            // in which case it shows play. States 6, 1 and 2 show play, and 6 also blanks the
            // title and artist. Any other state leaves the icon as it is.
            if (state == 3) {
                showPauseIcon();
            } else if (state == 4) {
                if (NetworkUtils3.isNetworkUnavailable(getApplicationContext())) {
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

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo playbackInfo) {
            // A null new playback is ignored, so the views keep the previous track's content.
            if (playbackInfo == null) {
                return;
            }
            loadBackground();
            updateTrackInfo();
            loadLyrics(playbackInfo.getMusicInfo());
            updateFavIcon();
        }


    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_music_local;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCanLock = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setShowHideAnimationEnabled(false);
            getSupportActionBar().hide();
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getSwipeBackLayout().setSwipeMode(1);
        attachView(this);
        presenter = new LastPlayedStore(this);
        lrcCache = new LruCache<>(10);
        // playbackListener is not registered until onResume, so these calls fill the views once
        // from the current playback.
        loadBackground();
        updatePlayModeIcon(presenter.getPlayMode());
        updateClock();
        updateTrackInfo();
        startClock();
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        MusicInfo musicInfo = playbackInfo != null ? playbackInfo.getMusicInfo() : null;
        // With nothing playing, musicInfo is null and loadLyrics shows the no-lyrics tip instead
        // of making a request.
        loadLyrics(musicInfo);
        updateFavIcon();
        // On API 23 and later, the window's decor view gets the system's built-in wallpaper
        // drawable as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable android6Wallpaper = wallpaperManager.getBuiltInDrawable();
            View view = getWindow().getDecorView();
            view.setBackgroundDrawable(android6Wallpaper);

        }
        // Uses the same title check as onMusicDetailFav, which ignores taps for that title, so the
        // button is hidden rather than left dead.
        if (playbackInfo != null && "777".equals(playbackInfo.getTitle())) {
            ivMusicDetailFav.setVisibility(View.INVISIBLE);
        } else {
            ivMusicDetailFav.setVisibility(View.VISIBLE);
        }
    }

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
        int topMargin = 0;
        // topMargin stays 0 unless translucent bars are allowed or the device runs Lollipop or
        // later; in those cases it takes getSystemBarConfig().b().
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            topMargin += getSystemBarConfig().b();
        }
        ((ViewGroup.MarginLayoutParams) rlLockRoot.getLayoutParams()).topMargin = topMargin;
    }

    private void loadLyrics(MusicInfo musicInfo) {
        // Clearing first stops the previous track's lyrics from staying on screen while the new
        // request is pending.
        lrcView.reset();
        if (musicInfo == null) {
            lrcView.showTip(R.string.music_no_lrc_tip);
        } else {
            getPresenter().getMusicDetailPlayInfo(musicInfo.getFolderId(), musicInfo.getId(), musicInfo.getPickCode());
        }
    }

    private void startClock() {
        // Each tick calls updateClock; the returned value is kept so that onDestroy and
        // updateClock can release it.
        timerSubscription = rx.b_2.b(0 /* start immediately */, 15 /* update frequency in seconds */, TimeUnit.SECONDS).a(rx.a.b.a_2.a()).b(Schedulers.io()).a(tick -> {
            updateClock();
        }, (b_2<Throwable>) a_2::a);
    }

    private void updateClock() {
        // The views are null after MusicLockActivity_ViewBinding.unbind clears them, so a late
        // tick handles the timer the same way onDestroy does and returns.
        if (tvLockTime == null || tvLockDate == null) {
            if (timerSubscription != null && !timerSubscription.b()) {
                timerSubscription.d_();
            }
            return;
        }
        // The single hyphen in the pattern separates the two parts: index 0 is the time "HH:mm"
        // (or "hh:mm" in 12-hour mode), and index 1 is the month, day and Chinese weekday from
        // Locale.CHINESE. Chinese weekday names contain no hyphen, so the split always yields
        // exactly two parts.
        String[] timeAndDate = (DateFormat.is24HourFormat(this)) ? new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE).format(new Date()).split("-")
                : new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE).format(new Date()).split("-");
        tvLockTime.setText(timeAndDate[0]);
        tvLockDate.setText(timeAndDate[1]);
    }

    private void updateTrackInfo() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        // With no playback nothing is written, so text cleared by state 6 stays empty.
        if (playbackInfo != null) {
            tvLocalMusicName.setText(playbackInfo.getLyricUrl());
            tvLockMusicArtsit.setText(playbackInfo.getMusicInfo().getArtist());
        }

    }

    private void loadBackground() {
        // Without a current playback the view keeps its existing image;
        // ic_music_detail_default_background is passed to both c and b.
        if (MusicPlayerManager.getInstance().getCurrentPlayback() != null) {
            i_2.a(this)
                    .a(MusicPlayerManager.getInstance().getCurrentPlayback().getFileSize())
                    .c(R.drawable.ic_music_detail_default_background)
                    .b(R.drawable.ic_music_detail_default_background)
                    .d()
                    .a(ivLockBackground);
        }
    }

    private void updateFavIcon() {
        if (MusicPlayerManager.getInstance().getCurrentPlayback() != null) {
            // Shows the checked icon when hasMusicInfo() is true and the normal icon otherwise;
            // with no playback the icon is left unchanged.
            ivMusicDetailFav.setImageResource(MusicPlayerManager.getInstance().getCurrentPlayback().hasMusicInfo()
                    ? R.drawable.ic_music_detail_fav_check : R.drawable.ic_music_detail_fav_normal);
        }
    }

    @OnClick(R.id.music_detail_fav)
    void onMusicDetailFav() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        // Taps are ignored when nothing is playing, the artist is empty, or the title matches the
        // value that onCreate hides the button for.
        if (playbackInfo == null
                || TextUtils.isEmpty(playbackInfo.getArtist())
                || "777".equals(playbackInfo.getTitle())) {
            return;
        }
        // Asks for the opposite of the current state: when hasMusicInfo() is true, false is
        // passed.
        getPresenter().favMusic(playbackInfo.getArtist(), !playbackInfo.hasMusicInfo());
    }

    @Override
    public void onMusicFavStart() {
        // Disabled from the start of the request until onMusicFavEnd, so repeated taps cannot send
        // duplicate requests.
        ivMusicDetailFav.setClickable(false);
    }

    @Override
    public void onMusicFavEnd() {
        ivMusicDetailFav.setClickable(true);
    }

    @Override
    public void onMusicFavFinish(MusicFavResult favResult) {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        String al = playbackInfo != null ? playbackInfo.getAlbum() : null;
        // When the album equals "-1" and the result is not a favourite, the track is removed from
        // the player, the current favourite flag is cleared and a cancel toast is shown; here
        // notifyFavChanged gets the file id. In every other case a success toast matches isFav()
        // and the notify call omits the id. The icon is refreshed in both branches.
        if ("-1".equals(al) && !favResult.isFav()) {
            MusicPlayerManager.getInstance().removeMusic(al, favResult.getFileId());
            MusicPlayerManager.getInstance().setCurrentFav(false);
            MusicFavTracker.notifyFavChanged(favResult.isFav(), favResult.getFileId());
            ToastUtils.show(this, R.string.music_star_cancel);
        } else {
            ToastUtils.show(this, favResult.isFav() ? R.string.music_fav_success : R.string.music_un_fav_success);
            MusicFavTracker.notifyFavChanged(favResult.isFav());
        }
        updateFavIcon();
    }

    @Override
    public void onMusicFavFail(MusicFavResult favResult) {
        // Shows only the result's message; the icon keeps its previous state.
        ToastUtils.show(this, favResult.getMessage());
    }

    @OnClick(R.id.music_detail_control_play)
    void onPlayClick() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (playbackInfo != null) {
            // Mode 3 means playing here, as in updatePlayIcon, so the tap pauses. Any other mode
            // tries to play.
            if (playbackInfo.getMode() == 3) {
                MusicPlayerManager.getInstance().pause();
            } else {
                // Off Wi-Fi, with the mobile-network tip turned on, play waits for the sheet's
                // callback. Otherwise play starts at once.
                if (!NetworkUtils.isWifi(getApplicationContext()) && AppSettings.getInstance().isMobileNetworkTipEnabled()) {
                    ActionSheetDialog dialog = new ActionSheetDialog(this);
                    dialog.setup(ActionSheetDialog.DialogType.music, (dialog1, which) -> {
                        MusicPlayerManager.getInstance().play(true, playbackInfo.getMusicInfo());
                    }, null);
                    dialog.show();
                } else {
                    MusicPlayerManager.getInstance().play(true, playbackInfo.getMusicInfo());
                }
            }
        }

    }

    @OnClick(R.id.music_detail_control_prev)
    void onPrevClick() {
        MusicPlayerManager.getInstance().playPrevious();
    }

    @OnClick(R.id.music_detail_control_next)
    void onNextClick() {
        MusicPlayerManager.getInstance().playNext();
    }

    @OnClick(R.id.music_detail_control_play_mode)
    void onPlayModeClick() {
        // the play mode cannot be changed in list type 6
        if (MusicPlayerManager.getInstance().getListType() == 6) {
            return;
        }

        // switchPlayMode returns the new mode, which then drives the icon, the toast and the
        // player. Modes 0, 1 and 2 each get a toast; any other value gets no toast.
        int nextMode = presenter.switchPlayMode();

        updatePlayModeIcon(nextMode);

        if (nextMode == 0) {
            ToastUtils.show(this, R.string.music_play_mode_order);
        } else if (nextMode == 1) {
            ToastUtils.show(this, R.string.music_play_mode_shuffle);
        } else if (nextMode == 2) {
            ToastUtils.show(this, R.string.music_play_mode_single);
        }

        MusicPlayerManager.getInstance().setPlayMode(nextMode);

    }

    void updatePlayModeIcon(int systemMode) {
        int resId;
        // 1 selects the shuffle icon and 2 the single icon. Any other value, including 0, falls to
        // the order icon.
        switch (systemMode) {
            case 1:
                resId = R.drawable.ic_music_play_mode_shuffle_play;
                break;
            case 2:
                resId = R.drawable.ic_music_play_mode_single_play;
                break;
            default:
                resId = R.drawable.ic_music_play_mode_order_play;
                break;
        }
        mPlayModeIv.setImageResource(resId);
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLockActivity.class);
        // Needed because launch may be called with a non-Activity context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void showPauseIcon() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_pause_normal);
    }

    void showPlayIcon() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_play_normal);
    }

    @Override
    public void onBackPressed() {
        //disable back menu
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterCallback in onPause, so playback updates reach this page only
        // while it is in the foreground.
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
    }


    private void refreshPlayState() {

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();

        if (playbackInfo != null) {
            updatePlayIcon(playbackInfo);
        } else {
            // With no current playback the play icon is shown.
            showPlayIcon();
        }
    }

    void updatePlayIcon(MusicPlaybackInfo playbackInfo) {

        if (playbackInfo != null) {
            // Mode 3 shows the pause icon; every other mode shows the play icon.
            if (playbackInfo.getMode() == 3) {
                showPauseIcon();
            } else {
                showPlayIcon();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView pairs with attachView from onCreate. The timer is released here unless it
        // already reports b() as true.
        detachView(this);
        if (timerSubscription != null && !timerSubscription.b()) {
            timerSubscription.d_();
        }
    }

    @Override
    public void onGetMusicDetailPlayInfoStart() {
        // The tip stays on screen unless the finish callback loads lyrics over it.
        lrcView.showTip(R.string.music_get_lrc_tip);
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {

    }

    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailPlayInfo playInfo) {
        // Inline lyric content takes priority; the file path is used, and cached under the file
        // id, only when the content is empty. setEmptyText("") runs whichever branch applies.
        if (!TextUtils.isEmpty(playInfo.getLrcContent())) {
            //歌词内容
            lrcView.setLrc(playInfo.getLrcContent());
        } else if (!TextUtils.isEmpty(playInfo.getLrcFilePath())) {
            //歌词文件
            lrcCache.put(playInfo.getFileId(), playInfo.getLrcFilePath());
            lrcView.setLrcFromFile(playInfo.getLrcFilePath());
        }
        lrcView.setEmptyText("");
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailPlayInfo playInfo) {
        // On failure only the empty text is reset; no lyrics are loaded.
        lrcView.setEmptyText("");
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
