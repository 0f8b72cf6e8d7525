/*
 * Shows one music album or topic as a list, with a cover header, a blurred cover backdrop and
 * play/pause, play-mode and next buttons that drive MusicPlayerManager. The topic id and album
 * come in through newInstance arguments and are read in onCreate. The adapter is built in
 * onActivityCreated, and loadMusicList then fills it through onMusicListLoaded or
 * onMusicListError. Player callbacks and bus events keep the icons in step with playback and can
 * reload the list. Whenever the current track changes or a loaded list is already playing, the
 * list is scrolled so the current row is fully on screen, and the scroll is retried once the list
 * next goes idle.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.fragment.MusicBaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.d.a.b.a.FailReason;
import com.d.a.b.a.ImageScaleType;
import com.main.common.component.base.WeakAsyncTask;
import com.main.common.component.base.WeakReferenceRunnable;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.music.activity.DiskMusicActivity;
import com.main.disk.music.music.image.BlurBitmapProcessor;
import com.main.disk.music.musicv2.activity.MusicManageActivity;
import com.main.disk.music.musicv2.adapter.MusicListAdapter;
import com.main.disk.music.musicv2.data.source.MusicDataSource;
import com.main.disk.music.musicv2.event.ActivityCloseEvent;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.event.MusicListEvent;
import com.main.disk.music.musicv2.event.MusicPlaybackUtils;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.view.PressedImageView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.Random;

/**
 * Implements OnScrollListener only to use scroll-state changes as a second chance for a pending
 * scroll to the current track.
 */
public class MusicMainListFragment extends MusicBaseFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.img)
    protected ImageView mEmptyIv;
    @BindView(R.id.empty_text)
    protected TextView mEmptyTv;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.tv_music_count)
    TextView musicCount;
    @BindView(R.id.tv_album_name)
    TextView albumName;
    @BindView(R.id.zoom_view)
    ImageView mCoverBackgroundIv;
    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;
    @BindView(R.id.play_mode)
    PressedImageView mPlayModeIv;
    @BindView(R.id.play_next)
    ImageView mPlayNextIv;
    @BindView(R.id.cover_shadow)
    ImageView mCoverShadow;
    @BindView(R.id.cover)
    RoundedImageView mCoverIv;
    @BindView(R.id.cover_root_layout)
    View mCoverRootLayout;
    @BindView(R.id.music_start_empty_layout)
    View music_start_empty_layout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.ll_bottom)
    View secondHeader;
    @BindView(R.id.divider)
    View divider;

    /**
     * Created in onActivityCreated, so it is null during onViewCreated and any null checks below
     * guard that window.
     */
    protected MusicListAdapter adapter;

    /**
     * Set only when the host activity implements AlbumDataListener, and cleared in onDetach so
     * later list loads do not call a detached activity.
     */
    private AlbumDataListener albumDataListener;
    private MusicActivityHelper helper;
    /**
     * Holds a name given by setAlbumName before onCreate has created the album; onCreate applies
     * it once and clears it.
     */
    private String pendingAlbumName;
    /**
     * True while a scroll to the current track is pending, so onScrollStateChanged repeats it once
     * the list settles and onResume does not start another.
     */
    private boolean needsScrollToPlaying;
    /**
     * The track that was current before the last onCurrentPlaybackChanged, whose row
     * scrollToPlayingItem also checks for visibility.
     */
    private MusicPlaybackInfo lastPlaybackInfo;

    /**
     * Copied from each loaded page so callers can ask through isHasMore whether more pages exist.
     */
    private boolean hasMore;

    /**
     * The two argument keys written here are the ones onCreate reads back.
     */
    public static MusicMainListFragment newInstance(String topicId, MusicAlbum musicAlbum) {
        MusicMainListFragment fragment = new MusicMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("music_topic_id", topicId);
        bundle.putParcelable("music_album", musicAlbum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the host activity receive the album after each list load and after list-change events.
     */
    public interface AlbumDataListener {
        void onAlbumDataUpdate(MusicAlbum album);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AlbumDataListener) {
            albumDataListener = (AlbumDataListener) activity;
        }
    }

    /**
     * If no album was passed, an empty one is built carrying the topic id, so later code can read
     * the album without null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
            album = getArguments().getParcelable("music_album");
        }
        if (album == null) {
            album = new MusicAlbum();
            album.setTopicId(topicId);
        }
        if (!TextUtils.isEmpty(pendingAlbumName)) {
            album.setName(pendingAlbumName);
            pendingAlbumName = null;
        }
        helper = new MusicActivityHelper(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_main_list_fragment_v2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Divider, selector and overscroll settings are applied before the adapter exists, since
        // they do not depend on its data.
        listView.setDivider(getResources().getDrawable(R.drawable.divider_drawable_white_with_left_margin_16));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(0);
        listView.setSelector(R.drawable.transparent);
        listView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);

        // Cover height in pixels from the screen density; for example a density of 2.0 gives 420.
        int coverHeight = (int) (DensityUtils.getDensity(getActivity()) * 210f);

        mPlayPauseIv.setOnClickListener(view1 -> onPlayPauseClick());
        mPlayModeIv.setOnClickListener(view1 -> onPlayModeClick());
        mPlayNextIv.setOnClickListener(view1 -> onPlayNextClick());
        // Tapping a row saves the whole current list as the play list for this topic, then updates
        // the play/pause icon from the tapped item.
        listView.setOnItemClickListener((adapterView, view12, i, l) -> {
            MusicCacheManager.getInstance().savePlayList(topicId, adapter.getMusicList());
            updatePlayPauseIcon(adapter.getItem(i));
        });
        listView.setOnScrollListener(this);
        autoScrollBackLayout.initBackToTop();
        hideEmptyLayout(coverHeight);
        refreshCover();
        // The adapter is still null here, so this hides the three play buttons until a list loads.
        updatePlayControls();
        updateCountAndTitle();
        // Records whether the player already has a current track.
        MusicPlaybackUtils.setHasPlayback(MusicPlayerManager.getInstance().getCurrentPlaybackInfo() != null);
    }

    /**
     * An empty string is shown when the album count is zero or negative; updatePlayControls later
     * replaces the count with the adapter's row count.
     */
    public void updateCountAndTitle() {
        musicCount.setText(album != null && album.getMusicCount() > 0 ? getString(R.string.music_play_all_count, album.getMusicCount()) : "");
        albumName.setText(TextUtils.isEmpty(album.getName()) ? "" : album.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before loadMusicList, because onMusicListLoaded writes straight
        // into it.
        adapter = new MusicListAdapter(getActivity());
        adapter.setOnPlayListener(this::updatePlayPauseIcon);
        listView.setAdapter(adapter);
        listAdapter = adapter;
        // AUTO lets the data source choose how to load; MusicListEvent forces NETWORK instead.
        loadMusicList(MusicDataSource.DataSourceType.AUTO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        albumDataListener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // A scroll started while the list was still moving can be lost, so it is repeated once the
        // list reaches the idle state, and the flag is then cleared so it happens only once.
        if (needsScrollToPlaying && i == SCROLL_STATE_IDLE) {
            Log.d("HSH_log", "MusicMainListFragmentV2_onScrollStateChanged: scroll againt ");
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
            needsScrollToPlaying = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    /**
     * Before onCreate the album does not exist yet, so the name is kept in pendingAlbumName and
     * applied there.
     */
    public void setAlbumName(String name) {
        if (album != null) {
            album.setName(name);
        } else {
            pendingAlbumName = name;
        }
    }

    /**
     * Ignored while there is no adapter or no rows.
     */
    public void setPlayingIndex(int playingIndex) {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.setSelectedIndex(playingIndex);
        }
    }

    @OnClick(R.id.music_empty_bottom)
    void onEmptyBottomClick() {
        // Taps less than 500 ms apart are dropped so the music picker is not opened twice.
        if (!AppUtils.isFastClick(500L)) {
            startActivityForResult(new Intent(getContext(), DiskMusicActivity.class), 118);
        }
    }

    /**
     * Any MusicListEvent forces a reload from the network, bypassing the AUTO choice.
     */
    public void onEventMainThread(MusicListEvent event) {
        loadMusicList(MusicDataSource.DataSourceType.NETWORK);
    }

    protected void hideEmptyLayout(int coverHeight) {
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void refreshCover() {
        loadCover();
    }

    /**
     * An album with no cover URL shows the placeholder cover instead of starting an image load.
     */
    protected void loadCover() {
        String coverUrl = null;
        if (album != null) {
            coverUrl = album.getCoverUrl();
        }
        if (TextUtils.isEmpty(coverUrl)) {
            resetCover();
        } else {
            loadCoverUrl(coverUrl);
        }
    }

    /**
     * The count text is refreshed only when rows exist; with an empty list the last count text
     * stays on screen.
     */
    private void updatePlayControls() {
        if (adapter == null || adapter.getCount() == 0) {
            mPlayModeIv.setVisibility(View.GONE);
            mPlayPauseIv.setVisibility(View.GONE);
            mPlayNextIv.setVisibility(View.GONE);
        } else {
            mPlayModeIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setVisibility(View.VISIBLE);
            mPlayNextIv.setVisibility(View.VISIBLE);
            musicCount.setText(adapter != null && adapter.getCount() != 0 ?
                    getString(R.string.music_play_all_count, adapter.getCount()) : "");
        }
    }

    /**
     * helper.nextPlayMode advances and returns the new mode: 1 shows the random icon, 2 the single
     * icon, and 0 or any other value the loop icon. The player is told only if it is already
     * initialized; otherwise the mode stays with the helper, which getPlayMode reads back.
     */
    protected void onPlayModeClick() {
        int mode = helper.nextPlayMode();
        updatePlayModeIcon(mode);
        if (mode == 0) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_order);
        } else if (mode == 1) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_shuffle);
        } else if (mode == 2) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_single);
        }
        if (MusicPlayerManager.isInitialized()) {
            MusicPlayerManager.getInstance().setPlayMode(mode);
        }
    }

    private int getPlayMode() {
        return helper.getPlayMode();
    }

    /**
     * Nothing happens without a topic id or with an empty list. With no current track, or with an
     * uninitialized player, the first row starts; if the current track belongs to this topic,
     * state 3 pauses and any other state calls play with the current music id; a track from
     * another topic is replaced by a track from this list.
     */
    protected void onPlayPauseClick() {
        if (TextUtils.isEmpty(topicId) || adapter.getCount() == 0) {
            return;
        }
        if (MusicPlayerManager.isInitialized()) {
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
            if (info == null) {
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getFileId());
            } else {
                if (topicId.equals(info.getTopicId())) {
                    if (info.getState() == 3) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().play(true, info.getMusicId());
                    }
                } else {
                    playRandomOrFirst();
                }
            }
        } else {
            MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getFileId());
        }
    }

    /**
     * In mode 1 a random row is picked, otherwise the first; with 5 rows nextInt(5) gives 0 to 4.
     * Callers have already returned on an empty list, so nextInt never gets 0.
     */
    private void playRandomOrFirst() {
        int position = 0;
        if (getPlayMode() == 1) {
            position = new Random().nextInt(adapter.getCount());
        }
        MusicPlayerManager.getInstance().play(false, adapter.getItem(position).getFileId());
    }

    /**
     * Same checks as onPlayPauseClick, but for this topic the player skips with playNext. When
     * another topic was current, this list is started and then saved as the play list for the
     * topic.
     */
    protected void onPlayNextClick() {
        if (TextUtils.isEmpty(topicId) || adapter.getCount() == 0) {
            return;
        }
        if (MusicPlayerManager.isInitialized()) {
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
            if (info == null) {
                Log.d("HSH_log", "onPlayNextClick: currentInfo != null ");
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getFileId());
            } else {
                Log.d("HSH_log", "onPlayNextClick: currentInfo = null ");
                if (topicId.equals(info.getTopicId())) {
                    Log.d("HSH_log", "onPlayNextClick: next ");
                    MusicPlayerManager.getInstance().playNext();
                } else {
                    playRandomOrFirst();
                    MusicCacheManager.getInstance().savePlayList(topicId, adapter.getMusicList());
                }
            }
        } else {
            Log.d("HSH_log", "onPlayNextClick: != initialized ");
            MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getFileId());
        }
    }

    /**
     * Called once the playback callback is registered, so both icons match the player right away.
     */
    private void syncPlaybackState() {
        final MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (info != null) {
            updatePlayPauseIcon(info);
        }
        updatePlayModeIcon(getPlayMode());
    }

    /**
     * The pause icon shows only for a track of this topic in state 3, or in state 4 while the
     * network is up; && binds tighter than ||, so state 4 when offline shows the play icon. A null
     * info or empty topic id leaves the icon unchanged.
     */
    private void updatePlayPauseIcon(MusicPlaybackInfo info) {
        if (info != null && !TextUtils.isEmpty(topicId)) {
            if (topicId.equals(info.getTopicId())
                    && ((info.getState() == 3) || (info.getState() == 4) && NetworkUtils.isNetworkAvailable(getContext()))) {
                showPauseIcon();
            } else {
                showPlayIcon();
            }
        }
    }

    private void showPauseIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    private void updatePlayModeIcon(int mode) {
        switch (mode) {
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

    /**
     * Passing null clears the root background colour and puts back the placeholder cover, but
     * leaves any earlier backdrop image in the background view.
     */
    private void resetCover() {
        setCoverBackground((Bitmap) null);
        setCoverImage((Bitmap) null);
    }

    /**
     * The root background colour is set to 0 in both branches; only a non-null, unrecycled bitmap
     * replaces the backdrop image.
     */
    private void setCoverBackground(Bitmap bitmap) {
        if (null != mCoverBackgroundIv && null != mCoverRootLayout) {
            if (null != bitmap && !bitmap.isRecycled()) {
                mCoverBackgroundIv.setImageBitmap(bitmap);
                mCoverRootLayout.setBackgroundColor(0);
            } else {
                mCoverRootLayout.setBackgroundColor(0);
            }
        }
    }

    private void setCoverImage(Bitmap bitmap) {
        if (null != mCoverIv) {
            if (null != bitmap && !bitmap.isRecycled()) {
                mCoverIv.setImageBitmap(bitmap);
            } else {
                mCoverIv.setImageResource(R.mipmap.radar_music_share_td);
            }
        }
    }

    /**
     * The URL is kept as the cover view's tag, so a second call with the same URL starts no new
     * load.
     */
    protected void loadCoverUrl(String coverUrl) {
        String currentTag = (String) mCoverIv.getTag();
        if (TextUtils.isEmpty(currentTag) || !currentTag.equals(coverUrl)) {
            mCoverIv.setTag(coverUrl);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .b(true)
                    .c(true)
                    .b(R.mipmap.radar_music_share_td)
                    .c(R.mipmap.radar_music_share_td)
                    .d(R.mipmap.radar_music_share_td)
                    .a(Bitmap.Config.RGB_565)
                    .a(ImageScaleType.EXACTLY)
                    .a();
            ImageLoader
                    .c().a(coverUrl, options, new com.d.a.b.f.c_2() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Start, failure and cancellation all fall back to the placeholder
                            // cover and clear the backdrop colour.
                            resetCover();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            resetCover();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            setCoverImage(loadedImage);
                            // Covers whose URL ends in one of these two file names get a fixed
                            // backdrop with no shadow instead of a blur of the image.
                            if (imageUri.endsWith("topic_new.png")
                                    || imageUri.endsWith("music_new.png")) {
                                if (null != mCoverBackgroundIv) {
                                    mCoverBackgroundIv.setImageResource(R.mipmap.cloud_music_songmenu_bg);
                                    mCoverBackgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                if (null != mCoverShadow) {
                                    mCoverShadow.setVisibility(View.GONE);
                                }
                            } else {
                                blurCoverBackground(imageUri, loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            resetCover();
                        }
                    });
        }
    }

    /**
     * Blurring runs off the main thread and only sets the backdrop when it finishes.
     */
    private void blurCoverBackground(String coverUrl, Bitmap bitmap) {
        new BlurCoverTask(this, coverUrl, bitmap).execute(new Void[0]);
    }

    /**
     * Static task that takes the fragment through WeakAsyncTask's constructor and reads it back
     * with getFragment. It holds the cover URL, used to find the cached file, and the bitmap the
     * image loader delivered, used when that file cannot be decoded.
     */
    private static class BlurCoverTask extends WeakAsyncTask {

        private String coverUrl;
        private Bitmap fallbackBitmap;

        BlurCoverTask(MusicMainListFragment fragment, String coverUrl, Bitmap fallbackBitmap) {
            super(fragment);
            this.coverUrl = coverUrl;
            this.fallbackBitmap = fallbackBitmap;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeAndBlur((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBlurred((Bitmap) result);
        }

        /**
         * Decodes a copy sampled against a 100 by 100 bound, which keeps the blur input small, and
         * blurs it with a value of 10. Any exception ends in null, which onBlurred treats like a
         * failed load.
         */
        protected Bitmap decodeAndBlur(Void... params) {
            try {
                // Prefer the cached file scaled down; fall back to the loaded bitmap
                Bitmap coverBitmap = ImageUtils4.decodeSampledBitmap(
                        ImageLoader
                                .c().g().a(coverUrl), 100, 100);
                if (coverBitmap == null) {
                    coverBitmap = fallbackBitmap;
                }
                BlurBitmapProcessor blurBitmapProcessor = new BlurBitmapProcessor(coverBitmap);
                return blurBitmapProcessor.blur(10);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * A null or recycled result clears only the root background colour and keeps whatever
         * backdrop image was there before.
         */
        protected void onBlurred(Bitmap blurBitmap) {
            if (null != blurBitmap && !blurBitmap.isRecycled()) {
                ((MusicMainListFragment) getFragment()).setCoverBackground(blurBitmap);
            } else {
                ((MusicMainListFragment) getFragment()).setCoverBackground((Bitmap) null);
            }
        }
    }

    /**
     * Opens the manage screen only when the list has rows.
     */
    public void openManageActivity() {
        if (adapter != null && adapter.getCount() > 0) {
            MusicManageActivity.launch(getActivity(), topicId, album);
        }
    }

    /**
     * An empty list hides the second header, its divider and header dividers and shows the empty
     * layout; any rows reverse all four.
     */
    @Override
    protected void updateEmptyState() {
        if (adapter.getCount() == 0) {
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

    /**
     * Order matters: the listener and cover see the album as the load left it, then the rows are
     * set (with the load-more flag passed on) before the controls and empty state are worked out
     * from the row count. A scroll to the current track starts only when the player state is 3 and
     * the cached play list belongs to this topic. onEmptyList runs only for an empty first page,
     * so an empty later page does not trigger it.
     */
    @Override
    public void onMusicListLoaded(MusicInfoListWrapper wrapper) {
        super.onMusicListLoaded(wrapper);
        if (albumDataListener != null) {
            albumDataListener.onAlbumDataUpdate(album);
        }
        refreshCover();
        adapter.setData(wrapper.getMusicList(), wrapper.isLoadMore());
        updatePlayControls();
        updateEmptyState();

        if (MusicPlayerManager.getInstance().getPlaybackState() == 3 && topicId.equals(MusicCacheManager.getInstance().getTopicId())) {
            needsScrollToPlaying = true;
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
        }
        if (adapter.getCount() == 0 && wrapper.isFirstPage()) {
            onEmptyList();
        }
        hasMore = wrapper.hasMore();
    }

    @Override
    public void onMusicListError(MusicInfoListWrapper wrapper) {
        ToastUtils.showMessage(getActivity(), wrapper.getMessage());
        updateEmptyState();
    }

    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();
        updateEmptyState();
    }

    /**
     * Runs when the playback callback is registered, to bring both icons in line with the player's
     * current state.
     */
    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo info) {
        super.onPlayCallbackRegister(info);
        syncPlaybackState();
    }

    /**
     * For a track of this topic, state 3, or the track's own state 4 while online, shows the pause
     * icon; states 6, 1 and 2 show the play icon; any other state leaves it unchanged. A track of
     * another topic always gets the play icon. On state 3 the rows are redrawn.
     */
    @Override
    public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {
        super.onPlaybackStatusChanged(state, info);
        if (info != null && topicId != null && topicId.equals(info.getTopicId())) {
            if (state == 3
                    || info.getState() == 4 && NetworkUtils.isNetworkAvailable(getContext())) {
                showPauseIcon();
            } else if (state == 6
                    || state == 1
                    || state == 2) {
                showPlayIcon();
            }
        } else {
            showPlayIcon();
        }

        if (state == 3 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives 0 before the adapter has been created.
     */
    public int getMusicCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only the icon follows the new mode; no toast is shown here, unlike a tap on the mode button.
     */
    @Override
    public void onPlayModeInfoChanged(int oldMode, int currentMode, String sid, MusicPlaybackInfo info) {
        updatePlayModeIcon(currentMode);
    }

    /**
     * Unlike the status callback, this does not check the topic: state 3 or 4 with the network up
     * shows the pause icon. The old track is stored before scrolling so scrollToPlayingItem can
     * check its row as well, and the flag allows one retry when scrolling settles.
     */
    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo currentInfo) {
        super.onCurrentPlaybackChanged(oldInfo, currentInfo);
        if (NetworkUtils.isNetworkAvailable(getContext()) && currentInfo != null && (currentInfo.getState() == 3 || currentInfo.getState() == 4)) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }

        needsScrollToPlaying = true;
        lastPlaybackInfo = oldInfo;
        scrollToPlayingItem(currentInfo);
    }

    /**
     * Starts a scroll only when none is already pending, the player state is 3 and the cached play
     * list belongs to this topic.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!needsScrollToPlaying && MusicPlayerManager.getInstance().getPlaybackState() == 3 && topicId.equals(MusicCacheManager.getInstance().getTopicId())) {
            needsScrollToPlaying = true;
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
        }
    }

    /**
     * Scrolls when either the old or the new track's row is outside the visible range, or when the
     * new row is inside it but cut off at the bottom. With a navigation bar the last visible row
     * counts as hidden. Example: rows 10 to 20 visible with a navigation bar makes the last row
     * 19, so a current row of 20 triggers a scroll. Without an earlier track the old row is taken
     * as 0, which scrolls whenever row 0 is not visible.
     */
    private void scrollToPlayingItem(MusicPlaybackInfo currentInfo) {
        if (adapter == null || currentInfo == null) {
            return;
        }

        int oldPosition = 0;
        if (lastPlaybackInfo != null) {
            oldPosition = adapter.getPosition(lastPlaybackInfo.getMusicId());
        }
        int currentPosition = adapter.getPosition(currentInfo.getMusicId());
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        if (AppUtils.hasNavigationBar(getActivity())) {
            lastPosition--;
        }

        if (oldPosition < firstPosition || oldPosition > lastPosition ||
                currentPosition > lastPosition || currentPosition < firstPosition) {
            // The scroll is posted with a 1 ms delay instead of run inline.
            listView.postDelayed(new ScrollToPositionTask(this, currentPosition), 1);
        } else {
            //判断有没有被截断
            if (isItemCutOff(currentPosition, firstPosition, lastPosition)) {
                listView.postDelayed(new ScrollToPositionTask(this, currentPosition), 1);
            }
        }
    }

    /**
     * Posted to the list view; it holds the fragment through WeakReferenceRunnable, whose
     * onFragmentReady gets it to do the scroll.
     */
    private static class ScrollToPositionTask extends WeakReferenceRunnable<MusicMainListFragment> {
        private int position;

        ScrollToPositionTask(MusicMainListFragment fragment, int position) {
            super(fragment);
            this.position = position;
        }

        @Override
        public void onFragmentReady(MusicMainListFragment fragmentReference) {
            fragmentReference.scrollToPosition(position);
        }
    }

    private void scrollToPosition(int currentPosition) {
        listView.setSelection(currentPosition);
    }

    /**
     * A row counts as cut off when its window top plus measured height passes the screen height;
     * for example a top of 1800 and a height of 150 give 1950, beyond a 1920 screen. A position
     * with no child view gives false.
     */
    private boolean isItemCutOff(int position, int first, int last) {
        boolean isCutOff = false;
        // The child index is counted from the first visible row. Example: first=10 maps position
        // 13 to child 3 and position 20 to child 10.
        int currentPosition = position - first;

        View view = listView.getChildAt(currentPosition);
        if (view != null) {
            int location[] = new int[2];
            view.getLocationInWindow(location);
            int bottom = location[1] + view.getMeasuredHeight();
            if (bottom > AppUtils.getScreenHeight(getActivity())) {
                isCutOff = true;
            }
        }

        return isCutOff;
    }

    /**
     * When the list changes, the controls are recomputed and the host activity gets the album
     * again.
     */
    @Override
    public void onEventMainThread(MusicChangeEvent event) {
        super.onEventMainThread(event);
        if (MusicChangeEvent.isListChanged(event)) {
            updatePlayControls();
            if (albumDataListener != null) {
                albumDataListener.onAlbumDataUpdate(album);
            }
        }
    }

    /**
     * Only an ActivityCloseEvent with code 90009 reloads the list, using AUTO; other codes and a
     * null event are ignored.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        if (event != null && event.getCode() == 90009) {
            loadMusicList(MusicDataSource.DataSourceType.AUTO);
        }
    }
}
