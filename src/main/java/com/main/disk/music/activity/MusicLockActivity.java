/*
 * Shows a full-screen player above the lock screen for whatever the shared MusicPlayerManager
 * holds: a clock, the title and artist, lyrics, an album background, a favourite toggle and
 * transport controls. onCreate fills each panel once from the manager's current playback info.
 * After that, a PlaybackListener added in onResume and removed in onPause keeps the play button,
 * lyric position and track details in step. Lyrics, the background and favourite changes are
 * requested through the inherited music presenter, and the results come back through the three
 * callback interfaces implemented here. A 15-second Rx interval refreshes the clock until
 * onDestroy or a tick after unbinding unsubscribes it.
 */
package com.main.disk.music.activity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.music.callback.GetMusicDetailCallback;
import com.main.disk.music.callback.GetMusicDetailPlayInfoCallback;
import com.main.disk.music.callback.MusicFavCallback;
import com.main.disk.music.event.MusicOrderEvent;
import com.main.disk.music.lrc.LrcView;
import com.main.disk.music.model.MusicCheckResult;
import com.main.disk.music.model.MusicDetailResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.music.util.MusicUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicLockActivity extends MusicBaseActivity implements GetMusicDetailPlayInfoCallback, GetMusicDetailCallback ,MusicFavCallback{
    @BindView(R.id.lock_root)
    RelativeLayout rlLockRoot;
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
    /**
     * Holds play-mode preferences, not a request presenter; requests go through the inherited
     * getMusicPresenter().
     */
    MusicPreferences musicPresenter;
    LruCache<String, String> lyricCache;
    /**
     * Holds the clock interval subscription, not anything lyric-related; both updateClock and
     * onDestroy may unsubscribe it.
     */
    Subscription lrcTimer;
    /**
     * Receives events only while the activity is resumed, because onResume adds it and onPause
     * removes it; extending NoOpPlaybackListener lets it override just the four events it needs.
     */
    private PlaybackListener playbackListener = new NoOpPlaybackListener() {

        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo playbackInfo) {
            if (playbackInfo == null) {
                return;
            }
            // Seeks the lyric view before the track refresh, so the highlighted line matches the
            // position reported at registration.
            lrcView.updateTime((int) playbackInfo.getCurrentPosition());
            //同步状态
            syncPlayState();
            //同步数据
            refreshAll(playbackInfo.getMusicInfo());
        }

        @Override
        public void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo playbackInfo) {
            // Positions are narrowed to int because that is what LrcView.updateTime takes.
            lrcView.updateTime((int) position);
        }

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo playbackInfo) {
            //更改播放状态
            if (state == 3) {
                // 播放中
                refreshContentView();
            } else if (state == 4) {
                if (NetworkUtils.isWifiConnected(MusicLockActivity.this.getApplicationContext())) {
                    showPlayIcon();
                } else {
                    refreshContentView();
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
        public void onCurrentPlaybackChanged(MusicPlaybackInfo previous, MusicPlaybackInfo current) {
            //播放的音乐需要刷新对应的信息
            if ((current != null)) {
                refreshAll(current.getMusicInfo());
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_music_lock;
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
        * 支持锁屏：告诉Activity可以在锁屏状态显示
        * */
        isCanLock = false;
        Window window = getWindow();
        // FLAG_SHOW_WHEN_LOCKED lets this window appear over the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks for a non-secure keyguard to be dismissed.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //隐藏toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setShowHideAnimationEnabled(false);
            getSupportActionBar().hide();
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // swipeback 模式
        getSwipeBackLayout().setSwipeMode(1);
        // The presenter has to exist before loadAlbumBackground and loadLrc below, since both call
        // getMusicPresenter(); releaseMusicPresenter in onDestroy is its pair.
        initMusicPresenter(this);
        musicPresenter = new MusicPreferences(this);
        // Capacity is 10 entries, because the default LruCache sizeOf counts each entry as 1.
        lyricCache = new LruCache<String, String>(10);

        loadAlbumBackground();
        updatePlayModeIcon(musicPresenter.getPlayMode());
        updateClock();
        refreshMusicName();
        startClockTimer();
        // Any track the player already holds seeds the lyrics; with no playback, loadLrc shows the
        // no-lyrics tip instead.
        MusicPlaybackInfo lastMusicInfo=MusicPlayerManager.getInstance().getPlaybackInfo();
        loadLrc(lastMusicInfo != null? lastMusicInfo.getMusicInfo() : null);
        updateFavIcon();
        // Only on Android M and later, the system's built-in wallpaper becomes the window
        // background behind the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(MusicLockActivity.this);
            Drawable wallpaperDrawable = wallpaperManager.getBuiltInDrawable();
            getWindow().getDecorView().setBackground(wallpaperDrawable);
        }

        // When the artist name is "777", the favourite button is hidden but still takes up its
        // space; onMusicDetailFav refuses that case as well.
        if(lastMusicInfo!=null&&"777".equals(lastMusicInfo.getArtistName())){
            ivMusicDetailFav.setVisibility(View.INVISIBLE);
        }else{
            ivMusicDetailFav.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after the views are bound, so rlLockRoot is available here.
        super.onPostCreate(savedInstanceState);
        //暗色的状态栏icon
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        if (isLollipopOrOver()) {
            //状态栏透明
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int topMargin = 0;
        // When the status bar is translucent, the root is pushed down by the status bar height so
        // content starts below it; otherwise the margin is reset to 0.
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            topMargin += getSystemBarConfig().getStatusBarHeight();
            //顶部多出沉浸式的高度
        }
        ((ViewGroup.MarginLayoutParams) rlLockRoot.getLayoutParams()).topMargin = topMargin;
    }

    /**
     * Despite its name, this only switches the play button to the pause drawable, which is shown
     * while playing.
     */
    void refreshContentView() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_pause_normal);
    }

    void showPlayIcon() {
        mPlayIv.setImageResource(R.drawable.ic_music_detail_control_play_normal);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
        // The floating listen window is hidden while this screen is in front, and onPause shows it
        // again.
        ListenFloatWindowUtils.getInstance().hideView();

    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
        ListenFloatWindowUtils.getInstance().showView();
    }

    final void syncPlayState() {
        // With no playback at all, the button falls back to the play icon.
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            updatePlayAnimState(playbackInfo);
        } else {
            showPlayIcon();
        }
    }

    void updatePlayAnimState(MusicPlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }
        // Only state 3 counts as playing; every other state shows the play icon.
        if (playbackInfo.getState() == 3) {
            refreshContentView();
        } else {
            showPlayIcon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMusicPresenter(this);
        // Stops clock ticks that would otherwise keep arriving after the activity is gone.
        if (lrcTimer != null && !lrcTimer.isUnsubscribed()) {
            lrcTimer.unsubscribe();
        }
    }


    @Override
    public Context getPresenterContext() {
        return this;
    }


    @Override
    public void onGetMusicDetailPlayInfoStart() {
        lrcView.setEmptyTextRes(R.string.music_get_lrc_tip);
    }


    @Override
    public void onGetMusicDetailPlayInfoFinish(MusicDetailResult result) {
        // A non-empty play URL goes to setLrc. Failing that, a non-empty album picture value is
        // loaded with setLrcFromFile and stored in lyricCache under the title. In both cases the
        // loading tip set in onGetMusicDetailPlayInfoStart is cleared afterwards.
        if (!TextUtils.isEmpty(result.getPlayUrl())) {
            lrcView.setLrc(result.getPlayUrl());
        } else if (!TextUtils.isEmpty(result.getAlbumPic())) {
            lyricCache.put(result.getTitle(), result.getAlbumPic());
            lrcView.setLrcFromFile(result.getAlbumPic());
        }
        lrcView.setEmptyText("");
    }

    @Override
    public void onGetMusicDetailPlayInfoFail(MusicDetailResult result) {
        // Clears the loading tip; loadLrc has already reset the lyrics, so the view is left empty.
        lrcView.setEmptyText("");
    }

    @Override
    public void onGetMusicDetailPlayInfoEnd() {

    }

    //=========Background Start=========//
    @Override
    public void onGetMusicDetailSuccess(String url) {
        // Loads the URL from getMusicDetail into the background image, using the wallpaper
        // drawable both while loading and on error.
        GlideApp.with(this).
                load(CacheKeyGlideUrl.from(url)).placeholder(R.mipmap.wallpaper).error(R.mipmap.wallpaper).
                centerCrop().into(ivLockBackground);
    }

    @Override
    public void onGetMusicDetailFail() {

    }
    //=========Background End=========//

    //=========Clock Start=========//
    private void startClockTimer() {
        // Emits at 0 and then every 15 seconds, and observeOn moves each updateClock onto the main
        // thread. Because the display only shows minutes, a minute change can appear up to 15
        // seconds late.
        lrcTimer = Observable.interval(0L, 15L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(
                        MusicLockActivity.this::onClockTick,
                        Throwable::printStackTrace
                );
    }

    private void onClockTick(Long time) {
        updateClock();
    }

    private void updateClock() {
        // The views are null once the binding is cleared, so a tick that arrives then stops the
        // timer instead of touching them.
        if (tvLockTime != null && tvLockDate != null) {
            boolean is24Format = DateFormat.is24HourFormat(this);
            // One pattern gives both halves, joined by "-", for example "09:05-<month>月<day>日
            // <weekday>". Splitting on "-" puts "09:05" in the time view and the rest in the date
            // view. In 12-hour mode, hh gives 01–12 with no AM/PM marker.
            SimpleDateFormat dateFormat = is24Format ? new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE) : new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
            String strTime = dateFormat.format(new Date());
            String arrs[] = strTime.split("-");
            tvLockTime.setText(arrs[0]);
            tvLockDate.setText(arrs[1]);
        } else {
            if (lrcTimer != null && !lrcTimer.isUnsubscribed()) {
                lrcTimer.unsubscribe();
            }
        }
    }
    //=========Clock End=========//

    private void refreshMusicName() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            // The title text comes from getLyricUrl(); with no playback, both texts keep their
            // current values.
            tvLocalMusicName.setText(playbackInfo.getLyricUrl());
            tvLockMusicArtsit.setText(playbackInfo.getMusicInfo().getArtist());
        }
    }

    /**
     * Called for each track change, so every panel reloads for the new track.
     */
    private void refreshAll(MusicInfo musicInfo) {
        //加载专辑图片
        loadAlbumBackground();
        refreshMusicName();
        //加载歌词，切换时会清空旧的
        loadLrc(musicInfo);
        //更新收藏状态
        updateFavIcon();
    }


    private void loadAlbumBackground() {
        //加载专辑图片
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            // The cover URL is sent as a request; the result arrives in onGetMusicDetailSuccess,
            // which draws the background.
            getMusicPresenter().getMusicDetail(playbackInfo.getCoverUrl());
        }
    }

    private void loadLrc(MusicInfo musicInfo) {
        // Clears the previous track's lyrics before any request, so old lines never stay visible
        // for a new track.
        lrcView.reset();
        if (musicInfo == null) {
            lrcView.setEmptyTextRes(R.string.music_no_lrc_tip);

            return;
        }
        // The result comes back through the onGetMusicDetailPlayInfo* callbacks above.
        getMusicPresenter().getMusicDetailPlayInfo(musicInfo.getVirtualTopicId(), musicInfo.getMusicId(), musicInfo.getPickCode());
    }

    private void updateFavIcon() {
        if (MusicPlayerManager.getInstance().getPlaybackInfo() != null) {
            // isAvailable() picks the checked or the normal icon; with no playback, the icon is
            // left unchanged.
            ivMusicDetailFav.setImageResource(MusicPlayerManager.getInstance().getPlaybackInfo().isAvailable() ? R.drawable.ic_music_detail_fav_check : R.drawable.ic_music_detail_fav_normal);
        }
    }

    @OnClick(R.id.music_detail_fav)
    void onMusicDetailFav() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo == null || TextUtils.isEmpty(playbackInfo.getSourceName())) {
            return;
        }

        if("777".equals(playbackInfo.getArtistName())){
            return;
        }

        // Requests the opposite of the current isAvailable() state, keyed by source name.
        // onMusicFavStart and onMusicFavEnd make the button unclickable while the request runs, so
        // taps cannot overlap.
        getMusicPresenter().favMusic(playbackInfo.getSourceName(), !playbackInfo.isAvailable());
    }
    //==========================fav
    @Override
    public void onMusicFavStart() {
        ivMusicDetailFav.setClickable(false);
    }

    @Override
    public void onMusicFavEnd() {
        ivMusicDetailFav.setClickable(true);
    }

    @Override
    public void onMusicFavFinish(MusicCheckResult result) {
        // Playback info may already be gone when the favourite result arrives.
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        String albumId= playbackInfo != null ? playbackInfo.getAlbumName() : null;
        // When the album name is "-1" and the result is not valid, the returned items are removed
        // from the play list, the list is refreshed, a MusicOrderEvent carries those items and the
        // star-cancel toast is shown. In every other case, the toast and the event report only
        // result.isValid().
        if("-1".equals(albumId)&&!result.isValid()){
            MusicPlayerManager.getInstance().removeFromPlayList(albumId, result.getItems());
            MusicPlayerManager.getInstance().refreshPlayList(false);
            // 刷新列表
            MusicOrderEvent.postWithItems(result.isValid(), result.getItems());
            ToastUtils.showResource(this, R.string.music_star_cancel, Toast.LENGTH_LONG);
        }else{
            ToastUtils.showResource(this, result.isValid() ? R.string.music_fav_success : R.string.music_un_fav_success, Toast.LENGTH_LONG);
            // 刷新列表
            MusicOrderEvent.post(result.isValid());
        }
        // Redraws the icon from the player's current state rather than from the result.
        updateFavIcon();
    }

    @Override
    public void onMusicFavFail(MusicCheckResult musicCheckResults) {
        ToastUtils.show(this, musicCheckResults.getError());
    }

    //==========================

    @OnClick(R.id.music_detail_control_play)
    void onPlayClick() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo == null) {
            return;
        }
        // State 3 pauses playback. Otherwise playback starts at once when Wi-Fi is connected or
        // mobile loading is not allowed. In the remaining case, a music dialog is shown and
        // playback starts only from its first listener.
        if (playbackInfo.getState() == 3) {
            MusicPlayerManager.getInstance().pause();
        } else {
            // Kept as a local, and never reassigned, so the dialog lambda can capture it.
            boolean goToPosition = true;
            if (NetworkUtils.isWifiConnected(getApplicationContext()) || !SettingUtil.getInstance2().isMobileLoadAllowed()) {
                //已经wifi了，或者没有开启网络登录 立刻播放
                MusicPlayerManager.getInstance().playMusic(goToPosition, playbackInfo.getMusicInfo());
            } else {
                ActionDialog actionDialog = new ActionDialog(MusicLockActivity.this);
                actionDialog.setup(DialogType.music, (dialog, which) -> {
                    // Plays the track captured when the button was tapped, even if the player has
                    // moved on by the time the dialog is answered.
                    MusicPlayerManager.getInstance().playMusic(goToPosition, playbackInfo.getMusicInfo());
                }, null);
                actionDialog.show();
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
        // In state 6, taps on play mode are ignored entirely.
        if (MusicPlayerManager.getInstance().getPlayState() == 6) {
            return;
        }
        // The new mode is updated in the icon, shown in a toast and then sent to the player, in
        // that order.
        int playMode = musicPresenter.nextPlayMode();
        updatePlayModeIcon(playMode);

        MusicUtils.showPlayModeToast(MusicLockActivity.this, playMode);
        MusicPlayerManager.getInstance().setPlayModeValue(playMode);
    }

    void updatePlayModeIcon(int playMode) {
        int resId;
        // Mode 1 is shuffle and mode 2 is single; any other value, including unknown ones, shows
        // the order-play icon.
        switch (playMode) {
            case 1:
                // 随机播放
                resId = R.drawable.ic_music_play_mode_shuffle_play;
                break;
            case 2:
                // 单曲播放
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
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or receiver, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
