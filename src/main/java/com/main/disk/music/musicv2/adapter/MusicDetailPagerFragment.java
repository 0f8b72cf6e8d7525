/*
 * Shows the rotating CD cover for one track in the playback detail pager. onActivityCreated takes
 * the sizes, track info and index from the arguments or from saved state, sizes and centres the
 * two circular images, and builds an endless linear rotation animator. setUserVisibleHint records
 * the track id once track info exists. onResume then either shows the default CD image or asks the
 * presenter for track detail. The success or failure callback loads the cover or resets it, and
 * rotation runs only while the page is visible and the player reports state 3.
 */
package com.main.disk.music.musicv2.adapter;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.i_2;
import com.main.common.utils.MusicDownloadConfig;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.musicv2.mvp.view.MusicDetailView;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.musicv2.player.MusicPlayerManager.PlaybackCallback;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageUrlBuilder;

/**
 * 播放详情界面，CD图片部分
 */
public class MusicDetailPagerFragment extends MusicBaseFragment implements MusicDetailView {

    /**
     * Key strings shared by the arguments bundle and the saved-state bundle, so both branches of
     * onActivityCreated read the same names.
     */
    public static String animateUrlKey = "animate_url";
    public static String coverSizeKey = "cover_size";
    public static String animateSizeKey = "animate_size";
    public static String fragmentIndexKey = "fragment_index";
    public static String musicInfoWrapperKey = "music_info_wrapper";
    public static String musicNameKey = "music_name";

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;
    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;

    /**
     * Set in onAttach only when the host context implements CoverClickListener; otherwise cover
     * clicks do nothing.
     */
    private CoverClickListener coverClickListener;

    private String animateUrl;
    private String coverUrl;
    private String musicName;
    private int coverSize;
    private int animateSize;
    private int fragmentIndex;
    private Context context;
    private ObjectAnimator rotationAnimator;
    /**
     * Last hint passed to setUserVisibleHint, kept because the hint can arrive before the views
     * and animator exist; onResume and the cover callbacks reuse it.
     */
    private boolean userVisible;

    private PlaybackCallback playbackListener;
    private MusicInfoWrapper musicInfo;
    /**
     * Holds the track id from musicInfo, copied in setUserVisibleHint; while it is still empty,
     * onResume shows the default cover instead of requesting detail.
     */
    private String musicUrl;
    /**
     * While true, setUserVisibleHint records the id but leaves rotation alone; onResume clears it.
     */
    private boolean paused;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null bundle means first creation, so values come from the arguments; otherwise they
        // come from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            animateUrl = getArguments().getString(animateUrlKey);
            musicName = getArguments().getString(musicNameKey);
            animateSize = getArguments().getInt(animateSizeKey, 0);
            coverSize = getArguments().getInt(coverSizeKey, 0);
            fragmentIndex = getArguments().getInt(fragmentIndexKey, 0);
            musicInfo = getArguments().getParcelable(musicInfoWrapperKey);
        } else {
            animateUrl = savedInstanceState.getString(animateUrlKey);
            musicName = savedInstanceState.getString(musicNameKey);
            animateSize = savedInstanceState.getInt(animateSizeKey, 0);
            coverSize = savedInstanceState.getInt(coverSizeKey, 0);
            fragmentIndex = savedInstanceState.getInt(fragmentIndexKey, 0);
            musicInfo = savedInstanceState.getParcelable(musicInfoWrapperKey);
        }


        // The transparent overlay is shown only when no animate URL was supplied.
        if (TextUtils.isEmpty(animateUrl)) {
            transparentCover.setVisibility(View.VISIBLE);
        } else {
            transparentCover.setVisibility(View.GONE);
        }

        // Both casts require the images' parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();

        // The animated image gets animateSize and the overlay gets coverSize, and both are centred
        // so they share one centre; a missing argument reads as 0 and gives a zero-size view.
        aParams.width = animateSize;
        aParams.height = animateSize;
        tParams.width = coverSize;
        tParams.height = coverSize;
        aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        animateImage.setLayoutParams(aParams);
        transparentCover.setLayoutParams(tParams);

        // One full turn every 25000 ms, or 14.4 degrees per second; the linear interpolator with
        // RESTART makes the jump from 360 back to 0 invisible.
        rotationAnimator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setDuration(25000);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        // Attached only after the animator is built, because loadCover and onMusicDetailFail call
        // updateRotation, which uses it.
        attachView(this);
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
            coverClickListener.onCoverClick2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() jumps the image to 360 degrees, which looks the same as 0; clearing the field
        // makes the null check in setUserVisibleHint skip rotation afterwards.
        rotationAnimator.end();
        rotationAnimator = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        // Without track info the hint is only stored; no id is copied and rotation is untouched.
        if (musicInfo != null) {
            Log.d("DBG_log", "MusicDetailPagerFragment_setUserVisibleHint: index = " + fragmentIndex);
            Log.d("DBG_log", "MusicDetailPagerFragment_setUserVisibleHint: name = " + musicInfo.getMusicName());
            musicUrl = musicInfo.getMusicId();
            if (paused) return;

            // The hint can be delivered before onActivityCreated has built the animator or after
            // onDestroy has cleared it, so rotation changes only when everything exists.
            if (getActivity() != null && !getActivity().isFinishing() && rotationAnimator != null
                    && transparentCover != null && animateImage != null) {
                updateRotation(isVisibleToUser);
            }
        }
    }

    /**
     * 更新动画播放器
     */
    private void updateRotation(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // 3: playing
            if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && !rotationAnimator.isRunning()) {
                rotationAnimator.start();
            }
        } else {
            // Leaving view ends the animation rather than cancelling it, so the cover rests at the
            // upright end angle.
            rotationAnimator.end();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so the callback is held only while
        // resumed.
        MusicPlayerManager.getInstance().addCallback(playbackListener);

        Log.d("DBG_log", "MusicDetailPagerFragment_onResume: index = " + fragmentIndex);
        Log.d("DBG_log", "MusicDetailPagerFragment_onResume: name = " + musicInfo.getMusicName());
        paused = false;
        // No id has been copied from a hint yet, so the default CD image is shown and rotation
        // follows the last visibility.
        if (TextUtils.isEmpty(musicUrl)) {
            resetCover();
            updateRotation(userVisible);
        } else {
            getPresenter().loadMusicDetail(musicUrl, MusicDownloadConfig.getDefault());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removeCallback(playbackListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every value stored here is read back by the saved-state branch of onActivityCreated.
        super.onSaveInstanceState(outState);
        outState.putString(animateUrlKey, animateUrl);
        outState.putString(musicNameKey, musicName);
        outState.putInt(animateSizeKey, animateSize);
        outState.putInt(coverSizeKey, coverSize);
        outState.putParcelable(musicInfoWrapperKey, musicInfo);
    }

    @Override
    public void onMusicDetailSuccess(String url) {
        Log.d("DBG_log", "MusicDetailPagerFragment_onGetMusicDetailSuccess: coverUrl = " + url);
        this.coverUrl = url;
        loadCover(url);
    }

    private void loadCover(String url) {
        if (transparentCover != null && animateImage != null) {
            // The overlay is shown as soon as a cover load begins, before the image itself
            // arrives.
            transparentCover.setVisibility(View.VISIBLE);

            // The chain is given the URL built by ImageUrlBuilder, the RESOURCE disk cache
            // strategy, the default CD drawable and animateImage as its target.
            i_2.b(context)
                    .a(ImageUrlBuilder.getInstance().buildUrl(url))
                    .j()
                    .a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .a(R.mipmap.oof_music_cd_default).c()
                    .a(animateImage);

            // Rotation is updated right after the load is issued, without waiting for the image.
            updateRotation(userVisible);
        }
    }

    @Override
    public void onMusicDetailFail() {
        Log.d("DBG_log", "MusicDetailPagerFragment_onGetMusicDetailFail: " + " ");
        // The failure can arrive after the views are gone; then nothing is changed.
        if (transparentCover == null || animateImage == null) return;
        resetCover();
        updateRotation(userVisible);
    }

    /**
     * Hides the overlay and puts the default CD drawable back; it assumes both views are bound.
     */
    private void resetCover() {
        transparentCover.setVisibility(View.GONE);
        animateImage.setImageResource(R.mipmap.oof_music_cd_default);
    }

    @Override
    public Context getPresenterContext() {
        return context;
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface CoverClickListener {
        void onCoverClick2();
    }
}
