/*
 * Shows one spinning round cover for a track in a music pager and keeps the spin in step with
 * visibility and playback. onActivityCreated restores the cover sizes, play mode and track wrapper
 * from the arguments or the saved state, then sizes the views, builds the animator and requests
 * the cover through context().loadCover. showCover and resetCover apply the result and call
 * updateRotation. The rotation is then started, ended or cancelled by setUserVisibleHint, by the
 * playback callback registered from onResume to onPause, and by any MusicEvent received while
 * registered with EventBusHelper.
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
import com.common.log.Logger;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.yywHome.image.HomeImageLoader;
import com.melverel.musicv2.event.MusicEvent;
import com.melverel.musicv2.mvp.view.MusicDetailView;
import com.melverel.musicv2.store.LastPlayedStore;
import com.main.disk.music.fragment.MusicBaseFragment;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * 音乐播放器CD专辑
 */

public class MusicDetailPagerFragmentV3 extends MusicBaseFragment implements MusicDetailView {

    /**
     * Bundle keys shared by the arguments and onSaveInstanceState; onActivityCreated reads the
     * same keys back from whichever bundle applies.
     */
    public static String COVER_SIZE_KEY = "cover_size";
    public static String ANIMATE_SIZE_KEY = "animate_size";
    public static String FRAGMENT_INDEX_KEY = "fragment_index";
    public static String MUSIC_INFO_WRAPPER_KEY = "music_info_wrapper";
    /**
     * Track shown on this page; it stays null when the play modes disagree and after
     * onDestroyView, and both onActivityCreated and setUserVisibleHint skip the cover request
     * while it is null.
     */
    private MusicInfoWrapper musicInfo;
    public static String MUSIC_PLAY_MODE_KEY = "music_play_mode";
    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;
    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;
    /**
     * Play mode read from the bundle, compared with the stored one, then replaced by the stored
     * mode in onActivityCreated.
     */
    private int playMode;
    private String pickCode;
    /**
     * Last value passed to setUserVisibleHint, false by default; updateRotation and the playback
     * callback do nothing to start a spin unless it is true.
     */
    private boolean visibleToUser;
    /**
     * Side lengths applied by updateCoverSize; a missing key yields 0, which collapses the view.
     */
    private int animateSize;
    private int coverSize;
    /**
     * Null until setupRotateAnimator and again after onDestroy; startRotation, endRotation and
     * cancelRotation all check for null.
     */
    private ObjectAnimator rotateAnimator;
    LastPlayedStore playModeHelper;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        // The play mode held by this store is the reference that decides whether the bundled track
        // is still valid.
        playModeHelper = new LastPlayedStore(getActivity());
        int playedMode = playModeHelper.getPlayMode();
        // First creation reads the arguments, recreation reads the state written by
        // onSaveInstanceState. In both cases the track is dropped on a mode mismatch: bundle mode
        // 0 and stored mode 1 leave musicInfo null, so no cover is requested.
        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(ANIMATE_SIZE_KEY, 0);
            coverSize = getArguments().getInt(COVER_SIZE_KEY, 0);
            playMode = getArguments().getInt(MUSIC_PLAY_MODE_KEY, 0);
            if (playedMode == playMode)
                musicInfo = getArguments().getParcelable(MUSIC_INFO_WRAPPER_KEY);
        } else {
            animateSize = savedInstanceState.getInt(ANIMATE_SIZE_KEY, 0);
            coverSize = savedInstanceState.getInt(COVER_SIZE_KEY, 0);
            playMode = savedInstanceState.getInt(MUSIC_PLAY_MODE_KEY, 0);
            if (playedMode == playMode) {
                musicInfo = savedInstanceState.getParcelable(MUSIC_INFO_WRAPPER_KEY);
            }
        }
        // Both calls use the bound cover views, so they can only run once the fragment's view
        // exists.
        updateCoverSize();
        setupRotateAnimator();
        // Adopt the stored mode and write it into the arguments, so a later creation from these
        // arguments compares against the current mode.
        playMode = playedMode;
        getArguments().putInt(MUSIC_PLAY_MODE_KEY, playMode);
        if (musicInfo != null) {
            Logger.log(MusicDetailPagerFragmentV3.class.getSimpleName(), "onActivityCreated:" + pickCode + "---pickCode----" + musicInfo.getPickCode() + "音乐名称:" + musicInfo.getBaseName());
            pickCode = getPickCode();
            requestPlayUrl(pickCode);
        }

    }

    /**
     * Attaches this view, syncs the spin with the current visibility, then asks for the cover of
     * the given pick code on behalf of the current user id.
     */
    private void requestPlayUrl(String pickCode) {
        attachView(this);
        updateRotation(visibleToUser);
        context().loadCover(pickCode, UserSession.getUserId());
    }

    /**
     * One full turn every 25000 ms, restarting forever with a linear interpolator so the speed
     * does not change at the wrap from 360 back to 0.
     */
    private void setupRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0, 360f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(25000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The casts require a RelativeLayout parent. Centring both layers keeps them concentric
     * whatever the two sizes are.
     */
    private void updateCoverSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams transLayoutParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        layoutParams.width = animateSize;
        layoutParams.height = animateSize;
        transLayoutParams.width = coverSize;
        transLayoutParams.height = coverSize;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        transLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(layoutParams);
        transparentCover.setLayoutParams(transLayoutParams);
    }

    /**
     * Saved in onAttach; used as the Glide context and returned by getPresenterContext.
     */
    private Context context;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host becomes the click listener only if it implements OnCoverClickListener;
        // otherwise cover clicks do nothing.
        if (activity instanceof OnCoverClickListener)
            coverClickListener = (OnCoverClickListener) activity;
    }

    @OnClick({R.id.civ_animate_cover, R.id.civ_transparent_cover})
    public void onCoverClick() {
        if (coverClickListener != null)
            coverClickListener.onCoverClicked();
    }

    private OnCoverClickListener coverClickListener;

    /**
     * Detaches the view and unregisters from events, then stops and drops the animator so that
     * later rotation calls become no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView(this);
        EventBusHelper.unregister(this);
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }

    /**
     * Clearing the track makes setUserVisibleHint skip loading until onActivityCreated restores
     * it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pickCode = null;
        musicInfo = null;
    }

    /**
     * The flag is stored first so that updateRotation inside requestPlayUrl sees the new value.
     * Work is done only when the activity is alive, the animator and views exist and a track is
     * set: showing the page reloads the cover, hiding it ends the spin.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && !getActivity().isFinishing() && rotateAnimator != null && transparentCover != null && animateImage != null && null != musicInfo) {
            Logger.log(MusicDetailPagerFragmentV3.class.getSimpleName(), "setUserVisibleHint:" + pickCode + "---pickCode----" + musicInfo.getPickCode() + "音乐名称:" + musicInfo.getBaseName() + "isVisibleToUser:" + isVisibleToUser);
            if (isVisibleToUser) {
                pickCode = getPickCode();
                requestPlayUrl(pickCode);
            } else {
                endRotation();
            }
        }

    }

    /**
     * Precondition: musicInfo is non-null.
     */
    private String getPickCode() {
        return musicInfo.getPickCode();
    }

    /**
     * The callback is registered only while the page is resumed, so a paused page ignores playback
     * changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);
    }

    /**
     * Starts the spin only when the page is visible, the player's play state is 3 and the animator
     * is idle. Every other case cancels, which leaves the cover at its current angle.
     */
    private void updateRotation(boolean isVisible) {
        if (isVisible) {
            if (3 == MusicPlayerManager.getInstance().getPlayState() && !rotateAnimator.isRunning()) {
                if (rotateAnimator != null) {
                    rotateAnimator.start();
                }
            } else {
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
            }
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * Continues from the current angle instead of snapping back to 0. For example, a spin stopped
     * at 90 gets the range 90 to 450, so each later cycle is still a full 360 degrees.
     */
    public void startRotation() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            float currentValue = (Float) rotateAnimator.getAnimatedValue();
            rotateAnimator.setFloatValues(currentValue, currentValue + 360f);
            rotateAnimator.start();
        }
    }

    /**
     * end() jumps the animation to its end value, unlike cancelRotation, which keeps the current
     * angle.
     */
    public void endRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    /**
     * cancel() keeps the current angle, so a later startRotation resumes from it.
     */
    public void cancelRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * By this point playMode already holds the stored mode, so a restore compares that mode
     * against the store again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ANIMATE_SIZE_KEY, animateSize);
        outState.putInt(COVER_SIZE_KEY, coverSize);
        outState.putInt(MUSIC_PLAY_MODE_KEY, playMode);
        outState.putParcelable(MUSIC_INFO_WRAPPER_KEY, musicInfo);
    }

    public interface OnCoverClickListener {
        void onCoverClicked();
    }

    /**
     * Reacts only while visible and only for info with a non-empty album. Modes 1 and 6 end the
     * spin, 2 cancels it and keeps the angle, 3 starts it, and 4 or any unlisted mode starts it
     * only when the network is available.
     */
    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            if (visibleToUser && info != null && !TextUtils.isEmpty(info.getAlbum())) {
                switch (info.getMode()) {
                    case 1:
                        endRotation();
                        break;
                    case 2:
                        cancelRotation();
                        break;
                    case 3:
                        startRotation();
                        break;
                    case 4:
                        if (NetworkUtils3.isNetworkAvailable(getContext())) {
                            startRotation();
                        } else {
                            endRotation();
                        }
                        break;
                    case 6:
                        endRotation();
                        break;
                    default:
                        if (NetworkUtils3.isNetworkAvailable(getContext())) {
                            startRotation();
                        } else {
                            endRotation();
                        }
                        break;
                }
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
        }

        // Ends the spin whenever the player reports this callback as registered.
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo currentPlaybackInfo) {
            endRotation();
        }

        // Base handling runs first, then the spin ends.
        @Override
        public void onPlaybackError(int what, String msg, MusicPlaybackInfo info) {
            super.onPlaybackError(what, msg, info);
            endRotation();
        }

        @Override
        public void onPlayModeInfoChanged(int playMode, int repeatMode, String title, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(playMode, repeatMode, title, info);
        }
    };

    @Override
    public void showCover(String coverUrl) {
        loadCoverImage(coverUrl);
    }

    /**
     * Does nothing once the views are unbound. An empty URL restores the default image. Otherwise
     * Glide loads a bitmap from the built URL, with the same default resource that resetCoverImage
     * uses. The spin is updated right away, before the image arrives.
     */
    private void loadCoverImage(String url) {
        if (transparentCover == null || animateImage == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            resetCoverImage();
        } else {
            i_2.b(context).a(ImageUrlHelper.getInstance().buildUrl(url)).j().a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).a(R.mipmap.oof_music_cd_default).c().a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
                @Override
                public void a(Bitmap mBitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
                    // A null bitmap leaves the previous image and the overlay visibility
                    // untouched.
                    if (mBitmap != null) {
                        animateImage.setImageBitmap(mBitmap);
                        transparentCover.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        updateRotation(visibleToUser);
    }

    @Override
    public void resetCover() {
        resetCoverImage();
        updateRotation(visibleToUser);
    }

    /**
     * Hides the transparent overlay and puts the default resource into the animated view.
     */
    private void resetCoverImage() {
        if (transparentCover == null || animateImage == null) {
            return;
        }
        transparentCover.setVisibility(View.GONE);
        HomeImageLoader.loadResource(animateImage, R.mipmap.oof_music_cd_default);
    }

    /**
     * Any MusicEvent ends the spin; events arrive only between registration in onActivityCreated
     * and unregistration in onDestroy.
     */
    public void onEventMainThread(MusicEvent musicEvent) {
        endRotation();
    }

    /**
     * The context saved in onAttach; null before the fragment is attached.
     */
    @Override
    public Context getPresenterContext() {
        return context;
    }
}
