/*
 * Shows one music album's track list under a cover header, with a bar of play/pause, play-mode and
 * next buttons. newInstance packs the arguments and onCreate reads them back. onActivityCreated
 * builds the adapter and starts a load through the base class, whose callbacks
 * (onGetMusicListFinish, onGetMusicListFail, onGetMusicListEnd) fill the list, switch between the
 * list and the empty layout, refresh the cover, and may retry an empty load. Player callbacks keep
 * the icons in step with playback. scrollToPlaying moves the list to the current track, and
 * pendingRefresh asks for one more scroll once the list stops moving.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.music.activity.MusicManageActivity;
import com.main.disk.music.adapter.MoreBtnClickListener;
import com.main.disk.music.adapter.MusicPlayListAdapter;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.event.MusicCountEvent;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicOrderEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.music.view.PressedImageView;
import com.main.partner.message.helper.RoundedCornersTransform;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.Random;

/**
 * Implements AbsListView.OnScrollListener only to repeat a pending scroll to the playing row once
 * scrolling goes idle; onScroll is left empty.
 */
public class MusicMainListFragment extends MusicListBaseFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * The three keys here must match the ones onCreate reads; the album travels as a Parcelable
     * and may be null, in which case onCreate builds one from the topic id.
     */
    static public MusicMainListFragment newInstance(String topicId, MusicAlbum musicAlbum, boolean isLoaded) {
        MusicMainListFragment fragment = new MusicMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("music_topic_id", topicId);
        bundle.putParcelable("music_album", musicAlbum);
        bundle.putBoolean("IS_RADAR_MUSIC", isLoaded);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.img)
    protected ImageView mEmptyIv;
    @BindView(R.id.empty_text)
    protected TextView mEmptyTv;

    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;
    @BindView(R.id.play_mode)
    PressedImageView mPlayModeIv;
    @BindView(R.id.play_next)
    ImageView mPlayNextIv;
    @BindView(R.id.ll_bottom)
    View secondHeader;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.music_start_empty_layout)
    View musicStartEmptyLayout;

    @BindView(R.id.zoom_view)
    ImageView mCoverBackgroundIv;
    @BindView(R.id.cover)
    ImageView mCoverIv;
    @BindView(R.id.cover_shadow)
    ImageView mCoverShadow;
    @BindView(R.id.cover_root_layout)
    View mCoverRootLayout;
    private MusicPreferences preferences;

    @BindView(R.id.tv_album_name)
    TextView albumName;
    @BindView(R.id.tv_music_count)
    TextView musicCount;
    /**
     * Set whenever a scroll to the playing row is requested; onScrollStateChanged repeats that
     * scroll once at idle and clears it, and onResume skips its own scroll while it is set.
     */
    private boolean pendingRefresh;
    /**
     * Copied from wrapper.isTopicFond() after each finished load and read back only through
     * hasMoreData.
     */
    private boolean hasMore;
    /**
     * Track that was playing before the last onCurrentPlaybackChanged; scrollToPlaying checks
     * whether its row and the new row are both on screen.
     */
    private MusicPlaybackInfo lastPlaybackInfo;
    /**
     * Number of delayed reloads made because a load with isLoaded set returned zero items;
     * onGetMusicListFinish stops retrying at 3.
     */
    private int retryCount;

    /**
     * Host activity when it implements AlbumDataUpdateListener; it stays null otherwise and is
     * cleared in onDetach, so every use checks for null.
     */
    private AlbumDataUpdateListener callback;
    /**
     * Name passed to showCreateAlbumDialog before currentAlbum existed; onCreate applies it and
     * clears it.
     */
    private String pendingAlbumName;

    //region life cycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AlbumDataUpdateListener) {
            this.callback = (AlbumDataUpdateListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
            currentAlbum = getArguments().getParcelable("music_album");
            isLoaded = getArguments().getBoolean("IS_RADAR_MUSIC");
        }
        // With no album argument, a placeholder carrying only topicId is made, so
        // clearPlaybackFlag and doRefresh can read currentAlbum without a null album.
        if (currentAlbum == null) {
            currentAlbum = new MusicAlbum();
            currentAlbum.setId(topicId);
        }
        // Applied after currentAlbum is guaranteed non-null, so a name set before creation is not
        // lost.
        if (!TextUtils.isEmpty(pendingAlbumName)) {
            currentAlbum.setName(pendingAlbumName);
            pendingAlbumName = null;
        }
        preferences = new MusicPreferences(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable_white_with_left_margin_52));
        listView.setDividerHeight(1);

        listView.setCacheColorHint(0);
        listView.setSelector(R.drawable.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 210 dp converted to pixels, e.g. density 3.0 gives 630; hideEmptyLayout only hides the
        // empty layout and does not use the value.
        float density = CommonUtils.getScreenDensity(getActivity());
        int height = (int) (210 * density);
        mPlayPauseIv.setOnClickListener(this::onPlayPauseClick);
        mPlayModeIv.setOnClickListener(this::onPlayModeClick);
        mPlayNextIv.setOnClickListener(this::onPlayNextClick);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnScrollListener(this);
        autoScrollBackLayout.init();
        hideEmptyLayout(height);
        // adapter12 is still null here because onActivityCreated runs after onViewCreated, so
        // updateControlsVisibility hides the three buttons until data arrives.
        refreshCover();

        updateControlsVisibility();
        clearPlaybackFlag();
        // Tells listeners whether the player already holds a track.
        MusicFlagEvent.postEnabled(MusicPlayerManager.getInstance().getPlaybackInfo() != null);
    }

    private void onPlayPauseClick(View v) {
        togglePlayback();
    }

    private void onPlayModeClick(View v) {
        switchPlayMode();
    }

    private void onPlayNextClick(View v) {
        playNext();
    }

    /**
     * Stores the whole list in the cache under topicId before playing; onResume and
     * onGetMusicListFinish compare the cache's list id with topicId to decide whether to scroll.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicCacheManager.getInstance().setList(topicId, adapter12.getData());
        playMusicWrapper(adapter12.getItem(position));
    }


    /**
     * Fills the count label from the album count, left empty when the count is 0 (count 12 formats
     * music_play_all_count with 12), and the name label from the album. Relies on onCreate having
     * made currentAlbum non-null.
     */
    public void clearPlaybackFlag() {
        musicCount.setText(currentAlbum != null && currentAlbum.getCount() > 0 ? getString(R.string.music_play_all_count, currentAlbum.getCount()) : "");
        albumName.setText(TextUtils.isEmpty(currentAlbum.getName()) ? "" : currentAlbum.getName());
    }

    /**
     * Typed handle on the list adapter, also stored in the base class's adapter field; it is null
     * until onActivityCreated, which is why several methods check it.
     */
    protected MusicPlayListAdapter adapter12;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only once the activity exists; the AUTO reload then reports back
        // through the onGetMusicList callbacks.
        adapter12 = new MusicPlayListAdapter(getActivity());
        adapter12.setMoreBtnListener((MoreBtnClickListener) this::showMenuForMusic);
        listView.setAdapter(adapter12);
        adapter = adapter12;
        reloadMusicList(MusicSource.AUTO);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Repeats the scroll once the list has stopped and then clears the flag, so each request
        // is replayed at most once.
        if (pendingRefresh && scrollState == SCROLL_STATE_IDLE) {
            Logger.debug("HSH_log", "MusicMainListFragmentV2_onScrollStateChanged: scroll againt ");
            scrollToPlaying(MusicPlayerManager.getInstance().getPlaybackInfo());
            pendingRefresh = false;
        }
    }
    //endregion

    //region interactive

    public void showCreateAlbumDialog(String albumName) {
        // Only records the name; when the album does not exist yet, the name waits in
        // pendingAlbumName for onCreate.
        if (currentAlbum != null) {
            currentAlbum.setName(albumName);
        } else {
            pendingAlbumName = albumName;
        }
    }

    public void setPlayingPosition(int playingPosition) {
        // Ignored while the list is empty or not yet built.
        if (adapter12 != null && adapter12.getCount() > 0) {
            adapter12.changePlayMode(playingPosition);
        }
    }

    @OnClick(R.id.music_start_empty_layout)
    void onEmptyBottomClick() {
        // The network check comes first, then taps within 500 ms of the last are dropped before
        // the file chooser opens, tagged with this fragment's event flag.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (AppUtils.isWithinThrottle(500L)) {
            return;
        }
        new FileChooseIntentBuilder(getActivity())
                .setViewType(3)
                .setTag(FragmentUtils.getEventFlag(this))
                .setMultiSelect(false)
                .setCount(3)
                .setShowFolders(true)
                .start();
    }


    /**
     * An order change forces a NETWORK load instead of AUTO.
     */
    public void onEventMainThread(MusicOrderEvent event) {
        reloadMusicList(MusicSource.NETWORK);
    }


    //endregion

    //region data operation

    protected void hideEmptyLayout(int height) {
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void refreshCover() {
        doRefresh();
    }

    /**
     * Clears the cover when the album has no cover URL or the URL ends in either placeholder file
     * name; any other URL goes to handleNewAlbumName.
     */
    protected void doRefresh() {
        String newAlbumLabel = currentAlbum != null ? currentAlbum.getCoverUrl() : null;
        if (!TextUtils.isEmpty(newAlbumLabel)) {
            if (newAlbumLabel.endsWith("music_new.png") || newAlbumLabel.endsWith("topic_new.png")) {
                clearCover();
            } else {
                handleNewAlbumName(newAlbumLabel);
            }
        } else {
            clearCover();
        }
    }

    /**
     * The buttons are visible only when the list has at least one row. The count label then shows
     * the adapter's row count and replaces the album count set by clearPlaybackFlag.
     */
    private void updateControlsVisibility() {
        if (adapter12 == null || adapter12.getCount() == 0) {
            mPlayModeIv.setVisibility(View.GONE);
            mPlayPauseIv.setVisibility(View.GONE);
            mPlayNextIv.setVisibility(View.GONE);
        } else {
            mPlayModeIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setVisibility(View.VISIBLE);
            mPlayNextIv.setVisibility(View.VISIBLE);
            musicCount.setText(adapter12 == null || adapter12.getCount() == 0 ? "" : getString(R.string.music_play_all_count, adapter12.getCount()));
        }
    }

    //endregion

    //region play operation

    protected void switchPlayMode() {
        // The preference advances to the next mode first, and the player is told only when it is
        // ready; otherwise syncPlaybackState later reads the mode back from preferences.
        int playMode = preferences.nextPlayMode();
        updatePlayModeIcon(playMode);
        MusicUtils.showPlayModeToast(getActivity(), playMode);
        if (MusicPlayerManager.isPlaybackReady()) {
            MusicPlayerManager.getInstance().setPlayModeValue(playMode);
        }
    }

    private int getPlayMode() {
        return preferences.getPlayMode();
    }

    /**
     * Nothing happens without a topic or rows. A player that is not ready, or has no current
     * track, starts row 0. A current track from this album (album name equal to topicId) pauses in
     * state 3 and resumes otherwise. A track from another album goes to playRandomTrack.
     */
    protected void togglePlayback() {
        if (TextUtils.isEmpty(topicId)) return;
        if (adapter12.getCount() == 0) return;
        if (MusicPlayerManager.isPlaybackReady()) {
            MusicPlaybackInfo currentInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (currentInfo == null) {
                MusicPlayerManager.getInstance().playMusic(false, adapter12.getItem(0).getMusicInfo());
            } else if (topicId.equals(currentInfo.getAlbumName())) {
                if (currentInfo.getState() == 3) {
                    MusicPlayerManager.getInstance().pause();
                } else {
                    MusicPlayerManager.getInstance().playMusic(true, currentInfo.getMusicInfo());
                }
            } else {
                playRandomTrack();
            }
        } else {
            MusicPlayerManager.getInstance().playMusic(false, adapter12.getItem(0).getMusicInfo());
        }
    }

    /**
     * In mode 1 the index is drawn from 0 to count-1 (count 20 gives 0..19); every other mode
     * plays row 0. Callers check for an empty list, since nextInt rejects a bound of 0.
     */
    private void playRandomTrack() {
        int randomIndex = 0;
        if (preferences.getPlayMode() == 1) {
            Random random = new Random();
            randomIndex = random.nextInt(adapter12.getCount());
        }
        MusicPlayerManager.getInstance().playMusic(false, adapter12.getItem(randomIndex).getMusicInfo());
    }

    /**
     * Same branching as togglePlayback, except that a track from this album advances the player to
     * its next track, and switching from another album also stores this list in the cache after
     * playback starts.
     */
    protected void playNext() {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (adapter12.getCount() == 0) return;
        if (MusicPlayerManager.isPlaybackReady()) {
            MusicPlaybackInfo currentInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (currentInfo == null) {
                Logger.debug("HSH_log", "onPlayNextClick: currentInfo != null ");
                MusicPlayerManager.getInstance().playMusic(false, adapter12.getItem(0).getMusicInfo());
            } else {
                Logger.debug("HSH_log", "onPlayNextClick: currentInfo = null ");
                if (topicId.equals(currentInfo.getAlbumName())) {
                    Logger.debug("HSH_log", "onPlayNextClick: next ");
                    MusicPlayerManager.getInstance().playNext();
                } else {
                    playRandomTrack();
                    MusicCacheManager.getInstance().setList(topicId, adapter12.getData());
                }
            }
        } else {
            Logger.debug("HSH_log", "onPlayNextClick: != initialized ");
            MusicPlayerManager.getInstance().playMusic(false, adapter12.getItem(0).getMusicInfo());
        }
    }


    /**
     * The play/pause icon changes only when the player has a current track; the mode icon always
     * comes from preferences.
     */
    private void syncPlaybackState() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (info != null) {
            updatePlayPauseIcon(info);
        }
        int playMode = getPlayMode();
        updatePlayModeIcon(playMode);
    }

    private void updatePlayPauseIcon(MusicPlaybackInfo info) {
        if (info == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        // Pause icon for this album's track in state 3, or in state 4 while the network is
        // connected; play icon in every other case.
        if (topicId.equals(info.getAlbumName()) && (info.getState() == 3 || (info.getState() == 4 && NetworkUtils.isNetworkConnected(getContext())))) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    private void showPauseIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    /**
     * Mode 1 shows the random icon and mode 2 the single icon; any other value falls back to the
     * loop icon.
     */
    private void updatePlayModeIcon(int playMode) {
        switch (playMode) {
            case 1:
                mPlayModeIv.setImageResource(R.mipmap.music_random_td);
                break;
            case 2:
                mPlayModeIv.setImageResource(R.mipmap.music_single_td);
                break;
            default:
                mPlayModeIv.setImageResource(R.mipmap.music_loop_td);
                break;
        }
    }


    //endregion

    //region cover operation

    final void clearCover() {
        setCoverBackground((Bitmap) null);
        setCoverImage((Bitmap) null);
    }

    /**
     * Returns quietly when either view is null. Both branches leave the root background
     * transparent; the bitmap is only set when it is usable.
     */
    private void setCoverBackground(Bitmap bitmap) {
        if (mCoverBackgroundIv == null || mCoverRootLayout == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            mCoverRootLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mCoverBackgroundIv.setImageBitmap(bitmap);
            mCoverRootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setCoverImage(Bitmap bitmap) {
        if (mCoverIv == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            mCoverIv.setImageResource(R.mipmap.icon_music_album_cover);
        } else {
            mCoverIv.setImageBitmap(bitmap);
        }
    }

    /**
     * The cover view's tag remembers the last requested URL, so the same URL is not loaded twice.
     * The tag is set before loading, so repeated calls during a load are skipped too.
     */
    protected void handleNewAlbumName(String newCoverUrl) {
        String oldCoverUrl = (String) mCoverIv.getTag();
        if (!TextUtils.isEmpty(oldCoverUrl) && oldCoverUrl.equals(newCoverUrl)) {
            return;
        }
        mCoverIv.setTag(newCoverUrl);
        clearCover();
        if (newCoverUrl.endsWith("topic_new.png") || newCoverUrl.endsWith("music_new.png")) {
            if (mCoverBackgroundIv != null) {
                mCoverBackgroundIv.setImageResource(R.mipmap.cloud_music_songmenu_bg);
                mCoverBackgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (mCoverShadow != null) {
                mCoverShadow.setVisibility(View.GONE);
            }
        } else {
            // Loads only while attached to an activity, with 10 px rounded corners. Both listener
            // methods return false, so Glide still handles the target itself; a failure also
            // resets the cover to its default.
            if (getActivity() != null) {
                GlideApp.with(getActivity())
                        .load(CacheKeyGlideUrl.from(newCoverUrl))
                        .dontAnimate()
                        .transform(new RoundedCornersTransform(getActivity(), 10, 0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                clearCover();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mCoverRootLayout.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }
                        }).
                        into(mCoverIv);
            }
        }
    }

    //endregion

    public void openManageActivity() {
        // Opens the manage screen only when there are tracks to manage.
        if (adapter12 != null && adapter12.getCount() > 0) {
            MusicManageActivity.launch(getActivity(), topicId, currentAlbum);
        }
    }

    //region listview loading

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Either the header bar, divider and header dividers are shown, or the empty layout is,
     * depending on whether the adapter has rows.
     */
    @Override
    protected void onListChanged() {
        if (adapter12.getCount() == 0) {
            secondHeader.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            listView.setHeaderDividersEnabled(false);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            secondHeader.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            listView.setHeaderDividersEnabled(true);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper wrapper) {
        super.onGetMusicListFinish(wrapper);
        //更新Album信息
        if (callback != null) {
            callback.onAlbumDataUpdate(currentAlbum);
        }
        // 音乐雷达返回为空时，延时重新请求，最多3次
        if (isLoaded && wrapper.getTotal() == 0 && retryCount < 3) {
            retryCount++;
            handler.postDelayed(this::reloadList, 1000);
            return;
        }
        refreshCover();
        adapter12.setData(wrapper.getMusicList(),wrapper.getListOrder());
        updateControlsVisibility();
        onListChanged();
        // Scrolls only when the player is in state 3 and the cached list belongs to this topic.
        if (MusicPlayerManager.getInstance().getPlayState() == 3 && topicId.equals(MusicCacheManager.getInstance().getListId())) {
            pendingRefresh = true;
            scrollToPlaying(MusicPlayerManager.getInstance().getPlaybackInfo());
        }
        // Calls the start hook again when the cached copy of an automatic load has no items (the
        // network load follows).
        if (adapter12.getCount() == 0 && wrapper.isCacheAuto()) {
            onGetMusicListStart();
        }
        hasMore = wrapper.isTopicFond();
    }

    private void reloadList() {
        reloadMusicList(MusicSource.AUTO);
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper wrapper) {
        // Shows the wrapper's message, then refreshes the list/empty layout from whatever the
        // adapter still holds.
        ToastUtils.show(getActivity(), wrapper.getMessage());
        onListChanged();
    }

    @Override
    public void onGetMusicListEnd() {
        super.onGetMusicListEnd();
        // Without isLoaded the layout is updated here as well as after a finished load.
        if (!isLoaded) {
            onListChanged();
        }
    }


    //endregion

    public int getMusicCount() {
        // Returns 0 before the adapter exists.
        return adapter12 != null ? adapter12.getCount() : 0;
    }

    //region play callback

    @Override
    public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo info) {
        super.onPlayCallbackRegister(info);
        // Brings both icons in line with the player as soon as the callback is registered.
        syncPlaybackState();
    }

    @Override
    public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {
        super.onPlaybackStatusChanged(state, info);
        // A track from another album, or no track, always shows the play icon. For this album:
        // state 3, or info state 4 with a network connection, shows pause; states 6, 1 and 2 show
        // play; any other state leaves the icon unchanged.
        if (info == null || topicId == null || !topicId.equals(info.getAlbumName())) {
            showPlayIcon();
        } else {
            if (state == 3 || (info.getState() == 4 && NetworkUtils.isNetworkConnected(getContext()))) {
                showPauseIcon();
            } else if (state == 6 || state == 1 || state == 2) {
                showPlayIcon();
            }
        }
        // Redraws the rows on state 3 so the adapter can mark the playing row.
        if (state == 3 && adapter12 != null) {
            adapter12.notifyDataSetChanged();
        }
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onPlayModeInfoChanged(int previous, int playMode, String playModeInfo, MusicPlaybackInfo info) {
        updatePlayModeIcon(playMode);
    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo previousInfo, MusicPlaybackInfo info) {
        super.onCurrentPlaybackChanged(previousInfo, info);
        // Unlike onPlaybackStatusChanged, the album is not checked here: pause shows for info
        // state 3 or 4 while connected, and play shows otherwise.
        if (!NetworkUtils.isNetworkConnected(getContext()) || info == null || (info.getState() != 3 && info.getState() != 4)) {
            showPlayIcon();
        } else {
            showPauseIcon();
        }
        // Keeps the previous track so scrollToPlaying can compare old and new rows, and marks a
        // scroll pending for the next idle state.
        pendingRefresh = true;
        lastPlaybackInfo = previousInfo;
        scrollToPlaying(info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a scroll is already pending, so returning to the screen does not queue a
        // second one.
        if (!pendingRefresh && MusicPlayerManager.getInstance().getPlayState() == 3 && topicId.equals(MusicCacheManager.getInstance().getListId())) {
            pendingRefresh = true;
            scrollToPlaying(MusicPlayerManager.getInstance().getPlaybackInfo());
        }
    }

    //endregion

    //region list scroll

    private void scrollToPlaying(MusicPlaybackInfo currentInfo) {
        // lastPosition stays 0 when there is no previous track. With a navigation bar the last
        // visible row is counted one earlier. Example: visible 10..18 with a bar becomes 10..17;
        // old row 12 and new row 17 are both on screen, so only a partly hidden row 17 is scrolled
        // to, while a new row 19 is always scrolled to.
        if (adapter12 == null || currentInfo == null) {
            return;
        }
        int lastPosition = 0;
        if (lastPlaybackInfo != null) {
            lastPosition = adapter12.findPosition(lastPlaybackInfo.getMusicInfo());
        }
        int position = adapter12.findPosition(currentInfo.getMusicInfo());
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (DeviceUtils.hasNavigationBar(getActivity())) {
            lastVisiblePosition -= 1;
        }
        boolean lastInScreen = lastPosition >= firstVisiblePosition && lastPosition <= lastVisiblePosition;
        boolean currentInScreen = position <= lastVisiblePosition && position >= firstVisiblePosition;
        if (lastInScreen && currentInScreen) {
            //两首歌都在正常显示的第一页面上
            if (isItemPartiallyHidden(position, firstVisiblePosition, lastVisiblePosition)) {
                // The scroll is posted to the list's queue with a 1 ms delay rather than run at
                // once.
                listView.postDelayed(
                        new MusicMainListPageCallback(this, position),
                        1
                );
            }
            return;
        }
        listView.postDelayed(
                new MusicMainListPageCallback(this, position),
                1
        );
    }

    /**
     * Package-visible and null-safe so code posted on the list can select a row after the view is
     * gone.
     */
    final void selectItem(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    // 判断该条目底部是否超出屏幕
    private boolean isItemPartiallyHidden(int position, int firstVisiblePosition, int lastVisiblePosition) {
        // Relative index of the playing row among the attached children, counted from the first
        // visible row. Example: with first=10, position 12 maps to child 2 and position 17 to
        // child 7.
        int relativePosition = position - firstVisiblePosition;
        View view = listView.getChildAt(relativePosition);
        // A row that is not attached as a child counts as fully shown.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int top = location[1];
        // Window-relative bottom is compared with the screen height, e.g. top 1800 plus height 200
        // gives 2000, which exceeds a 1920 screen.
        int bottom = top + view.getMeasuredHeight();
        return bottom > DeviceUtils.getScreenHeight(getActivity());
    }


    @Override
    public void onEventMainThread(MusicSearchEvent event) {
        super.onEventMainThread(event);
        // Only a valid search event refreshes the controls and sends the album to the host.
        if (MusicSearchEvent.isValid(event)) {
            updateControlsVisibility();
            if (callback != null) {
                callback.onAlbumDataUpdate(currentAlbum);
            }
        }
    }

    public void onEventMainThread(MusicCountEvent event) {
        // Only the count value 90009 triggers an AUTO reload; other counts are ignored.
        if (event != null && event.getCount() == 90009) {
            reloadMusicList(MusicSource.AUTO);
        }
    }

    //endregion

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_main_list_fragment_v2;
    }
}
