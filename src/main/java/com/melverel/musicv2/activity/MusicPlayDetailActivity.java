/*
 * Full-screen player page that shows the current track in a pager, swaps it for lyrics, and slides
 * a play-list panel up from the bottom. onCreate reads the topic and music ids from the launch
 * intent or saved state, falling back to the current playback, then adds the control and pager
 * fragments and wires throttled clicks for favourite, download, play mode and the list menu. Those
 * ids are passed to every fragment created later, and the playback listener updates them when the
 * player moves to a new item. Album work goes through presenter(): an album-list load or an album
 * creation is remembered as a pending action together with pendingMusic, and the matching view
 * callback resumes it. Static launch methods build the intent, and its flags decide where the
 * close and back buttons lead.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;


import com.jakewharton.rxbinding.view.RxView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d.a.b.c_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.mediaplayer.event.PlayHistoryEvent;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.ActionMenu;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.musicv2.adapter.MusicDetailPagerFragmentV2;
import com.melverel.musicv2.event.AlbumRenamedEvent;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.melverel.musicv2.event.ClosePlayListEvent;
import com.melverel.musicv2.event.MusicListChangedEvent;
import com.main.disk.music.event.MusicRefreshEvent;
import com.melverel.musicv2.event.RadarFileListChangeEvent;
import com.melverel.musicv2.mvp.data.AlbumLoader;
import com.melverel.musicv2.mvp.view.AlbumListView;
import com.melverel.musicv2.mvp.view.AlbumAddView;
import com.melverel.musicv2.mvp.view.AlbumFileView;
import com.melverel.musicv2.mvp.view.MusicInfoListCallback;
import com.melverel.musicv2.helper.AlbumEditLauncher;
import com.melverel.musicv2.fragment.MusicDetailPlayControlFragment;
import com.melverel.musicv2.fragment.MusicDetailPlayListFragment;
import com.melverel.musicv2.fragment.MusicDetailPlayPagerFragment;
import com.melverel.musicv2.fragment.MusicLyricFragment;
import com.melverel.musicv2.store.LastPlayedStore;
import com.melverel.musicv2.model.AddAlbumResult;
import com.melverel.musicv2.model.AddToAlbumResult;
import com.melverel.musicv2.model.AlbumListResult;
import com.melverel.musicv2.model.DeleteMusicResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.view.AlbumChooseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 播放界面
 */
public class MusicPlayDetailActivity extends MusicBaseActivity
        implements MusicDetailPagerFragmentV2.PagerFragmentCallback,
        AlbumListView,
        AlbumAddView, AlbumFileView,
        MusicInfoListCallback,
        MusicDetailPlayControlFragment.MusicQueueProvider,
        MusicDetailPlayListFragment.PlayListCancelListener,
        MusicDetailPlayPagerFragment.PlayPagerCallback,
        MusicLyricFragment.LyricContentClickListener {
    /**
     * Extra keys written by the static launch methods and read back in readLaunchArgs; most are
     * also written in onSaveInstanceState, so a key change has to be made in all three places.
     */
    private static final String KEY_MUSIC_LIST_TOPIC_ID = "music_topic_id";
    private static final String KEY_MUSIC_ID = "music_id";
    private static final String KEY_FILE_ID = "file_id";
    private static final String KEY_RETURN_MUSIC_MAIN = "return_music_main";
    private static final String KEY_IS_FROM_RADAR_MUSIC = "isFromRadarMusic";
    private static final String KEY_FROM_DISK = "fromDisk";
    /**
     * Measured height of the play-list panel. When closed, the panel sits at translationY equal to
     * this value; when open, it sits at 0. closePlayList compares against these two values to tell
     * the states apart.
     */
    int playListHeight;
    @BindView(R.id.pager_fragment_container)
    View mPagerContainer;
    @BindView(R.id.lrc_fragment_container)
    View mLyricContainer;
    @BindView(R.id.music_detail_operation)
    View mOperationLayout;
    @BindView(R.id.music_detail_fav)
    ImageView mFavIv;
    @BindView(R.id.music_detail_download)
    ImageView mDownloadIv;
    @BindView(R.id.music_detail_control_play_mode)
    ImageView mPlayMode;
    @BindView(R.id.music_detail_control_list_menu)
    ImageView musicMenu;

    @BindView(R.id.play_list_container)
    View mPlayListContainer;
    @BindView(R.id.play_list_fragment_container)
    View mPlayListFragmentContainer;
    @BindView(R.id.main_content)
    View mMainContent;
    /**
     * Fragment references; pager, lyric and list fragments are first looked up in their containers
     * before being created, so after recreation the restored instance is reused instead of a
     * second one being added.
     */
    MusicDetailPlayPagerFragment pagerFragment;
    MusicLyricFragment lyricFragment;
    MusicDetailPlayControlFragment controlFragment;
    MusicDetailPlayListFragment playListFragment;
    /**
     * Holds the stored play mode, read in onCreate and advanced by the play-mode button; album
     * calls go through presenter() rather than this field.
     */
    LastPlayedStore presenter;
    /**
     * Animation currently opening or closing the list panel; set back to null when it ends.
     */
    AnimatorSet playListAnimator;
    private String topicId;
    private String musicId;
    /**
     * Track waiting for an album choice or an album creation to finish; it is set together with
     * pending action 1 or 2 and cleared when that action completes or fails.
     */
    private MusicInfo pendingMusic;
    /**
     * When non-empty, topicId and musicId are not read from the launch arguments, and back presses
     * are not used to close the play list.
     */
    private String fileId;

    private boolean returnToMusicMain;
    private boolean isFromRadarMusic = false;//从雷达音乐打开
    private boolean fromDisk;//判断从网盘点击音乐传递进来的值
    private c_2 imageOptions = new c_2.a_2().c(R.drawable.ic_of_detail_inside_image).a(com.d.a.b.a.d_2.EXACTLY)
            .d(R.drawable.ic_of_detail_inside_image).b(false).c(true).a();
    /**
     * Passed to loadAlbumList when fetching albums for adding a track; it is never reassigned
     * here, so it stays NETWORK.
     */
    AlbumLoader.DataSourceType dataSource = AlbumLoader.DataSourceType.NETWORK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LastPlayedStore(this);
        // The icon is set from the stored mode before any fragment exists; the player itself
        // receives its mode further down.
        setPlayModeIcon(presenter.getPlayMode());
        registerEventBus(this);
        // Must run before initFragments, because the control and pager fragments are created with
        // topicId and musicId.
        readLaunchArgs(getIntent(), savedInstanceState);

        initFragments(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupPlayListLayout();
        setupToolbar();

        setTitleTextColor(R.color.music_common_text_hint_color);
        setToolbarBackground(R.color.black);
        // The topic id "777" hides the favourite/download row and forces play mode 0 on the
        // player; any other topic applies the stored mode.
        if ("777".equals(topicId)) {
            mOperationLayout.setVisibility(View.GONE);
            MusicPlayerManager.getInstance().setPlayMode(0);
        } else {
            mOperationLayout.setVisibility(View.VISIBLE);
            MusicPlayerManager.getInstance().setPlayMode(presenter.getPlayMode());
        }

        mDownloadIv.setVisibility(View.VISIBLE);
        // Each button accepts one click and then ignores further clicks for 300 ms, so a double
        // tap triggers the action once.
        RxView.clicks(mFavIv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(aVoid -> pagerFragment.onFavClick());
        RxView.clicks(mDownloadIv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(aVoid -> pagerFragment.onDownloadClick());
        RxView.clicks(mPlayMode).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Advances and stores the mode, updates the icon, and shows a toast for mode 0, 1 or 2
            // before applying the mode to the player; a value outside 0–2 gets no toast but is
            // still applied.
            int mode = presenter.nextPlayMode();
            setPlayModeIcon(mode);
            if (mode == 0) {
                ToastUtils.show(this, R.string.music_play_mode_order);
            } else if (mode == 1) {
                ToastUtils.show(this, R.string.music_play_mode_shuffle);
            } else if (mode == 2) {
                ToastUtils.show(this, R.string.music_play_mode_single);
            }
            MusicPlayerManager.getInstance().setPlayMode(mode);
        });
        RxView.clicks(musicMenu).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onPlayListMenuClick());

    }

    /**
     * Maps a play mode to its button icon; any value other than 1 or 2, including 0, gets the
     * mode-0 icon.
     */
    void setPlayModeIcon(int mode) {
        int resId;
        switch (mode) {
            case 1:
                resId = R.mipmap.oof_music_sj;
                break;
            case 2:
                resId = R.mipmap.oof_music_dq;
                break;
            case 0:
            default:
                resId = R.mipmap.oof_music_xh;
                break;
        }
        mPlayMode.setImageResource(resId);
    }

    private void setupToolbar() {
        toolbar_close.setVisibility(View.VISIBLE);
        setupCloseListener();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_play_detail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the fields readLaunchArgs reads back from the bundle after recreation; the radar
        // flag is not in this list because it is always re-read from the intent.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        outState.putString(KEY_MUSIC_ID, musicId);
        outState.putString(KEY_FILE_ID, fileId);
        outState.putBoolean(KEY_RETURN_MUSIC_MAIN, returnToMusicMain);
        outState.putBoolean(KEY_FROM_DISK, fromDisk);
    }

    /**
     * Null tracks are ignored; otherwise the album edit screen is launched for the track.
     */
    private void showMusicInfo(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        AlbumEditLauncher.launch(this, musicInfo);
    }

    /**
     * On first creation the arguments come from the intent, and after recreation from the saved
     * bundle. topicId and musicId are read only when fileId is empty. If topicId is still empty,
     * the current playback fills both: its album value becomes the topic id and its artist value
     * becomes the music id. If nothing is playing, both stay null.
     */
    private void readLaunchArgs(Intent intent, Bundle bundle) {
        if (bundle == null) {
            fileId = intent.getStringExtra(KEY_FILE_ID);
            returnToMusicMain = intent.getBooleanExtra(KEY_RETURN_MUSIC_MAIN, false);
            fromDisk = intent.getBooleanExtra(KEY_FROM_DISK, false);
        } else {
            returnToMusicMain = bundle.getBoolean(KEY_RETURN_MUSIC_MAIN, false);
            fileId = bundle.getString(KEY_FILE_ID);
            fromDisk = bundle.getBoolean(KEY_FROM_DISK, false);
        }
        if (TextUtils.isEmpty(fileId)) {
            if (bundle == null) {
                topicId = intent.getStringExtra(KEY_MUSIC_LIST_TOPIC_ID);
                musicId = intent.getStringExtra(KEY_MUSIC_ID);
                isFromRadarMusic = intent.getBooleanExtra(KEY_IS_FROM_RADAR_MUSIC, false);
            } else {
                topicId = bundle.getString(KEY_MUSIC_LIST_TOPIC_ID);
                musicId = bundle.getString(KEY_MUSIC_ID);
                isFromRadarMusic = intent.getBooleanExtra(KEY_IS_FROM_RADAR_MUSIC, false);
            }
            if (TextUtils.isEmpty(topicId)) {//没有专辑id时取当前播放的
                MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
                if (playbackInfo != null) {
                    topicId = playbackInfo.getAlbum();
                    musicId = playbackInfo.getArtist();
                }
            }
        }
    }

    /**
     * The close button opens the music main screen before finishing only when the page was
     * launched with no file id and without the radar, return-to-main or disk flag; in every other
     * case it just finishes.
     */
    private void setupCloseListener() {
        toolbar_close.setOnClickListener(view -> {
            if (TextUtils.isEmpty(fileId) && !isFromRadarMusic&&!returnToMusicMain && !fromDisk) {
                startActivity(new Intent(MusicPlayDetailActivity.this,
                        MusicMainActivity.class));
                finish();
            } else {
                finish();
            }
        });
    }

    /**
     * The control fragment is added only on first creation, because after recreation the fragment
     * manager restores it; the pager always goes through showPagerFragment, which handles both
     * cases.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            controlFragment = MusicDetailPlayControlFragment.newInstance(topicId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.control_fragment_container, controlFragment);
            transaction.commit();
        }
        showPagerFragment();
    }

    /**
     * Reuses the field, or the fragment already in the container after recreation, and shows it; a
     * new pager is added only when neither exists.
     */
    private void showPagerFragment() {
        if (pagerFragment == null) {
            Fragment fragment = getSupportFragmentManager().
                    findFragmentById(R.id.pager_fragment_container);
            if (fragment instanceof MusicDetailPlayPagerFragment) {
                pagerFragment = (MusicDetailPlayPagerFragment) fragment;
            }
            if (pagerFragment == null) {
                pagerFragment = MusicDetailPlayPagerFragment.newInstance(topicId, musicId);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.pager_fragment_container, pagerFragment)
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(pagerFragment)
                        .commit();
            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(pagerFragment)
                    .commit();
        }
    }

    /**
     * Same lookup-then-create pattern as the pager; because removeLyricFragment discards the lyric
     * fragment and nulls the field, reopening lyrics after closing them adds a fresh instance.
     */
    private void showLyricFragment() {
        if (lyricFragment == null) {
            Fragment fragment = getSupportFragmentManager().
                    findFragmentById(R.id.lrc_fragment_container);
            if (fragment instanceof MusicLyricFragment) {
                lyricFragment = (MusicLyricFragment) fragment;
            }
            if (lyricFragment == null) {
                lyricFragment = MusicLyricFragment.newInstance();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.lrc_fragment_container, lyricFragment)
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(lyricFragment)
                        .commit();
            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(lyricFragment)
                    .commit();
        }
    }

    /**
     * Runs from the open animation's start callback, so it commits allowing state loss instead of
     * throwing if the activity state has already been saved.
     */
    private void showPlayListFragment() {
        if (playListFragment == null) {
            Fragment fragment = getSupportFragmentManager().
                    findFragmentById(R.id.play_list_fragment_container);
            if (fragment instanceof MusicDetailPlayListFragment) {
                playListFragment = (MusicDetailPlayListFragment) fragment;
            }
            if (playListFragment == null) {
                playListFragment = MusicDetailPlayListFragment.newInstance(topicId, musicId);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.play_list_fragment_container, playListFragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(playListFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(playListFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Hides rather than removes the pager, so the same instance is shown again when the lyrics
     * close.
     */
    private void hidePagerFragment() {
        if (pagerFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(pagerFragment)
                    .commit();
        }
    }

    /**
     * Nulling the field makes the next showLyricFragment look up or create an instance again.
     */
    private void removeLyricFragment() {
        if (lyricFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(lyricFragment).commit();
            lyricFragment = null;
        }
    }

    /**
     * Called from the close animation's end and from the first layout pass, so it also commits
     * allowing state loss; the field is nulled so the next open builds the list again.
     */
    private void removePlayListFragment() {
        if (playListFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(playListFragment)
                    .commitAllowingStateLoss();
            playListFragment = null;
        }
    }

    /**
     * On the first global layout, the list container's height is measured, the panel is moved down
     * by that height, and both panel and backdrop are hidden. The listener removes itself so this
     * runs once. Example: a 900 px container ends at translationY 900, the closed position that
     * openPlayList and closePlayList animate from and to. Until this runs, playListHeight is 0.
     */
    private void setupPlayListLayout() {
        mPlayListFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    mPlayListFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPlayListFragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                playListHeight = mPlayListFragmentContainer.getHeight();
                mPlayListFragmentContainer.setTranslationY(playListHeight);
                mPlayListFragmentContainer.setVisibility(View.GONE);

                mPlayListContainer.setVisibility(View.GONE);
                hidePlayListFragment();
            }
        });
    }

    /**
     * Tapping the dimmed backdrop around the list closes it.
     */
    @OnClick(R.id.play_list_container)
    void onPlayListContainerClick() {
        closePlayList();
    }

    public void onPlayListMenuClick() {
        openPlayList();
    }

    /**
     * Queue queries from the control fragment are answered by the pager; this one and the next two
     * return null while the pager does not exist.
     */
    @Override
    public MusicInfo getCurrentSelectMusic() {
        return pagerFragment != null ? pagerFragment.getCurrentMusic() : null;
    }

    @Override
    public MusicInfo getNextMusicInfo() {
        return pagerFragment != null ? pagerFragment.getNextMusic() : null;
    }

    @Override
    public MusicInfo getPreMusicInfo() {
        return pagerFragment != null ? pagerFragment.getPreMusic() : null;
    }

    @Override
    public void onDetailPlayListCancelClick() {
        closePlayList();
    }

    /**
     * Switches the visible container to lyrics, hiding the pager instance and showing or creating
     * the lyric fragment.
     */
    public void onLyricClick() {
        mPagerContainer.setVisibility(View.GONE);
        mLyricContainer.setVisibility(View.VISIBLE);
        hidePagerFragment();
        showLyricFragment();
    }

    public void onCoverClick(MusicInfo info) {
        onLyricClick();
    }

    /**
     * Reverse of onLyricClick: the lyrics are removed rather than hidden, and the pager is shown
     * again.
     */
    @Override
    public void onLyricContentClick() {
        mPagerContainer.setVisibility(View.VISIBLE);
        mLyricContainer.setVisibility(View.GONE);
        removeLyricFragment();
        showPagerFragment();
    }

    @Override
    public void onBackPressed() {
        // With no file id, the first back press closes the play list if it is open or moving and
        // stops there.
        if (TextUtils.isEmpty(fileId)) {
            if (closePlayList()) {
                return;
            }
        }

        // Return-to-main finishes any existing music main screen and starts a new one; the disk
        // flag also finishes the temporary list screen. Both happen before the normal back
        // handling closes this page.
        if (returnToMusicMain) {
            ActivityRegistry.finishActivity(MusicMainActivity.class);
            startActivity(new Intent(MusicPlayDetailActivity.this, MusicMainActivity.class));
        }

        if (fromDisk) {
            ActivityRegistry.finishActivityByName(MusicMainTemporaryListActivity.class.getName());
        }
        super.onBackPressed();
    }

    private void hidePlayListFragment() {
        removePlayListFragment();
    }

    private void showPlayListOnStart() {
        showPlayListFragment();
    }

    /**
     * Slides the panel from playListHeight to 0 while raising the backdrop alpha from 0 to 220
     * (out of 255), both over 200 ms. The panel, backdrop and list fragment are made visible when
     * the animation starts, so the content is in place while it slides in.
     */
    private void openPlayList() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, playListHeight, 0);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 220);
        valueAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            if (mPlayListContainer != null) {
                mPlayListContainer.getBackground().setAlpha(value);
            }
        });
        playListAnimator = new AnimatorSet();
        playListAnimator.setDuration(200L);
        playListAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        playListAnimator.playTogether(objectAnimator, valueAnimator);
        playListAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPlayListFragmentContainer.setVisibility(View.VISIBLE);
                mPlayListContainer.setVisibility(View.VISIBLE);
                showPlayListOnStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playListAnimator = null;
            }
        });
        playListAnimator.start();
    }

    /**
     * Returns true whenever the panel is away from its closed offset, so callers treat the event
     * as handled. Only a fully open panel (translationY 0) is animated down; a panel
     * mid-animation, say at 450 of 900, returns true without starting anything. At the closed
     * offset it returns false, and the back press goes on.
     */
    private boolean closePlayList() {
        float curPosition = mPlayListFragmentContainer.getTranslationY();
        if (curPosition != playListHeight) {//已经弹起
            if (curPosition == 0) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, 0, playListHeight);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(220, 0);
                valueAnimator.addUpdateListener(animation -> {
                    Integer value = (Integer) animation.getAnimatedValue();
                    mPlayListContainer.getBackground().setAlpha(value);
                });
                playListAnimator = new AnimatorSet();
                playListAnimator.setDuration(200L);
                playListAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                playListAnimator.playTogether(objectAnimator, valueAnimator);
                playListAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Views are hidden and the fragment removed only after the slide ends, so
                        // the list stays visible while it moves down.
                        mPlayListContainer.setVisibility(View.GONE);
                        mPlayListFragmentContainer.setVisibility(View.GONE);
                        playListAnimator = null;
                        hidePlayListFragment();
                    }
                });
                playListAnimator.start();
            }
            return true;
        }
        return false;
    }

    @TargetApi(21)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listener that keeps topicId, musicId and the mode icon in step with the
        // player; onDestroy removes it.
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
    }

    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
        }

        @Override
        public void onPlaybackError(int code, String message, MusicPlaybackInfo info) {
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldItem, MusicPlaybackInfo newItem) {
            // Fragments created after this point, such as a newly opened play list, receive these
            // updated ids and so follow the track the player moved to.
            topicId = newItem.getAlbum();
            musicId = newItem.getArtist();
        }

        @Override
        public void onPlayModeInfoChanged(int oldMode, int newMode, String message, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(oldMode, newMode, message, info);
            // Keeps the icon correct when the mode is changed outside this page.
            setPlayModeIcon(newMode);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);
    }

    @Override
    protected boolean isManageable() {
        // The management menu is offered for every topic except "777".
        return !"777".equals(topicId);
    }

    @Override
    protected void showManageMenu() {
        // Item 2 starts the add-to-album flow, item 1 (added only for topics other than "777")
        // opens the album edit launcher, and item 3 asks to delete; all three act on the pager's
        // current track.
        ActionMenu.Builder builder = new ActionMenu.Builder(this);
        builder.addItem(2, R.drawable.ic_music_manage2_add, R.string.music_manage_add);
        if (!"777".equals(topicId)) {
            builder.addItem(1, R.drawable.ic_music_manage2_share, R.string.music_share_album);
        }
        builder.addItem(3, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete);

        builder.setHolder(new com.e.a.d_2(4)).setOnItemClickListener((menu1, which, menuItem) -> {
            switch (which) {
                case 1:
                    showMusicInfo(pagerFragment.getCurrentMusic());
                    break;
                case 2:
                    downloadMusic(pagerFragment.getCurrentMusic());
                    break;
                case 3:
                    deleteMusic(pagerFragment.getCurrentMusic());
                    break;
            }
            return false;
        });
        ActionMenu menu = builder.build();
        // When the menu closes, the main content takes focus back, including in touch mode.
        menu.setOnDismissListener(view -> {
            mMainContent.setFocusable(true);
            mMainContent.setFocusableInTouchMode(true);
            mMainContent.requestFocus();
            mMainContent.requestFocusFromTouch();
        });
        menu.show();
    }

    private void deleteMusic(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        confirmDeleteMusic(musicInfo);
    }

    /**
     * Deletes the track's id from the current topic; the last argument is the checkbox state,
     * which setupDeleteCheckBox preloads from a per-user setting and saves back to it.
     */
    private void confirmDeleteMusic(final MusicInfo musicInfo) {
        View checkView = LayoutInflater.from(this).inflate(R.layout.layout_delete_dialog, null);
        CheckBox cb_check = checkView.findViewById(R.id.cb_check);
        setupDeleteCheckBox(cb_check);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.music_delete_select_record)
                .setView(checkView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog1, which) -> {
                    List<String> files = new ArrayList<String>();
                    files.add(musicInfo.getId());
                    if (cb_check.isChecked()) {
                        presenter().deleteFromAlbum(topicId, files, musicInfo, true);
                    } else {
                        presenter().deleteFromAlbum(topicId, files, musicInfo, false);
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * With no signed-in account, the box starts unchecked and changes to it are not stored.
     */
    private void setupDeleteCheckBox(CheckBox checkBox) {
        final UserAccount userAccount = DiskApplication.getInstance().getAccount();
        checkBox.setChecked(userAccount != null && DiskApplication.getInstance().getSettings().isDeleteRecord(userAccount.getUserId()));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (userAccount != null) {
                DiskApplication.getInstance().getSettings().setDeleteRecord(userAccount.getUserId(), isChecked);
            }
        });
    }

    /**
     * Starts the add-to-album flow: after the null and network checks it marks pending action 1,
     * keeps the track, and loads the user's album list; onGetMusicAlbumListFinish continues by
     * offering the album choice.
     */
    private void downloadMusic(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getBaseContext())) {
            ToastUtils.show(DiskApplication.getInstance().getBaseContext(), getString(R.string.network_exception));
            return;
        }
        setPendingAction(1);
        pendingMusic = musicInfo;
        presenter().loadAlbumList(UserSession.getUserId(), dataSource);
    }

    /**
     * Position 0 of the dialog is treated as creating a new album, which switches to pending
     * action 2 and opens the name dialog. Later positions map to albums shifted by one, so which 3
     * adds the track to albums.get(2).
     */
    private void chooseAlbumForAdd(List<MusicAlbum> albums, MusicInfo musicInfo) {
        new AlbumChooseDialog(this, albums, (dialog, which) -> {
            if (which == 0) {
                setPendingAction(2);
                pendingMusic = musicInfo;
                showCreateAlbumDialog(null);
            } else {
                addMusicToAlbum(albums.get(which - 1), musicInfo);
            }
        }).show();
    }

    /**
     * Albums are addressed by topic id and tracks by their file id here, whereas deletion sends
     * the track's id.
     */
    private void addMusicToAlbum(MusicAlbum musicAlbum, MusicInfo musicInfo) {
        List<String> files = new ArrayList<String>();
        files.add(musicInfo.getFileId());
        addFileToAlbum(musicAlbum.getTopicId(), files);
    }

    public void addFileToAlbum(String albumTopicId, List<String> filePickCodes) {
        presenter().addFilesToAlbum(albumTopicId, filePickCodes);
    }

    private void showCreateAlbumDialog(String name) {
        new DialogHelper.Builder(this).
                setTitle(R.string.add_music_album).
                setText(name).setHint(R.string.input_music_album_name).
                setNegativeButton(R.string.cancel, null).
                setPositiveButton(R.string.ok, (dialog, input) -> {
                    dialog.dismiss();
                    validateAlbumName(input);
                }).
                setCancelable(true).setCanceledOnTouchOutside(false).create().show();
    }

    /**
     * Empty or whitespace-only input is refused with a toast and no dialog. Otherwise the name is
     * trimmed and each '&' becomes the full-width ampersand before the checks run. A name over 600
     * bytes in the platform charset (UTF-8 on Android), such as 201 three-byte characters making
     * 603 bytes, or one that fails FileNameUtils.isValidName, reopens the dialog with the cleaned
     * text.
     */
    private void validateAlbumName(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(this, R.string.please_input_music_album_name);
            return;
        }
        name = name.trim().replace("&", "\uff06");
        if (name.getBytes().length > 600) {
            ToastUtils.show(this, R.string.limit_music_name);
            showCreateAlbumDialog(name);
        } else if (FileNameUtils.isValidName(name)) {
            createAlbum(name);
        } else {
            ToastUtils.show(this, R.string.unvalid_music_name);
            showCreateAlbumDialog(name);
        }
    }

    /**
     * Without network, a network-error toast is shown and no request is sent.
     */
    private void createAlbum(String albumName) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        presenter().addAlbum(albumName);
    }

    @Override
    public void onGetMusicAlbumListStart() {
        showProgressLoading();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        hideProgressLoading();
    }

    /**
     * Continues only when pending action 1 and a track are both present, so an unrelated list load
     * does nothing here. The list is run through filterAlbums with the current topic before the
     * choice dialog opens, and the track is then released.
     */
    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult albums) {
        if (hasPendingAction(1) && pendingMusic != null) {
            clearPendingAction(1);
            chooseAlbumForAdd(AlbumListResult.filterAlbums(albums.getAlbums(), topicId), pendingMusic);
            pendingMusic = null;
        }
    }

    /**
     * A failed load drops the pending add and its track.
     */
    @Override
    public void onGetMusicAlbumListFail(AlbumListResult alarm) {
        if (hasPendingAction(1)) {
            clearPendingAction(1);
            pendingMusic = null;
        }
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        hideProgressLoading();
    }

    /**
     * Success notifies listeners that songs were added and that the target topic's file list
     * changed.
     */
    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult data) {
        ToastUtils.show(this, R.string.music_add_to_album_success);
        AlbumSongsAddedEvent.post();
        RadarFileListChangeEvent.post(data.getTopicId());
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult data) {
        ToastUtils.show(this, data.getMessage(R.string.music_add_to_album_fail));
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onAddMusicAlbumStart() {
        showProgressLoading();
    }

    /**
     * Progress is not hidden here; the finish and fail handlers take care of it.
     */
    @Override
    public void onAddMusicAlbumEnd() {
    }

    /**
     * With pending action 2 and a track, a MusicAlbum carrying only the new topic id is built and
     * the track is added to it, so the add-to-album callbacks report the final result. Without
     * pending action 2, the new album is only announced.
     */
    @Override
    public void onAddMusicAlbumFinish(AddAlbumResult data) {
        if (hasPendingAction(2)) {
            if (pendingMusic != null) {
                MusicAlbum musicAlbum = new MusicAlbum();
                musicAlbum.setTopicId(data.getTopicId());
                addMusicToAlbum(musicAlbum, pendingMusic);
                pendingMusic = null;
            }
        } else {
            AlbumSongsAddedEvent.post();
            hideProgressLoading();
            clearPendingAction(2);
            ToastUtils.show(this, R.string.music_add_album_success);
        }
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult alarm) {
        // Error code 100021 shows an error dialog and leaves any pending add in place; every other
        // failure drops the pending add and shows the message as a toast.
        if (alarm.getCode() == 100021) {
            hideProgressLoading();
            new ErrorDialogBuilder(this).setMessage(alarm.getMessage()).setSource("Android_woting").show();
        } else {
            if (hasPendingAction(2)) {
                clearPendingAction(2);
                pendingMusic = null;
            }
            hideProgressLoading();
            ToastUtils.show(MusicPlayDetailActivity.this, alarm.getMessage());
        }
    }

    @Override
    public void onMusicDeleteFromAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onMusicDeleteFromAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onMusicDeleteFromAlbumFinish(DeleteMusicResult alarm) {
        // Removes the deleted files from the player's queue, refreshes the list, and broadcasts
        // history and list changes; 300 ms later the page finishes if the player has no current
        // playback.
        MusicPlayerManager.getInstance().removeMusic(alarm.getTopicId(), alarm.getFileIds());
        MusicPlayerManager.getInstance().refreshPlayList(false);
        ToastUtils.show(this, R.string.file_delete_success);
        PlayHistoryEvent.post();
        MusicListChangedEvent.post(alarm.getTopicId(), alarm.getFileIds());
        // 延时检查，没有正在播放的音乐时关闭页面
        if (mMainContent != null) {
            mMainContent.postDelayed(() -> {
                MusicPlaybackInfo playing = MusicPlayerManager.getInstance().getCurrentPlayback();
                if (playing == null) {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void onMusicDeleteFromAlbumFail(DeleteMusicResult alarm) {
        ToastUtils.show(MusicPlayDetailActivity.this, alarm.getMessage());
    }

    /**
     * Refresh events of type 0 close the page; other types are ignored.
     */
    public void onEventMainThread(MusicRefreshEvent event) {
        if (event != null && event.getType() == 0) {
            finish();
        }
    }

    public void onEventMainThread(ClosePlayListEvent event) {
        closePlayList();
    }

    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;

    public void onEventMainThread(AlbumRenamedEvent event) {
        // Rename events update the title only when they refer to the topic shown on this page.
        if (event != null && !TextUtils.isEmpty(topicId) && topicId.equals(event.getTopicId())) {
            tv_topic_name.setText(event.getName());
        }
    }

    @Override
    public void updateStartFav(boolean isFav) {
        mFavIv.setImageResource(isFav ? R.mipmap.oof_music_yxb : R.mipmap.oof_music_xb);
    }

    @Override
    public void updateDownload(boolean isDownLoad) {
        mDownloadIv.setImageResource(isDownLoad ? R.mipmap.oof_music_yxz : R.mipmap.oof_music_xz);
    }

    @Override
    public void setStartFavState(boolean isFav) {
        // The favourite button's clickability follows the given flag.
        mFavIv.setClickable(isFav);
    }

    /**
     * Opens the page for whatever is playing now, taking the topic from the album value and the
     * music id from the artist value; does nothing when nothing is playing.
     */
    public static void launch(Context context, boolean returnToMusicMain) {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (playbackInfo != null) {
            launch(context, playbackInfo.getAlbum(), playbackInfo.getArtist(), returnToMusicMain);
        }
    }

    /**
     * An empty topic id launches nothing. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when an activity is started outside an activity task. The variants
     * below differ only in the extra flag they set.
     */
    public static void launch(Context context, String topicId, String musicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets the disk flag, so back also finishes the temporary list screen and the close button
     * just finishes.
     */
    public static void launchByDisk(Context context, String topicId, String musicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        intent.putExtra(KEY_FROM_DISK, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Return-to-main makes back restart the music main screen and makes the close button just
     * finish.
     */
    public static void launch(Context context, String topicId, String musicId, boolean returnToMusicMain) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        intent.putExtra(KEY_RETURN_MUSIC_MAIN, returnToMusicMain);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 从雷达音乐打开
     */
    public static void launchForRadarMusic(Context context, String topicId, String musicId) {
        // The radar flag only affects the close button, which then just finishes.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        intent.putExtra(KEY_IS_FROM_RADAR_MUSIC, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 从雷达音乐打开
     *
     * @param returnToMusicMain 返回时是否回到音乐主页
     */
    public static void launchForRadarMusic(Context context, String topicId, String musicId, boolean returnToMusicMain) {
        // Combines the radar and return-to-main flags in one intent.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra(KEY_MUSIC_LIST_TOPIC_ID, topicId);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        intent.putExtra(KEY_RETURN_MUSIC_MAIN, returnToMusicMain);
        intent.putExtra(KEY_IS_FROM_RADAR_MUSIC, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void toggleLyric() {
        // A GONE lyric container means the pager is showing, so the toggle opens lyrics; otherwise
        // it goes back to the pager.
        if (mLyricContainer.getVisibility() == View.GONE) {
            onLyricClick();
        } else {
            onLyricContentClick();
        }
    }

    @Override
    public void updateTopicName(String name) {
        tv_topic_name.setText(name);
    }

    @Override
    public void onCoverClick() {
        // Cover taps without a track open lyrics, like the overload that receives one.
        onLyricClick();
    }
}
