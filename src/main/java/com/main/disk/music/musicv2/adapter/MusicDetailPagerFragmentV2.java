/*
 * Shows the rotating CD cover for one position of the playback detail pager and keeps it in step
 * with the shared player. onActivityCreated restores the sizes, index and track, lays out the two
 * centred images, builds the rotation animator and requests track detail from the presenter.
 * onMusicDetailSuccess or onMusicDetailFail then loads the cover or restores the default CD image.
 * A player callback, registered in onResume and removed in onDestroyView, starts, pauses or
 * cancels rotation as playback state changes. When the current track changes, the callback finds
 * the track's list position and reloads the cover if this page sits at that position. Visibility
 * hints, a stop event from the event bus, needsReload and loadedMusicId together decide when a
 * cover is fetched again.
 */
package com.main.disk.music.musicv2.adapter;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.i_2;
import com.main.common.utils.ConnectionUtils;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.MusicDownloadConfig;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.musicv2.mvp.view.MusicDetailView;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.musicv2.player.MusicPlayerManager.PlaybackCallback;
import com.main.disk.music.musicv2.player.MusicPlayerManager.PlaybackCallbackAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageUrlBuilder;

import java.util.List;

/**
 * 播放详情界面，CD图片部分
 */
public class MusicDetailPagerFragmentV2 extends MusicBaseFragment implements MusicDetailView {

    public static String animateUrlKey = "animate_url";
    public static String coverSizeKey = "cover_size";
    public static String animateSizeKey = "animate_size";
    public static String fragmentIndexKey = "fragment_index";
    public static String musicInfoWrapperKey = "music_info_wrapper";
    public static String playModeKey = "music_play_mode";
    public static String musicNameKey = "music_name";

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;
    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;
    /**
     * Created in onActivityCreated and read there only for the current play mode.
     */
    MusicActivityHelper presenter;

    private CoverClickListener coverClickListener;

    private int coverSize;
    private int animateSize;
    /**
     * Starts at -1 so it cannot equal a list position computed in onCurrentPlaybackChanged, which
     * is never below 0.
     */
    private int fragmentIndex = -1;
    private Context context;
    private ObjectAnimator rotationAnimator;
    private boolean userVisible;

    private MusicInfoWrapper musicInfo;

    private int playMode;
    /**
     * Starts true so the first onActivityCreated fetches detail; set again when a visibility hint
     * arrives before the views exist, and cleared when detail succeeds.
     */
    private boolean needsReload = true;
    /**
     * Cleared in onDestroyView and on a play-mode change, so the next visible hint fetches the
     * cover again.
     */
    private String loadedMusicId; //已经加载过封面的音乐id

    /**
     * Reacts only to player events; each handler changes just the rotation or the cover of this
     * page.
     */
    private PlaybackCallback playbackListener = new PlaybackCallbackAdapter() {
        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            // Events are ignored while the page is hidden or when the playback info has no list
            // id.
            if (!userVisible || info == null || TextUtils.isEmpty(info.getListId())) return;

            // State 3 starts rotation, 2 cancels it so the image stays at its current angle, and 1
            // and 6 end it. State 4 and any other value start rotation only when a network is
            // available, otherwise they end it.
            switch (info.getState()) {
                case 1:
                    pauseRotation();
                    break;
                case 2:
                    cancelRotation();
                    break;
                case 3:
                    startRotation();
                    break;
                case 4:
                    if (ConnectionUtils.isNetworkAvailable(getContext())) {
                        startRotation();
                    } else {
                        pauseRotation();
                    }
                    break;
                case 6:
                    pauseRotation();
                    break;
                default:
                    if (ConnectionUtils.isNetworkAvailable(getContext())) {
                        startRotation();
                    } else {
                        pauseRotation();
                    }
                    break;
            }
        }

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo state) {
            // Rotation is ended when the callback registers; a later status change or visibility
            // hint restarts it.
            pauseRotation();
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo lastInfo, MusicPlaybackInfo state) {
            // Ends rotation before any check, so a track change stops the spin even on hidden
            // pages.
            pauseRotation();

            if (!userVisible || musicInfo == null) return;

            // 取得当前音乐在播放列表里的位置
            int index = 0;
            int playMode = MusicPlayerManager.getInstance().getPlayMode();
            // Play mode 1 reads the shuffled list, so positions match the shuffled order; any
            // other mode reads the plain list.
            if (playMode != 1) {
                List<MusicInfoWrapper> musicInfoWrapperList = MusicCacheManager.getInstance().getMusicList(state.getListId(), true);
                if (musicInfoWrapperList != null) {
                    for (; index < musicInfoWrapperList.size(); index++) {
                        if (state.getMusicId().equals(musicInfoWrapperList.get(index).getMusicId())) break;
                    }
                }
            } else {
                List<MusicInfoWrapper> musicInfoWrapperList = MusicCacheManager.getInstance().getShuffledMusicList(state.getListId());
                if (musicInfoWrapperList != null) {
                    for (; index < musicInfoWrapperList.size(); index++) {
                        if (state.getMusicId().equals(musicInfoWrapperList.get(index).getMusicId())) break;
                    }
                }
            }
            // Only the page whose index matches the current track's position goes on to refresh
            // its cover.
            if (index != fragmentIndex) return;

            //如果当前展示的歌曲id，和缓存中index对应的歌曲id不一致，立马做改变，并获取新的图片
            if (!musicInfo.getMusicId().equals(state.getMusicId())) {
                resetCover();
                // The new wrapper keeps the old source info, and detail is requested by the new
                // id.
                musicInfo = new MusicInfoWrapper(state.getMusicInfo(), musicInfo.getSourceInfo());
                getPresenter().loadMusicDetail(state.getMusicId(), MusicDownloadConfig.getDefault());
            }
        }

        @Override
        public void onPlaybackError(int type, String message, MusicPlaybackInfo state) {
            super.onPlaybackError(type, message, state);
            // Any playback error ends rotation after the default handling runs.
            pauseRotation();
        }

        @Override
        public void onPlayModeInfoChanged(int playMode, int lastPos, String playFolder, MusicPlaybackInfo state) {
            super.onPlayModeInfoChanged(playMode, lastPos, playFolder, state);
            // Forgetting the loaded id makes the next visible hint refetch the cover; hidden pages
            // drop straight back to the default image.
            loadedMusicId = null;
            if (!userVisible) {
                resetCover();
            }
        }
    };

    /**
     * The play mode is not put into the arguments here, so onActivityCreated first reads 0 for it
     * and then replaces it with the helper's mode.
     */
    public static MusicDetailPagerFragmentV2 newInstance(MusicInfoWrapper musicInfo, int coverSize, int animateSize, int fragmentIndex) {
        Bundle args = new Bundle();
        args.putInt(coverSizeKey, coverSize);
        args.putInt(animateSizeKey, animateSize);
        args.putInt(fragmentIndexKey, fragmentIndex);
        args.putParcelable(musicInfoWrapperKey, musicInfo);

        MusicDetailPagerFragmentV2 fragment = new MusicDetailPagerFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEventMainThread is the handler.
        EventBusHelper.register(this);
        presenter = new MusicActivityHelper(getActivity());

        // Read before the bundles so the saved or argument mode is replaced by the live mode a few
        // steps later.
        int playMode = presenter.getPlayMode();

        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(animateSizeKey, 0);
            coverSize = getArguments().getInt(coverSizeKey, 0);
            fragmentIndex = getArguments().getInt(fragmentIndexKey, 0);
            this.playMode = getArguments().getInt(playModeKey, 0);
            musicInfo = getArguments().getParcelable(musicInfoWrapperKey);
        } else {
            animateSize = savedInstanceState.getInt(animateSizeKey, 0);
            fragmentIndex = savedInstanceState.getInt(fragmentIndexKey, 0);
            coverSize = savedInstanceState.getInt(coverSizeKey, 0);
            this.playMode = savedInstanceState.getInt(playModeKey, 0);
            musicInfo = savedInstanceState.getParcelable(musicInfoWrapperKey);
        }

        // Layout comes before the animator, and both come before attachView, because the detail
        // callbacks resize nothing but do use the animator.
        initLayoutParams();
        initAnimator();

        attachView(this);
        this.playMode = playMode;
        // Writing the mode back into the arguments lets a later recreation without saved state
        // read the current value.
        getArguments().putInt(playModeKey, this.playMode);

        // 获取 cd 图
        if (musicInfo != null) {
            // Detail is fetched when no cover id is recorded, the id differs, or needsReload is
            // set; because needsReload starts true, the first pass always fetches.
            if (TextUtils.isEmpty(loadedMusicId) || !loadedMusicId.equals(musicInfo.getMusicId()) || needsReload) {
                loadedMusicId = musicInfo.getMusicId();
                getPresenter().loadMusicDetail(musicInfo.getMusicId(), MusicDownloadConfig.getDefault());
            } else {
                needsReload = false;
                updateRotation(userVisible);
            }
        }
    }

    private void initAnimator() {
        rotationAnimator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setDuration(25000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    private void initLayoutParams() {
        RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();

        aParams.width = animateSize;
        aParams.height = animateSize;
        tParams.width = coverSize;
        tParams.height = coverSize;
        aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        animateImage.setLayoutParams(aParams);
        transparentCover.setLayoutParams(tParams);
    }

    /**
     * Updates both the field and the arguments, so a recreation without saved state shows the new
     * track; this needs arguments to exist, as newInstance provides.
     */
    public void setMusicInfo(MusicInfoWrapper musicInfo) {
        this.musicInfo = musicInfo;
        getArguments().putParcelable(musicInfoWrapperKey, this.musicInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof CoverClickListener) {
            coverClickListener = (CoverClickListener) context;
        }
    }

    @OnClick({R.id.civ_animate_cover, R.id.civ_transparent_cover})
    public void onCoverClick() {
        if (coverClickListener != null) {
            coverClickListener.onCoverClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter and leaves the event bus before the animator is released.
        detachView(this);
        EventBusHelper.unregister(this);
        if (rotationAnimator != null) {
            rotationAnimator.end();
            rotationAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgetting the track and the loaded id means a recreated view starts fresh; the player
        // callback is removed here rather than in onPause, so it keeps reacting while the view
        // exists.
        loadedMusicId = null;
        musicInfo = null;
        MusicPlayerManager.getInstance().removeCallback(playbackListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        //此时动画播放器还没加载
        if (getActivity() == null || getActivity().isFinishing() || rotationAnimator == null
                || transparentCover == null || animateImage == null) {
            // needsReload makes the next onActivityCreated fetch detail even when the id has not
            // changed.
            needsReload = true;
            return;
        }
        if (musicInfo != null) {
            if (isVisibleToUser) {
                // A visible page fetches detail only for a track it has not loaded yet; otherwise
                // it just resumes the spin from its current angle.
                if (TextUtils.isEmpty(loadedMusicId) || !loadedMusicId.equals(musicInfo.getMusicId())) {
                    loadedMusicId = musicInfo.getMusicId();
                    getPresenter().loadMusicDetail(musicInfo.getMusicId(), MusicDownloadConfig.getDefault());
                } else {
                    startRotation();
                }
            } else {
                // Hiding the page ends rotation.
                pauseRotation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addCallback(playbackListener);
    }

    /**
     * 更新动画播放器
     */
    private void updateRotation(boolean isVisibleToUser) {
        // Starts only while the player reports state 3 and the animator is idle, and it keeps the
        // animator's current range; hiding ends it.
        if (isVisibleToUser) {
            // 3: playing
            if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && !rotationAnimator.isRunning() && rotationAnimator != null) {
                rotationAnimator.start();
            }
        } else {
            if (rotationAnimator != null) {
                rotationAnimator.end();
            }
        }
    }

    /**
     * Restarts one turn from the current angle: a value of 90 gives the range 90 to 450, so the
     * image does not snap back to 0.
     */
    public void startRotation() {
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            float from = (Float) rotationAnimator.getAnimatedValue();
            float to = from + 360f;
            rotationAnimator.setFloatValues(from, to);
            rotationAnimator.start();
        }
    }

    public void pauseRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // end() jumps to the range's end value, which shows the same angle the range started
            // from; for the range 90 to 450 the image rests at 450, which looks like 90.
            rotationAnimator.end();
        }
    }

    public void cancelRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // cancel() stops at the current angle, so the next startRotation continues from
            // exactly there.
            rotationAnimator.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(animateSizeKey, animateSize);
        outState.putInt(coverSizeKey, coverSize);
        outState.putInt(fragmentIndexKey, fragmentIndex);
        outState.putInt(playModeKey, playMode);
        outState.putParcelable(musicInfoWrapperKey, musicInfo);
    }

    @Override
    public void onMusicDetailSuccess(String url) {
        // Clearing needsReload stops the next onActivityCreated from refetching an unchanged
        // track.
        needsReload = false;
        loadCover(url);
    }

    private void loadCover(String url) {
        if (transparentCover != null && animateImage != null) {
            // An empty URL falls back to the default CD image instead of loading anything.
            if (TextUtils.isEmpty(url)) {
                resetCover();
            } else {
                // The chain is given the built URL, the RESOURCE disk cache strategy and the
                // default CD drawable; the callback sets the bitmap and shows the overlay only
                // when a non-null bitmap arrives.
                i_2.b(context)
                        .a(ImageUrlBuilder.getInstance().buildUrl(url))
                        .j()
                        .a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .a(R.mipmap.oof_music_cd_default).c()
                        .a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
                            @Override
                            public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> animation) {
                                if (bitmap != null) {
                                    animateImage.setImageBitmap(bitmap);
                                    transparentCover.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
            // Rotation is updated right after the request is issued, before the bitmap arrives.
            updateRotation(userVisible);
        }
    }

    @Override
    public void onMusicDetailFail() {
        resetCover();
        updateRotation(userVisible);
    }

    private void resetCover() {
        // Detail and player callbacks can arrive after the views are unbound, so the reset is
        // skipped then.
        if (transparentCover == null || animateImage == null) return;
        transparentCover.setVisibility(View.GONE);
        animateImage.setImageResource(R.mipmap.oof_music_cd_default);
    }

    /**
     * A MusicStopEvent from the event bus ends rotation.
     */
    public void onEventMainThread(MusicStopEvent event) {
        pauseRotation();
    }


    @Override
    public Context getPresenterContext() {
        return context;
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface CoverClickListener {
        void onCoverClick();
    }
}
