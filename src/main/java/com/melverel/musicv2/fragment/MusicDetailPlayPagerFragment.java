/*
 * Shows the tracks of one topic as swipeable pages and keeps that pager in step with the shared
 * music player. The track list is requested from the presenter, first from cache and then from
 * network when the cached list is empty or lacks the current track. The loaded list is sized into
 * an adapter, reordered by the stored play mode and scrolled to musicId. Pager positions are track
 * indexes plus one, and positions outside 1..count are redirected, so swiping past either end
 * wraps around. Swiping to a page plays that track, while player callbacks move the pager to the
 * playing track with the page listener detached; favourite, download and topic-name state is
 * pushed to the host activity through PlayPagerHost.
 */
package com.melverel.musicv2.fragment;


import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.oblefen.androidclient.Base.WeakFragmentTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.musicv2.adapter.MusicPagerAdapter;
import com.main.disk.music.event.MusicDeleteEvent;
import com.melverel.musicv2.event.MusicFavTracker;
import com.melverel.musicv2.mvp.loader.AlbumLoader;
import com.main.disk.music.musicv2.fragment.MusicDetailPlayPagerFragment.MusicDetailCallback;
import com.melverel.musicv2.mvp.view.MusicListCallback;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.melverel.musicv2.store.LastPlayedStore;
import com.melverel.musicv2.util.MobileDataConfirmDialog;
import com.melverel.musicv2.util.MusicLogger;
import com.melverel.musicv2.model.MusicFavResult;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaylistManager;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayPagerFragment extends MusicBaseFragment implements MusicDetailCallback, MusicListCallback {

    /**
     * The two ids travel as fragment arguments so that onCreate can read them back into topicId
     * and musicId, including after the fragment is recreated.
     */
    public static MusicDetailPlayPagerFragment newInstance(String topicId, String musicId) {
        MusicDetailPlayPagerFragment fragment = new MusicDetailPlayPagerFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("music_topic_id", topicId);
        bundle.putString("music_id", musicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.default_empty_cover)
    CircleImageView emptyCover;

    /**
     * Set only when the attaching activity implements PlayPagerHost and cleared in onDetach;
     * several methods below call it without a null check, so the host activity is expected to
     * implement the interface.
     */
    PlayPagerHost hostCallback;
    /**
     * Supplies the play mode and shuffle key that playList uses to order the list.
     */
    LastPlayedStore playModeManager;
    private MusicPagerAdapter adapter;
    private String topicId;
    private String musicId;

    /**
     * Taken from the loaded response's position; a value of -1 makes playList use the alternate
     * arrangement.
     */
    private int listType;

    public interface PlayPagerHost {
        void updateStartFav(boolean isStar);

        void setStartFavState(boolean isFavEnable);

        void updateDownload(boolean isEnable);

        void updateTopicName(String topicName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PlayPagerHost) {
            hostCallback = (PlayPagerHost) activity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration is paired with the unregister in onDestroy, and it is what delivers the
        // onEventMainThread handlers below.
        EventBus.getDefault().register(this);
        attachView(this);
        DownloadManager.getInstance().addListener(downloadCallback);
        playModeManager = new LastPlayedStore(getActivity());
        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
            musicId = getArguments().getString("music_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_detail_play_pager;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Always starts from cache; onMusicListLoaded decides whether a network request must
        // follow.
        loadMusicList(AlbumLoader.DataSourceType.CACHE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player callback is attached only while the fragment is resumed and is detached again
        // in onPause.
        MusicPlayerManager.getInstance().registerCallback(playerCallback);
    }

    /**
     * Sizes the cover from the pager's measured size, so the pager must already be laid out when
     * this runs.
     */
    private void setupAdapter(List<MusicInfoWrapper> datas) {
        FrameLayout.LayoutParams params;
        int DEFAULT_MARGIN = 11;
        int viewPagerWidth = mViewPager.getWidth();
        int viewPagerHeight = mViewPager.getHeight();

        //取3/4宽度与高度中的较小值
        int diameter = (int) Math.min((3 * viewPagerWidth / 4.0F), (viewPagerHeight - 1));
        //减去边距
        int diameter2 = (int) (diameter - NetworkUtils3.getDensity(getActivity()) * DEFAULT_MARGIN);

        params = (FrameLayout.LayoutParams) emptyCover.getLayoutParams();
        params.width = diameter2;
        params.height = diameter2;
        emptyCover.setLayoutParams(params);

        // The adapter receives both the inner diameter and the full diameter; the empty cover uses
        // the inner one.
        adapter = new MusicPagerAdapter(getChildFragmentManager(), getActivity(), diameter2, diameter, datas);
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playerCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadCallback);
        detachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostCallback = null;
    }

    public MusicInfo getCurrentMusic() {
        // Returns null until the view is bound and a list has been loaded.
        if (mViewPager == null || adapter == null) {
            return null;
        }
        int index = getCurrentIndex();
        MusicInfoWrapper wrapper = adapter.getMusic(index);
        return wrapper != null ? wrapper.getInfo() : null;
    }

    public MusicInfo getNextMusic() {
        if (mViewPager == null || adapter == null || adapter.getMusicCount() == 0) {
            return null;
        }

        // Wraps to the first track, e.g. with 5 tracks and current index 4, (4 + 1) % 5 = 0.
        int nextIndex = (getCurrentIndex() + 1) % adapter.getMusicCount();
        MusicLogger.log("next : " + nextIndex);
        MusicInfoWrapper wrapper = adapter.getMusic(nextIndex);
        return wrapper != null ? wrapper.getInfo() : null;
    }

    public MusicInfo getPreviousMusic() {
        if (mViewPager == null || adapter == null) {
            return null;
        }
        int index = getCurrentIndex();
        // Wraps to the last track when the current index is 0.
        if (index - 1 < 0) {
            index = adapter.getMusicCount() - 1;
        } else {
            index = index - 1;
        }
        MusicLogger.log("pre : " + index);
        MusicInfoWrapper wrapper = adapter.getMusic(index);
        return wrapper != null ? wrapper.getInfo() : null;
    }

    /**
     * Requests the opposite of hasMusicInfo, the flag updateFavState shows as the star, so each
     * call toggles it; the result arrives in the onMusicFav callbacks.
     */
    public void playCurrentTopic() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getArtist())) {
            getPresenter().setMusicFav(playbackInfo.getArtist(), !playbackInfo.hasMusicInfo());
        }
    }

    /**
     * Needs a loaded adapter; a download is queued only when the current track is not playable,
     * the same flag that drives the host's download button.
     */
    public void downloadCurrentMusic() {
        int index = getCurrentIndex();
        MusicInfoWrapper wrapper = adapter.getMusic(index);
        if (wrapper != null && !wrapper.isPlayable()) {
            DownloadManager.getInstance().addDownload(wrapper.getInfo(), new MobileDataConfirmDialog.MobileDataConfirmListener() {
                @Override
                public void onConfirm(int count) {
                    ToastUtils.show(getActivity(), R.string.music_add_to_download_list_finish1);
                }

                @Override
                public void onCancel(int count) {

                }
            });
        }
    }

    private void loadMusicList(AlbumLoader.DataSourceType dataType) {
        // The mask combines bits 1, 2 and 4 into 7.
        getPresenter().requestMusicList(topicId, dataType, 1 << 0 | 1 << 1 | 1 << 2);
    }

    private void updateFavState() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (playbackInfo != null) {
            hostCallback.updateStartFav(playbackInfo.hasMusicInfo());
        }
    }

    private void updateDownloadState() {
        int index = getCurrentIndex();
        MusicInfoWrapper wrapper = adapter.getMusic(index);
        if (wrapper != null) {
            hostCallback.updateDownload(wrapper.isPlayable());
        }
    }

    /**
     * Converts a pager position to a list index: position 1 maps to index 0.
     */
    private int getCurrentIndex() {
        return mViewPager.getCurrentItem() - 1;
    }

    private void playList(List<MusicInfoWrapper> list) {
        // An empty list or topic "777" goes to the adapter in its given order, without play-mode
        // arrangement.
        if (list.isEmpty() || "777".equals(topicId)) {
            adapter.setMusicList(list);
            updateEmptyCover(list);
            return;
        }
        // Modes 0 and 2 use the ordered arrangement, mode 1 uses the shuffle with the stored key,
        // and any other mode leaves the list as it is; the adapter then receives the same list
        // object.
        switch (playModeManager.getPlayMode()) {
            case 0:
            case 2:
                if (listType == -1) {
                    MusicPlaylistManager.arrangeAlternate(list);
                } else {
                    MusicPlaylistManager.arrange(list);
                }
                break;
            case 1: {
                MusicPlaylistManager.arrangeShuffled(list, playModeManager.getShuffleKey());
                break;
            }
        }

        adapter.setMusicList(list);
        updateEmptyCover(list);
    }

    private void updateEmptyCover(List<MusicInfoWrapper> list) {
        if ((list == null || list.isEmpty())) {
            emptyCover.setVisibility(View.VISIBLE);
        } else {
            emptyCover.setVisibility(View.GONE);
        }
    }

    /**
     * The page listener is removed during the jump because onPageSelected starts playback, which
     * would otherwise fire again for a track that is already playing.
     */
    private void scrollToCurrent(boolean smoothScroll) {
        if (adapter != null) {
            removePageListener();
            // Converts the list index of musicId to a pager position by adding one.
            mViewPager.setCurrentItem(adapter.indexOf(musicId) + 1, smoothScroll);
            updateFavState();
            updateDownloadState();
            addPageListener();
            // The title is read 50 ms later, after the pager has settled on the new page.
            mViewPager.postDelayed(new TitleUpdateTask(this), 50);
        }
    }

    private void updateTitle() {
        int index = getCurrentIndex();
        MusicInfoWrapper wrapper = adapter.getMusic(index);
        // Sets a null title when no track exists at the current index.
        getActivity().setTitle(wrapper != null ? wrapper.getBaseName() : null);
    }

    /**
     * Runs updateTitle for the fragment handed in, for use with postDelayed.
     */
    private class TitleUpdateTask extends WeakFragmentTask<MusicDetailPlayPagerFragment> {
        public TitleUpdateTask(MusicDetailPlayPagerFragment fragment) {
            super(fragment);
        }

        @Override
        public void run(MusicDetailPlayPagerFragment fragment) {
            fragment.updateTitle();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int count = adapter.getMusicCount();
            // With 5 tracks, position 0 jumps to 5 and position 6 jumps to 1; that jump triggers
            // this callback again with a valid position, which then plays the track.
            if (position < 1) {
                mViewPager.setCurrentItem(count, false);
            } else if (position > count) {
                mViewPager.setCurrentItem(1, false);
            } else {
                // Records the selected track as current before refreshing the host and starting
                // playback.
                MusicInfo music = adapter.getMusic((position - 1)).getInfo();
                musicId = music.getId();
                updateFavState();
                updateDownloadState();
                MusicPlayerManager.getInstance().play(false, music);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void addPageListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void removePageListener() {
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Applies each download update to the adapter and refreshes the host's download button once a
     * list is loaded.
     */
    private DownloadManager.DownloadListener2 downloadCallback = new DownloadManager.DownloadListener2() {
        @Override
        public void onDownloadUpdated(DownloadTask task) {
            if (adapter != null) {
                adapter.updateDownloadTask(task);
                updateDownloadState();
            }
        }
    };

    private MusicPlayerManager.PlaybackCallback playerCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo info) {
            if (info != null) {
                // musicId is taken from getArtist, the same value playCurrentTopic passes as the
                // track identifier.
                musicId = info.getArtist();
                scrollToCurrent(false);
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            musicId = newInfo.getArtist();
            // Uses a smooth scroll for track changes, while the initial registration jumps without
            // animation.
            scrollToCurrent(true);
            if (adapter != null) {
                //刷新列表数据
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayModeInfoChanged(int lastPlayMode, int currentPlayMode, String shuffleKey, MusicPlaybackInfo info) {
            if (adapter != null && adapter.getMusicCount() > 0) {
                // Rearranges a copy of the adapter's list under the new mode and then hands that
                // copy to the adapter.
                List<MusicInfoWrapper> list = new ArrayList<>();
                list.addAll(adapter.getMusicList());
                playList(list);
            }
        }

        @Override
        public void onPlayListChanged(List<MusicInfoWrapper> list, boolean repeat, MusicPlaybackInfo current) {
            // Only fills an adapter that is still empty, so a list the player reports never
            // replaces one that has already loaded.
            if (adapter != null && adapter.getMusicCount() == 0 && list != null && list.size() > 0) {
                hideLoading();
                adapter.setMusicList(list);
                scrollToCurrent(false);
                updateEmptyCover(list);
            }
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo current) {
            super.onPlaybackStatusChanged(status, current);
        }
    };

    @Override
    public void onMusicListLoadStart() {

    }

    @Override
    public void onMusicListLoadEnd() {

    }

    @Override
    public void onMusicListLoaded(MusicInfoListWrapper response) {
        List<MusicInfoWrapper> list = response.getMusicList();
        // Falls back to network only for cache results: e.g. a cached list without the current
        // musicId, or an empty cached list, triggers a second request, while a network result is
        // always shown.
        if (((!TextUtils.isEmpty(musicId) && !response.containsMusic(topicId, musicId)) || list.size() == 0) && response.getSourceType() == AlbumLoader.DataSourceType.CACHE) {
            loadMusicList(AlbumLoader.DataSourceType.NETWORK);
        } else {
            hideLoading();
            // listType must be set before playList reads it, and setupAdapter must run first
            // because playList writes into the adapter.
            listType = response.getPosition();
            setupAdapter(list);
            playList(list);
            scrollToCurrent(false);
            hostCallback.updateTopicName(response.getFolderName());
        }
    }

    @Override
    public void onMusicListError(MusicInfoListWrapper response) {
        hideLoading();
        ToastUtils.showText(getActivity(), response.getMessage());
    }

    @Override
    public void onMusicFavStart() {
        hostCallback.setStartFavState(false);
    }

    @Override
    public void onMusicFavEnd() {
        hostCallback.setStartFavState(true);
    }

    @Override
    public void onMusicFavFinish(MusicFavResult response) {
        if (adapter != null) {
            List<String> ids = new ArrayList<>();
            if (response.getMusicIds() != null) {
                ids.addAll(response.getMusicIds());
            }
            // Un-favouriting inside topic "-1" removes the tracks from the player and the pager
            // instead of just clearing their flag, and closes the screen once nothing is left.
            if ("-1".equals(topicId) && !response.isFav()) {
                MusicPlayerManager.getInstance().removeMusic(topicId, response.getMusicIds());
                MusicPlayerManager.getInstance().refreshPlayList(false);
                adapter.removeByIds(ids);
                MusicFavTracker.post(response.isFav());

                if (adapter.getMusicCount() == 0) {
                    //喜欢列表为空时，退出界面
                    getActivity().finish();
                }
                ToastUtils.show(getActivity(), R.string.music_star_cancel);
            } else {
                // Other topics keep the tracks and only update their favourite flag.
                adapter.markFav(response.getMusicIds(), response.isFav());
                updateFavState();
                if (response.isFav()) {
                    ToastUtils.show(getActivity(), R.string.music_fav_success);
                } else {
                    ToastUtils.show(getActivity(), R.string.music_un_fav_success);
                }
                MusicFavTracker.post(response.isFav());
            }
        }
    }

    @Override
    public void onMusicFavFail(MusicFavResult response) {
        ToastUtils.showText(getActivity(), response.getErrorMessage());
    }

    @Override
    public Context getPresenterContext() {
        // The presenter runs against the activity, so it returns null while the fragment is
        // detached.
        return getActivity();
    }

    /**
     * EventBus calls this handler on the main thread; deleted tracks are flagged rather than
     * removed, and the download button is refreshed.
     */
    public void onEventMainThread(MusicDeleteEvent event) {
        if (event != null && adapter != null) {
            List<String> ids = event.getDeletedIds();
            adapter.markDeleted(ids);
            updateDownloadState();
        }
    }

    public void onEventMainThread(MusicFavTracker favTracker) {
        // A favourite state of 1 shows the star as set.
        hostCallback.updateStartFav(favTracker.getFavState() == 1);
        if (favTracker.getRemovedIds() != null) {
            adapter.removeByIds(favTracker.getRemovedIds());
            // The isFinishing check keeps finish from being called again on an activity that is
            // already closing.
            if (adapter.getMusicCount() == 0 && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
