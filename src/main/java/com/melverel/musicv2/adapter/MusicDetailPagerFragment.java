/*
 * Shows one pager page with a circular cover that rotates while the player reports state 3 and the
 * page is visible to the user. Sizes, index and the MusicInfoWrapper come from the arguments or,
 * after recreation, from the saved Bundle under the same keys. onResume asks the presenter for the
 * cover of currentUrl, which setUserVisibleHint fills from the wrapper. onMusicDetailSuccess and
 * onMusicDetailFail, the MusicDetailView results, load or reset the cover and then restart or end
 * the rotation. Cover taps go to a host that implements CoverClickListener.
 */
package com.melverel.musicv2.adapter;

import android.animation.ObjectAnimator;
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
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.utils.UserSession;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.musicv2.d.b.MusicDetailView;
import com.main.disk.music.fragment.MusicBaseFragment;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * 音乐详情页面
 */

public class MusicDetailPagerFragment extends MusicBaseFragment implements MusicDetailView {
    /**
     * Keys shared by the arguments Bundle and the saved instance state, so onActivityCreated reads
     * either source the same way.
     */
    public static String ARG_ANIMATE_URL = "animate_url";

    public static String ARG_MUSIC_NAME = "music_name";

    public static String ARG_ANIMATE_SIZE = "animate_size";
    public static String ARG_COVER_SIZE = "cover_size";
    public static String ARG_FRAGMENT_INDEX = "fragment_index";
    public static String ARG_MUSIC_INFO_WRAPPER = "music_info_wrapper";

    /**
     * Read only at creation, to decide whether the transparent overlay starts visible (empty
     * value) or gone.
     */
    private String animateUrl;
    private String musicName;

    private String coverUrl;

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;


    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;

    private int animateSize, coverSize;

    private int fragmentIndex;
    private MusicInfoWrapper musicInfo;
    private Context context;
    private ObjectAnimator animator;
    private boolean userVisible;

    /**
     * Holds the music id copied from musicInfo in setUserVisibleHint; an empty value makes
     * onResume show the default disc instead of fetching.
     */
    private String currentUrl;


    private CoverClickListener coverClickListener;

    private boolean paused;

    private MusicPlayerManager.PlaybackCallback playbackCallback;


    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null state means first creation, so values come from the arguments; otherwise the
        // Bundle written by onSaveInstanceState is used. Missing ints default to 0.
        if (savedInstanceState == null) {
            animateUrl = getArguments().getString(ARG_ANIMATE_URL);
            musicName = getArguments().getString(ARG_MUSIC_NAME);
            animateSize = getArguments().getInt(ARG_ANIMATE_SIZE, 0);
            coverSize = getArguments().getInt(ARG_COVER_SIZE, 0);
            fragmentIndex = getArguments().getInt(ARG_FRAGMENT_INDEX, 0);
            musicInfo = getArguments().getParcelable(ARG_MUSIC_INFO_WRAPPER);
        } else {
            animateUrl = savedInstanceState.getString(ARG_ANIMATE_URL);
            musicName = savedInstanceState.getString(ARG_MUSIC_NAME);
            animateSize = savedInstanceState.getInt(ARG_ANIMATE_SIZE, 0);
            coverSize = savedInstanceState.getInt(ARG_COVER_SIZE, 0);
            fragmentIndex = savedInstanceState.getInt(ARG_FRAGMENT_INDEX, 0);
            musicInfo = savedInstanceState.getParcelable(ARG_MUSIC_INFO_WRAPPER);
        }
        if (TextUtils.isEmpty(animateUrl)) {
            transparentCover.setVisibility(View.VISIBLE);
        } else {
            transparentCover.setVisibility(View.GONE);
        }
        // Both views are sized from the passed values and centred, so the coverSize overlay sits
        // over the middle of the animateSize image; a size of 0 gives a view with zero width and
        // height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        params.width = animateSize;
        params.height = animateSize;
        params2.width = coverSize;
        params2.height = coverSize;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(params);
        transparentCover.setLayoutParams(params2);
        // One full turn every 25000 ms at constant speed, restarting from 0 forever. It is only
        // built here; updateAnimation starts and ends it.
        animator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0, 360);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(25000);
        animator.setInterpolator(new LinearInterpolator());

        // Attached only after the views and animator are set, because the result callbacks reach
        // updateAnimation, which uses animator without a null check.
        attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity gets cover taps only if it implements CoverClickListener; otherwise
        // taps do nothing.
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
        // Ending and clearing the animator makes later setUserVisibleHint calls skip
        // updateAnimation through their animator != null check.
        animator.end();
        animator = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored first because onResume, loadCover and onMusicDetailFail read it later to decide
        // whether to rotate.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (musicInfo != null) {
            Log.d("HSH_log", "MusicDetailPagerFragment_setUserVisibleHint: index = " + fragmentIndex);
            Log.d("HSH_log", "MusicDetailPagerFragment_setUserVisibleHint: name = " + musicInfo.getName());
            currentUrl = musicInfo.getMusicId();
            // Visibility hints can arrive before onActivityCreated has bound the views and built
            // the animator, or while the activity is finishing, so the animation is touched only
            // when all of these exist.
            if (!paused
                    && getActivity() != null && !getActivity().isFinishing()
                    && animator != null
                    && transparentCover != null
                    && animateImage != null) {
                updateAnimation(isVisibleToUser);
            }
        }
    }

    /**
     * Visible: starts only when the player reports state 3 and the animator is not already
     * running, so repeated calls do not restart the turn from 0. Hidden: end() stops it whatever
     * the playback state.
     */
    private void updateAnimation(boolean visible) {

        if (visible) {
            // 3: playing
            if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && !animator.isRunning()) {
                animator.start();
            }
        } else {
            animator.end();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the callback is registered only while the page is
        // resumed.
        MusicPlayerManager.getInstance().addCallback(playbackCallback);
        Log.d("HSH_log", "MusicDetailPagerFragment_onResume: index = " + fragmentIndex);
        Log.d("HSH_log", "MusicDetailPagerFragment_onResume: name = " + musicInfo.getName());
        paused = false;
        // With no music id yet, the page falls back to the default disc and syncs the rotation;
        // otherwise it fetches the cover for that id and the current user.
        if (TextUtils.isEmpty(currentUrl)) {
            resetCover();
            updateAnimation(userVisible);
        } else {
            getPresenter().getMusicDetail(currentUrl, UserSession.getUserId());
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removeCallback(playbackCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_ANIMATE_URL, animateUrl);
        outState.putString(ARG_MUSIC_NAME, musicName);
        outState.putInt(ARG_ANIMATE_SIZE, animateSize);
        outState.putInt(ARG_COVER_SIZE, coverSize);
        outState.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
        outState.putParcelable(ARG_MUSIC_INFO_WRAPPER, musicInfo);
    }

    @Override
    public void onMusicDetailSuccess(String coverUrl) {
        Log.d("HSH_log", "MusicDetailPagerFragment_onGetMusicDetailSuccess: coverUrl = " + coverUrl);
        this.coverUrl = coverUrl;
        loadCover(coverUrl);
    }

    private void loadCover(String url) {
        // Skipped when the views are not bound. The overlay is shown, the chain rooted at
        // i_2.b(context) gets the URL from ImageUrlHelper, DiskCacheStrategy.RESOURCE, the default
        // CD mipmap and animateImage, and the rotation is then synced to userVisible.
        if (transparentCover != null && animateImage != null) {
            transparentCover.setVisibility(View.VISIBLE);
            i_2.b(context).a(ImageUrlHelper.getInstance().getImageUrl(url)).j().a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).a(R.mipmap.oof_music_cd_default).c().a(animateImage);
            updateAnimation(userVisible);
        }
    }

    @Override
    public void onMusicDetailFail() {
        Log.d("HSH_log", "MusicDetailPagerFragment_onGetMusicDetailFail:  ");
        // The views are unbound after the view is gone, so a late result is ignored.
        if (transparentCover == null || animateImage == null) return;
        resetCover();
        updateAnimation(userVisible);
    }

    /**
     * Has no null checks; callers check the bound views first.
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
     * Implemented by the host activity to react to taps on either cover view.
     */
    public interface CoverClickListener {


        void onCoverClick();

    }
}
