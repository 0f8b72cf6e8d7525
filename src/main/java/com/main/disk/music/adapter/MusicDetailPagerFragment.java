/*
 * Shows one track's cover as a spinning disc on a pager page and keeps its rotation in step with
 * the shared music player. onActivityCreated reads sizes, the page index and the track wrapper
 * from the arguments or saved state, sizes the view, builds the animator and asks the presenter
 * for the track's detail. The presenter answers through onGetMusicDetailSuccess or
 * onGetMusicDetailFail, which load the cover with Glide or fall back to a bundled image, then set
 * the rotation. Pager visibility changes, an EventBus reset event and player callbacks (attached
 * between onResume and onPause) start, end or cancel the rotation. A change of the playing track
 * can also swap this page's track. currentMusicId, needReload and userVisible are shared across
 * these paths so that a cover already loaded is not fetched again.
 */
package com.main.disk.music.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.image.CircleTransform;
import com.main.disk.music.event.MusicResetEvent;
import com.main.disk.music.fragment.MusicBaseFragment;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.callback.GetMusicDetailCallback;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.preferences.MusicPreferences;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * The host activity gets cover taps and loaded cover URLs through MusicCoverListener, and the
 * presenter from getPresenter reports detail results back through GetMusicDetailCallback.
 */
public class MusicDetailPagerFragment extends MusicBaseFragment implements GetMusicDetailCallback {

    @BindView(R.id.iv_animate_cover)
    ImageView animateImage;

    /**
     * These bundle keys are shared by newInstance, onActivityCreated and onSaveInstanceState, so
     * the arguments and the saved state use the same names.
     */
    public static String COVER_SIZE_KEY = "cover_size";
    public static String ANIMATE_SIZE_KEY = "animate_size";
    public static String FRAGMENT_INDEX_KEY = "fragment_index";
    public static String MUSIC_INFO_WRAPPER_KEY = "music_info_wrapper";
    public static String MUSIC_PLAY_MODE_KEY = "music_play_mode";
    /**
     * Page position in the pager, compared in onCurrentPlaybackChanged with the playing track's
     * list position; it is -1 only until onActivityCreated reads it, and a missing key reads as 0.
     */
    int fragmentIndex = -1;
    /**
     * Stays true until a detail request succeeds, and is set again when setUserVisibleHint runs
     * before the animator and view exist, so onActivityCreated then refetches instead of trusting
     * currentMusicId.
     */
    private boolean needReload = true;
    private Context attachedContext;
    /**
     * Saved and restored, but the layout here is sized only from animateSize.
     */
    private int coverSize;
    private int animateSize;
    private int playMode;
    /**
     * Set in onAttach only when the host implements MusicCoverListener, which is why every use
     * checks for null.
     */
    MusicCoverListener coverListener;
    /**
     * Built in initAnimator and nulled in onDestroyView; setUserVisibleHint treats the null as a
     * sign that the view is not ready.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * 辅助判断加载背景是不是需要刷新
     */
    String currentMusicId;
    /**
     * The last visibility the pager reported; it is stored before any early return so later cover
     * loads and player callbacks see it.
     */
    boolean userVisible;
    MusicInfoWrapper musicInfoWrapper;

    /**
     * Packs the sizes, the page index and the track into the arguments; the play mode is not put
     * here, and onActivityCreated fills it from preferences.
     */
    public static MusicDetailPagerFragment newInstance(MusicInfoWrapper musicInfoWrapper, int coverSize, int animateSize, int index) {
        MusicDetailPagerFragment fragment = new MusicDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt(COVER_SIZE_KEY, coverSize);
        args.putInt(ANIMATE_SIZE_KEY, animateSize);
        args.putInt(FRAGMENT_INDEX_KEY, index);
        args.putParcelable(MUSIC_INFO_WRAPPER_KEY, musicInfoWrapper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Read first because it overwrites the bundled play mode further down, so the preference
        // always wins over whatever the bundle held.
        int playModeLocal = new MusicPreferences(getActivity()).getPlayMode();
        // With no saved state, whether on first creation or on a view rebuilt for a kept fragment,
        // values come from the arguments, which setMusicInfoWrapper keeps up to date.
        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(ANIMATE_SIZE_KEY, 0);
            coverSize = getArguments().getInt(COVER_SIZE_KEY, 0);
            // The saved-state branch reads FRAGMENT_INDEX_KEY, which onSaveInstanceState writes,
            // so after a restore fragmentIndex keeps its value.
            this.fragmentIndex = getArguments().getInt(FRAGMENT_INDEX_KEY, 0);
            playMode = getArguments().getInt(MUSIC_PLAY_MODE_KEY, 0);
            musicInfoWrapper = getArguments().getParcelable(MUSIC_INFO_WRAPPER_KEY);
        } else {
            animateSize = savedInstanceState.getInt(ANIMATE_SIZE_KEY, 0);
            fragmentIndex = savedInstanceState.getInt(FRAGMENT_INDEX_KEY, 0);
            coverSize = savedInstanceState.getInt(COVER_SIZE_KEY, 0);
            playMode = savedInstanceState.getInt(MUSIC_PLAY_MODE_KEY, 0);
            musicInfoWrapper = savedInstanceState.getParcelable(MUSIC_INFO_WRAPPER_KEY);
        }
        // Must come after the reads above, because the layout uses animateSize.
        updateCoverLayout();
        initAnimator();
        initPresenter(this);
        playMode = playModeLocal;
        // Writing the mode back means the next read from the arguments matches the preference.
        getArguments().putInt(MUSIC_PLAY_MODE_KEY, playMode);
        if (musicInfoWrapper == null) {
            return;
        }
        // The loaded cover is reused only when the same path is still recorded and the last
        // request succeeded; onDestroyView clears currentMusicId, so a rebuilt view always fetches
        // again. Otherwise the path is recorded before the request so later visibility checks
        // match it.
        if (!TextUtils.isEmpty(currentMusicId) && currentMusicId.equals(musicInfoWrapper.getFilePath()) && !needReload) {
            needReload = false;
            updateRotationState(userVisible);
        } else {
            currentMusicId = musicInfoWrapper.getFilePath();
            getPresenter().getMusicDetail(musicInfoWrapper.getFilePath());
        }
    }

    /**
     * One full turn every 25 seconds at constant speed, repeating from 0° to 360° until
     * startRotation shifts the range.
     */
    private void initAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0f, 360f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(25 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Only the rotating cover is resized and centred; the cast requires its parent to be a
     * RelativeLayout.
     */
    private void updateCoverLayout() {
        RelativeLayout.LayoutParams animateLayoutParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        animateLayoutParams.width = animateSize;
        animateLayoutParams.height = animateSize;
        animateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(animateLayoutParams);
    }

    /**
     * Also writes into the arguments, so a later onActivityCreated without saved state reads this
     * track instead of the original one.
     */
    public void setMusicInfoWrapper(MusicInfoWrapper musicInfoWrapper) {
        this.musicInfoWrapper = musicInfoWrapper;
        getArguments().putParcelable(MUSIC_INFO_WRAPPER_KEY, this.musicInfoWrapper);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        if (context instanceof MusicCoverListener) {
            this.coverListener = (MusicCoverListener) context;
        }
    }

    @OnClick(R.id.iv_animate_cover)
    public void onCoverClick() {
        if (coverListener != null) {
            coverListener.onCoverClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updatePresenter(this);
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * The animator is ended before the view goes, and nulling it sends later visibility calls down
     * the not-ready path. Clearing currentMusicId forces the next onActivityCreated to fetch
     * again.
     */
    @Override
    public void onDestroyView() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        super.onDestroyView();
        currentMusicId = null;
        musicInfoWrapper = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        //防止出现执行setUserVisibleHint时，岗位元素还未初始化的现象
        if (getActivity() == null || getActivity().isFinishing() || rotateAnimator == null || animateImage == null) {
            //设置需要重新加载详情标识符为true
            //等到下一次元素初始化完成走initPresenter方法时，再重新加载网络数据
            needReload = true;
            return;
        }
        if (musicInfoWrapper == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(currentMusicId) && currentMusicId.equals(musicInfoWrapper.getFilePath())) {
                startRotation();
            } else {
                currentMusicId = musicInfoWrapper.getFilePath();
                getPresenter().getMusicDetail(musicInfoWrapper.getFilePath());
            }
        } else {
            stopRotation();
        }
    }

    @Override
    public void onResume() {
        // The listener is attached only while the page is resumed, matching its removal in
        // onPause.
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackListener(playbackCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackCallback);
    }

    /**
     * Starts only when the page is visible, the player state is 3 and the animator is idle; unlike
     * startRotation it keeps the existing value range. A hidden page always ends the animator.
     */
    private void updateRotationState(boolean userVisible) {
        if (userVisible) {
            int state = MusicPlayerManager.getInstance().getPlayState();
            if (rotateAnimator != null && state == 3 && !rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.end();
            }
        }
    }

    /**
     * Ignored when info is null or has no album name. State 2 cancels and keeps the current angle,
     * states 1 and 6 end, state 3 starts, and state 4 or any other state starts only when the
     * network is available.
     */
    private void applyPlaybackInfo(MusicPlaybackInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAlbumName())) {
            return;
        }
        int state = info.getState();
        switch (state) {
            case 1:
                stopRotation();
                break;
            case 2:
                cancelRotation();
                break;
            case 3:
                startRotation();
                break;
            case 4:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    startRotation();
                } else {
                    stopRotation();
                }
                break;
            case 6:
                stopRotation();
                break;
            default:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    startRotation();
                } else {
                    stopRotation();
                }
        }
    }

    /**
     * Continues from the current value: if a cancel left it at 90, the range becomes 90→450. After
     * end() the value sits at the range end, for example 360, so the next run is 360→720 and looks
     * as if it starts from the earlier start angle.
     */
    public void startRotation() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            float currentRotation = (float) rotateAnimator.getAnimatedValue();
            rotateAnimator.setFloatValues(currentRotation, currentRotation + 360f);
            rotateAnimator.start();
        }
    }

    /**
     * end() jumps to the range end, a full turn past where the run began; cancelRotation freezes
     * the disc at its current angle instead.
     */
    public void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    public void cancelRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ANIMATE_SIZE_KEY, animateSize);
        outState.putInt(COVER_SIZE_KEY, coverSize);
        outState.putInt(FRAGMENT_INDEX_KEY, fragmentIndex);
        outState.putInt(MUSIC_PLAY_MODE_KEY, playMode);
        outState.putParcelable(MUSIC_INFO_WRAPPER_KEY, musicInfoWrapper);
    }

    /**
     * The detail result carries only the cover URL; an empty URL falls back to the default cover
     * inside loadCover.
     */
    @Override
    public void onGetMusicDetailSuccess(String imageUrl) {
        needReload = false;//获取网络加载成功，则设置重新加载标志为false
        loadCover(imageUrl);
    }

    /**
     * 用Glide加载歌曲封面图
     */
    private void loadCover(String imageUrl) {
        // A result that arrives after the view is gone is dropped.
        if (animateImage == null) return;
        if (TextUtils.isEmpty(imageUrl)) {
            showDefaultCover();
        } else {
            // The load runs asynchronously as a bitmap cropped to a circle, caches the source data
            // on disk and shows the default cover meanwhile; the cast to Object picks Glide's
            // generic load overload.
            GlideApp.with(attachedContext).asBitmap().load((Object) CacheKeyGlideUrl.from(imageUrl)).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.music_default_cover)
                    .dontAnimate().transform(new CircleTransform(context)).into(new BitmapImageViewTarget(animateImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    // A null resource leaves the current image in place; only a real bitmap is
                    // shown and reported to the host with the current track id.
                    if (resource != null) {
                        animateImage.setImageBitmap(resource);
                        if (coverListener != null) {
                            coverListener.onLoadBackgroundCover(currentMusicId, imageUrl);
                        }
                    }
                }
            });
        }
        // This runs as soon as the request is queued, not when the image arrives, so the rotation
        // can start over the placeholder.
        updateRotationState(userVisible);
    }

    @Override
    public void onGetMusicDetailFail() {
        if (animateImage == null) return;
        showDefaultCover();
        updateRotationState(userVisible);
    }

    /**
     * Tells the host the current track has an empty cover URL, then shows the bundled image.
     */
    final void showDefaultCover() {
        if (coverListener != null) {
            coverListener.onLoadBackgroundCover(currentMusicId, "");
        }
        animateImage.setImageResource(R.drawable.music_default_cover);
    }

    /**
     * EventBus handler, registered in onActivityCreated and removed in onDestroy; a reset ends the
     * rotation.
     */
    public void onEventMainThread(MusicResetEvent event) {
        stopRotation();
    }

    @Override
    public Context getPresenterContext() {
        return attachedContext;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_music_detail_pager_fragment_v1;
    }

    /**
     * Player callbacks, attached in onResume and removed in onPause.
     */
    private PlaybackListener playbackCallback = new NoOpPlaybackListener() {

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {
            if (userVisible) {
                applyPlaybackInfo(info);
            }
        }

        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo info) {
            applyPlaybackInfo(info);
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo old, MusicPlaybackInfo now) {
            stopRotation();
            if (!userVisible || musicInfoWrapper == null) {
                return;
            }
            int position = 0;//当前正在播放的图片在各个正向或反向列表中的位置索引
            if (MusicPlayerManager.getInstance().getPlayMode() == 1) {
                List<MusicInfoWrapper> list = MusicCacheManager.getInstance().getMusicList(now.getAlbumName());
                while (list != null && position < list.size()) {
                    if (now.getCoverUrl().equals(list.get(position).getFilePath())) {
                        //找到就退出
                        break;
                    }
                    position++;
                }
            } else {
                List<MusicInfoWrapper> list = MusicCacheManager.getInstance().queryMusicList(now.getAlbumName(), true);
                while (list != null && position < list.size()) {
                    if (now.getCoverUrl().equals(list.get(position).getFilePath())) {
                        //找到就退出
                        break;
                    }
                    position++;
                }
            }
            //如果正在播放的封面url发生变化，我们的前提是当前正在播放的图片在各个正向或反向列表中的位置索引和当前Fragment的fragmentIndex一致
            if (position == fragmentIndex && !musicInfoWrapper.getFilePath().equals(now.getCoverUrl())) {
                showDefaultCover();
                musicInfoWrapper = new MusicInfoWrapper(now.getMusicInfo(), musicInfoWrapper.getIndex());
                currentMusicId = now.getCoverUrl();
                getPresenter().getMusicDetail(now.getCoverUrl());
            }
        }

        @Override
        public void onPlaybackError(int playStatus, String msg, MusicPlaybackInfo old) {
            super.onPlaybackError(playStatus, msg, old);
            stopRotation();
        }

        @Override
        public void onPlayModeInfoChanged(int oldMode, int newMode, String album, MusicPlaybackInfo playbackInfo) {
            super.onPlayModeInfoChanged(oldMode, newMode, album, playbackInfo);
            currentMusicId = null;
            if (!userVisible) {
                showDefaultCover();
            }
        }
    };

}
