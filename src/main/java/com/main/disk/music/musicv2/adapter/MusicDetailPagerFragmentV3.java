/*
 * Shows one spinning album-cover page. It reads its sizes, index and song wrapper from saved state
 * or from its arguments, then sizes two stacked circular images. It then asks the presenter for
 * the cover that matches the song's pick code, and setCoverUrl or resetCover shows that image or
 * the default disc. One ObjectAnimator spins the lower image. Playback callbacks, registered from
 * onResume to onPause, start, pause or end the spin while the page is visible, and visibility
 * changes and MusicStopEvent also drive it.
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
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ConnectionUtils;
import com.main.common.utils.MusicDownloadConfig;
import com.common.log.Logger;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.musicv2.mvp.view.MusicDetailView;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.helper.ImageLoadHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageUrlBuilder;

public class MusicDetailPagerFragmentV3 extends MusicBaseFragment implements MusicDetailView {
    /**
     * Bundle keys used for both the arguments and the saved state, so onActivityCreated reads
     * either source the same way.
     */
    public static String KEY_COVER_SIZE = "cover_size";
    public static String KEY_ANIMATE_SIZE = "animate_size";
    public static String KEY_FRAGMENT_INDEX = "fragment_index";
    public static String KEY_MUSIC_INFO_WRAPPER = "music_info_wrapper";

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;
    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;

    /**
     * Set only when the attached context implements CoverClickListener; otherwise taps on the
     * cover do nothing.
     */
    private CoverClickListener coverClickListener;
    private Context context;
    /**
     * Null before onActivityCreated and after onDestroy; the rotation helpers check for null, so
     * calls made too early or too late are skipped.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * The rotating image's width and height, taken from the bundle; a missing key gives 0, which
     * collapses the view.
     */
    private int animateSize;
    /**
     * The transparent overlay's width and height; a missing key gives 0, as with animateSize.
     */
    private int coverSize;
    private MusicInfoWrapper musicInfoWrapper;
    private int fragmentIndex;
    /**
     * The last value passed to setUserVisibleHint; the playback callback ignores state changes
     * while it is false, so pages that are off screen keep still.
     */
    private boolean visibleToUser;
    /**
     * Added in onResume and removed in onPause, so only a resumed page reacts to the player.
     */
    private MusicPlayerManager.PlaybackCallback playbackCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {
            if (info != null) {
                Logger.debug(MusicDetailPagerFragmentV3.class.getSimpleName()
                        , "onPlaybackStatusChanged:---hashcode---" + hashCode() + "---pickCode----"
                                + info.getPickCode() + "音乐名称:" + info.getMusicName() + "coverUrl:"
                                + info.getCoverUrl() + "---state:" + state+"---index："+fragmentIndex);
            }
            // rotate the cover according to the state of the current playback
            if (visibleToUser && info != null && !TextUtils.isEmpty(info.getSourceId())) {
                // The switch uses the info's own state, not the state argument. States 1 and 6 end
                // the spin, 2 cancels it so the angle is kept for the next start, and 3 resumes
                // it. State 4 and any other value resume only when a network is available and
                // otherwise end the spin.
                switch (info.getState()) {
                    case 1:
                        stopRotation();
                        break;
                    case 2:
                        pauseRotation();
                        break;
                    case 3:
                        startRotation();
                        break;
                    case 4:
                        if (ConnectionUtils.isNetworkAvailable(getContext())) {
                            startRotation();
                        } else {
                            stopRotation();
                        }
                        break;
                    case 6:
                        stopRotation();
                        break;
                    default:
                        if (ConnectionUtils.isNetworkAvailable(getContext())) {
                            startRotation();
                        } else {
                            stopRotation();
                        }
                        break;
                }
            }
        }

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo info) {
            if (info != null) {
                Logger.debug(MusicDetailPagerFragmentV3.class.getSimpleName()
                        , "onPlayCallbackRegister:---hashcode---" + hashCode() + "---pickCode----"
                                + info.getPickCode() + "音乐名称:" + info.getMusicName() + "coverUrl:"
                                + info.getCoverUrl()+"---index："+fragmentIndex);
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo info) {
            if (info != null) {
                Logger.debug(MusicDetailPagerFragmentV3.class.getSimpleName()
                        , "onCurrentPlaybackChanged:---hashcode---" + hashCode() + "---pickCode----"
                                + info.getPickCode() + "音乐名称:" + info.getMusicName() + "coverUrl:"
                                + info.getCoverUrl()+"---index："+fragmentIndex);
            }
        }

        @Override
        public void onPlaybackError(int errorCode, String errorMsg, MusicPlaybackInfo info) {
            super.onPlaybackError(errorCode, errorMsg, info);
            // Errors end the spin even when the page is not visible.
            stopRotation();
        }

        @Override
        public void onPlayModeInfoChanged(int playMode, int repeatMode, String extraInfo, MusicPlaybackInfo info) {
            super.onPlayModeInfoChanged(playMode, repeatMode, extraInfo, info);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments, so a recreated page brings back the same
        // song and sizes; without saved state, getArguments() must be non-null. The layout and the
        // animator are set up before the cover load, and the load is skipped when no wrapper was
        // supplied.
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        if (savedInstanceState == null) {
            animateSize = getArguments().getInt(KEY_ANIMATE_SIZE, 0);
            coverSize = getArguments().getInt(KEY_COVER_SIZE, 0);
            musicInfoWrapper = getArguments().getParcelable(KEY_MUSIC_INFO_WRAPPER);
            fragmentIndex = getArguments().getInt(KEY_FRAGMENT_INDEX, 0);
        } else {
            animateSize = savedInstanceState.getInt(KEY_ANIMATE_SIZE, 0);
            coverSize = savedInstanceState.getInt(KEY_COVER_SIZE, 0);
            musicInfoWrapper = savedInstanceState.getParcelable(KEY_MUSIC_INFO_WRAPPER);
            fragmentIndex = savedInstanceState.getInt(KEY_FRAGMENT_INDEX, 0);
        }
        // Needs the bound views, since it casts and edits their layout params.
        updateCoverLayout();
        initRotation();
        if (musicInfoWrapper != null) {
            Logger.debug(MusicDetailPagerFragmentV3.class.getSimpleName()
                    , "onActivityCreated: ---hashcode---" + hashCode() + "---pickCode----"
                            + musicInfoWrapper.getPickCode() + "音乐名称：" + musicInfoWrapper.getMusicName()+"---index："+fragmentIndex);
            loadCover(getPickCode());
        }
    }

    private void loadCover(String pickCode) {
        // Attaches this fragment as the presenter's view just before the cover request for the
        // pick code; onDestroy detaches it again.
        attachView(this);
        getPresenter().requestCover(pickCode, MusicDownloadConfig.getDefault());
    }

    private void initRotation() {
        // One full turn every 25 seconds at constant speed, restarting from the start value
        // forever. startRotation later moves the start and end values, so a resumed spin carries
        // on from its current angle.
        rotationAnimator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0f, 360.0f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setDuration(25000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    private void updateCoverLayout() {
        // Both images are centred in their RelativeLayout parent, so they share a centre. For
        // example, with coverSize 300 and animateSize 280, the overlay extends 10 px past the
        // spinning image on each side.
        RelativeLayout.LayoutParams animateLayoutParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams transparentLayoutParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        animateLayoutParams.width = animateSize;
        animateLayoutParams.height = animateSize;
        transparentLayoutParams.width = coverSize;
        transparentLayoutParams.height = coverSize;
        animateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        transparentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(animateLayoutParams);
        transparentCover.setLayoutParams(transparentLayoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for image loading and for getPresenterContext.
        this.context = context;
        if (context instanceof CoverClickListener) {
            this.coverClickListener = (CoverClickListener) context;
        }
    }

    @OnClick({R.id.civ_animate_cover, R.id.civ_transparent_cover})
    public void onCoverClick() {
        if (coverClickListener != null) {
            coverClickListener.onCoverClick3();
        }
    }


    @Override
    public void onDestroy() {
        // Detaches the view and unregisters from the bus, then ends and drops the animator. A
        // later setUserVisibleHint or playback call then finds it null and does nothing.
        super.onDestroy();
        detachView(this);
        EventBusHelper.unregister(this);
        if (rotationAnimator != null) {
            rotationAnimator.end();
            rotationAnimator = null;
        }
        musicInfoWrapper = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even when nothing else is ready, because the playback callback reads
        // it. The animation itself is touched only once the activity is alive, both views are
        // bound, the animator exists and a song is set.
        visibleToUser = isVisibleToUser;
        if (getActivity() != null && !getActivity().isFinishing() &&
                rotationAnimator != null && transparentCover != null && animateImage != null && musicInfoWrapper != null) {
            Logger.debug(MusicDetailPagerFragmentV3.class.getSimpleName()
                    , "setUserVisibleHint:---hashcode---" + hashCode() + "---pickCode----"
                            + musicInfoWrapper.getPickCode() + "音乐名称：" + musicInfoWrapper.getMusicName() + "isVisibleToUser:" + isVisibleToUser+"---index："+fragmentIndex);
            updateAnimation(isVisibleToUser);
        }
    }

    private String getPickCode() {
        // Assumes musicInfoWrapper is non-null; its only caller checks this first.
        return musicInfoWrapper.getPickCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackCallback);
    }

    /**
     * When the page becomes visible, start() runs only if the player reports state 3 and the
     * animator is idle. It begins at the animator's stored start value, not at the current angle.
     * Hiding the page cancels the animator, which keeps the angle.
     */
    private void updateAnimation(boolean visibleToUser) {
        if (visibleToUser) {
            if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && !rotationAnimator.isRunning()) {
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                }
            } else {
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
            }
        } else {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
        }
    }

    public void startRotation() {
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            // Resumes from where cancel stopped. At 120 degrees the new range is 120 to 480, so
            // the cover keeps turning without jumping back to 0.
            float value = (Float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(value, value + 360f);
            rotationAnimator.start();
        }
    }

    public void stopRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // end() jumps to the end value, a whole turn past the start, so the cover rests at its
            // starting angle.
            rotationAnimator.end();
        }
    }

    public void pauseRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // cancel() leaves the view at its current angle, which startRotation reads when it
            // resumes.
            rotationAnimator.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same four keys that onActivityCreated reads back after recreation.
        outState.putInt(KEY_ANIMATE_SIZE, animateSize);
        outState.putInt(KEY_COVER_SIZE, coverSize);
        outState.putParcelable(KEY_MUSIC_INFO_WRAPPER, musicInfoWrapper);
        outState.putInt(KEY_FRAGMENT_INDEX, fragmentIndex);
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        // An empty url falls back to the default disc image.
        loadCoverImage(coverUrl);
    }

    private void loadCoverImage(String coverUrl) {
        // Nothing is loaded when the views are not bound.
        if (transparentCover != null && animateImage != null) {
            if (TextUtils.isEmpty(coverUrl)) {
                showDefaultCover();
            } else {
                i_2.b(context)
                        .a(ImageUrlBuilder.getInstance().build(coverUrl))
                        .j()
                        .a(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .a(R.mipmap.oof_music_cd_default)
                        .c()
                        .a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
                            @Override
                            public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
                                // Only a non-null bitmap replaces the image and shows the overlay;
                                // showDefaultCover hides the overlay again.
                                if (resource != null) {
                                    animateImage.setImageBitmap(resource);
                                    transparentCover.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void resetCover() {
        // Behaves like an empty url: hides the overlay and shows the default disc.
        showDefaultCover();
    }

    private void showDefaultCover() {
        if (transparentCover != null && animateImage != null) {
            // The overlay is hidden, so only the default disc shows.
            transparentCover.setVisibility(View.GONE);
            ImageLoadHelper.loadImage(animateImage, R.mipmap.oof_music_cd_default);

        }
    }

    /**
     * Ends the spin on a MusicStopEvent, whether or not the page is visible.
     */
    public void onEventMainThread(MusicStopEvent stopEvent) {
        stopRotation();
    }

    @Override
    public Context getPresenterContext() {
        // Returns the context stored in onAttach, which is null before attach.
        return context;
    }

    /**
     * Implemented by the host context to receive taps on either cover image.
     */
    public interface CoverClickListener {
        void onCoverClick3();
    }
}
