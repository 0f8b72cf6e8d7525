/*
 * Shows the tracks of one topic as a swipeable pager and keeps it in step with the shared music
 * player. The presenter loads the list from cache first. It falls back to the network when that
 * list is empty or lacks the requested track. The result is then sorted by play mode and handed to
 * the adapter. Pager pages sit one ahead of list indices, with a page beyond each end that wraps
 * around. Swiping plays the chosen track. Player callbacks, EventBus events and download events
 * move the pager or refresh favourite and download state, which is pushed to the host activity
 * through MusicDetailStateView.
 */
package com.main.disk.music.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.adapter.MusicDetailPlayPagerFragmentAdapter;
import com.main.disk.music.callback.MusicFavCallback;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.EmptyDownloadEventListener;
import com.main.disk.music.event.MusicOrderEvent;
import com.main.disk.music.event.MusicSelectEvent;
import com.main.disk.music.model.MusicCheckResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.MusicTrace;
import com.main.disk.music.util.NetworkTipCallback;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayPagerFragment extends MusicBaseFragment implements MusicFavCallback, GetMusicListCallback {
    /**
     * Topic id whose lists applyMusicList leaves in their loaded order, skipping all play-mode
     * sorting.
     */
    private static final String REVERSE_ID = "777";
    private static final String topic_ID = "music_topic_id";
    private static final String music_ID = "music_id";
    private static final String IS_HOME_INTO = "IS_HOME_INTO";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.default_empty_cover)
    CircleImageView emptyCover;
    /**
     * Null until populateMusicList runs setupAdapter, so most handlers check it before use.
     */
    MusicDetailPlayPagerFragmentAdapter adapter;
    private String topicId;
    /**
     * Name of the track to show; it starts from the arguments and is then updated by swipes and
     * player callbacks, so a saved state restores the last shown track.
     */
    String musicId;
    /**
     * List order from the last loaded wrapper; -1 makes play modes 0 and 2 sort by time instead of
     * by order.
     */
    private int listType;
    private boolean isHomeInto;

    MusicPreferences playModeHelper;

    /**
     * Keys match those read back in onCreate and written in onSaveInstanceState, so a recreated
     * fragment restores the same three values.
     */
    public static MusicDetailPlayPagerFragment newInstance(String topicId, String musicId,
                                                           boolean isFromHome) {
        MusicDetailPlayPagerFragment fragment = new MusicDetailPlayPagerFragment();

        Bundle bundle = new Bundle(3);
        bundle.putString(topic_ID, topicId);
        bundle.putString(music_ID, musicId);
        bundle.putBoolean(IS_HOME_INTO, isFromHome);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set only when the host activity implements MusicDetailStateView and cleared on detach;
     * methods that call it assume it is set.
     */
    private MusicDetailStateView callback;

    /**
     * Registered with the player only between onResume and onPause, so these callbacks never reach
     * a paused fragment.
     */
    private PlaybackListener playCallback = new NoOpPlaybackListener() {
        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo playbackInfo) {
            // Fires on registration with the player's current state, so the pager jumps to the
            // playing track without animation.
            if (playbackInfo != null) {
                playModeHelper.savePickCode(playbackInfo.getCoverUrl());
                playModeHelper.saveMusicName(playbackInfo.getLyricUrl());

                musicId = playbackInfo.getSourceName();
                selectCurrentPage(false);
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo source, MusicPlaybackInfo target) {
            // Uses an animated page change because the track switched while the page was visible.
            musicId = target.getSourceName();
            selectCurrentPage(true);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayModeInfoChanged(int newType, int oldType, String sourceName, MusicPlaybackInfo playbackInfo) {
            // Re-applies the current items to a copy so the new play mode re-sorts or reshuffles
            // them.
            if (adapter != null && adapter.getItemSize() > 0) {
                List<MusicInfoWrapper> data = new ArrayList<>();
                data.addAll(adapter.getItems());

                applyMusicList(data);
            }
        }

        @Override
        public void onPlayListChanged(List<MusicInfoWrapper> list, boolean hasMore, MusicPlaybackInfo playbackInfo) {
            if (adapter != null) {
                // Only fills an empty adapter; once a list is shown, later play-list changes do
                // not replace it.
                if (adapter.getItemSize() == 0 && list != null && list.size() > 0) {
                    hideLoading4();
                    adapter.setItems(list);

                    selectCurrentPage(false);
                    updateEmptyView(list);
                }
            }
        }

        @Override
        public void onPlaybackStatusChanged(int newStatus, MusicPlaybackInfo playbackInfo) {
            super.onPlaybackStatusChanged(newStatus, playbackInfo);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves callback null.
        if (context instanceof MusicDetailStateView) {
            callback = (MusicDetailStateView) context;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations here are undone in onDestroy.
        EventBus.getDefault().register(this);
        initPresenter(this);

        DownloadManager.getInstance().addListener(downloadListener);

        playModeHelper = new MusicPreferences(getActivity());

        // Arguments are read only on first creation; afterwards the saved bundle wins, because it
        // holds the musicId the user last moved to.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                topicId = getArguments().getString(topic_ID);
                musicId = getArguments().getString(music_ID);
                isHomeInto = getArguments().getBoolean(IS_HOME_INTO);
            }
        } else {
            topicId = savedInstanceState.getString(topic_ID);
            musicId = savedInstanceState.getString(music_ID);
            isHomeInto = savedInstanceState.getBoolean(IS_HOME_INTO);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(topic_ID, topicId);
        outState.putString(music_ID, musicId);
        outState.putBoolean(IS_HOME_INTO, isHomeInto);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_detail_play_pager;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Always starts from cache; handleMusicListResult decides whether a network load follows.
        loadMusicList(MusicSource.CACHE);
    }

    @Override
    public void onResume() {
        super.onResume();

        MusicPlayerManager.getInstance().addPlaybackListener(playCallback);
    }

    /**
     * Needs the pager's measured size, which is why populateMusicList runs through
     * mViewPager.post.
     */
    private void setupAdapter(List<MusicInfoWrapper> dataList) {
        final float TOTAL_RATIO = 3f / 4;

        if (mViewPager != null) {
            // Caps the page at three quarters of the width but keeps it below the height. For
            // example, 1080x900 gives min(810, 899) = 810.
            int totalWidth = (int) Math.min(TOTAL_RATIO * mViewPager.getWidth(), mViewPager.getHeight() - 1);
            // Leaves an 11dp margin around the cover. At density 3 the 810 above becomes 777 px,
            // which is also applied to the empty-state cover.
            int coverWidth = (int) (totalWidth - 11 * CommonUtils.getScreenDensity(getActivity()));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyCover.getLayoutParams();
            params.width = coverWidth;
            params.height = coverWidth;
            emptyCover.setLayoutParams(params);

            adapter = new MusicDetailPlayPagerFragmentAdapter(getChildFragmentManager(),
                    getActivity(), coverWidth, totalWidth, dataList);
            mViewPager.setAdapter(adapter);
            // Keeps two pages on each side alive so neighbouring covers are ready when swiping.
            mViewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MusicPlayerManager.getInstance().removePlaybackListener(playCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        updatePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    public MusicInfo getCurrentMusic() {
        // Returns null until a non-empty list is shown.
        if (mViewPager == null || adapter == null || adapter.getItemSize() == 0) {
            return null;
        }
        MusicInfo musicInfo = null;
        MusicInfoWrapper wrapper = adapter.getItemAt(getCurrentPosition());
        if (wrapper != null) {
            musicInfo = wrapper.getMusicInfo();
        }

        return musicInfo;
    }

    public MusicInfo getNextMusic() {
        if (mViewPager == null || adapter == null || adapter.getItemSize() == 0) {
            return null;
        }
        MusicInfo musicInfo = null;
        // Wraps past the last item. With 5 items and current index 4, the next index is 0.
        int positionN = (getCurrentPosition() + 1) % adapter.getItemSize();
        MusicTrace.debug("next : " + positionN);
        MusicInfoWrapper wrapper = adapter.getItemAt(positionN);
        if (wrapper != null) {
            musicInfo = wrapper.getMusicInfo();
        }
        return musicInfo;
    }

    public MusicInfo getPreviousMusic() {
        if (mViewPager == null || adapter == null || adapter.getItemSize() == 0) {
            return null;
        }
        MusicInfo musicInfo = null;
        // Wraps before the first item. From index 0 with 5 items, this gives index 4.
        int positionP = getCurrentPosition() - 1;
        if (positionP < 0)
            positionP = adapter.getItemSize() - 1;
        MusicTrace.debug("pre : " + positionP);
        MusicInfoWrapper wrapper = adapter.getItemAt(positionP);
        if (wrapper != null) {
            musicInfo = wrapper.getMusicInfo();
        }
        return musicInfo;
    }

    public void toggleFavorite() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getSourceName())) {
            // Requests the inverse of playbackInfo.isAvailable(), the same flag updateFavState
            // shows as the favourite state; the presenter reports back through the onMusicFav
            // callbacks.
            getPresenter().favMusic(playbackInfo.getSourceName(), !playbackInfo.isAvailable());
        }
    }

    public void download() {
        if (adapter == null)
            return;
        MusicInfoWrapper wrapper = adapter.getItemAt(getCurrentPosition());
        if (wrapper == null)
            return;

        // An item already available locally is not queued again; the user only gets a toast.
        if (wrapper.isAvailable()) {
            ToastUtils.showResource(getActivity(), R.string.has_download_in_local, 3);
            return;
        }

        DownloadManager.getInstance().downloadMusic(wrapper.getMusicInfo(), new NetworkTipCallback() {
            @Override
            public void onAllowed(int networkType) {
                ToastUtils.showResource(getActivity(), R.string.music_add_to_download_list_finish1 , 1);
            }

            @Override
            public void onDenied(int state) {

            }
        });
    }

    private void loadMusicList(MusicSource source) {
        // The presenter answers through the GetMusicListCallback methods below.
        getPresenter().loadMusicList(topicId, source, 7);
    }

    /**
     * Reflects the player's current track, not the visible page.
     */
    final void updateFavState() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            callback.updateStartFav(playbackInfo.isAvailable());
        }
    }

    /**
     * Expects adapter to be set; callers reach it only after checking or after setupAdapter.
     */
    final void updateDownloadState() {
        int currentPosition = getCurrentPosition();
        MusicInfoWrapper wrapper = adapter.getItemAt(currentPosition);
        if (wrapper != null) {
            callback.updateDownload(wrapper.isAvailable());
        }
    }

    /**
     * Converts the pager page to a list index, since page 0 is the wrap page before the first
     * item.
     */
    private int getCurrentPosition() {
        return mViewPager != null  ? mViewPager.getCurrentItem() - 1 : 0;
    }

    private void applyMusicList(List<MusicInfoWrapper> items) {
        // Empty lists and the REVERSE_ID topic keep their given order.
        if (!items.isEmpty() && !REVERSE_ID.equals(topicId)) {
            switch (playModeHelper.getPlayMode()) {
                case 0:
                case 2:
                    // Modes 0 and 2 share the same sort, chosen by the list's order type.
                    if (listType == -1) {
                        MusicCacheManager.sortByTime(items);
                    } else {
                        MusicCacheManager.sortByOrder(items);
                    }
                    break;
                // Mode 1 reorders with the stored shuffle key, so the same key gives the same
                // order. Any other mode keeps the list as it is.
                case 1:
                    MusicCacheManager.applySource(items, playModeHelper.getShuffleKey());
                    break;
            }
        }

        if (adapter != null) {
            adapter.setItems(items);
        }

        updateEmptyView(items);
    }


    /**
     * The empty cover shows for a null or empty list and hides otherwise.
     */
    private void updateEmptyView(List<MusicInfoWrapper> items) {
        if (emptyCover == null) return;

        if (items == null || items.isEmpty()) {
            emptyCover.setVisibility(View.VISIBLE);
        } else {
            emptyCover.setVisibility(View.GONE);
        }
    }

    private void selectCurrentPage(boolean smooth) {
        if (adapter == null) return;

        // Detached so the programmatic setCurrentItem below does not reach onPageSelected and
        // restart playback.
        removePageListener();

        // The found index is shifted by one to skip the leading wrap page.
        int position = adapter.findPositionByName(musicId);
        mViewPager.setCurrentItem(position + 1, smooth);

        updateFavState();
        updateDownloadState();

        addPageListener();
        // Scheduled after the page change so the follow-up runs once the pager has settled.
        mViewPager.postDelayed(new MusicDetailPlayPagerCallback(this, this), 50);
    }

    final void updateTitle() {
        int currentPosition = getCurrentPosition();
        MusicInfoWrapper wrapper = adapter.getItemAt(currentPosition);
        Activity activity = getActivity();
        if (activity != null) {
            getActivity().setTitle(wrapper != null ? wrapper.getPlayUrl() : null
            );
        }
    }

    private void addPageListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    // 切读页监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages run from 0 to count+1; both outer pages are wrap pages.
            int count = adapter.getItemSize();

            // Landing on page 0 jumps to the last real page. With count 5, that is page 5 (index
            // 4).
            if (position < 1) { //往前滑
                mViewPager.setCurrentItem(count, false);
            } else if (position > count) { //往后滑
                mViewPager.setCurrentItem(1, false);
            } else { // 正常情况
                // Real pages 1..count map to indices 0..count-1.
                MusicInfoWrapper item = adapter.getItemAt(position - 1);
                MusicInfo musicInfo = item.getMusicInfo();
                musicId = musicInfo.getMusicId();

                updateFavState();
                updateDownloadState();

                // Playing the swiped-to track makes the player's change callback come back through
                // onCurrentPlaybackChanged.
                MusicPlayerManager.getInstance().playMusic(false, musicInfo);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void removePageListener() {
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onGetMusicListStart() {
    }

    @Override
    public void onGetMusicListEnd() {
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper wrapper) {
        handleMusicListResult(wrapper);
    }

    private void handleMusicListResult(final MusicInfoListWrapper wrapper) {
        List<MusicInfoWrapper> itemsFromCache = wrapper.getMusicList();
        // Cache results are retried from the network when a wanted track is missing or the list is
        // empty. Because the test needs MusicSource.CACHE, a network result never loops.
        if (!TextUtils.isEmpty(musicId) && !wrapper.containsMusic(topicId, musicId, isHomeInto) || itemsFromCache.size() == 0) {
            if (wrapper.getFrom() == MusicSource.CACHE) {
                loadMusicList(MusicSource.NETWORK);
                return;
            }
        }

        hideLoading4();
        // Runs later on the UI thread so setupAdapter reads the pager's laid-out width and height.
        mViewPager.post(() -> populateMusicList(wrapper, itemsFromCache));
        callback.updateTopicName(wrapper.getTopicName());
    }

    private void populateMusicList(MusicInfoListWrapper wrapper, List<MusicInfoWrapper> itemsFromCache) {
        // Stored before applyMusicList, which reads it to choose the sort.
        listType = wrapper.getListOrder();
        setupAdapter(itemsFromCache);
        applyMusicList(itemsFromCache);
        selectCurrentPage(false);
    }

    @Override
    public void onGetMusicListFail(final MusicInfoListWrapper wrapper) {
        hideLoading4();
        ToastUtils.show(getActivity(), wrapper.getMessage());
        // A failed load goes through the same path, so a failed cache load still tries the
        // network.
        handleMusicListResult(wrapper);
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
    public void onMusicFavFinish(MusicCheckResult result) {
        if (adapter == null) return;

        // In topic -1, an un-favourite removes the tracks from the player and the pager instead of
        // just unticking them.
        if ("-1".equals(topicId) && !result.isValid()) {
            MusicPlayerManager.getInstance().removeMusicsForce(topicId, result.getItems());
            MusicPlayerManager.getInstance().refreshPlayList(false);

            MusicOrderEvent.post(result.isValid());
            adapter.removeItemsByNames(result.getItems());

            ToastUtils.showResource(getActivity(), R.string.music_star_cancel, 1);

            // With nothing left to show, the screen closes and the player's saved state is
            // cleared.
            if (adapter.getItemSize() == 0) {
                getActivity().finish();
                MusicPlayerManager.getInstance().clearSaved(getActivity());
            }

        } else {
            // In other topics the items stay and only their checked state changes.
            adapter.setCheckedByNames(result.getItems(), result.isValid());
            updateFavState();
            ToastUtils.showResource(getActivity(), result.isValid() ? R.string.music_fav_success : R.string.music_un_fav_success,
                    1);

            MusicOrderEvent.post(result.isValid());
        }
    }

    @Override
    public void onMusicFavFail(MusicCheckResult result) {
        ToastUtils.show(getActivity(), result.getError());
    }


    /**
     * Reacts to a MusicSelectEvent by resetting those items' download state and refreshing the
     * current one.
     */
    public void onEventMainThread(MusicSelectEvent event) {
        if (event != null && adapter != null) {
            List<String> paths = event.getPaths();
            adapter.resetDownloadStateByNames(paths);
            updateDownloadState();
        }
    }

    public void onEventMainThread(MusicOrderEvent event) {
        // A direction of 1 marks the current track as favourite.
        callback.updateStartFav(event.getDirection() == 1);

        if (event.getItems() != null) {
            List<String> musicNames = event.getItems();
            adapter.removeItemsByNames(musicNames);
            // Closes the screen once every item is removed, unless it is already closing.
            if (adapter.getItemSize() == 0 && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }


    /**
     * Registered with DownloadManager from onCreate to onDestroy; a stopped task updates its
     * item's progress and the visible download state.
     */
    private EmptyDownloadEventListener downloadListener = new EmptyDownloadEventListener() {
        @Override
        public void onTaskStopped(DownloadTask task) {
            if (adapter != null) {
                adapter.updateDownloadProgress(task);
                updateDownloadState();
            }
        }
    };


    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
