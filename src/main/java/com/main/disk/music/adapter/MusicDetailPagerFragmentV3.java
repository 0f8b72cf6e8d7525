/*
 * Shows one page of a music detail pager: a circular cover image for one song that turns while the
 * song plays. Its sizes, song and page index come from the arguments on first creation, or from
 * the saved bundle after recreation, under the keys written by onSaveInstanceState. While the page
 * is resumed, a playback callback maps the player state onto the rotation. When the current song
 * lands on this page's index, the callback switches the page to that song. Covers are requested
 * through the presenter, and its success or failure result sets the image.
 */
package com.main.disk.music.adapter;

import com.main.disk.music.fragment.MusicBaseFragment;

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

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b.b_2;
import com.log.util.LogUtil;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtil;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.event.MusicEvent;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.mvp.view.MusicDetailView;
import com.main.disk.music.player.MusicListManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.config.glide.GlideUrlHelper;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 音乐详情页Fragment
 * 包含转动的歌曲图片
 */
public class MusicDetailPagerFragmentV3 extends MusicBaseFragment implements MusicDetailView {

    @BindView(R.id.civ_animate_cover)
    CircleImageView animateImage;//播放动画图片

    @BindView(R.id.civ_transparent_cover)
    CircleImageView transparentCover;//占位透明图片

    //动画
    private ObjectAnimator animator;

    //CD旋转图片的直径
    private int animateSize;


    private int coverSize;//Cd mask直径

    //歌曲信息
    private MusicInfoWrapper musicInfo;

    //当前Fragment的索引
    private int fragmentIndex;

    //点击事件
    private OnCoverClickListener listener;

    //上下文
    private Context context;

    //播放状态的监听器
    private MusicPlayerManager.PlaybackCallback playbackCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo music) {
            if (music!=null) {
                // hashCode() here is the callback object's own, not the fragment's as in
                // onActivityCreated.
                LogUtil.log(MusicDetailPagerFragmentV3.class.getSimpleName(),"onPlaybackStatusChanged:" + "---hashcode---" + hashCode() + "---pickCode----" + music.getPickCode() + "音乐名称:" + music.getName() + "coverUrl:" + music.getCoverUrl() + "---state:" + status + "---index：" + fragmentIndex);
            }
            updatePlaybackState(music);
        }

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo music) {
            if (music !=null) {
                LogUtil.log(MusicDetailPagerFragmentV3.class.getSimpleName(),"onPlayCallbackRegister:" + "---hashcode---" + hashCode() + "---pickCode----" + music.getPickCode() + "音乐名称:" + music.getName() + "coverUrl:" + music.getCoverUrl() + "---index：" + fragmentIndex);
            }
            updatePlaybackState(music);
        }

        /**
         * 当前播放歌曲变化时回调
         * @param oldPlayback 变换前歌曲信息
         * @param newPlayback 变换后歌曲信息
         */
        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlayback, MusicPlaybackInfo newPlayback) {
            // A page with no song, including one cleared by onDestroy, ignores the change.
            if (newPlayback == null || musicInfo == null) {
                return;
            }
            LogUtil.log(MusicDetailPagerFragmentV3.class.getSimpleName(),"onCurrentPlaybackChanged:" + "---hashcode---" + hashCode() + "---pickCode----" + newPlayback.getPickCode() + "音乐名称:" + newPlayback.getName() + "coverUrl:" + newPlayback.getCoverUrl() + "---index：" + fragmentIndex);
            List<MusicInfoWrapper> newPlayList;
            // Play mode 1 takes the list from getShuffledList and any other mode takes it from
            // getMusicList. The song's position in that list is then compared with this page's
            // index.
            if (MusicPlayerManager.getInstance().getPlayMode() == 1) {
                newPlayList = MusicListManager.getInstance().getShuffledList(newPlayback.getListId());
            }else {
                newPlayList = MusicListManager.getInstance().getMusicList(newPlayback.getListId() , true);
            }
            // If the list is null, index stays 0. If the song is not in the list, the loop ends at
            // the list size: with five entries and no match, index is 5, so only page 5 would
            // react.
            int index = 0;
            if (newPlayList !=null) {
                for (;index < newPlayList.size();index++) {
                    if (newPlayback.getPickCode().equals(newPlayList.get(index).getPickCode())) {
                        break;
                    }
                }
            }
            // 当前歌曲在新列表中的位置正是本页且歌曲已变化时，刷新封面
            if (index == fragmentIndex && !musicInfo.getPickCode().equals(newPlayback.getPickCode())) {
                // The previous song's cover is cleared before the new request. musicInfo is then
                // replaced with the new song while keeping the original source.
                showDefaultCover();
                musicInfo = new MusicInfoWrapper(newPlayback.getMusicInfo() , musicInfo.getSource());
                requestMusicDetail(newPlayback.getPickCode());

            }

        }


        @Override
        public void onPlaybackError(int status, String message, MusicPlaybackInfo music) {
            super.onPlaybackError(status, message, music);
            stopRotation();
        }

        @Override
        public void onPlayModeInfoChanged(int playMode, int index, String message, MusicPlaybackInfo music) {
            super.onPlayModeInfoChanged(playMode, index, message, music);
        }
    };

    /**
     *
     * @param savedInstanceState 系统恢复Fragment时保存的数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        attachView(this);
        // savedInstanceState为空时从arguments读取参数，否则从bundle中恢复
        if (savedInstanceState == null) {
            // getArguments() must be non-null on first creation. Missing sizes default to 0, which
            // gives both circles zero width and height.
            animateSize = getArguments().getInt("animate_size" , 0);
            coverSize = getArguments().getInt("cover_size", 0);
            musicInfo = getArguments().getParcelable("music_info_wrapper");
            fragmentIndex = getArguments().getInt("fragment_index" , 0);

        }else {
            animateSize = savedInstanceState.getInt("animate_size" , 0);
            coverSize = savedInstanceState.getInt("cover_size" , 0);
            musicInfo = savedInstanceState.getParcelable("music_info_wrapper");
            fragmentIndex = savedInstanceState.getInt("fragment_index" , 0);
        }
        //更新CD直径
        updateCoverLayout();

        //创建动画
        initAnimator();
        // The animator is built even without a song, so the rotation methods still work; only the
        // cover setup and the request are skipped.
        if (musicInfo == null) {
            return;
        }
        //将封面设为默认图片
        showDefaultCover();
        LogUtil.log(MusicDetailPagerFragmentV3.class.getSimpleName(),"onActivityCreated: " + "---hashcode---" + MusicDetailPagerFragmentV3.this.hashCode() + "---pickCode----" + musicInfo.getPickCode() + "音乐名称：" +musicInfo.getName() + "---index：" + fragmentIndex);
        //请求获取音乐封面
        requestMusicDetail(getPickCode());
    }

    private void requestMusicDetail(String pickCode) {
        getPresenter().loadMusicDetail(pickCode);
    }


    /**
     * 创建动画
     */
    private void initAnimator() {
        // One turn from 0 to 360 degrees every 25 seconds at constant speed, repeated forever.
        // startRotation later shifts these values to resume from the current angle.
        animator = ObjectAnimator.ofFloat(animateImage, View.ROTATION, 0f, 360f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(25000);
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 更新CD图片及遮罩的直径
     * 重新设置Layout参数
     */
    private void updateCoverLayout() {
        // Both casts require the two images to sit in a RelativeLayout. Both are centred in it, so
        // the transparent mask lies over the rotating image whatever the two diameters.
        RelativeLayout.LayoutParams animateLayoutParams = (RelativeLayout.LayoutParams) animateImage.getLayoutParams();
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) transparentCover.getLayoutParams();
        animateLayoutParams.width = animateSize;
        animateLayoutParams.height = animateSize;
        coverLayoutParams.width = coverSize;
        coverLayoutParams.height = coverSize;
        animateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animateImage.setLayoutParams(animateLayoutParams);
        transparentCover.setLayoutParams(coverLayoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Cover clicks reach the host only when the attached context implements
        // OnCoverClickListener; otherwise listener stays null and clicks do nothing.
        if (context instanceof  OnCoverClickListener) {
            listener = (OnCoverClickListener) context;
        }
    }

    @OnClick({R.id.civ_transparent_cover, R.id.civ_animate_cover})
    public void onCoverClick() {
        if (listener !=null) {
            listener.onCoverClicked();
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        detachView(this);
        EventBusHelper.unregister(this);
        // Once the animator is nulled, every rotation method does nothing, and clearing musicInfo
        // makes a late onCurrentPlaybackChanged return early.
        if (animator != null) {
            animator.end();
            animator = null;
        }
        musicInfo = null;
    }

    /**
     * Requires musicInfo to be non-null.
     */
    private String getPickCode() {
        return musicInfo.getPickCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered only between onResume and onPause, so only a resumed page
        // follows the player.
        MusicPlayerManager.getInstance().registerCallback(playbackCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackCallback);
    }

    //更新播放状态
    private void updatePlaybackState(MusicPlaybackInfo music) {
        if (music == null || TextUtils.isEmpty(music.getListId())) {
            return;
        }

        // State 3 starts turning. State 2 uses cancel, which leaves the image at its current
        // angle. States 1 and 6 use end, which jumps to the end value. State 4 and any other value
        // turn only while the network is available.
        int state = music.getState();
        switch (state) {
            case 3:
                startRotation();
                break;
            case 2:
                cancelRotation();
                break;
            case 1:
                stopRotation();
                break;
            case 4:
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    startRotation();
                }else {
                    stopRotation();
                }
                break;
            case 6:
                stopRotation();
                break;
            default:
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    startRotation();
                }else {
                    stopRotation();
                }
                break;

        }
    }

    /**
     * 开始旋转，累加以前的角度
     */
    public void startRotation() {
        if (animator!= null) {
            if (!animator.isRunning()) {
                // Resumes from the last value. If cancel runs at 300 degrees during a 130 to 490
                // turn, the next turn runs 300 to 660. After end the value is 490, so the image
                // first snaps back to its start angle and the next turn runs 490 to 850.
                float start = (float) animator.getAnimatedValue();
                animator.setFloatValues(start,start+360);
                animator.start();
            }
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotation() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.end();
            }
        }
    }

    /**
     * Unlike stopRotation, cancel leaves the image at the angle it had reached.
     */
    public void cancelRotation() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    /**
     *
     * @param outState 保存重建Fragment时需要恢复的数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated.
        outState.putInt("animate_size" , animateSize);
        outState.putInt("cover_size" , coverSize);
        outState.putParcelable("music_info_wrapper" , musicInfo);
        outState.putInt("fragment_index", fragmentIndex);
    }

    @Override
    public void onGetMusicDetailSuccess(String coverUrl) {
        loadCover(coverUrl);
    }

    /**
     * 加载歌曲图片
     * @param url 歌曲图片路径
     */
    private void loadCover(String url) {
        // unbind clears both fields, so a cover result that arrives after that is dropped.
        if (transparentCover == null || animateImage == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            showDefaultCover();
        }else {
            // The placeholder is the same default disc that showDefaultCover uses. The target
            // shows the mask only once a non-null bitmap is set, and showDefaultCover hides it
            // again.
            i_2.b(context).a(GlideUrlHelper.buildUrl(url)).j()
                    .a(b_2.RESULT)
                    .a(R.mipmap.oof_music_cd_default)
                    .c()
                    .a(new g_2<Bitmap>() {
                        @Override
                        public void a(Bitmap bitmap, c_2<? super Bitmap> transition) {
                            if (bitmap != null) {
                                animateImage.setImageBitmap(bitmap);
                                transparentCover.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }


    @Override
    public void onGetMusicDetailFail() {
        showDefaultCover();
    }

    private void showDefaultCover() {
        if (transparentCover == null || animateImage == null) {
            return;
        }
        transparentCover.setVisibility(View.GONE);
        animateImage.setImageResource(R.mipmap.oof_music_cd_default);
    }

    /**
     * Any MusicEvent delivered through the bus this page registered with in onActivityCreated
     * stops the turn, whatever the event holds.
     */
    public void onEventMainThread(MusicEvent music) {
        stopRotation();
    }

    @Override
    public Context getPresenterContext() {
        return context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_music_detail_pager_fragment;
    }

    public interface OnCoverClickListener {
         void onCoverClicked();
    }
}
