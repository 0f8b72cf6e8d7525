/*
 * Runs the full-screen player detail screen. The static launchers put a topic id, a music id and
 * route flags in an Intent. onCreate reads them, or saved state, or the current playback, and adds
 * the control and pager fragments, which use those ids. The pager and lyric fragments swap in one
 * area. The play list slides up over an animated dimmed backdrop. Toolbar actions go through the
 * pager fragment, a FilePresenter for skip-silence, or the music presenter, whose callbacks this
 * class implements. pendingMusic and flags 1 and 2 tie each album request to its callback. The
 * blurred cover also sets the status bar tint.
 */
package com.main.disk.music.activity;



import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.AddMusicFileToAlbumCallback;
import com.main.disk.music.callback.DeleteMusicFromAlbumCallback;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.GetMusicDetailCallback;
import com.main.disk.music.event.MusicAlbumRenameHelper;
import com.main.disk.music.event.MusicCountEvent;
import com.main.disk.music.event.MusicEmptyEvent;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.event.MusicNameEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.adapter.MusicCoverListener;
import com.main.disk.music.fragment.DetailPlayListCancelListener;
import com.main.disk.music.fragment.LyricContentClickListener;
import com.main.disk.music.fragment.MusicDetailPlayControlFragment;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayListFragment;
import com.main.disk.music.fragment.MusicDetailPlayPagerFragment;
import com.main.disk.music.fragment.MusicDetailStateView;
import com.main.disk.music.fragment.MusicLyricFragment;
import com.main.disk.music.fragment.MusicPlayControlListener;
import com.main.disk.music.fragment.MusicPlaySpeedSelectFragment;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicStatusResult;
import com.main.disk.music.model.TopicStatusResponse;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.music.view.MusicAlbumPickerDialog;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user2.activity.CheckGestureLockActivity;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements the presenter callbacks and the fragment listener interfaces, so the music presenter,
 * the control, pager, lyric and list fragments, and the state view all report back here. Each
 * callback updates a view, shows a toast, or starts the next request.
 */
public class MusicPlayDetailActivity extends MusicBaseActivity implements
        MusicCoverListener,
        AddMusicAlbumCallback,
        GetMusicAlbumListCallback,
        DeleteMusicFromAlbumCallback,
        GetMusicDetailCallback,
        AddMusicFileToAlbumCallback,
        MusicPlayControlListener,
        DetailPlayListCancelListener,
        MusicDetailStateView, LyricContentClickListener {

    @BindView(R.id.music_detail_operation)
    View mOperationLayout;

    @BindView(R.id.tv_topic_name)
    TextView mtvTopicName;

    /**
     * Slides between translationY 0 (shown) and playListHeight (parked below the screen);
     * hidePlayListAnimated reads its translation to tell which state it is in.
     */
    @BindView(R.id.play_list_fragment_container)
    View mPlayListFragmentContainer;

    /**
     * Dimmed backdrop behind the play list: its background alpha animates between 0 and 220, and a
     * click on it hides the list.
     */
    @BindView(R.id.play_list_container)
    View mPlayListContainer;

    /**
     * onLyricClick and onLyricContentClick set this container and mLyricContainer to opposite
     * visibilities.
     */
    @BindView(R.id.pager_fragment_container)
    View mPagerContainer;

    @BindView(R.id.lrc_fragment_container)
    View mLyricContainer;
    @BindView(R.id.main_content)
    View mMainContent;

    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.iv_skip_silence)
    ImageView ivSkipSilence;

    @BindView(R.id.iv_star)
    ImageView ivStar;

    @BindView(R.id.rl_multiple)
    RelativeLayout rlMultiple;

    @BindView(R.id.tv_multiple)
    TextView tvMultiple;

    /**
     * Cached reference; showPagerFragment recovers it from the fragment manager after recreation.
     * The star, download and more-menu actions dereference it directly.
     */
    private MusicDetailPlayPagerFragment pagerFragment;
    /**
     * Set while the lyric fragment is attached and cleared when it is removed, so each lyric view
     * after a cover tap is created fresh.
     */
    private MusicLyricFragment lyricFragment;

    /**
     * Non-null only while the list is attached; it is added at the start of the show animation and
     * removed after the hide animation and after the first layout pass.
     */
    private MusicDetailPlayListFragment playListFragment;
    /**
     * When true, the close button just finishes instead of opening the music main screen. On
     * recreation it is read again from the Intent.
     */
    private boolean isFromRadarMusic = false;
    /**
     * Album id of the current track; playbackListener overwrites it and musicId when the player
     * changes track, so later deletes, renames and saved state use the new values.
     */
    private String topicId;
    private String musicId;

    /**
     * A non-empty value skips all topic and music id parsing, makes close just finish, and stops
     * back from closing the play list first.
     */
    private String fileId;
    /**
     * Set only by launchByDisk; a back press then removes MusicMainTemporaryListActivity from the
     * app's activity stack.
     */
    private boolean fromDisk;
    /**
     * When true, back clears every activity except MusicMainActivity and starts a new one, and
     * close only finishes.
     */
    private boolean returnToMusicMain;
    private boolean isHomeInto;

    /**
     * Reopens the player for whatever is current. Live playback info wins; otherwise the saved
     * pair is used, with ids[1] as the topic and ids[0] as the music id, and isHomeInto forced to
     * true whatever the argument. With neither, or with an empty topic, nothing is launched.
     */
    public static void launch(Context context, boolean isHoneInto) {

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            launch(context, isHoneInto, playbackInfo.getTopicId(), playbackInfo.getMusicId());
        } else {
            String[] ids = MusicPlayerManager.getInstance().getSavedParts(context);
            if (ids != null && ids.length > 1) {
                launch(context, true, ids[1], ids[0]);
            }
        }
    }

    /**
     * Same as the four-argument launch with isHomeInto false.
     */
    public static void launch(Context context, @NonNull String topicId, @Nullable String musicId) {
        launch(context, false, topicId, musicId);
    }

    /**
     * An empty topic id returns without starting anything; the fromDisk extra changes what back
     * and close do.
     */
    public static void launchByDisk(Context context, @NonNull String topicId, @Nullable String musicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_id", musicId);
        intent.putExtra("fromDisk", true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * The return_music_main extra makes back rebuild the music main screen and makes close only
     * finish.
     */
    public static void launch(Context context, @NonNull String topicId, @Nullable String musicId, boolean returnToMusicMain) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_id", musicId);
        intent.putExtra("return_music_main", returnToMusicMain);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Marks the launch as radar-originated, so close only finishes; no return-to-main behaviour is
     * set.
     */
    public static void launchForRadarMusic(Context context, @NonNull String topicId, @Nullable String musicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_id", musicId);
        intent.putExtra("isFromRadarMusic", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Combines the radar flag with return_music_main; an empty topic id again launches nothing.
     */
    public static void launchForRadarMusic(Context context, @NonNull String topicId, @Nullable String musicId, boolean returnToMusicMain) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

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

    /**
     * Base launcher the others delegate to. IS_HOME_INTO is later passed unchanged to
     * MusicDetailPlayPagerFragment.newInstance.
     */
    public static void launch(Context context, boolean isHomeInto, @NonNull String topicId, @Nullable String musicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        Intent intent = new Intent(context, MusicPlayDetailActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_id", musicId);
        intent.putExtra("IS_HOME_INTO", isHomeInto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    /**
     * Makes the toolbar transparent with a white back arrow so it sits over the blurred cover.
     */
    @Override
    protected void setHomeIndicator() {
        toolbar.setBackgroundColor(0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    /**
     * Order matters here: both presenters exist before anything can call them. parseArguments must
     * run before initFragments because the fragments are built from topicId and musicId.
     * setupPlayListLayoutListener needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only used below to restore the saved play mode for normal topics.
        MusicPreferences preferences = new MusicPreferences(this);

        initMusicPresenter(this);
        initFilePresenter();
        parseArguments(getIntent(), savedInstanceState);
        initFragments(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (isLollipopOrOver()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setupPlayListLayoutListener();

        initToolbarClose();
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        toolbarSubTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        // For the literal topic "777" the three action icons are hidden, play mode is forced to 0,
        // and loadRootFolder is skipped, so the skip-silence state is never fetched for it.
        if ("777".equals(topicId)) {
            setActionsHidden(true);
            MusicPlayerManager.getInstance().setPlayModeValue(0);
        } else {
            // Its answer reaches fileCallback.onFileEvent, which sets skipSilenceEnabled and the
            // skip icon.
            loadRootFolder();
            setActionsHidden(false);
            MusicPlayerManager.getInstance().setPlayModeValue(preferences.getPlayMode());
        }

        MusicPlayDetailActivity activity = this;
        // throttleFirst passes the first click in each 300 ms window and drops the rest, so a
        // double tap cannot toggle the favourite twice.
        RxView.clicks(ivStar)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(v -> activity.onStarClick(v));
        RxView.clicks(ivDownload)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(v -> activity.onDownloadClick(v));
        RxView.clicks(ivSkipSilence)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(v -> activity.onSkipSilenceClick(v));
        // An empty cover makes loadBackgroundCover load the bundled default drawable until a real
        // thumbnail arrives through onGetMusicDetailSuccess or onLoadBackgroundCover.
        loadBackgroundCover("");
        // The speed selector is made visible only on API 23 (M) and above; on older devices this
        // code leaves the row's visibility unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlMultiple.setVisibility(View.VISIBLE);
            //当前播放倍数
            updateSpeedText(com.main.disk.music.player.MusicPlayerManager.getInstance().getPlaySpeed());
        }

    }

    /**
     * The Void parameter is what RxView.clicks emits; the work is done by the pager fragment.
     */
    private void onStarClick(Void v) {
        pagerFragment.toggleFavorite();
    }

    private void onDownloadClick(Void v) {
        pagerFragment.download();
    }

    /**
     * Asks the server for the opposite of the current state; skipSilenceEnabled is not flipped
     * here but only inside fileCallback when a result arrives.
     */
    private void onSkipSilenceClick(Void v) {
        applyFileAccess(!skipSilenceEnabled);
    }

    /**
     * INVISIBLE rather than GONE keeps the icons' layout space, so the toolbar row does not shift
     * when they are hidden.
     */
    private void setActionsHidden(boolean hidden) {
        ivSkipSilence.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ivStar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ivDownload.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.rl_multiple)  //倍数设置
    void showPlaySpeedSelector() {
        // Returns early when AppUtils reports a call inside the 500 ms window, which keeps rapid
        // taps from stacking transactions.
        if(AppUtils.isWithinThrottleWindow(500L)){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        String tag = MusicPlaySpeedSelectFragment.class.getName();
        Fragment speedFrag = fm.findFragmentByTag(tag);
        // A speed fragment that already exists is reused and given the current speed. The listener
        // is set on both a reused and a newly created fragment.
        if (speedFrag instanceof MusicPlaySpeedSelectFragment) {
            ((MusicPlaySpeedSelectFragment) speedFrag).setSpeed(com.main.disk.music.player.MusicPlayerManager.getInstance().getPlaySpeed());
            ((MusicPlaySpeedSelectFragment) speedFrag).setSpeedSelectListener(speed -> setPlaybackSpeed(speed));
            ft.show(speedFrag);
        } else {
            speedFrag = MusicPlaySpeedSelectFragment.newInstance(com.main.disk.music.player.MusicPlayerManager.getInstance().getPlaySpeed());
            ((MusicPlaySpeedSelectFragment) speedFrag).setSpeedSelectListener(speed -> setPlaybackSpeed(speed));
            ft.add(speedFrag, tag);
        }
        // commitAllowingStateLoss does not throw if the tap lands after onSaveInstanceState; the
        // transaction may then be lost on recreation.
        ft.commitAllowingStateLoss();
    }

    //设置播放倍数
    private void setPlaybackSpeed(float speed) {
        MusicPlayerManager.getInstance().setPlaySpeed(speed);
        ToastUtils.show(MusicPlayDetailActivity.this, getString(R.string.music_play_speed_hint1, String.valueOf(speed)));
        updateSpeedText(speed);
    }

    /**
     * Formats the speed with %s, which uses the float's toString, so 1.0f shows "x1.0" and 1.25f
     * shows "x1.25"; the locale does not change this.
     */
    private void updateSpeedText(float speed) {
        if (rlMultiple == null) {
            return;
        }
        tvMultiple.setText(String.format(Locale.CHINA, "x%s", speed));
    }

    /**
     * Created once; fileCallback is already set because field initializers run in the constructor,
     * before onCreate.
     */
    private void initFilePresenter() {
        if (filePresenter == null) {
            filePresenter = new FilePresenter(fileCallback, new FileRemoteRepository(this));
        }
    }

    /**
     * Receives the skip-silence state: onFileEvent for the root folder load, onFileError for state
     * results and failures. Both branches keep skipSilenceEnabled, the cache mode and the icon in
     * step.
     */
    private FileActionCallback fileCallback = new FileActionForwarder() {

        // A hint value of 0 shows the guide. intoTransfer 1 enables skipping (cache mode 1,
        // music_jump_no icon); any other value, and a null event, disables it (mode 0,
        // music_jump_yes).
        @Override
        public void onFileEvent(FileSortSettingsModel event) {
            if (event != null && event.getSilentHint() == 0) {
                showSkipSilenceGuide();
            }
            if (event != null && event.getIntoTransfer() == 1) {

                skipSilenceEnabled = true;
                MusicCacheManager.getInstance().setMode(1);
                ivSkipSilence.setImageResource(R.drawable.music_jump_no);
            } else {
                skipSilenceEnabled = false;
                MusicCacheManager.getInstance().setMode(0);
                ivSkipSilence.setImageResource(R.drawable.music_jump_yes);
            }
        }

        // A null error or one whose isState() is true is handled as a state result: code 1 enables
        // skipping with an "opened" toast, anything else disables it with a "closed" toast.
        // Example: state true with code 0 turns skipping off. Other errors only toast and leave
        // the state unchanged.
        @Override
        public void onFileError(BaseRxModel error) {
            if (null == error || error.isState()) {
                if (error != null && error.getCode() == 1) {
                    skipSilenceEnabled = true;
                    MusicCacheManager.getInstance().setMode(1);
                    ivSkipSilence.setImageResource(R.drawable.music_jump_no);
                    ToastUtils.showResource(MusicPlayDetailActivity.this, R.string.music_open_jump_auto, 0);
                } else {
                    skipSilenceEnabled = false;
                    MusicCacheManager.getInstance().setMode(0);
                    ivSkipSilence.setImageResource(R.drawable.music_jump_yes);
                    ToastUtils.showResource(MusicPlayDetailActivity.this, R.string.music_close_jump_auto, 0);
                }
                return;
            }

            // The server message is preferred; an empty one falls back to the generic network
            // error toast.
            if (!TextUtils.isEmpty(error.getMessage())) {
                ToastUtils.show(MusicPlayDetailActivity.this, error.getMessage());
            } else {
                ToastUtils.showNetworkError(MusicPlayDetailActivity.this);
            }
        }
    };
    /**
     * Mirrors the last state applied by fileCallback; onSkipSilenceClick requests its opposite.
     */
    private boolean skipSilenceEnabled;
    private FilePresenter filePresenter;

    private void loadRootFolder() {
        if (filePresenter != null) {
            filePresenter.loadRootFolder();
        }
    }

    /**
     * When offline, only a toast is shown and no request is made, so the icon keeps its current
     * state.
     */
    private void applyFileAccess(boolean access) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (filePresenter != null) {
            filePresenter.loadFileAccess(access);
        }
    }

    /**
     * Shows the close button if the layout has one and wires its click to onCloseClick.
     */
    private void initToolbarClose() {
        if (toolbarClose != null) {
            toolbarClose.setVisibility(View.VISIBLE);
        }
        bindToolbarClose();
    }

    /**
     * isFromRadarMusic is not saved here; parseArguments reads it from the activity's Intent,
     * which Android keeps across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("music_topic_id", topicId);
        outState.putString("music_id", musicId);
        outState.putBoolean("IS_HOME_INTO", isHomeInto);
        outState.putString("file_id", fileId);
        outState.putBoolean("return_music_main", returnToMusicMain);
        outState.putBoolean("fromDisk", fromDisk);
    }

    /**
     * Despite its name, it serves the "radar" menu item; a null track does nothing.
     */
    private void shareMusic(MusicInfo info) {
        if (info == null)
            return;

        MusicShareUtils.shareMusic(this, info);
    }


    /**
     * Route flags and fileId come from the Intent on a fresh start and from the saved bundle
     * otherwise. When fileId is non-empty, topicId and musicId are left unassigned here.
     */
    private void parseArguments(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fileId = intent.getStringExtra("file_id");
            returnToMusicMain = intent.getBooleanExtra("return_music_main", false);
            fromDisk = intent.getBooleanExtra("fromDisk", false);
            isHomeInto = intent.getBooleanExtra("IS_HOME_INTO", false);
        } else {
            // onSaveInstanceState stores the topic, the music id, IS_HOME_INTO, file_id,
            // return_music_main and fromDisk.
            returnToMusicMain = savedInstanceState.getBoolean("return_music_main", false);
            fileId = savedInstanceState.getString("file_id");
            fromDisk = savedInstanceState.getBoolean("fromDisk", false);
            isHomeInto = savedInstanceState.getBoolean("IS_HOME_INTO", false);
        }

        if (TextUtils.isEmpty(fileId)) {
            if (savedInstanceState == null) {
                topicId = intent.getStringExtra("music_topic_id");
                musicId = intent.getStringExtra("music_id");
                isFromRadarMusic = intent.getBooleanExtra("isFromRadarMusic", false);
            } else {
                topicId = savedInstanceState.getString("music_topic_id");
                musicId = savedInstanceState.getString("music_id");
                isFromRadarMusic = intent.getBooleanExtra("isFromRadarMusic", false);
            }

            // With no topic from the Intent or bundle, it falls back to the playing track; if
            // nothing is playing, topicId stays empty and the fragments get that value.
            if (TextUtils.isEmpty(topicId)) {
                MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
                if (playbackInfo != null) {
                    topicId = playbackInfo.getTopicId();
                    musicId = playbackInfo.getMusicId();
                }
            }
        }
    }

    private void bindToolbarClose() {
        if (toolbarClose != null) {
            toolbarClose.setOnClickListener(
                    view -> onCloseClick(view)
            );
        }
    }

    /**
     * If any route flag or a fileId is set, it simply finishes. Otherwise it opens
     * MusicMainActivity first and then finishes, so closing lands on the music main screen.
     */
    private void onCloseClick(View view) {
        if (!TextUtils.isEmpty(fileId) || isFromRadarMusic || returnToMusicMain || fromDisk) {
            finish();
        } else {
            Intent intent = new Intent(MusicPlayDetailActivity.this, MusicMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The control fragment is added only on a fresh start, because after recreation the fragment
     * manager restores it and a second add would duplicate it. showPagerFragment runs in both
     * cases to recover the pager reference.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            MusicDetailPlayControlFragment playControlFragment = MusicDetailPlayControlFragment.newInstance(topicId, musicId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.control_fragment_container, playControlFragment);
            ft.commit();
        }

        showPagerFragment();
    }

    /**
     * Looks up the container before creating an instance, so a fragment restored after recreation
     * is reused rather than stacked. Plain commit is used on this path, unlike the lyric and list
     * helpers.
     */
    private void showPagerFragment() {
        if (pagerFragment == null) {
            Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.pager_fragment_container);
            if (findFragment instanceof MusicDetailPlayPagerFragment) {
                pagerFragment = (MusicDetailPlayPagerFragment) findFragment;
            }

            if (pagerFragment == null) {
                pagerFragment = MusicDetailPlayPagerFragment.newInstance(topicId, musicId, isHomeInto);
                getSupportFragmentManager().beginTransaction().add(R.id.pager_fragment_container, pagerFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(pagerFragment).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().show(pagerFragment).commit();
        }
    }

    /**
     * Same lookup-then-create pattern as the pager, committed with state loss allowed because it
     * runs from tap handlers.
     */
    private void showLyricFragment() {
        if (lyricFragment == null) {
            Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.lrc_fragment_container);
            if (findFragment instanceof MusicLyricFragment) {
                lyricFragment = (MusicLyricFragment) findFragment;
            }

            if (lyricFragment == null) {
                lyricFragment = MusicLyricFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.lrc_fragment_container, lyricFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(lyricFragment).commitAllowingStateLoss();
            }
        } else {
            getSupportFragmentManager().beginTransaction().show(lyricFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the list for the current topicId and musicId; the instance lives only while the list
     * is on screen.
     */
    private void showPlayListFragment() {
        if (playListFragment == null) {
            Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.play_list_fragment_container);
            if (findFragment instanceof MusicDetailPlayListFragment) {
                playListFragment = (MusicDetailPlayListFragment) findFragment;
            }
            if (playListFragment == null) {
                playListFragment = MusicDetailPlayListFragment.newInstance(topicId, musicId);
                getSupportFragmentManager().beginTransaction().add(R.id.play_list_fragment_container, playListFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(playListFragment).commitAllowingStateLoss();
            }
        } else {
            getSupportFragmentManager().beginTransaction().show(playListFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Hidden rather than removed, so the pager keeps its position and state while lyrics are
     * shown.
     */
    private void hidePagerFragment() {
        if (pagerFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(pagerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Nulls the reference so the next showLyricFragment builds a new instance instead of
     * re-showing the removed one.
     */
    private void removeLyricFragment() {
        if (lyricFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(lyricFragment).commit();
            lyricFragment = null;
        }
    }

    /**
     * Called after each hide animation and after the first layout, so no list fragment stays
     * attached while the panel is off screen.
     */
    private void removePlayListFragment() {
        if (playListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(playListFragment).commitAllowingStateLoss();
            playListFragment = null;
        }
    }

    /**
     * The panel's height is only known after the first layout pass. The listener removes itself so
     * it runs once, parks the panel one full height below its place, hides both views, and drops
     * any list fragment. Until then playListHeight is 0.
     */
    private void setupPlayListLayoutListener() {
        mPlayListFragmentContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; older versions
                        // need the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mPlayListFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mPlayListFragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        playListHeight = mPlayListFragmentContainer.getHeight();
                        mPlayListFragmentContainer.setTranslationY(playListHeight);
                        mPlayListFragmentContainer.setVisibility(View.GONE);
                        mPlayListContainer.setVisibility(View.GONE);
                        releasePlayListFragment();
                    }
                });
    }

    @OnClick(R.id.play_list_container)
    void onPlayListContainerClick() {
        hidePlayListAnimated();
    }

    @Override
    public void onPlayListMenuClick() {
        showPlayListAnimated();
    }

    /**
     * These three return null until the pager fragment exists.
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
        return pagerFragment != null ? pagerFragment.getPreviousMusic() : null;
    }

    @Override
    public void onDetailPlayListCancelClick() {
        hidePlayListAnimated();
    }

    /**
     * Swaps both container visibilities and fragments; the pager is hidden to keep its state, and
     * the lyric fragment is shown or created.
     */
    public void onLyricClick() {
        mPagerContainer.setVisibility(View.GONE);
        mLyricContainer.setVisibility(View.VISIBLE);
        hidePagerFragment();
        showLyricFragment();
    }

    /**
     * The MusicInfo argument is ignored; every cover tap opens lyrics.
     */
    public void onCoverClick(MusicInfo info) {
        onLyricClick();
    }

    /**
     * Reverses onLyricClick, but the lyric fragment is removed rather than hidden.
     */
    @Override
    public void onLyricContentClick() {
        mPagerContainer.setVisibility(View.VISIBLE);
        mLyricContainer.setVisibility(View.GONE);
        removeLyricFragment();
        showPagerFragment();
    }

    /**
     * The play list check runs before the return to main and the disk cleanup, so a back press
     * that only closes the list has neither effect.
     */
    @Override
    public void onBackPressed() {

        // hidePlayListAnimated returns true when the list is shown or still moving, and then back
        // only closes or waits for the list. Screens opened with a fileId skip this check.
        if (TextUtils.isEmpty(fileId)) {
            boolean result = hidePlayListAnimated();
            if (result) {
                return;
            }
        }

        // finishNonMatching runs before the new MusicMainActivity starts, so the stack ends with a
        // single main screen under this finishing one.
        if (returnToMusicMain) {
            AppManager.finishNonMatching(MusicMainActivity.class);
            Intent intent = new Intent(MusicPlayDetailActivity.this, MusicMainActivity.class);
            startActivity(intent);
        }

        if (fromDisk) {
            AppManager.removeActivityContaining(MusicMainTemporaryListActivity.class.getName());
        }

        // Runs on every path except an early return above, so this activity always finishes when
        // back is not used to close the list.
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_play_detail;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Always true on this screen.
     */
    protected boolean shouldShowUnreadBadge() {
        return true;
    }

    /**
     * Built once on the first tap. The list order sets the positions: 0 add, 1 share, 2 radar, 3
     * delete. handleMoreMenuAction resolves a tapped position through this list.
     */
    private PopupWindow moreMenuPopup;
    List<PopupMenuItem> menuItems = new ArrayList<>();

    /**
     * The more button is hidden for the literal topic "777", the same case whose action icons
     * onCreate hides.
     */
    @Override
    protected boolean shouldShowMore() {
        return !"777".equals(topicId);
    }

    @Override
    protected void onMoreClick() {
        if (moreMenuPopup == null) {
            PopupMenuItem add = new PopupMenuItem(R.id.action_add_to, R.mipmap.menu_music_add, getResources().getString(R.string.music_manage_add), 0);
            PopupMenuItem share = new PopupMenuItem(R.id.op_action_share, R.mipmap.icon_share, getResources().getString(R.string.share), 1);
            PopupMenuItem radar = new PopupMenuItem(R.id.action_radar, R.mipmap.menu_radar, getResources().getString(R.string.radar), 2);
            PopupMenuItem delete = new PopupMenuItem(R.id.action_delete_post, R.mipmap.menu_delete_black, getResources().getString(R.string.delete), 3);
            menuItems.add(add);
            menuItems.add(share);
            menuItems.add(radar);
            menuItems.add(delete);

            MusicPlayDetailActivity activity = this;
            moreMenuPopup = DiaryUtils.createDiaryMenuPopupDefault(this,
                    menuItems,
                    (parent, view, position, id) -> activity.onMoreMenuItemClick(parent, view, position, id),
                    (view, motionEvent) -> activity.onMoreMenuTouch(view, motionEvent));
        }

        // Gravity.END aligns the popup with the toolbar's end edge; the popup is reused on later
        // taps.
        moreMenuPopup.showAsDropDown(toolbar, 0, 0, android.view.Gravity.END);
    }

    /**
     * When offline it returns before dismissing, so the menu stays open with only the error toast.
     */
    private void onMoreMenuItemClick(AdapterView parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        handleMoreMenuAction(position);
        moreMenuPopup.dismiss();
    }

    /**
     * Nothing happens when the pager has no current track. Example: position 2 resolves to
     * R.id.action_radar and calls shareMusic, while position 1 (op_action_share) calls shareFile.
     */
    private void handleMoreMenuAction(int position) {
        MusicInfo info = pagerFragment.getCurrentMusic();
        if (info == null) {
            return;
        }
        int itemId = menuItems.get(position).getId();
        if (itemId == R.id.action_delete_post) {
            deleteMusic(info);
        } else if (itemId == R.id.action_radar) {
            shareMusic(info);
        } else if (itemId == R.id.action_add_to) {
            loadAlbumsForMusic(info);
        } else if (itemId == R.id.op_action_share) {
            shareFile(info);
        }
    }

    /**
     * Kept so the SendModelEvent handler can reopen the share guide with the same file list.
     */
    private ArrayList<RemoteFile> shareFiles;

    private void shareFile(MusicInfo info) {
        shareFiles = new ArrayList<>();
        shareFiles.add(new RemoteFile(info));
        FileShareGuideActivity.launchFile(this, shareFiles, false);
    }

    /**
     * Acts only on events whose text FragmentUtils.isTagOf matches to this activity. A null send
     * model relaunches the share guide with shareFiles; otherwise FileShareUtils shows the model.
     */
    public void onEventMainThread(SendModelEvent event) {
        if (FragmentUtils.isTagOf(this, event.getText())) {
            if (event.getSendModel() == null) {
                FileShareGuideActivity.launchFile(this, shareFiles, false);
            } else {
                new FileShareUtils().show(this, event.getSendModel());
            }
        }
    }

    /**
     * A touch outside the popup dismisses it and is consumed; every other touch is passed on.
     */
    private boolean onMoreMenuTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            moreMenuPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    private void deleteMusic(MusicInfo info) {
        if (info == null) {
            return;
        }

        showDeleteDialog(info);
    }

    /**
     * The checkbox starts from the per-user delete-source setting, and setupCheckBox saves each
     * change at once, even if the dialog is then cancelled.
     */
    private void showDeleteDialog(MusicInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_dialog, null);
        CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        setupCheckBox(cbCheck);

        MusicPlayDetailActivity activity = this;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.music_delete_select_record)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete,
                        (dialog1, which) -> activity.confirmDelete(info, cbCheck, dialog1, which))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends a one-element id list with the checkbox state at tap time; the result arrives in the
     * onMusicDeleteFromAlbum callbacks.
     */
    private void confirmDelete(MusicInfo info, CheckBox cbCheck, DialogInterface dialog, int which) {
        List<String> ids = new ArrayList<>();
        ids.add(info.getMusicId());
        getMusicPresenter().deleteMusicFromAlbum(topicId, ids, info, cbCheck.isChecked());
    }

    private void setupCheckBox(CheckBox cbCheck) {
        boolean isChecked = DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(AccountManager2.getUserId());
        cbCheck.setChecked(isChecked);
        cbCheck.setOnCheckedChangeListener((buttonView, isCheck) -> saveCheckState(buttonView, isCheck));
    }

    private static void saveCheckState(CompoundButton buttonView, boolean isCheck) {
        DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(AccountManager2.getUserId(), isCheck);
    }

    /**
     * Flag 1 plus pendingMusic mark this album-list request as one to open the picker. Both are
     * cleared in the finish and fail callbacks.
     */
    private void loadAlbumsForMusic(MusicInfo music) {
        if (music == null)
            return;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        addFlag(1);
        pendingMusic = music;
        getMusicPresenter().getMusicAlbumList(AccountManager2.getUserId(), musicSource);
    }

    /**
     * The picker gets the list MusicCategoryListResponse.filterAlbums built from the response and
     * topicId; taps go to onAlbumPicked.
     */
    private void showAlbumPicker(List<MusicAlbum> list, MusicInfo info) {
        MusicPlayDetailActivity activity = this;
        new MusicAlbumPickerDialog(this, list,
                (dialog, position) -> activity.onAlbumPicked(info, list, dialog, position)
        ).show();
    }

    /**
     * Row 0 is the create-album entry, so list albums are offset by one: tapping position 3 adds
     * to list.get(2). Choosing row 0 sets flag 2 and pendingMusic so onAddMusicAlbumFinish can add
     * the track to the new album.
     */
    private void onAlbumPicked(MusicInfo music, List list, DialogInterface dialog, int position) {
        if (position == 0) {
            addFlag(2);
            pendingMusic = music;
            showCreateAlbumDialog(null);
        } else {
            addToAlbum((MusicAlbum) list.get(position - 1), music);
        }
    }

    /**
     * The track's file id is the only pick code sent.
     */
    private void addToAlbum(MusicAlbum album, MusicInfo music) {
        List<String> pickCodes = new ArrayList<>();
        pickCodes.add(music.getFileId());
        addFileToAlbum(album.getId(), pickCodes);
    }

    public void addFileToAlbum(String topicId, List<String> pickCodes) {
        getMusicPresenter().addMusicFileToAlbum(topicId, pickCodes);
    }

    /**
     * Prefills the field with albumName (null on first open, or the rejected name when reopened);
     * an outside touch does not cancel it.
     */
    private void showCreateAlbumDialog(String albumName) {
        MusicPlayDetailActivity activity = this;
        new EditDialogBuilder(this)
                .setTitleRes(R.string.add_music_album)
                .setContent(albumName)
                .setHintRes(R.string.input_music_album_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok,
                        (dialogInterface, enteredName) -> activity.onAddAlbumConfirmed(dialogInterface, enteredName))
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build()
                .show();
    }

    private void onAddAlbumConfirmed(DialogInterface dialog, String albumName) {
        dialog.dismiss();
        validateAndCreateAlbum(albumName);
    }

    /**
     * When MusicUtils.validateAlbumName returns true, a blank name ends silently and any other
     * name reopens the dialog prefilled with it. When it returns false, the album is created.
     */
    private void validateAndCreateAlbum(String albumName) {
        if (MusicUtils.validateAlbumName(this, albumName)) {
            if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(albumName.trim())) {
                return;
            }
            showCreateAlbumDialog(albumName);
        } else {
            createAlbum(albumName);
        }
    }

    /**
     * Offline input only shows a toast, and the typed name is not kept for another attempt.
     */
    private void createAlbum(String albumName) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        getMusicPresenter().addMusicAlbum(albumName);
    }

    /**
     * The listener is attached only while in the foreground, and the floating listen window is
     * hidden here and shown again in onPause, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
        ListenFloatWindowUtils.getInstance().hideView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
        ListenFloatWindowUtils.getInstance().showView();
    }

    /**
     * Extends the no-op listener, so only the overridden events act: speed label refresh and id
     * tracking.
     */
    private PlaybackListener playbackListener = new NoOpPlaybackListener() {

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo playbackInfo) {
            // Statuses 2 and 3 refresh the label so it matches the player's speed after playback
            // restarts.
            if ((status == 3) || (status == 2)) {
                //重新播放为当前播放倍数
                updateSpeedText(MusicPlayerManager.getInstance().getPlaySpeed());
            }
        }

        // Keeps topicId and musicId in step with the player, so delete, rename matching and
        // onSaveInstanceState use the album of the current track.
        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo lastPlaybackInfo, MusicPlaybackInfo currentPlaybackInfo) {
            MusicPlayDetailActivity.this.topicId = currentPlaybackInfo.getTopicId();
            MusicPlayDetailActivity.this.musicId = currentPlaybackInfo.getMusicId();
        }

        @Override
        public void onPlayModeInfoChanged(int repeatMode, int shuffleMode, String error, MusicPlaybackInfo playbackInfo) {
            super.onPlayModeInfoChanged(repeatMode, shuffleMode, error, playbackInfo);
        }

        @Override
        public void onPlaybackError(int status, String errorInfo, MusicPlaybackInfo playbackInfo) {

        }
    };

    /**
     * The new Intent's extras are not re-read. The gesture lock check runs, the background resets
     * to the default cover, and a detail request for the current pick code follows; success
     * replaces the cover in onGetMusicDetailSuccess.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.c("onNewIntent");


        CheckGestureLockActivity.checkLockPattern(this);

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        loadBackgroundCover("");
        if (playbackInfo != null) {
            getMusicPresenter().getMusicDetail(playbackInfo.getPickCode());
        }
    }

    /**
     * Releases the presenter and cancels pending palette work, so a late result cannot touch a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMusicPresenter(this);
        unsubscribeAll();
    }

    /**
     * In RxJava 1, unsubscribing a CompositeSubscription cancels every member, and anything added
     * later is cancelled at once.
     */
    private void unsubscribeAll() {
        if (subscriptions == null) {
            return;
        }

        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }

    /**
     * 0 until the first global layout measures the panel; both animations and the hidden-state
     * check compare translationY with it.
     */
    private int playListHeight;
    /**
     * Non-null only while a show or hide animation runs; each onAnimationEnd resets it.
     */
    AnimatorSet animatorSet;

    @Override
    public void onGetMusicAlbumListStart() {
        showProgressLoading();

    }

    @Override
    public void onGetMusicAlbumListEnd() {
        hideProgressLoading();
    }

    /**
     * Acts only when flag 1 is set and a track is pending, so album lists requested elsewhere do
     * not open the picker. The flag and track are cleared after use.
     */
    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse response) {
        if (hasFlag(1) && pendingMusic != null) {
            removeFlag(1);
            showAlbumPicker(MusicCategoryListResponse.filterAlbums(response.getItems(), topicId), pendingMusic);
            pendingMusic = null;
        }

    }

    /**
     * Clears the pending request so a later successful list load cannot open a stale picker.
     */
    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse response) {
        if (hasFlag(1)) {
            removeFlag(1);
            pendingMusic = null;
        }
    }

    @Override
    public void onAddMusicAlbumStart() {
        showProgressLoading();
    }

    /**
     * With flag 2 and a pending track, a MusicAlbum holding only the new id is built and the track
     * is added to it; the spinner then stays until onMusicFileAddToAlbumEnd. Without flag 2, it
     * posts the refresh event, hides the spinner and shows the success toast.
     */
    @Override
    public void onAddMusicAlbumFinish(TopicStatusResponse response) {
        if (hasFlag(2)) {
            if (pendingMusic != null) {
                MusicAlbum album = new MusicAlbum();
                album.setId(response.getTopicId());
                addToAlbum(album, pendingMusic);
                pendingMusic = null;
            }

        } else {
            MusicModeEvent.postDefault();
            hideProgressLoading();
            removeFlag(2);
            ToastUtils.showResource(MusicPlayDetailActivity.this, R.string.music_add_album_success, 1);
        }
    }

    /**
     * Error 100021 only hides the spinner and shows the VIP dialog, leaving flag 2 and the pending
     * track as they were. Every other code clears them, hides the spinner and toasts; 10001 also
     * reopens the name dialog prefilled with the response detail.
     */
    @Override
    public void onAddMusicAlbumFail(TopicStatusResponse response) {
        if ((response).getErrorCode() == 100021) {

            hideProgressLoading();
            new VipDialogBuilder(this)
                    .setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setPositiveText(getString(R.string.Upgrade_vip_text))
                    .setSource("Android_woting")
                    .show();

        } else {
            if ((response).getErrorCode() == 10001) {
                showCreateAlbumDialog(response.getDetail());
            }

            if (hasFlag(2)) {
                removeFlag(2);
                pendingMusic = null;
            }
            hideProgressLoading();
            ToastUtils.show(MusicPlayDetailActivity.this, response.getError());
        }
    }

    @Override
    public void onAddMusicAlbumEnd() {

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
     * Besides the toast, it posts MusicModeEvent and MusicNameEvent with the response detail for
     * other screens.
     */
    @Override
    public void onMusicFileAddToAlbumFinish(MusicErrorResult resultInfo) {
        ToastUtils.showResource(MusicPlayDetailActivity.this, R.string.add_to_album_success, 1);
        MusicModeEvent.postDefault();
        MusicNameEvent.post(resultInfo.getDetail());
    }

    @Override
    public void onMusicFileAddToAlbumFail(MusicErrorResult resultInfo) {
        ToastUtils.show(MusicPlayDetailActivity.this, resultInfo.getMessageOrDefault(R.string.add_to_album_fail), 2);
    }

    @Override
    public void onMusicDeleteFromAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onMusicDeleteFromAlbumEnd() {
        hideProgressLoading();
    }

    /**
     * The size check runs before removeFromPlayList, so it compares the cached list before removal
     * with the deleted items: 3 cached and 3 deleted shows the no-songs toast. If the cache then
     * holds no list for that album, this screen finishes and posts the flag event.
     */
    @Override
    public void onMusicDeleteFromAlbumFinish(MusicStatusResult resultInfo) {
        ToastUtils.showResource(MusicPlayDetailActivity.this, R.string.file_delete_success, 1);
        List<MusicInfoWrapper> musicInfoWrappers = MusicCacheManager.getInstance().getMusicList(resultInfo.getData());
        if (musicInfoWrappers != null && musicInfoWrappers.size() == resultInfo.getItems().size()) {
            ToastUtils.show(MusicPlayDetailActivity.this, getString(R.string.no_songs_playing));
        }

        MusicPlayerManager.getInstance().removeFromPlayList(resultInfo.getData(), resultInfo.getItems());
        MusicPlayerManager.getInstance().refreshPlayList(false);
        MusicSearchEvent.post(resultInfo.getData(), resultInfo.getItems(), resultInfo.isEnabled());
        if (!MusicCacheManager.getInstance().hasList(resultInfo.getData())) {
            MusicPlayDetailActivity.this.finish();
            MusicFlagEvent.postEnabled(false);
        }
    }

    @Override
    public void onMusicDeleteFromAlbumFail(MusicStatusResult resultInfo) {
        ToastUtils.show(MusicPlayDetailActivity.this, resultInfo.getError());
    }

    /**
     * A count of exactly 0 closes the screen; a null event is ignored.
     */
    public void onEventMainThread(MusicCountEvent event) {
        if (event != null && event.getCount() == 0) {
            finish();
        }
    }

    /**
     * Safe when the list is already hidden: hidePlayListAnimated then returns false without
     * animating.
     */
    public void onEventMainThread(MusicEmptyEvent event) {
        hidePlayListAnimated();
    }

    /**
     * Updates the title only if the renamed album is the one now playing.
     */
    public void onEventMainThread(MusicAlbumRenameHelper renameEvent) {
        if (renameEvent == null) {
            return;
        }
        if (!TextUtils.isEmpty(topicId) && topicId.equals(renameEvent.getAlbumId())) {
            mtvTopicName.setText(renameEvent.getNewName());
        }
    }

    @Override
    public void onGetMusicDetailFail() {

    }

    @Override
    public void onGetMusicDetailSuccess(String thumb) {
        loadBackgroundCover(thumb);
    }

    @Override
    public void updateStartFav(boolean isFav) {
        ivStar.setImageResource(isFav ? R.drawable.music_like_yellow : R.drawable.music_like_grey);
    }

    @Override
    public void updateDownload(boolean isDownload) {
        ivDownload.setImageResource(isDownload ? R.drawable.music_downloaded : R.drawable.music_download);
    }

    /**
     * Disables taps on the star while the pager reports false.
     */
    @Override
    public void setStartFavState(boolean enable) {
        ivStar.setClickable(enable);
    }

    @Override
    public void updateTopicName(String name) {
        mtvTopicName.setText(name);
    }

    @Override
    public void onCoverClick() {
        onLyricClick();
    }

    /**
     * Uses the lyric container's visibility as the current mode: GONE opens lyrics, anything else
     * returns to the pager.
     */
    public void toggleLyric() {
        if (mLyricContainer.getVisibility() == View.GONE) {
            onLyricClick();
        } else {
            onLyricContentClick();
        }

    }

    final void releasePlayListFragment() {
        removePlayListFragment();
    }

    final void onPlayListShowStart() {
        showPlayListFragment();
    }

    /**
     * Runs both animations together for 200 ms: the panel slides from playListHeight to 0 while
     * the backdrop alpha rises from 0 to 220 (about 86% of the 255 maximum). The fragment is
     * attached in onAnimationStart, so it exists as the panel slides in.
     */
    private void showPlayListAnimated() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, playListHeight, 0);

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 220);

        alphaAnimator.addUpdateListener(
                animator1 -> {
                    updateShowAlpha(animator1);
                }
        );

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPlayListFragmentContainer.setVisibility(View.VISIBLE);
                mPlayListContainer.setVisibility(View.VISIBLE);

                onPlayListShowStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet = null;
            }
        });
        animatorSet.start();
    }

    /**
     * Drawable alpha runs from 0 to 255; the value comes from the ValueAnimator.ofInt range of 0
     * to 220.
     */
    private void updateShowAlpha(ValueAnimator animator) {
        int alpha = (int) animator.getAnimatedValue();
        View playListContainer = mPlayListContainer;
        if (playListContainer == null) {
            return;
        }
        playListContainer.getBackground().setAlpha(alpha);
    }

    /**
     * Decides by translationY. Equal to playListHeight means hidden, so it returns false. Any
     * other non-zero value means an animation is running, so it returns true without starting
     * another. Zero starts the hide. Before the first layout both values are 0, so it returns
     * false.
     */
    private boolean hidePlayListAnimated() {
        float translationY = mPlayListFragmentContainer.getTranslationY();
        if (translationY == playListHeight) {
            return false;
        }

        if (translationY != 0) {
            return true;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(mPlayListFragmentContainer, View.TRANSLATION_Y, 0, playListHeight);

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(220, 0);
        alphaAnimator.addUpdateListener(
                animator1 -> {
                    updateHideAlpha(animator1);
                }
        );

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // Both views go GONE and the fragment is removed only after the slide finishes, so the
            // list stays visible as it moves down.
            @Override
            public void onAnimationEnd(Animator animation) {
                mPlayListContainer.setVisibility(View.GONE);
                mPlayListFragmentContainer.setVisibility(View.GONE);
                animatorSet = null;
                releasePlayListFragment();
            }
        });
        animatorSet.start();

        return true;
    }

    /**
     * The animated value is boxed as Integer and unboxed for setAlpha.
     */
    private void updateHideAlpha(ValueAnimator animator) {
        Integer alpha = (Integer) animator.getAnimatedValue();

        mPlayListContainer.getBackground().setAlpha(alpha);
    }

    /**
     * Passed as the source argument of each album-list request from the more menu.
     */
    private MusicSource musicSource = MusicSource.NETWORK;
    /**
     * The track waiting for an album-list result (flag 1) or for a new album to be created (flag
     * 2).
     */
    private MusicInfo pendingMusic;

    /**
     * Holds the status-bar palette subscriptions; onDestroy cancels them.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();


    @BindView(R.id.iv_background)
    ImageView ivBackground;

    /**
     * This view is snapshotted to find the status bar tint once a new cover is shown.
     */
    @BindView(R.id.fl_bg)
    View fLBg;

    /**
     * Ignores covers for any track other than the selected one, matched by pick code, so a late
     * thumbnail cannot replace the current background.
     */
    @Override
    public void onLoadBackgroundCover(String pickCode, String thumb) {
        if (getCurrentSelectMusic() == null || !TextUtils.equals(getCurrentSelectMusic().getPickCode(), pickCode)) {
            return;
        }
        loadBackgroundCover(thumb);
    }

    /**
     * An empty cover loads the default drawable resource; otherwise the URL is wrapped in
     * CacheKeyGlideUrl. BlurTransformation(14, 3) blurs with radius 14 after downsampling by 3.
     * Both listener methods return false, so Glide still puts the bitmap into ivBackground.
     */
    private void loadBackgroundCover(String cover) {
        GlideApp.with(this)
                .asBitmap()
                .load(!TextUtils.isEmpty(cover) ? (Object) CacheKeyGlideUrl.from(cover) : (Object) Integer.valueOf(R.drawable.music_default_background_cover))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3)))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        scheduleBlurBackground();
                        return false;
                    }
                })
                .into(ivBackground);

    }

    /**
     * Runs the status bar update 50 ms later on fLBg's message queue, not inside the Glide
     * callback.
     */
    final void scheduleBlurBackground() {
        MusicPlayDetailActivity activity = this;
        fLBg.postDelayed(() -> activity.updateStatusBarFromBackground(), 50);
    }

    // Tints the status bar with a color taken from the top strip of the background
    private void updateStatusBarFromBackground() {
        if (null == fLBg) {
            return;
        }

        // A null snapshot leaves the current status bar colour unchanged.
        Bitmap bitmap = ImageUtils4.viewToBitmap(fLBg, fLBg.getMeasuredHeight());
        if (null == bitmap) {
            return;
        }

        int statusBarHeight = CommonUtils.dimenToPx(this, 1);
        // Takes a strip across the full width from the top. Math.min keeps the height within the
        // bitmap: a 75 px strip on a 60 px bitmap becomes 60 px, where a larger value would make
        // createBitmap throw.
        Bitmap regionBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(statusBarHeight, bitmap.getHeight()));

        if (null == regionBitmap) {
            setStatusBarTintColor(ContextCompat.getColor(MusicPlayDetailActivity.this, R.color.status_back_color));
            return;
        }

        MusicPlayDetailActivity activity = this;
        // Without subscribeOn, the palette is built on the thread that subscribes, here the main
        // thread. The result is delivered through the main-thread scheduler, and the subscription
        // joins the composite so onDestroy can cancel it.
        rx.Subscription stateBarSubscription =
                rx.Observable.create((rx.Observable.OnSubscribe<Palette>) subscriber -> {
                    generatePalette(regionBitmap, subscriber);
                })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(palette -> {
                            activity.applyPaletteColor(regionBitmap, palette);
                        });
        subscriptions.add(stateBarSubscription);
    }

    /**
     * Emits exactly one palette and then completes.
     */
    private static void generatePalette(Bitmap regionBitmap, rx.Subscriber<? super Palette> subscriber) {
        subscriber.onNext(
                Palette.from(regionBitmap).generate()
        );
        subscriber.onCompleted();
    }

    /**
     * Picks the vibrant swatch, then light vibrant, then dark vibrant, then the first entry of
     * getSwatches; later loop passes see a non-null swatch and keep it. With no swatch at all, the
     * default status colour is used. The region bitmap is recycled last and must not be used
     * afterwards.
     */
    private void applyPaletteColor(Bitmap regionBitmap, Palette palette) {
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getLightVibrantSwatch();
        }
        if (swatch == null) {
            swatch = palette.getDarkVibrantSwatch();
        }
        Iterable<Palette.Swatch> swatches = palette.getSwatches();
        for (Palette.Swatch paletteSwatch : swatches) {
            if (swatch == null) {
                swatch = paletteSwatch;
            }
        }

        if (swatch != null) {
            setStatusBarTintColor(swatch.getRgb());
        } else {
            setStatusBarTintColor(ContextCompat.getColor(MusicPlayDetailActivity.this, R.color.status_back_color));
        }

        regionBitmap.recycle();
    }

    /**
     * alwaysShow(true) shows the guide each time onFileEvent reports hint 0. It can be closed only
     * through btn_mask_ok, and on removal, unless the activity is finishing, it calls
     * loadFileStat(true) on the file presenter.
     */
    final void showSkipSilenceGuide() {
        MusicPlayDetailActivity activity = this;
        NewbieGuide.with(this)
                .setLabel("guideMusicSkip")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivSkipSilence, HighLight.Shape.OVAL)
                        .setLayoutRes(R.layout.dialog_guide_music_skip_silence, new int[]{R.id.btn_mask_ok})
                        .setEverywhereCancelable(false)

                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        if (!activity.isFinishing() && filePresenter != null) {
                            filePresenter.loadFileStat(true);
                        }
                    }

                    @Override
                    public void onShowed(Controller controller) {
                    }
                })
                .show();

    }

}
