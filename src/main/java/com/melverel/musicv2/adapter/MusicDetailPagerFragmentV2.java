/*
 * Shows one ViewPager page whose circular cover rotates while its track plays, for the item at
 * fragmentIndex. onActivityCreated restores sizes and the MusicInfoWrapper, keeping the wrapper
 * only when the stored play mode matches LastPlayedStore, then asks the presenter for the cover;
 * onMusicDetailSuccess or onMusicDetailFail load or reset it. lastUrl and needsReload decide
 * whether a visibility change or recreation reuses the loaded cover or fetches again. A player
 * callback, added in onResume and removed in onDestroyView, starts, pauses or stops the rotation
 * by playback state and reloads the page when the new current track lands at its index; any
 * MusicEvent also stops it.
 */
package com.melverel.musicv2.adapter;

import android.animation.ObjectAnimator;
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
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.UserSession;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.musicv2.c.MusicEvent;
import com.melverel.musicv2.d.b.MusicDetailView;
import com.melverel.musicv2.e.LastPlayedStore;
import com.main.disk.music.fragment.MusicBaseFragment;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.melverel.musicv2.player.MusicPlaylistManager;

import java.util.List;

/**
 * 音乐详情页面
 */

public class MusicDetailPagerFragmentV2 extends MusicBaseFragment implements MusicDetailView {

    public static String ARG_ANIMATE_URL = "animate_url"; //URL to load Cover
    public static String ARG_MUSIC_NAME = "music_name";//Name
    public static String ARG_ANIMATE_SIZE = "animate_size"; //Size of ImageView
    public static String ARG_COVER_SIZE = "cover_size"; //Size of ImageView


    public static String ARG_FRAGMENT_INDEX = "fragment_index"; //Index in ViewPager
    public static String ARG_MUSIC_INFO_WRAPPER = "music_info_wrapper"; //Info of Music
    public static String ARG_MUSIC_PLAY_MODE = "music_play_mode"; //PlayMode of Music

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;

    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;

    private int animateSize, coverSize;

    /**
     * Stays -1 until onActivityCreated reads the real index, so no list position found in
     * onCurrentPlaybackChanged, which is 0 or more, can match it before then.
     */
    private int fragmentIndex = -1;
    private MusicInfoWrapper musicInfo;
    private Context context;
    private ObjectAnimator animator;
    private boolean userVisible;

    private String lastUrl;// for avoid load same cover


    /**
     * Supplies the last play mode, which is compared with the restored playMode to decide whether
     * a restored MusicInfoWrapper still applies.
     */
    LastPlayedStore modeHelper;
    private int playMode;
    /**
     * True until a cover fetch succeeds, and set again when a visibility hint arrives before the
     * views exist; while true, onActivityCreated fetches even if lastUrl already matches.
     */
    private boolean needsReload = true;
    private CoverClickListener coverClickListener;

    private MusicPlayerManager.PlaybackCallback playbackCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {
            // Only the visible page reacts, and only to info with a non-empty topic id: states 1
            // and 6 end the rotation, 2 cancels it, 3 starts it, and 4 or any other state starts
            // it only while the network is available.
            if (userVisible) {
                if (info != null && !TextUtils.isEmpty(info.getTopicId())) {
                    switch (info.getState()) {
                        case 1:
                            stopAnimation();
                            break;
                        // cancel leaves the disc at its current angle, which startAnimation then
                        // continues from, whereas end moves it to the animator's end value.
                        case 2:
                            cancelAnimation();
                            break;
                        case 3:
                            startAnimation();
                            break;
                        case 4:
                            if (NetworkUtils3.isNetworkAvailable(getContext())) {
                                startAnimation();
                            } else {
                                stopAnimation();
                            }
                            break;
                        case 6:
                            stopAnimation();
                            break;
                        default:
                            if (NetworkUtils3.isNetworkAvailable(getContext())) {
                                startAnimation();
                            } else {
                                stopAnimation();
                            }
                            break;
                    }
                }
            }
        }

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo info) {
            stopAnimation();
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            // Every page stops first; only a visible page that has data goes on to check whether
            // the new track belongs to it.
            stopAnimation();
            if (!userVisible) {
                return;
            }
            if (musicInfo == null) return;
            // Finds the new track's position: play mode 1 searches getPlayingList, other modes
            // getMusicList(topicId, true). If no id matches, index ends at the list size, or stays
            // 0 when the list is null.
            int index = 0;
            int playMode = MusicPlayerManager.getInstance().getPlayMode();
            if (playMode != 1) {
                List<MusicInfoWrapper> list = MusicPlaylistManager.getInstance().getMusicList(newInfo.getTopicId(), true);
                for (; list != null && index < list.size(); index++) {
                    if (newInfo.getMusicId().equals(list.get(index).getMusicId()))
                        break;
                }
            } else {
                List<MusicInfoWrapper> list = MusicPlaylistManager.getInstance().getPlayingList(newInfo.getTopicId());
                for (; list != null && index < list.size(); index++) {
                    if (newInfo.getMusicId().equals(list.get(index).getMusicId()))
                        break;
                }
            }

            // Example: the new track sits at position 2; page 2 showing another id resets to the
            // default disc, takes the new track's info while keeping its own topic id, and fetches
            // the new cover. A page already showing that id is left alone.
            if (index == fragmentIndex && !musicInfo.getMusicId().equals(newInfo.getMusicId())) {
                resetCover();
                musicInfo = new MusicInfoWrapper(newInfo.getMusicInfo(), musicInfo.getTopicId());
                getPresenter().getMusicDetail(newInfo.getMusicId(), UserSession.getUserId());
            }
        }

        @Override
        public void onPlaybackError(int error, String errorMsg, MusicPlaybackInfo info) {
            super.onPlaybackError(error, errorMsg, info);
            stopAnimation();
        }

        @Override
        public void onPlayModeInfoChanged(int states, int oldPlayMode, String id, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(states, oldPlayMode, id, info);
            // Clearing lastUrl forces the next visibility change or creation to fetch again; pages
            // not on screen go back to the default disc at once.
            lastUrl = null;
            if (!userVisible) {
                resetCover();
            }
        }
    };


    /**
     * ARG_MUSIC_PLAY_MODE is not put here, so the first onActivityCreated reads it as 0.
     */
    public static MusicDetailPagerFragmentV2 newInstance(
            MusicInfoWrapper info, int coverSize, int animateSize, int fragmentIndex) {
        Bundle args = new Bundle();
        args.putInt(ARG_COVER_SIZE, coverSize);
        args.putInt(ARG_ANIMATE_SIZE, animateSize);
        args.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
        args.putParcelable(ARG_MUSIC_INFO_WRAPPER, info);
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
        // Registration here is paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        modeHelper = new LastPlayedStore(getActivity());
        // Example: a stored mode of 1 against a restored mode of 0 leaves musicInfo null, so
        // nothing is fetched until musicInfo is set again.
        int lastPlayMode = modeHelper.getPlayMode();
        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(ARG_ANIMATE_SIZE, 0);
            coverSize = getArguments().getInt(ARG_COVER_SIZE, 0);
            fragmentIndex = getArguments().getInt(ARG_FRAGMENT_INDEX, 0);
            playMode = getArguments().getInt(ARG_MUSIC_PLAY_MODE, 0);
            if (lastPlayMode == playMode) {
                musicInfo = getArguments().getParcelable(MusicDetailPagerFragmentV2.ARG_MUSIC_INFO_WRAPPER);
            }
        } else {
            animateSize = savedInstanceState.getInt(ARG_ANIMATE_SIZE, 0);
            fragmentIndex = savedInstanceState.getInt(ARG_FRAGMENT_INDEX, 0);
            coverSize = savedInstanceState.getInt(ARG_COVER_SIZE, 0);
            playMode = savedInstanceState.getInt(ARG_MUSIC_PLAY_MODE, 0);
            if (lastPlayMode == playMode) {
                musicInfo = savedInstanceState.getParcelable(ARG_MUSIC_INFO_WRAPPER);
            }
        }
        updateLayoutParams();
        initAnimator();
        attachView(this);
        // The current mode replaces the restored one and is written back into the arguments, so a
        // later recreation from the arguments keeps the wrapper only if the mode has not changed
        // since.
        playMode = lastPlayMode;
        getArguments().putInt(ARG_MUSIC_PLAY_MODE, playMode);
        if (musicInfo != null) {//if musicInfo is null , do not updateAnimation;
            // The loaded cover is reused only when lastUrl already equals this track's id and no
            // reload is pending; otherwise the id is recorded and its cover requested.
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(musicInfo.getMusicId()) && !needsReload) {
                needsReload = false;
                updateAnimation(userVisible);
            } else {
                lastUrl = musicInfo.getMusicId();
                getPresenter().getMusicDetail(musicInfo.getMusicId(), UserSession.getUserId());
            }
        }
    }


    private void initAnimator() {
        // One full turn every 25000 ms at constant speed, repeating from the start forever;
        // startAnimation later shifts the range so each start continues from the current angle.
        animator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0, 360);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(25000);
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Sizes both covers from the restored values and centres them, so the coverSize overlay sits
     * over the middle of the animateSize image; a size of 0 gives a zero-sized view.
     */
    private void updateLayoutParams() {
        RelativeLayout.LayoutParams animResize = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams coverResize = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        animResize.width = animateSize;
        animResize.height = animateSize;
        coverResize.width = coverSize;
        coverResize.height = coverSize;
        animResize.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverResize.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(animResize);
        transparentCover.setLayoutParams(coverResize);
    }

    /**
     * Also writes the wrapper into the arguments, so a later recreation without saved state reads
     * it back. It needs arguments to be set, as newInstance does.
     */
    public void setMusicInfo(MusicInfoWrapper info) {
        musicInfo = info;
        getArguments().putParcelable(ARG_MUSIC_INFO_WRAPPER, musicInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity gets cover taps only if it implements CoverClickListener.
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
        // The null check covers a fragment whose onActivityCreated never built the animator.
        detachView(this);
        EventBusHelper.unregister(this);
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing lastUrl and musicInfo makes a recreated view fetch its cover again instead of
        // rotating the old one. The callback added in onResume is removed here rather than on
        // pause.
        lastUrl = null;
        musicInfo = null;
        MusicPlayerManager.getInstance().removeCallback(playbackCallback);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the views and animator exist, or while the activity is
        // finishing, only mark needsReload, so onActivityCreated fetches the cover instead of
        // reusing lastUrl.
        if (getActivity() == null || getActivity().isFinishing()
                || animator == null
                || transparentCover == null
                || animateImage == null) {
            needsReload = true;
            return;
        }
        if (musicInfo != null) {
            if (userVisible) {
                // Same track as the last request: just resume the rotation. New track: record its
                // id and fetch its cover, whose result then drives the rotation.
                if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(musicInfo.getMusicId())) {
                    startAnimation();
                } else {
                    lastUrl = musicInfo.getMusicId();
                    getPresenter().getMusicDetail(musicInfo.getMusicId(), UserSession.getUserId());
                }
            } else {
                stopAnimation();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addCallback(playbackCallback);
    }

    /**
     * Unlike startAnimation, it starts only when the player reports state 3, and on the hidden
     * path end() runs even if the animator is not running.
     */
    private void updateAnimation(boolean visible) {
        if (visible) {
            // 3: playing
            if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && animator != null && !animator.isRunning()) {
                animator.start();
            }
        } else {
            if (animator != null)
                animator.end();
        }
    }

    public void startAnimation() {
        if (animator != null && !animator.isRunning()) {
            // Example: cancelled at 120 degrees, the range becomes 120 to 480, so the disc turns
            // on from 120 instead of jumping back to 0.
            float currentDegree = (float) animator.getAnimatedValue();
            animator.setFloatValues(currentDegree, currentDegree + 360);
            animator.start();
        }
    }

    public void stopAnimation() {
        // Ends only a running animator, so an already stopped disc is not moved again.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_ANIMATE_SIZE, animateSize);
        outState.putInt(ARG_COVER_SIZE, coverSize);
        outState.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
        // playMode here is the mode taken from LastPlayedStore during onActivityCreated, which is
        // compared again on restore.
        outState.putInt(ARG_MUSIC_PLAY_MODE, playMode);
        outState.putParcelable(ARG_MUSIC_INFO_WRAPPER, musicInfo);
    }

    @Override
    public void onMusicDetailSuccess(String coverUrl) {
        // A successful fetch clears needsReload, so a later onActivityCreated with the same
        // lastUrl can reuse the cover.
        needsReload = false;
        loadCover(coverUrl);
    }

    private void loadCover(String url) {
        if (transparentCover != null && animateImage != null) {
            //配置图连接如果为空 重置封面
            if (TextUtils.isEmpty(url)) {
                resetCover();
            } else {
                //设置封面图片
                i_2.b(context).a(ImageUrlHelper.getInstance().getImageUrl(url))
                        .j().a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .a(R.mipmap.oof_music_cd_default).c()
                        .a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
                            @Override
                            public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    animateImage.setImageBitmap(resource);
                                    transparentCover.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
            // Runs right after the request is made, without waiting for the image, so the rotation
            // follows the playback state while the bitmap is still loading.
            updateAnimation(userVisible);
        }
    }

    @Override
    public void onMusicDetailFail() {
        // A failed fetch leaves needsReload as it was, so a pending reload still fetches on the
        // next creation.
        resetCover();
        updateAnimation(userVisible);
    }

    private void resetCover() {
        if (transparentCover != null && animateImage != null) {
            transparentCover.setVisibility(View.GONE);
            animateImage.setImageResource(R.mipmap.oof_music_cd_default);
        }
    }

    /**
     * Any MusicEvent stops the rotation, whatever it carries.
     */
    public void onEventMainThread(MusicEvent event) {
        stopAnimation();
    }

    @Override
    public Context getPresenterContext() {
        return context;
    }


    /**
     * Implemented by the host activity to react to taps on either cover view.
     */
    public interface CoverClickListener {

        void onCoverClick();

    }

}
