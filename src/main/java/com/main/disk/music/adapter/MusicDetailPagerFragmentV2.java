/*
 * Shows one track's cover as a spinning circular image with a second circular overlay on a pager
 * page, and keeps the rotation in step with the shared music player. onActivityCreated reads
 * sizes, the page index and the track wrapper from the arguments or saved state, sizes both views,
 * builds the animator and requests the track's detail from the presenter. onGetMusicDetailSuccess
 * loads the cover with Glide and shows the overlay only once a real image arrives; a failure or an
 * empty URL shows the bundled CD image with the overlay hidden. Visibility from the pager, an
 * EventBus reset event and player callbacks (attached between onResume and onPause) start, end or
 * cancel the rotation, and a change of the playing track can swap this page's track.
 * currentMusicId, needReload and userVisible are shared across these paths to skip refetching a
 * cover already shown.
 */
package com.main.disk.music.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.circleimage.CircleImageView;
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
 * The host activity gets taps through MusicCoverListener, and the presenter from getPresenter
 * reports detail results back through GetMusicDetailCallback.
 */
public class MusicDetailPagerFragmentV2 extends MusicBaseFragment implements GetMusicDetailCallback {

    /**
     * Sized to coverSize; it is made visible when a cover drawable loads and hidden again by
     * showDefaultCover.
     */
    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;

    /**
     * The rotating image, sized to animateSize and driven by rotateAnimator.
     */
    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;

    public static String COVER_SIZE_KEY = "cover_size";
    public static String ANIMATE_SIZE_KEY = "animate_size";
    public static String FRAGMENT_INDEX_KEY = "fragment_index";
    public static String MUSIC_INFO_WRAPPER_KEY = "music_info_wrapper";
    public static String MUSIC_PLAY_MODE_KEY = "music_play_mode";
    public static String ANIMATE_URL_KEY = "animate_url";
    public static String MUSIC_NAME_KEY = "music_name";

    /**
     * Page position in the pager, matched in onCurrentPlaybackChanged against the playing track's
     * list position; a missing key reads as 0.
     */
    int fragmentIndex = -1;
    /**
     * Stays true until a detail request succeeds, and is set again when setUserVisibleHint finds
     * the views or animator missing, so onActivityCreated then refetches.
     */
    private boolean needReload = true;
    private Context attachedContext;
    private int coverSize;
    private int animateSize;
    private int playMode;
    private MusicCoverListener coverListener;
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
     * The last visibility the pager reported; it is stored before any early return so later loads
     * and callbacks use it.
     */
    boolean userVisible;

    MusicInfoWrapper musicInfoWrapper;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Read first because it replaces the bundled play mode below, so the preference always
        // wins.
        int playModeLocal = new MusicPreferences(getActivity()).getPlayMode();
        // With no saved state, the values come from the arguments supplied at creation; a missing
        // wrapper reads as null and stops setup before any fetch.
        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(ANIMATE_SIZE_KEY, 0);
            coverSize = getArguments().getInt(COVER_SIZE_KEY, 0);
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
        updateCoverLayout();
        initAnimator();
        initPresenter(this);
        playMode = playModeLocal;
        // Writing the mode back means the next read from the arguments matches the preference.
        getArguments().putInt(MUSIC_PLAY_MODE_KEY, playMode);
        if (musicInfoWrapper == null) {
            return;
        }
        // The shown cover is reused only when the same path is recorded and the last request
        // succeeded; onDestroyView clears currentMusicId, so a rebuilt view always fetches again.
        // Otherwise the path is recorded before the request so later checks match.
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
     * Both views are centred in a RelativeLayout parent, so they share a centre; with, say,
     * coverSize 300 and animateSize 240, the overlay extends 30 pixels beyond the cover on each
     * side.
     */
    private void updateCoverLayout() {
        RelativeLayout.LayoutParams animateLayoutParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams transparentCoverLayoutParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        animateLayoutParams.width = animateSize;
        animateLayoutParams.height = animateSize;
        transparentCoverLayoutParams.width = coverSize;
        transparentCoverLayoutParams.height = coverSize;
        animateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        transparentCoverLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(animateLayoutParams);
        transparentCover.setLayoutParams(transparentCoverLayoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        // The cover listener is set only when the host implements MusicCoverListener.
        if (context instanceof MusicCoverListener) {
            this.coverListener = (MusicCoverListener) context;
        }
    }

    /**
     * Taps on either the background view or the rotating cover go to the host.
     */
    @OnClick({R.id.iv_circle_background, R.id.civ_animate_cover})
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
     * the not-ready path; clearing currentMusicId forces the next onActivityCreated to fetch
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
        if (getActivity() == null || getActivity().isFinishing() || rotateAnimator == null || transparentCover == null || animateImage == null) {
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
     * Starts only when the page is visible, the player state is 3 and the animator is idle,
     * keeping the existing value range; a hidden page always ends the animator.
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
     * Ignored when info is null or has no album name. State 2 cancels and keeps the angle, states
     * 1 and 6 end, state 3 starts, and state 4 or any other state starts only when the network is
     * available.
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
     * Resumes from the current value: a cancel at 90 gives a 90→450 range. After end() the value
     * sits at the range end, for example 360, so the next run is 360→720.
     */
    public void startRotation() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            float currentRotation = (float) rotateAnimator.getAnimatedValue();
            rotateAnimator.setFloatValues(currentRotation, currentRotation + 360f);
            rotateAnimator.start();
        }
    }

    /**
     * end() jumps to the range end, a full turn from where the run began; cancelRotation keeps the
     * current angle instead.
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
        outState.putInt(FRAGMENT_INDEX_KEY, fragmentIndex);
        outState.putInt(COVER_SIZE_KEY, coverSize);
        outState.putInt(MUSIC_PLAY_MODE_KEY, playMode);
        outState.putParcelable(MUSIC_INFO_WRAPPER_KEY, musicInfoWrapper);
    }

    /**
     * The result carries only the cover URL; an empty URL falls back to the default image in
     * loadCover.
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
        // A result that arrives after the views are gone is dropped.
        if (transparentCover == null || animateImage == null) return;
        if (TextUtils.isEmpty(imageUrl)) {
            showDefaultCover();
        } else {
            // The load runs asynchronously, caches the decoded resource on disk and shows the CD
            // image as a placeholder until the drawable arrives.
            GlideApp.with(attachedContext).load(CacheKeyGlideUrl.from(imageUrl)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.oof_music_cd_default)
                    .dontAnimate().into(new ImageViewTarget(animateImage) {
                @Override
                protected void setResource(@Nullable Object resource) {
                    // Glide hands the resource to this raw-typed target as an Object, so it is
                    // cast to Drawable here.
                    showDrawable((Drawable) resource);
                }

                protected void showDrawable(@Nullable Drawable drawable) {
                    // Only a real drawable replaces the image and reveals the overlay; a null
                    // leaves both views as they were.
                    if (drawable != null) {
                        animateImage.setImageDrawable(drawable);
                        transparentCover.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // This runs as soon as the request is queued, so the rotation can start over the
        // placeholder.
        updateRotationState(userVisible);
    }

    @Override
    public void onGetMusicDetailFail() {
        showDefaultCover();
        updateRotationState(userVisible);
    }

    /**
     * The host is not notified here; the overlay is hidden and the bundled CD image is shown.
     */
    final void showDefaultCover() {
        if (transparentCover == null || animateImage == null) {
            return;
        }
        transparentCover.setVisibility(View.GONE);
        animateImage.setImageResource(R.mipmap.oof_music_cd_default);
    }

    /**
     * EventBus handler, registered in onActivityCreated and removed in onDestroy.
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
        return R.layout.layout_of_music_detail_pager_fragment;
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
                // Shows the default image at once and keeps the old wrapper index; currentMusicId
                // still holds the earlier path, so the next visible hint compares against it and
                // fetches again.
                showDefaultCover();
                musicInfoWrapper = new MusicInfoWrapper(now.getMusicInfo(), musicInfoWrapper.getIndex());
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
