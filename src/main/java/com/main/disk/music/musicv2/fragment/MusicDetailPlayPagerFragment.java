/*
 * Shows one topic's music list as a swipeable pager of covers and keeps the pager and the player
 * in step. The list loads from cache first and is fetched again from the network when the cached
 * result is empty or lacks the requested track. A loaded list sizes and fills the adapter, is
 * saved to the cache according to the play mode, and the pager moves to the current track. Swiping
 * to a page plays its track, and player callbacks move the pager when playback changes elsewhere.
 * Favourite, download and topic-name state goes to the host activity through MusicDetailCallback.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;


import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.main.common.component.base.WeakTask;
import com.main.common.utils.ToastUtils;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.musicv2.adapter.MusicPagerAdapter2;
import com.main.disk.music.musicv2.event.MusicRemovedEvent;
import com.main.disk.music.musicv2.event.MusicListEvent;
import com.main.disk.music.musicv2.mvp.model.MusicDataSource;
import com.main.disk.music.musicv2.mvp.view.MusicDetailPlayInfoListener;
import com.main.disk.music.musicv2.mvp.view.MusicListView;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.musicv2.util.DownloadOperations;
import com.main.disk.music.musicv2.util.MusicLogger;
import com.main.disk.music.musicv2.model.MusicFavResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayPagerFragment extends MusicBaseFragment implements MusicDetailPlayInfoListener, MusicListView {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.default_empty_cover)
    CircleImageView emptyCover;
    MusicActivityHelper activityHelper;
    MusicDetailCallback callback;
    private MusicPagerAdapter2 adapter;
    private String topicId;
    private String musicId;
    private int sourceType;

    /**
     * The two ids are stored under the same bundle keys that onCreate reads back.
     */
    public static MusicDetailPlayPagerFragment newInstance(String topicId, String musicId) {
        MusicDetailPlayPagerFragment fragment = new MusicDetailPlayPagerFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("music_topic_id", topicId);
        bundle.putString("music_id", musicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The callback is set only when the host activity implements the interface, and later
        // methods call it without a null check.
        if (activity instanceof MusicDetailCallback) {
            callback = (MusicDetailCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus, the presenter view and the download listener are registered here and released
        // in onDestroy, so events arrive even while the fragment is paused.
        EventBus.getDefault().register(this);
        attachView(this);
        DownloadManager.getInstance().addListener(downloadListener);
        activityHelper = new MusicActivityHelper(getActivity());
        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
            musicId = getArguments().getString("music_id");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_detail_play_pager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading always starts from the cache, and onMusicListLoaded decides whether a network
        // load is needed.
        loadMusicList(MusicDataSource.DataSourceType.CACHE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the pager follows the player only while this
        // fragment is resumed.
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    private void initAdapter(List<MusicInfoWrapper> list) {
        // parentH is the smaller of three quarters of the pager width and its height minus one.
        // For example, width 800 and height 500 give min(600, 499) = 499, and at density 2 parentW
        // is 499 - 22 = 477. The result depends on the pager having been laid out before this
        // runs.
        int parentH = (int) Math.min(mViewPager.getWidth() * 3 / 4f, mViewPager.getHeight() - 1);
        int parentW = (int) (parentH - DensityUtils.getDensity(getActivity()) * 11.0F);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyCover.getLayoutParams();
        // The empty cover is made a square of the same size as the adapter's covers.
        layoutParams.width = parentW;
        layoutParams.height = parentW;
        emptyCover.setLayoutParams(layoutParams);
        adapter = new MusicPagerAdapter2(getChildFragmentManager(), getActivity(), parentW, parentH, list);
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        detachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public MusicInfo getCurrentMusic() {
        MusicInfo music = null;
        if (mViewPager != null && adapter != null) {
            MusicInfoWrapper info = adapter.getMusicAt(getCurrentIndex());
            if (info != null) {
                music = info.getMusicInfo();
            }
        }
        return music;
    }

    public MusicInfo getNextMusic() {
        MusicInfo music = null;
        if (mViewPager != null && adapter != null && adapter.getMusicCount() > 0) {
            // Wraps past the end: with 5 tracks and current index 4, next is (4 + 1) % 5 = 0.
            int next = (getCurrentIndex() + 1) % adapter.getMusicCount();
            MusicLogger.log("next : " + next);
            MusicInfoWrapper info = adapter.getMusicAt(next);
            if (info != null) {
                music = info.getMusicInfo();
            }
        }
        return music;
    }

    public MusicInfo getPreviousMusic() {
        MusicInfo music = null;
        if (mViewPager != null && adapter != null) {
            // Wraps before the start: index 0 gives the last track, count - 1.
            int pre = getCurrentIndex();
            if (pre - 1 < 0) {
                pre = adapter.getMusicCount() - 1;
            } else {
                pre -= 1;
            }
            MusicLogger.log("pre : " + pre);
            MusicInfoWrapper info = adapter.getMusicAt(pre);
            if (info != null) {
                music = info.getMusicInfo();
            }
        }
        return music;
    }

    public void loadCurrentTopic() {
        // This toggles the favourite of the track the player is playing, not the page being shown,
        // by passing the negation of its current flag.
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (info != null && !TextUtils.isEmpty(info.getMusicId())) {
            getPresenter().favMusic(info.getMusicId(), !info.isFavorite());
        }
    }

    public void addCurrentToDownload() {
        // Only a track that is not yet downloaded is queued, and a failure is ignored without a
        // message.
        MusicInfoWrapper info = adapter.getMusicAt(getCurrentIndex());
        if (info != null && !info.isDownloaded()) {
            DownloadManager.getInstance().download(info.getMusicInfo(), new DownloadOperations.ConfirmListener() {
                @Override
                public void onSuccess(int op) {
                    ToastUtils.show(getActivity(), R.string.music_add_to_download_list_finish1);
                }

                @Override
                public void onFailure(int op) {
                }
            });
        }
    }

    private void loadMusicList(MusicDataSource.DataSourceType type) {
        getPresenter().loadMusicList(topicId, type, 7);
    }

    private void updateFavState() {
        // Favourite state comes from the player's current playback, while download state below
        // comes from the page being shown.
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlayback();
        if (info != null) {
            callback.updateStartFav(info.isFavorite());
        }
    }

    private void updateDownloadState() {
        int pos = getCurrentIndex();
        MusicInfoWrapper info = adapter.getMusicAt(pos);
        if (info != null) {
            callback.updateDownload(info.isDownloaded());
        }
    }

    // The pager has one extra page before the first item, so page 1 is list index 0.
    private int getCurrentIndex() {
        return mViewPager.getCurrentItem() - 1;
    }

    private void setPlayList(List<MusicInfoWrapper> list) {
        // An empty list, or the topic id "777", skips the cache save, but the adapter and empty
        // view are still updated. Modes 0 and 2 save the list in order, and a sourceType of -1
        // routes it to the default-list slot. Mode 1 saves it with the helper's random seed, and
        // any other mode saves nothing.
        if (!list.isEmpty() && !"777".equals(topicId)) {
            switch (activityHelper.getPlayMode()) {
                case 0:
                case 2:
                    if (sourceType == -1) {
                        MusicCacheManager.saveDefaultList(list);
                    } else {
                        MusicCacheManager.saveList(list);
                    }
                    break;
                case 1:
                    MusicCacheManager.saveRandomList(list, activityHelper.getRandomSeed());
                    break;
            }
        }
        adapter.setMusicList(list);
        updateEmptyView(list);
    }

    private void updateEmptyView(List<MusicInfoWrapper> list) {
        if (list == null || list.isEmpty()) {
            emptyCover.setVisibility(View.VISIBLE);
        } else {
            emptyCover.setVisibility(View.GONE);
        }
    }

    private void showCurrentMusic(boolean smooth) {
        if (adapter != null) {
            // The page listener is detached around the programmatic move, so onPageSelected does
            // not fire and start playback again.
            removePageListener();
            // Adding 1 turns the list index into a page position, because page 0 is the extra
            // leading page.
            mViewPager.setCurrentItem(adapter.indexOf(musicId) + 1, smooth);
            updateFavState();
            updateDownloadState();
            addPageListener();
            // The title is read from the current page after a 50 ms delay, through a task that
            // holds this fragment in a WeakTask.
            mViewPager.postDelayed(new TitleUpdateTask(this), 50);
        }
    }

    private void updateTitle() {
        int pos = getCurrentIndex();
        MusicInfoWrapper info = adapter.getMusicAt(pos);
        getActivity().setTitle(info != null ? info.getTitle() : null);
    }

    private void addPageListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void removePageListener() {
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onMusicListLoaded(MusicInfoListWrapper wrapper) {
        List<MusicInfoWrapper> list = wrapper.getMusicList();
        // The network is tried only when this result came from the cache and either the list is
        // empty or a non-empty musicId is not in the topic. For example, a cached list of 10
        // tracks that lacks musicId triggers one network load. A network result always takes the
        // else branch, even when it is empty.
        if ((!TextUtils.isEmpty(musicId) && !wrapper.contains(topicId, musicId) || list.size() == 0) && wrapper.getDataSourceType() == MusicDataSource.DataSourceType.CACHE) {
            loadMusicList(MusicDataSource.DataSourceType.NETWORK);
        } else {
            hideProgress();
            // sourceType must be stored before setPlayList, which reads it to choose the cache
            // slot.
            sourceType = wrapper.getSourceType();
            initAdapter(list);
            setPlayList(list);
            showCurrentMusic(false);
            callback.updateTopicName(wrapper.getTopicName());
        }
    }

    @Override
    public void onMusicListError(MusicInfoListWrapper wrapper) {
        hideProgress();
        ToastUtils.showMessage(getActivity(), wrapper.getErrorMessage());
    }

    @Override
    public void onMusicFavStart() {
        callback.setStartFavState(false);
    }

    @Override
    public void onMusicFavEnd() {
        callback.setStartFavState(true);
    }

    @Override
    public void onMusicFavFinish(MusicFavResult result) {
        if (adapter != null) {
            // The ids are copied into a fresh list for the adapter, and null ids become an empty
            // list.
            List<String> list = new ArrayList<>();
            if (result.getMusicIds() != null) {
                list.addAll(result.getMusicIds());
            }
            // For topic "-1", an un-favourite removes the tracks from the player and the pager,
            // and the activity finishes once none remain. In every other case only the favourite
            // flags and the toast change.
            if ("-1".equals(topicId) && !result.isFav()) {
                MusicPlayerManager.getInstance().removeMusic(topicId, result.getMusicIds());
                MusicPlayerManager.getInstance().notifyPlayListChanged(false);
                adapter.removeMusic(list);
                MusicListEvent.post(result.isFav());
                if (adapter.getMusicCount() == 0)
                    getActivity().finish();
                ToastUtils.show(getActivity(), R.string.music_star_cancel);
            } else {
                adapter.setFavState(result.getMusicIds(), result.isFav());
                updateFavState();
                ToastUtils.show(getActivity(), result.isFav() ? R.string.music_fav_success : R.string.music_un_fav_success);
                MusicListEvent.post(result.isFav());
            }
        }
    }

    @Override
    public void onMusicFavFail(MusicFavResult result) {
        ToastUtils.showMessage(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo info) {
            if (info != null) {
                musicId = info.getMusicId();
                showCurrentMusic(false);
            }
        }

        @Override
        public void onPlayModeInfoChanged(int playMode, int playIndex, String topicId, MusicPlaybackInfo info) {
            // After a play-mode change, a copy of the current list is saved again under the new
            // mode's cache slot.
            if (adapter != null && adapter.getMusicCount() > 0) {
                List<MusicInfoWrapper> list = new ArrayList<>();
                list.addAll(adapter.getMusicList());
                setPlayList(list);
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo pre, MusicPlaybackInfo current) {
            // current is dereferenced without a null check, and the pager moves with smooth
            // scrolling.
            musicId = current.getMusicId();
            showCurrentMusic(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayListChanged(List<MusicInfoWrapper> list, boolean pause, MusicPlaybackInfo info) {
            // A new list is taken only while the adapter is empty, so a pager that already has
            // tracks ignores later play-list changes.
            if (adapter != null && adapter.getMusicCount() == 0 && list != null && list.size() > 0) {
                hideProgress();
                adapter.setMusicList(list);
                showCurrentMusic(false);
                updateEmptyView(list);
            }
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            super.onPlaybackStatusChanged(status, info);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages 0 and size + 1 are wrap-around pages. With 3 tracks, landing on page 0 jumps
            // to page 3, and landing on page 4 jumps to page 1. Because the listener stays
            // attached, that jump fires onPageSelected again on a real page, and that page's track
            // is then played.
            int size = adapter.getMusicCount();
            if (position < 1) {
                mViewPager.setCurrentItem(size, false);
            } else if (position > size) {
                mViewPager.setCurrentItem(1, false);
            } else {
                // position - 1 maps the page back to the list index, and the selected track
                // becomes musicId before playback starts.
                MusicInfo info = adapter.getMusicAt(position - 1).getMusicInfo();
                musicId = info.getMusicId();
                updateFavState();
                updateDownloadState();
                MusicPlayerManager.getInstance().playMusic(false, info);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Removed music loses its downloaded flag in the adapter, and the download indicator is
     * refreshed.
     */
    public void onEventMainThread(MusicRemovedEvent event) {
        if (event != null && adapter != null) {
            List<String> ids = event.getMusicIds();
            adapter.clearDownloaded(ids);
            updateDownloadState();
        }
    }

    public void onEventMainThread(MusicListEvent event) {
        // A favState of 1 means favourite. When the event carries ids, those tracks leave the
        // pager, and an empty pager finishes the activity unless it is already finishing.
        callback.updateStartFav(event.getFavState() == 1);
        if (event.getMusicIds() != null) {
            adapter.removeMusic(event.getMusicIds());
            if (adapter.getMusicCount() == 0 && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    private DownloadManager.DownloadEventListener downloadListener = new DownloadManager.DownloadEventListener() {
        @Override
        public void onDownloadChanged(DownloadTask task) {
            if (adapter != null) {
                // Each download change is passed to the adapter, and the indicator is refreshed
                // for the page being shown.
                adapter.updateDownload(task);
                updateDownloadState();
            }
        }
    };

    /**
     * Implemented by the host activity to receive state for its own controls.
     */
    public interface MusicDetailCallback {
        void updateStartFav(boolean fav);

        void updateDownload(boolean download);

        void updateTopicName(String name);

        void setStartFavState(boolean enable);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls updateTitle on the fragment held by WeakTask when the posted delay ends.
     */
    private class TitleUpdateTask extends WeakTask<MusicDetailPlayPagerFragment> {
        public TitleUpdateTask(MusicDetailPlayPagerFragment object) {
            super(object);
        }

        @Override
        public void runWith(MusicDetailPlayPagerFragment object) {
            object.updateTitle();
        }
    }
}
