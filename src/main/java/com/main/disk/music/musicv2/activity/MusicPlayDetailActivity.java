/*
 * Shows the playback detail screen for one track in a topic. The topic and music ids come from the
 * launching intent, the saved state or the player's current playback, and onCreate reads them
 * before it builds the child fragments from them. Those fragments are a control fragment, a cover
 * pager that also handles favourite, download and current-track lookups, a lyric fragment that
 * replaces the pager, and a play-list panel that slides up over a dimmed backdrop. Add-to-album
 * and delete go through the album presenter, whose start, end, finish and fail callbacks return
 * here. A player listener and event-bus handlers keep the ids, mode icon and title current.
 */
package com.main.disk.music.musicv2.activity;

import com.main.common.utils.AccountManager2;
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
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d.a.b.c_2;
import com.main.common.utils.ActionSheet;
import com.main.common.utils.InputDialog;
import com.main.common.utils.InputValidator;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ErrorDialog;
import com.main.disk.music.musicv2.adapter.MusicDetailPagerFragmentV2;
import com.main.disk.music.musicv2.event.MusicAlbumEvent;
import com.main.disk.music.musicv2.event.PlayListCloseEvent;
import com.main.disk.music.musicv2.event.ActivityCloseEvent;
import com.main.disk.music.musicv2.event.AlbumRenameEvent;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.event.MusicEventHelper;
import com.main.disk.music.musicv2.mvp.view.PlayControlCallback;
import com.main.disk.music.musicv2.mvp.view.PlayListCallback;
import com.main.disk.music.musicv2.mvp.view.LyricCallback;
import com.main.disk.music.musicv2.mvp.view.CoverCallback;
import com.main.disk.music.musicv2.mvp.data.MusicDataSource;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.musicv2.util.MusicFileInfoHelper;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayControlFragment;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayListFragment;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayPagerFragment;
import com.main.disk.music.musicv2.fragment.MusicLyricFragment;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.musicv2.model.AlbumListResult;
import com.main.disk.music.musicv2.model.AddToAlbumResult;
import com.main.disk.music.musicv2.model.AddAlbumResult;
import com.main.disk.music.musicv2.model.DeleteFromAlbumResult;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.musicv2.view.AlbumChooserDialog;
import com.main.disk.video.util.DiskRefreshHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.service.ActivityChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interfaces of its child fragments, so those fragments call back into it
 * for cover and lyric clicks, the list's cancel button, and the current, next and previous music.
 */
public class MusicPlayDetailActivity extends MusicBaseActivity implements
        MusicDetailPagerFragmentV2.PagerListener,
        PlayControlCallback,
        PlayListCallback,
        LyricCallback,
        CoverCallback,
        MusicDetailPlayControlFragment.MusicSelectionProvider,
        MusicDetailPlayListFragment.CancelClickListener,
        MusicDetailPlayPagerFragment.PlayPagerCallback,
        MusicLyricFragment.LyricContentClickListener {


    /**
     * mPagerContainer and mLyricContainer are always switched to opposite visibilities, so only
     * one of the cover pager and the lyrics shows at a time.
     */
    @BindView(R.id.pager_fragment_container)
    View mPagerContainer;
    @BindView(R.id.lrc_fragment_container)
    View mLyricContainer;
    @BindView(R.id.main_content)
    View mMainContent;
    /**
     * mPlayListContainer is the backdrop whose background alpha is animated and whose click closes
     * the list. mPlayListFragmentContainer is the panel that slides along Y.
     */
    @BindView(R.id.play_list_container)
    View mPlayListContainer;
    @BindView(R.id.play_list_fragment_container)
    View mPlayListFragmentContainer;
    /**
     * Hidden in onCreate when topicId is "777" and shown otherwise.
     */
    @BindView(R.id.music_detail_operation)
    View mOperationLayout;
    @BindView(R.id.music_detail_fav)
    ImageView mFavIv;
    @BindView(R.id.music_detail_download)
    ImageView mDownloadIv;
    /**
     * Opens the play list through a throttled click set up in onCreate.
     */
    @BindView(R.id.music_detail_control_list_menu)
    ImageView musicMenu;

    @BindView(R.id.music_detail_control_play_mode)
    ImageView mPlayMode;

    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;

    /**
     * Fixed to NETWORK in onCreate and passed with each album-list request made by
     * loadAlbumListForAdd.
     */
    MusicDataSource.DataSourceType loadType;
    private c_2 displayOptions;
    /**
     * 控制动画播放的动画set
     */
    AnimatorSet animatorSet;

    /**
     * 子Fragment对象
     */
    MusicLyricFragment lyricFragment;
    MusicDetailPlayControlFragment controlFragment;
    /**
     * Supplies the current, next and previous music and receives the favourite and download
     * clicks. Its container id is also used to find a restored instance after recreation.
     */
    MusicDetailPlayPagerFragment pagerFragment;
    MusicDetailPlayListFragment playListFragment;
    /**
     * 播放列表的高度
     */
    int playListHeight;
    /**
     * 专辑的id
     */
    private String topicId;
    /**
     * Saved in onSaveInstanceState together with topicId. The playback listener overwrites both
     * whenever the current track changes.
     */
    private String musicId;

    /**
     * When non-empty, readArguments skips reading the topic and music ids, back no longer closes
     * the play list first, and the close button only finishes.
     */
    private String fileId;
    private boolean fromDisk;
    private boolean returnToMusicMain;
    /**
     * Holds the track chosen for adding while the album list loads or a new album is created. The
     * finish and fail callbacks consume it and reset it to null.
     */
    private MusicInfo pendingMusic;
    /**
     * Not written to the saved state. readArguments takes it from the intent in both the fresh and
     * the recreated case.
     */
    private boolean fromRadarMusic;

    /**
     * Stores the play mode: getPlayMode reads it, and switchPlayMode changes it and returns the
     * new mode, which the click handler then applies to the player.
     */
    MusicActivityHelper presenter;

    /**
     * Only the track-change and mode-change events do anything here; status and error events are
     * ignored. The listener is added in onResume and removed in onDestroy.
     */
    private MusicPlayerManager.PlaybackListener playbackListener = new MusicPlayerManager.SimplePlaybackListener() {
        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
        }

        @Override
        public void onPlaybackError(int code, String message, MusicPlaybackInfo info) {
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            // Keeping these ids current means a later save, delete or rename check uses the track
            // now playing, not the one the screen opened with.
            topicId = newInfo.getTopicId();
            musicId = newInfo.getMusicId();
        }

        @Override
        public void onPlayModeInfoChanged(int oldMode, int newMode, String modeName, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(oldMode, newMode, modeName, info);
            // Repaints the mode button whenever the player reports a new mode, including changes
            // not made by this screen's button.
            updatePlayModeIcon(newMode);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fromRadarMusic = false;
        displayOptions = new c_2.a_2()
                .c(R.drawable.ic_of_detail_inside_image)
                .a(com.d.a.b.a.d_2.EXACTLY)
                .d(R.drawable.ic_of_detail_inside_image)
                .b(false)
                .c(true)
                .a();
        loadType = MusicDataSource.DataSourceType.NETWORK;
        super.onCreate(savedInstanceState);

        // The presenter is created after super.onCreate. The updatePlayModeIcon call writes to the
        // bound mPlayMode view, so that view must exist by this point.
        presenter = new MusicActivityHelper(this);
        updatePlayModeIcon(presenter.getPlayMode());

        // Enables the onEventMainThread handlers below; onDestroy unregisters them.
        registerEventBus(this);
        // Must run before initFragments, because the fragments are created with topicId and
        // musicId, and before the "777" check below, which reads topicId.
        readArguments(getIntent(), savedInstanceState);
        initFragments(savedInstanceState);
        if (null != getSupportActionBar()) {
            // ColorDrawable(0) is a fully transparent colour, so the action bar shows the content
            // behind it.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (isLollipopOrOver()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Registers a one-shot layout listener. Until it runs, playListHeight is 0.
        setupPlayListLayout(); // 播放列表的布局初始化
        initToolbar();
        setToolbarTextColor(R.color.music_common_text_hint_color);
        setToolbarIconColor(R.color.black);
        // For topic "777" the operation row is hidden and the player is set to mode 0. Any other
        // topic gets the mode stored by the presenter.
        if ("777".equals(topicId)) {
            mOperationLayout.setVisibility(View.GONE);
            MusicPlayerManager.getInstance().setPlayMode(0);
        } else {
            mOperationLayout.setVisibility(View.VISIBLE);
            MusicPlayerManager.getInstance().setPlayMode(presenter.getPlayMode());
        }
        mDownloadIv.setVisibility(View.VISIBLE); // 显示下载按钮
        // throttleFirst lets the first click through and drops further clicks for 300 ms. For
        // example, taps at 0, 120 and 350 ms deliver those at 0 and 350.
        RxView.clicks(mFavIv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(v -> {
            pagerFragment.onFavClick();
        });
        RxView.clicks(mDownloadIv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(v -> {
            pagerFragment.onDownloadClick();
        });

        RxView.clicks(mPlayMode).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The new mode is shown as an icon and a toast before it is sent to the player. Modes
            // 0, 1 and 2 each have a toast; any other value gets none.
            int mode = presenter.switchPlayMode();
            updatePlayModeIcon(mode);
            if (mode == 0) {
                ToastUtils.showWithIcon(this, R.mipmap.w115_music_tc_order, R.string.music_play_mode_order);
            } else if (mode == 1) {
                ToastUtils.showWithIcon(this, R.mipmap.w115_music_tc_shuffle, R.string.music_play_mode_shuffle);
            } else if (mode == 2) {
                ToastUtils.showWithIcon(this, R.mipmap.w115_music_tc_single, R.string.music_play_mode_single);
            }
            MusicPlayerManager.getInstance().setPlayMode(mode);
        });

        RxView.clicks(musicMenu).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(v -> {
            onPlayListMenuClick();
        });

    }

    /**
     * Modes 1 and 2 have their own icons. Mode 0 and any unexpected value fall back to the default
     * icon.
     */
    void updatePlayModeIcon(int mode) {
        int id;
        switch (mode) {
            case 1:
                id = R.mipmap.oof_music_sj;
                break;
            case 2:
                id = R.mipmap.oof_music_dq;
                break;
            default:
                id = R.mipmap.oof_music_xh;
                break;
        }
        mPlayMode.setImageResource(id);
    }


    private void initToolbar() {
        // toolbar_close is not declared in this class. It is made visible here and then given its
        // click handler.
        toolbar_close.setVisibility(View.VISIBLE);
        setupCloseClick();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_play_detail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are exactly the ones readArguments reads back on recreation. The radar flag
        // is left out and recovered from the intent instead.
        super.onSaveInstanceState(outState);
        outState.putString("music_topic_id", topicId);
        outState.putString("music_id", musicId);
        outState.putString("file_id", fileId);
        outState.putBoolean("return_music_main", returnToMusicMain);
        outState.putBoolean("fromDisk", fromDisk);
    }

    private void showMusicFileInfo(MusicInfo music) {
        // A null track, for example when the pager has nothing selected, does nothing.
        if (music != null) {
            MusicFileInfoHelper.show(this, music);
        }
    }

    /*
     * 接收外部的参数
     */
    private void readArguments(Intent intent, Bundle savedInstanceState) {
        // Fresh launches read the intent; recreation reads the saved bundle, where
        // onSaveInstanceState stores file_id, return_music_main and fromDisk.
        if (savedInstanceState == null) {
            fileId = intent.getStringExtra("file_id");
            returnToMusicMain = intent.getBooleanExtra("return_music_main", false);
            fromDisk = intent.getBooleanExtra("fromDisk", false);
        } else {
            returnToMusicMain = savedInstanceState.getBoolean("return_music_main", false);
            fileId = savedInstanceState.getString("file_id");
            fromDisk = savedInstanceState.getBoolean("fromDisk", false);
        }
        // Topic and music ids are only read when no file id was given. With a file id they stay
        // null until the playback listener reports a track change.
        if (TextUtils.isEmpty(fileId)) {
            if (savedInstanceState == null) {
                topicId = intent.getStringExtra("music_topic_id");
                musicId = intent.getStringExtra("music_id");
                fromRadarMusic = intent.getBooleanExtra("isFromRadarMusic", false);
            } else {
                topicId = savedInstanceState.getString("music_topic_id");
                musicId = savedInstanceState.getString("music_id");
                // On recreation getIntent still returns the launching intent, so the radar flag is
                // read from it rather than from the bundle.
                fromRadarMusic = intent.getBooleanExtra("isFromRadarMusic", false);
            }
            // 确保说一定能够从一个专辑里面找到对应的专辑的id
            // 及时从内存中获取也行
            if (TextUtils.isEmpty(topicId)) {
                // Used only when neither source gave a topic id. If nothing is playing, both ids
                // keep the values read above, which may be null.
                MusicPlaybackInfo playbackCurrentInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
                if (playbackCurrentInfo != null) {
                    topicId = playbackCurrentInfo.getTopicId();
                    musicId = playbackCurrentInfo.getMusicId();
                }
            }
        }
    }

    private void setupCloseClick() {
        toolbar_close.setOnClickListener(v -> {
            // Entries from a file id, from radar, with return-to-main or from disk simply finish.
            // A plain launch(context, topicId, musicId) instead starts MusicMainActivity before
            // finishing.
            if (!TextUtils.isEmpty(fileId) || fromRadarMusic || returnToMusicMain || fromDisk) {
                finish();
            } else {
                Intent intent = new Intent(MusicPlayDetailActivity.this, MusicMainActivity.class);
                startActivity(intent);
                finish();
            }

        });
    }

    /**
     * 初始化子Fragment
     */
    private void initFragments(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the control fragment itself, so it is only
        // added on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            controlFragment = MusicDetailPlayControlFragment.newInstance(topicId);
            FragmentTransaction fc = getSupportFragmentManager().beginTransaction();
            fc.add(R.id.control_fragment_container, controlFragment);
            fc.commit();
        }
        // The cover pager is shown by default; lyrics appear only after a cover or lyric click.
        showPagerFragment();
    }

    private void showPagerFragment() {
        if (pagerFragment == null) {
            // After recreation the pager may already sit in its container. Looking it up by id
            // reuses that instance instead of stacking a second one.
            Fragment fromStack = getSupportFragmentManager().findFragmentById(R.id.pager_fragment_container);
            if (fromStack instanceof MusicDetailPlayPagerFragment) {
                pagerFragment = (MusicDetailPlayPagerFragment) fromStack;
            }
            if (pagerFragment == null) {
                // Created with the topicId and musicId resolved by readArguments, which is why
                // that method runs first in onCreate.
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

    private void showLyricFragment() {
        if (lyricFragment == null) {
            // Same lookup-or-create pattern as the pager. Here the field is null after every
            // removeLyricFragment, so the lookup runs each time the lyrics open.
            Fragment fromStack = getSupportFragmentManager().findFragmentById(R.id.lrc_fragment_container);
            if (fromStack instanceof MusicLyricFragment) {
                lyricFragment = (MusicLyricFragment) fromStack;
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

    private void showPlayListFragment() {
        if (playListFragment == null) {
            // Uses commitAllowingStateLoss because it is reached from animation callbacks that can
            // fire after the state has been saved, where a plain commit would throw
            // IllegalStateException.
            Fragment fromStack = getSupportFragmentManager().findFragmentById(R.id.play_list_fragment_container);
            if (fromStack instanceof MusicDetailPlayListFragment) {
                playListFragment = (MusicDetailPlayListFragment) fromStack;
            }
            if (playListFragment == null) {
                // Built from the current topicId and musicId. Because the fragment is removed
                // after each hide, every opening reflects the track playing at that moment.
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

    private void hidePagerFragment() {
        // Hiding rather than removing keeps the pager's state, so onLyricContentClick can show it
        // again without rebuilding it.
        if (pagerFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(pagerFragment)
                    .commit();
        }
    }

    /**
     * 移除歌词的Fragment
     */
    private void removeLyricFragment() {
        if (lyricFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(lyricFragment)
                    .commit();
            // Clearing the field makes the next showLyricFragment look up or create an instance
            // instead of showing one that was removed.
            lyricFragment = null;
        }
    }

    /**
     * 把播放列表的Fragment移除
     */
    private void removePlayListFragment() {
        if (playListFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(playListFragment)
                    .commitAllowingStateLoss();
            // Clearing the field makes the next opening of the list create a fresh fragment with
            // the current ids.
            playListFragment = null;
        }
    }


    /**
     * 播放列表的布局问题初始化
     */
    private void setupPlayListLayout() {
        // The panel height is only known after layout, so this waits for the first global layout
        // and unregisters itself so it runs once. It then parks the panel one full height below
        // its slot: a height of 900 gives translationY 900, the value hidePlayList treats as
        // hidden.
        mPlayListFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPlayListFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPlayListFragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                playListHeight = mPlayListFragmentContainer.getHeight();
                mPlayListFragmentContainer.setTranslationY(playListHeight);
                mPlayListFragmentContainer.setVisibility(View.GONE);
                mPlayListContainer.setVisibility(View.GONE);
                // Leaves no list fragment attached while the panel starts hidden.
                removePlayListFragmentAfterHide();
            }
        });
    }

    @OnClick(R.id.play_list_container)
    void onPlayListContainerClick() {
        hidePlayList();
    }

    public void onPlayListMenuClick() {
        showPlayList();
    }

    @Override
    public MusicInfo getCurrentSelectMusic() {
        // Returns null until the pager exists, so the control fragment has to cope with a null
        // track.
        if (pagerFragment == null) {
            return null;
        }
        return pagerFragment.getCurrentMusic();
    }

    @Override
    public MusicInfo getNextMusicInfo() {
        if (pagerFragment == null) {
            return null;
        }
        return pagerFragment.getNextMusic();
    }

    @Override
    public MusicInfo getPreMusicInfo() {
        if (pagerFragment == null) {
            return null;
        }
        return pagerFragment.getPreMusic();
    }

    @Override
    public void onDetailPlayListCancelClick() {
        hidePlayList();
    }

    public void onLyricClick() {
        // Lyric mode: the pager container is hidden and its fragment is hidden but kept, then the
        // lyric container is shown and its fragment is added or shown again.
        mPagerContainer.setVisibility(View.GONE);
        mLyricContainer.setVisibility(View.VISIBLE);
        hidePagerFragment();
        showLyricFragment();
    }

    public void onCoverClick(MusicInfo curMusic) {
        // Does the same as onLyricClick.
        onLyricClick();
    }

    @Override
    public void onLyricContentClick() {
        // Reverses onLyricClick. The lyric fragment is removed rather than hidden, so it is
        // rebuilt on the next switch.
        mPagerContainer.setVisibility(View.VISIBLE);
        mLyricContainer.setVisibility(View.GONE);
        removeLyricFragment();
        showPagerFragment();
    }

    @Override
    public void onBackPressed() {
        // The play-list check runs before the side effects below, so a back press that only closes
        // the list does not restart MusicMainActivity or finish the temporary list.
        // The play-list check is skipped when the page was opened with a file id; then back always
        // goes through to super.
        if (TextUtils.isEmpty(fileId)) {
            // hidePlayList returns true when the list is open or still moving, which consumes the
            // press.
            if (hidePlayList()) {
                return;
            }
        }
        if (returnToMusicMain) {
            // Asks ActivityChecker to finish MusicMainActivity before starting it again, so back
            // leads to a newly started main screen.
            ActivityChecker.finishActivity(MusicMainActivity.class);

            Intent intent = new Intent(this, MusicMainActivity.class);
            startActivity(intent);
        }
        if (fromDisk) {
            // Finishes the temporary list by class name before this screen closes through super.
            ActivityChecker.finishActivity(MusicMainTemporaryListActivity.class.getName());
        }
        super.onBackPressed();
    }

    /**
     * 移除播放列表的Fragment
     */
    private void removePlayListFragmentAfterHide() {
        // Called when the first layout completes and at the end of each hide animation.
        removePlayListFragment();
    }

    /**
     * 显示播放列表
     */
    private void showPlayListFragmentOnOpen() {
        // Called from showPlayList's animation-start callback, so the fragment is attached while
        // the panel slides in.
        showPlayListFragment();
    }

    private void showPlayList() {
        // Slides the panel from playListHeight to 0 while the backdrop alpha rises from 0 to 220.
        // On Drawable's 0–255 scale that ends about 86% opaque, and both run together for 200 ms.
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, playListHeight, 0f);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 220);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Integer value = (Integer) valueAnimator1.getAnimatedValue();
            // Guards against the backdrop view being gone when an update arrives.
            if (mPlayListContainer != null) {
                mPlayListContainer.getBackground().setAlpha(value);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(translationAnimation, valueAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is restored and the fragment attached at the start of the animation,
                // so the panel is visible for the whole slide instead of popping in at the end.
                mPlayListFragmentContainer.setVisibility(View.VISIBLE);
                mPlayListContainer.setVisibility(View.VISIBLE);
                showPlayListFragmentOnOpen(); // 请求播放列表就直接去展示它
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet = null;
            }
        });
        animatorSet.start();
    }

    private boolean hidePlayList() {
        // Classifies the panel by its translation. A value equal to playListHeight means hidden
        // and returns false, 0 means fully open and starts the close animation, and anything else
        // means mid-animation and returns true without starting another. For example, a height of
        // 900 and a translation of 420 while opening returns true. Before the first layout both
        // values are 0, so the method returns false.
        float translationY = mPlayListFragmentContainer.getTranslationY();
        if (translationY == playListHeight) {
            return false;
        } else if (translationY != 0f) {
            return true;
        }
        // Mirror of showPlayList: the panel goes from 0 to playListHeight and the alpha from 220
        // to 0 over 200 ms.
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, 0f, playListHeight);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(220, 0);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Integer value = (Integer) valueAnimator1.getAnimatedValue();
            mPlayListContainer.getBackground().setAlpha(value);
        });

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(translationAnimation, valueAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Views are hidden and the fragment removed only after the slide ends, so the
                // panel stays visible while it moves out.
                mPlayListContainer.setVisibility(View.GONE);
                mPlayListFragmentContainer.setVisibility(View.GONE);
                animatorSet = null;
                removePlayListFragmentAfterHide();
            }
        });
        animatorSet.start();
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume but removed only in onDestroy.
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and detaches the playback listener, both registered earlier in the
        // lifecycle.
        unregisterEventBus(this);
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }

    @Override
    protected boolean isMenuEnabled() {
        // The menu is turned off for topic "777", the same topic for which onCreate hides the
        // operation row.
        return !"777".equals(topicId);
    }

    @Override
    protected void onMenuClick() {
        ActionSheet.Builder builder = new ActionSheet.Builder(this);
        // The switch below branches on pos with the values 1, 2 and 3, the same numbers passed to
        // addItem here. Item 1 is only added when topicId is not "777".
        builder.addItem(2, R.drawable.ic_music_manage2_add, R.string.music_manage_add);
        if (!"777".equals(topicId)) {
            builder.addItem(1, R.drawable.ic_music_manage2_share, R.string.music_share_album);
        }
        builder.addItem(3, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete);
        builder.setHolder(new com.e.a.d_2(4))
                .setOnItemClickListener((actionSheet, pos, text) -> {
                    switch (pos) {
                        case 1:
                            // Each branch passes the pager's current track. The helpers it reaches
                            // ignore a null track.
                            showMusicFileInfo(pagerFragment.getCurrentMusic());
                            break;
                        case 2:
                            loadAlbumListForAdd(pagerFragment.getCurrentMusic());
                            break;
                        case 3:
                            deleteMusic(pagerFragment.getCurrentMusic());
                            break;
                    }
                    return false;
                });
        ActionSheet mSheet = builder.build();
        mSheet.setOnDismissListener((actionSheet) -> {
            // Returns focus to the main content when the sheet closes. The view is made focusable
            // first, because requestFocus does nothing on a view that cannot take focus.
            mMainContent.setFocusable(true);
            mMainContent.setFocusableInTouchMode(true);
            mMainContent.requestFocus();
            mMainContent.requestFocusFromTouch();
        });

        mSheet.show();
    }

    private void deleteMusic(MusicInfo music) {
        if (music != null) {
            showDeleteDialog(music);
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(final MusicInfo file) {

        // Inflated with a null root because the dialog supplies the parent through setView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_delete_dialog, null);
        final CheckBox cb = contentView.findViewById(R.id.cb_check);
        bindDeleteCheckBox(cb);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setTitle(R.string.music_delete_select_record)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog1, which) -> {
                    // Deletes exactly one track, identified by its music id. The checkbox state
                    // goes through as the last argument, and the outcome arrives in the
                    // onMusicDeleteFromAlbum callbacks.
                    List<String> list = new ArrayList<>();
                    list.add(file.getMusicId());
                    if (cb.isChecked()) {
                        getAlbumPresenter().deleteMusicFromAlbum(topicId, list, file, true);
                    } else {
                        getAlbumPresenter().deleteMusicFromAlbum(topicId, list, file, false);
                    }
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void bindDeleteCheckBox(CheckBox cb) {
        // The checkbox starts from the saved per-user setting, and each toggle stores it again.
        // With no current user it starts unchecked and toggles are not saved.
        final UserInfo userInfo = DiskApplication.getInstance().getCurrentUser();
        cb.setChecked(userInfo != null && DiskApplication.getInstance().getSettings().isDeleteSourceChecked(userInfo.getUserId()));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (userInfo != null) {
                DiskApplication.getInstance().getSettings().setDeleteSourceChecked(userInfo.getUserId(), isChecked);
            }
        });
    }

    private void loadAlbumListForAdd(MusicInfo music) {
        if (music == null) {
            return;
        }
        // The network is checked before the loading flag is set, so an offline tap leaves no stale
        // flag or pending track behind.
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getBaseContext())) {
            ToastUtils.show(DiskApplication.getInstance().getBaseContext(), getString(R.string.network_exception));
            return;
        }
        // Flag 1 together with pendingMusic marks this request. onGetMusicAlbumListFinish only
        // opens the chooser while both are still set.
        setLoading(1);
        this.pendingMusic = music;
        getAlbumPresenter().loadAlbumList(AccountManager2.getUserId(), loadType);
    }

    /**
     * 显示专辑选择器
     */
    private void showAlbumChooser(final List<MusicAlbum> list, final MusicInfo music) {
        new AlbumChooserDialog(MusicPlayDetailActivity.this, list, (dialog, which) -> {
            // Entry 0 creates a new album, and the others are shifted by one: which 3 picks
            // list.get(2). The create path sets flag 2 so onAddMusicAlbumFinish adds the pending
            // track to the new album.
            if (which == 0) {
                setLoading(2);
                pendingMusic = music;
                showCreateAlbumDialog((String) null);
            } else {
                addMusicToAlbum(list.get(which - 1), music);
            }
        }).show();
    }

    private void addMusicToAlbum(MusicAlbum album, final MusicInfo music) {
        List<String> lists = new ArrayList<>();
        // Albums receive the track's file id, whereas the delete path sends its music id.
        lists.add(music.getFileId());
        addFileToAlbum(album.getAlbumId(), lists);
    }

    public void addFileToAlbum(String albumId, List<String> lists) {
        getAlbumPresenter().addFilesToAlbum(albumId, lists);
    }

    private void showCreateAlbumDialog(String value) {
        new InputDialog.Builder(this)
                .setTitle(R.string.add_music_album)
                .setText(value)
                .setHint(R.string.input_music_album_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, text) -> {
                    // The dialog is dismissed before validation. A rejected name reopens a new
                    // dialog filled with the cleaned text.
                    dialogInterface.dismiss();
                    validateAlbumName(text);
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    private void validateAlbumName(String text) {
        // Rejects null, empty and whitespace-only names without reopening the dialog.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(this, R.string.please_input_music_album_name);
            return;
        }
        text = text.trim();
        // Every ASCII ampersand becomes the fullwidth ampersand U+FF06.
        text = text.replace("&", "\uff06");
        // getBytes uses the platform default charset, which is UTF-8 on Android. For example, 200
        // CJK characters at 3 bytes each make 600 bytes and pass, while 201 make 603 and are
        // refused.
        if (text.getBytes().length > 600) {
            ToastUtils.show(this, R.string.limit_music_name);
            showCreateAlbumDialog(text);
        } else if (!InputValidator.isValidName(text)) {
            ToastUtils.show(this, R.string.unvalid_music_name);
            showCreateAlbumDialog(text);
        } else {
            createAlbum(text);
        }
    }

    private void createAlbum(String name) {
        // Checked again here because the dialog may have stayed open while the connection changed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        getAlbumPresenter().addAlbum(name);
    }

    public static void launch(Context context, boolean returnToMusicMain) {
        // Opens the detail for whatever is playing and does nothing when there is no current
        // playback.
        MusicPlaybackInfo musicInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (musicInfo != null) {
            launch(context, musicInfo.getTopicId(), musicInfo.getMusicId(), returnToMusicMain);
        }
    }

    public static void launch(Context context, String topicId, String musicId) {
        // Each launcher does nothing for an empty topicId. FLAG_ACTIVITY_NEW_TASK is added when
        // the context is not an Activity, since starting an activity from an application or
        // service context requires it.
        if (!TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MusicPlayDetailActivity.class);
            intent.putExtra("music_topic_id", topicId);
            intent.putExtra("music_id", musicId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void launchByDisk(Context context, String topicId, String musicId) {
        if (!TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MusicPlayDetailActivity.class);
            intent.putExtra("music_topic_id", topicId);
            intent.putExtra("music_id", musicId);
            // With fromDisk set, back also finishes MusicMainTemporaryListActivity and the close
            // button only finishes.
            intent.putExtra("fromDisk", true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    public static void launch(Context context, String topicId, String musicId, boolean returnToMusicMain) {
        if (!TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MusicPlayDetailActivity.class);
            intent.putExtra("music_topic_id", topicId);
            intent.putExtra("music_id", musicId);
            // With returnToMusicMain true, back restarts MusicMainActivity and the close button
            // only finishes.
            intent.putExtra("return_music_main", returnToMusicMain);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void launchForRadarMusic(Context context, String topicId, String musicId) {
        if (!TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MusicPlayDetailActivity.class);
            intent.putExtra("music_topic_id", topicId);
            intent.putExtra("music_id", musicId);
            // The radar flag makes the close button finish without opening MusicMainActivity.
            intent.putExtra("isFromRadarMusic", true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void launchForRadarMusic(Context context, String topicId, String musicId, boolean returnToMusicMain) {
        if (!TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MusicPlayDetailActivity.class);
            intent.putExtra("music_topic_id", topicId);
            intent.putExtra("music_id", musicId);
            intent.putExtra("return_music_main", returnToMusicMain);
            intent.putExtra("isFromRadarMusic", true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onGetMusicAlbumListStart() {
        showProgressLoading();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        hideProgressLoading();
    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult albumListResult) {
        // Acts only while flag 1 and pendingMusic are both set, so a result for some other request
        // does not open the chooser. The album of the current topicId is left out of the choices.
        if (isLoading(1) && pendingMusic != null) {
            clearLoading(1);
            List<MusicAlbum> list = AlbumListResult.excludeAlbum(albumListResult.getAlbums(), topicId);
            showAlbumChooser(list, pendingMusic);
            pendingMusic = null;
        }
    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult error) {
        // Clears the request state without a toast; the progress indicator is hidden by
        // onGetMusicAlbumListEnd.
        if (isLoading(1)) {
            clearLoading(1);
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

    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult addToAlbumFromDiskResult) {
        ToastUtils.show(this, R.string.music_add_to_album_success);
        // Announces the general album change and then the specific album id returned in the
        // result.
        MusicEventHelper.postAlbumChanged();
        MusicAlbumEvent.post(addToAlbumFromDiskResult.getAlbumId());
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult error) {
        ToastUtils.show(this, error.getMessage(R.string.music_add_to_album_fail));
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onAddMusicAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onAddMusicAlbumEnd() {

    }

    @Override
    public void onAddMusicAlbumFinish(AddAlbumResult result) {
        // Flag 2 means the album was created from the chooser: a MusicAlbum carrying only the new
        // id is enough for addMusicToAlbum. Without the flag this was a standalone creation, which
        // broadcasts the change, hides progress, clears the flag and shows a success toast.
        if (isLoading(2)) { // add_to_album
            if (pendingMusic != null) {
                MusicAlbum album = new MusicAlbum();
                album.setAlbumId(result.getAlbumId());
                addMusicToAlbum(album, pendingMusic);
                pendingMusic = null;
            }
        } else {
            MusicEventHelper.postAlbumChanged();
            hideProgressLoading();
            clearLoading(2);
            ToastUtils.show(MusicPlayDetailActivity.this, R.string.music_add_album_success);
        }
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult error) {
        // Code 100021 shows an ErrorDialog with the server message and leaves flag 2 and
        // pendingMusic unchanged. Any other code clears the chooser state and shows a toast with
        // the message.
        if (error.getCode() == 100021) {
            hideProgressLoading();
            ErrorDialog dialog = new ErrorDialog(this);
            dialog.setMessage(error.getMessage()).setSource("Android_woting").show();
        } else {
            if (isLoading(2)) {
                clearLoading(2);
                pendingMusic = null;
            }
            hideProgressLoading();
            ToastUtils.show(MusicPlayDetailActivity.this, error.getMessage());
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
    public void onMusicDeleteFromAlbumFinish(DeleteFromAlbumResult result) {
        // Removes the deleted track from the player and refreshes it, then notifies the disk views
        // and posts MusicChangeEvent with the topic and music ids from the result.
        MusicPlayerManager.getInstance().removeMusic(result.getTopicId(), result.getMusicId());
        MusicPlayerManager.getInstance().refresh(false);
        ToastUtils.show(this, R.string.file_delete_success);
        DiskRefreshHelper.notifyRefresh();
        MusicChangeEvent.post(result.getTopicId(), result.getMusicId());
        if (mMainContent != null) {
            // 播放列表已空时关闭页面
            mMainContent.postDelayed(() -> {
                if (MusicPlayerManager.getInstance().getCurrentPlaybackInfo() == null) {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void onMusicDeleteFromAlbumFail(DeleteFromAlbumResult error) {
        ToastUtils.show(this, error.getMessage());
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        // Delivered on the main thread by the event bus registered in onCreate. Only type 0 closes
        // the screen; other types are ignored.
        if (event != null && event.getType() == 0) {
            finish();
        }
    }

    public void onEventMainThread(PlayListCloseEvent event) {
        // Closes the play list with the same animation as tapping the backdrop, and does nothing
        // if the list is already hidden.
        hidePlayList();
    }

    public void onEventMainThread(AlbumRenameEvent event) {
        if (event != null) {
            // Renames the title only when the event's topic matches topicId, which the playback
            // listener keeps in step with the playing track.
            if (!TextUtils.isEmpty(topicId) && topicId.equals(event.getTopicId())) {
                tv_topic_name.setText(event.getName());
            }
        }
    }

    @Override
    public void updateStartFav(boolean isFav) {
        // Called by the pager to reflect the current track's favourite state.
        mFavIv.setImageResource(isFav ? R.mipmap.oof_music_yxb : R.mipmap.oof_music_xb);
    }

    @Override
    public void updateDownload(boolean isDown) {
        mDownloadIv.setImageResource(isDown ? R.mipmap.oof_music_yxz : R.mipmap.oof_music_xz);
    }

    @Override
    public void setStartFavState(boolean enabled) {
        // Makes the favourite button unclickable while disabled.
        mFavIv.setClickable(enabled);
    }

    public void toggleLyric() {
        // A GONE lyric container means the cover pager is showing, so the toggle opens the lyrics;
        // any other visibility returns to the cover.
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
        // Same effect as the overload that takes a MusicInfo.
        onLyricClick();
    }
}
