/*
 * Shows one music album's track list under a cover header with play/pause, play-mode and next
 * buttons, and keeps those controls in step with the shared player. Arguments from newInstance
 * supply topicId and album in onCreate. onActivityCreated builds the adapter and calls loadData,
 * whose result reaches onDataLoaded to fill the list, refresh the cover and switch the empty state
 * and controls. Player callbacks change the icons and, through pendingScroll and
 * scrollToPlayingItem, bring the playing row into view. Cover art comes from the image loader and
 * is blurred off the main thread by BlurCoverTask to become the header background.
 */
package com.melverel.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.d.a.b.f.ImageLoadingListener;
import com.oblefen.androidclient.Base.WeakFragmentAsyncTask;
import com.oblefen.androidclient.Base.WeakFragmentTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.music.activity.DiskMusicActivity;
import com.melverel.music.f.BitmapBlurHelper;
import com.melverel.musicv2.activity.MusicManageActivity;
import com.melverel.musicv2.adapter.MusicListAdapter2;
import com.melverel.musicv2.c.MusicFavTracker;
import com.melverel.musicv2.c.MusicListChangedEvent;
import com.main.disk.music.player.MusicNotifier;
import com.main.disk.music.event.MusicRefreshEvent;
import com.melverel.musicv2.d.a.AlbumLoader;
import com.melverel.musicv2.e.LastPlayedStore;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaylistManager;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.melverel.musicv2.view.PressedImageView;

import java.util.Random;

/**
 * Implements the scroll listener only to repeat a deferred scroll to the playing row once the list
 * stops moving.
 */
public class MusicMainListFragment extends MusicBaseFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.ll_bottom)
    View secondHeader;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    @BindView(R.id.music_start_empty_layout)
    View music_start_empty_layout;

    @BindView(R.id.empty_text)
    protected TextView mEmptyTv;

    @BindView(R.id.img)
    protected ImageView mEmptyIv;

    @BindView(R.id.cover_root_layout)
    View mCoverRootLayout;

    @BindView(R.id.zoom_view)
    ImageView mCoverBackgroundIv;
    @BindView(R.id.cover_shadow)
    ImageView mCoverShadow;

    @BindView(R.id.cover)
    RoundedImageView mCoverIv;

    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;

    @BindView(R.id.play_mode)
    PressedImageView mPlayModeIv;

    @BindView(R.id.play_next)
    ImageView mPlayNextIv;

    /**
     * Created in onActivityCreated, so it is null before then, which is why several methods check
     * it first; also stored as the base class's listAdapter.
     */
    protected MusicListAdapter2 adapter;

    /**
     * Copied from result.hasMore() on every successful load; read and written only through
     * isMoreAvailable and setMoreAvailable.
     */
    private boolean moreAvailable;

    /**
     * Set to true whenever a scroll to the playing row is started by a load, a track change or
     * onResume; onScrollStateChanged repeats that scroll once when the list goes idle and then
     * clears it.
     */
    private boolean pendingScroll;
    /**
     * Host activity, kept only if it implements the interface; told about the album after each
     * load and each list change, and cleared on detach.
     */
    private OnAlbumDataUpdateListener albumListener;
    /**
     * Previous track from onCurrentPlaybackChanged, used by scrollToPlayingItem to find the row
     * that was playing before.
     */
    private MusicPlaybackInfo lastPlaybackInfo;

    /**
     * 歌单名称, 在album创建前暂存
     */
    private String pendingAlbumName;

    @BindView(R.id.tv_music_count)
    TextView musicCount;

    @BindView(R.id.tv_album_name)
    TextView albumName;

    /**
     * Created in onCreate; holds the play mode (0 order, 1 shuffle, 2 single) that drives the mode
     * icon and the random start.
     */
    private LastPlayedStore playModeStore;

    /**
     * The two argument keys are read back in onCreate; album may be null, and onCreate then builds
     * an empty one.
     */
    public static MusicMainListFragment newInstance(String topicId, MusicAlbum album) {
        MusicMainListFragment listFragment = new MusicMainListFragment();
        Bundle args = new Bundle();
        args.putString("music_topic_id", topicId);
        args.putParcelable("music_album", album);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null when the activity does not implement the interface, and every
        // notification is then skipped.
        if (activity instanceof OnAlbumDataUpdateListener) {
            albumListener = (OnAlbumDataUpdateListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
            album = getArguments().getParcelable("music_album");
        }
        // With no album in the arguments, an empty one tied to topicId is made so later code can
        // call album methods without null checks.
        if (album == null) {
            album = new MusicAlbum();
            album.setTopicId(topicId);
        }
        // A name passed to setAlbumName before the album existed is applied here and then dropped,
        // so it is used only once.
        if (!TextUtils.isEmpty(pendingAlbumName)) {
            album.setTopicName(pendingAlbumName);
            pendingAlbumName = null;
        }
        playModeStore = new LastPlayedStore(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_main_list_fragment_v2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A 1 px divider with a 16 dp left margin separates rows.
        listView.setDivider(getResources().getDrawable(R.drawable.divider_drawable_white_with_left_margin_16));
        listView.setDividerHeight(1);

        // A zero cache hint and a transparent selector keep rows see-through over the cover
        // background and show no highlight when pressed.
        listView.setCacheColorHint(0);
        listView.setSelector(R.drawable.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Cover height in pixels is 210 dp times density, e.g. 630 px at density 3; this class's
        // hideEmptyLayout ignores it.
        int coverHeight = (int) (NetworkUtils3.getDensity(getActivity()) * 210f);

        mPlayPauseIv.setOnClickListener(v -> {
            onPlayPauseClick();
        });
        mPlayModeIv.setOnClickListener(v -> {
            togglePlayMode();
        });
        mPlayNextIv.setOnClickListener(v -> {
            onPlayNextClick();
        });
        // The player's playlist is replaced with the list's current items before the tapped item
        // plays, so next and previous follow this list.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            //设置播放列表
            MusicPlaylistManager.getInstance().setPlaylist(topicId, adapter.getItems());
            onPlayItemClick(adapter.getItem(position));
        });
        listView.setOnScrollListener(this);

        // setup runs before the first layout, because the empty layout is hidden until a load says
        // whether the list is empty.
        autoScrollBackLayout.setup();
        hideEmptyLayout(coverHeight);

        refreshCover();

        updateControlsVisibility();
        updateHeaderText();
        // Tells the notifier whether the player has any current track.
        MusicNotifier.setPlaybackAvailable(MusicPlayerManager.getInstance().getCurrentPlaybackInfo() != null);
    }

    /**
     * The count text is empty when the album reports 0 tracks; album is never null here after
     * onCreate, so only the count line checks it.
     */
    public void updateHeaderText() {
        musicCount.setText(album != null && album.getMusicCount() > 0 ?
                getString(R.string.music_play_all_count, album.getMusicCount()) : "");
        albumName.setText(TextUtils.isEmpty(album.getTopicName()) ? "" : album.getTopicName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here and not in onViewCreated; its playback listener keeps the
        // play/pause icon current, and the AUTO load starts only once the adapter is attached.
        adapter = new MusicListAdapter2(getActivity());
        adapter.setPlaybackInfoListener(this::updatePlayPauseIcon);
        listView.setAdapter(adapter);
        listAdapter = adapter;
        loadData(AlbumLoader.DataSourceType.AUTO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that no callbacks reach a detached activity.
        albumListener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Repeats the scroll only after the list is idle, because a scroll issued while the list
        // is still moving may not end on the playing row.
        if (pendingScroll && scrollState == SCROLL_STATE_IDLE) {
            Log.d("HSH_log", "MusicMainListFragmentV2_onScrollStateChanged: scroll againt ");
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
            pendingScroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Before onCreate the album may still be null, so the name is held in pendingAlbumName until
     * onCreate applies it.
     */
    public void setAlbumName(String name) {
        if (album != null) {
            album.setTopicName(name);
        } else {
            pendingAlbumName = name;
        }
    }

    /**
     * Ignored while the adapter is missing or empty.
     */
    public void setPlayingIndex(int position) {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.setPlayingPosition(position);
        }
    }

    @OnClick(R.id.empty_text)
    void onEmptyBottomClick() {
        // A tap that NetworkUtils3.isFastClick(500L) reports as too quick is ignored; otherwise
        // DiskMusicActivity opens for a result with request code 118.
        if (!NetworkUtils3.isFastClick(500L)) {
            startActivityForResult(new Intent(getContext(), DiskMusicActivity.class), 118);
        }
    }

    /**
     * Any favourite-tracker event forces a reload from the network rather than AUTO.
     */
    public void onEventMainThread(MusicFavTracker tracker) {
        loadData(AlbumLoader.DataSourceType.NETWORK);
    }

    protected void hideEmptyLayout(int coverHeight) {
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void refreshCover() {
        loadAlbumCover();
    }

    /**
     * 加载专辑封面
     */
    protected void loadAlbumCover() {
        // With no album or an empty cover URL, the placeholder cover is shown and the background
        // is cleared.
        String coverUrl = album != null ? album.getCoverUrl() : null;
        if (TextUtils.isEmpty(coverUrl)) {
            resetCover();
        } else {
            loadCoverUrl(coverUrl);
        }
    }

    /**
     * Besides showing or hiding the three buttons, it overwrites the count text with the adapter's
     * count, which can differ from the album's count shown by updateHeaderText; with an empty list
     * the text is left as it was.
     */
    private void updateControlsVisibility() {
        if (adapter != null && adapter.getCount() != 0) {
            mPlayModeIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setVisibility(View.VISIBLE);
            mPlayNextIv.setVisibility(View.VISIBLE);
            musicCount.setText(
                    adapter != null && adapter.getCount() != 0 ? getString(R.string.music_play_all_count, adapter.getCount()) : "");
        } else {
            mPlayModeIv.setVisibility(View.GONE);
            mPlayPauseIv.setVisibility(View.GONE);
            mPlayNextIv.setVisibility(View.GONE);
        }
    }

    /**
     * nextPlayMode supplies the following mode, which updates the icon and shows its toast; it is
     * sent to the player only when the player reports itself initialized.
     */
    protected void togglePlayMode() {
        int playMode = playModeStore.nextPlayMode();

        updatePlayModeIcon(playMode);
        if (playMode == 0) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_order);
        } else if (playMode == 1) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_shuffle);
        } else if (playMode == 2) {
            ToastUtils.show(getActivity(), R.string.music_play_mode_single);
        }

        if (MusicPlayerManager.isInitialized()) {
            MusicPlayerManager.getInstance().setPlayMode(playMode);
        }
    }

    private int getPlayMode() {
        return playModeStore.getPlayMode();
    }

    /**
     * Does nothing without a topicId or with an empty list. If the player is not initialized, it
     * plays the first item without setting a playlist. With no current track, it sets this list
     * and plays the first item. If the current track is from this topic, state 3 pauses and any
     * other state resumes that track with play(true, id). A track from another topic makes it set
     * this list and start through playFromStartOrRandom.
     */
    protected void onPlayPauseClick() {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (adapter.getCount() != 0) {
            if (MusicPlayerManager.isInitialized()) {
                MusicPlaybackInfo currentInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
                if (currentInfo == null) {
                    //设置播放列表
                    MusicPlaylistManager.getInstance().setPlaylist(topicId, adapter.getItems());
                    MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getId());
                } else if (topicId.equals(currentInfo.getTopicId())) {
                    if (currentInfo.getState() == 3) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().play(true, currentInfo.getMusicId());
                    }
                } else {
                    //设置播放列表
                    MusicPlaylistManager.getInstance().setPlaylist(topicId, adapter.getItems());
                    playFromStartOrRandom();
                }
            } else {
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getId());
            }
        }
    }

    /**
     * Mode 1 picks a random index in [0, count), e.g. 0 to 4 for five items; every other mode
     * starts at 0. count must be above 0, since nextInt(0) throws, and both callers check that.
     */
    private void playFromStartOrRandom() {
        int position = 0;
        int playMode = getPlayMode();
        if (playMode == 1) {
            position = new Random().nextInt(adapter.getCount());
        }
        MusicPlayerManager.getInstance().play(false, adapter.getItem(position).getId());
    }

    /**
     * Same guards as the play/pause button. A current track from this topic advances with
     * playNext; a track from another topic makes it start a new track here with
     * playFromStartOrRandom and only then set the playlist to this list.
     */
    protected void onPlayNextClick() {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (adapter.getCount() != 0) {
            if (MusicPlayerManager.isInitialized()) {
                MusicPlaybackInfo currentInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
                if (currentInfo == null) {
                    Log.d("HSH_log", "onPlayNextClick: currentInfo != null ");
                    MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getId());
                } else {
                    Log.d("HSH_log", "onPlayNextClick: currentInfo = null ");
                    if (topicId.equals(currentInfo.getTopicId())) {
                        Log.d("HSH_log", "onPlayNextClick: next ");
                        MusicPlayerManager.getInstance().playNext();
                    } else {
                        playFromStartOrRandom();
                        //设置播放列表
                        MusicPlaylistManager.getInstance().setPlaylist(topicId, adapter.getItems());
                    }
                }
            } else {
                Log.d("HSH_log", "onPlayNextClick: != initialized ");
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getId());
            }
        }
    }

    /**
     * Runs when the playback callback registers; the play/pause icon is left unchanged when there
     * is no current track, but the mode icon is always refreshed from the store.
     */
    private void syncPlaybackState() {
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
        if (playbackInfo != null) {
            updatePlayPauseIcon(playbackInfo);
        }
        updatePlayModeIcon(getPlayMode());
    }

    /**
     * The pause icon shows only for this topic's track in state 3, or in state 4 while the network
     * is up; a track from another topic, or any other state, shows the play icon.
     */
    private void updatePlayPauseIcon(MusicPlaybackInfo playbackInfo) {
        if (playbackInfo == null || TextUtils.isEmpty(topicId)) {
            return;
        }

        if (topicId.equals(playbackInfo.getTopicId())) {
            if (playbackInfo.getState() == 3 ||
                    (playbackInfo.getState() == 4 && NetworkUtils3.isNetworkAvailable(getContext()))) {
                showPauseIcon();
                return;
            }
        }
        showPlayIcon();
    }

    private void showPauseIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    /**
     * Any value other than 1 or 2 falls through to the loop icon together with mode 0.
     */
    private void updatePlayModeIcon(int playMode) {
        switch (playMode) {
            case 0:
            default:
                mPlayModeIv.setImageResource(R.mipmap.music_loop_td);
                break;
            case 1:
                mPlayModeIv.setImageResource(R.mipmap.music_random_td);
                break;
            case 2:
                mPlayModeIv.setImageResource(R.mipmap.music_single_td);
                break;
        }
    }

    private void resetCover() {
        setCoverBackground(null);
        setCoverBitmap(null);
    }

    /**
     * The root background becomes transparent in both branches; a null or recycled bitmap leaves
     * the last image in the background view.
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

    /**
     * A null or recycled bitmap falls back to the placeholder cover.
     */
    private void setCoverBitmap(Bitmap bitmap) {
        if (mCoverIv == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            mCoverIv.setImageResource(R.mipmap.radar_music_share_td);
        } else {
            mCoverIv.setImageBitmap(bitmap);
        }
    }

    /**
     * The cover view's tag holds the last requested URL, so a second call with the same URL does
     * nothing; this keeps the refreshCover that follows every load from fetching the same image
     * again.
     */
    protected void loadCoverUrl(final String coverUrl) {
        String mTag = (String) mCoverIv.getTag();
        if (TextUtils.isEmpty(mTag) || !mTag.equals(coverUrl)) {
            mCoverIv.setTag(coverUrl);
            // Decodes in RGB_565 scaled EXACTLY, with the placeholder set for each of the
            // builder's image states.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .b(true)
                    .c(true)
                    .b(R.mipmap.radar_music_share_td)
                    .c(R.mipmap.radar_music_share_td)
                    .d(R.mipmap.radar_music_share_td)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            ImageLoader.getInstance().loadImage(coverUrl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The placeholder is shown while loading; failure and cancellation also fall
                    // back to it.
                    resetCover();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    resetCover();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setCoverBitmap(loadedImage);
                    // URLs ending in those two names get a fixed background image stretched with
                    // FIT_XY and no shadow; every other cover is blurred into the background.
                    if (imageUri.endsWith("topic_new.png") || imageUri.endsWith("music_new.png")) {
                        if (mCoverBackgroundIv != null) {
                            mCoverBackgroundIv.setImageResource(R.mipmap.cloud_music_songmenu_bg);
                            mCoverBackgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        if (mCoverShadow != null) {
                            mCoverShadow.setVisibility(View.GONE);
                        }
                    } else {
                        blurCoverAsync(imageUri, loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    resetCover();
                }
            });
        }
    }

    private void blurCoverAsync(final String imageUri, final Bitmap bitmap) {
        // The fragment is passed to the task's superclass, and onBlurred gets it back through
        // getFragment.
        new BlurCoverTask(this, imageUri, bitmap).execute(new Void[0]);
    }

    /**
     * 专辑封面blur任务
     */
    private static class BlurCoverTask extends WeakFragmentAsyncTask {

        /**
         * URL to decode a small copy from, and the already loaded bitmap used when that decode
         * returns null.
         */
        private String coverUrl;
        private Bitmap fallbackBitmap;

        BlurCoverTask(MusicMainListFragment frag, String coverUrl, Bitmap fallbackBitmap) {
            super(frag);
            this.coverUrl = coverUrl;
            this.fallbackBitmap = fallbackBitmap;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return blurInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBlurred((Bitmap) result);
        }

        /**
         * Decodes a bitmap within 100 by 100 from what the image loader returns for coverUrl,
         * falls back to the loaded bitmap, and blurs it with radius 10; any exception gives null.
         */
        protected Bitmap blurInBackground(Void... params) {
            Bitmap outBitmap = null;
            try {
                Bitmap srcBitmap = NetworkUtils3.decodeBitmap(ImageLoader.getInstance().e().a(coverUrl), 100, 100);
                if (srcBitmap == null) {
                    srcBitmap = fallbackBitmap;
                }
                BitmapBlurHelper bitmapBlurHelper = new BitmapBlurHelper(srcBitmap);
                outBitmap = bitmapBlurHelper.blur(10);
            } catch (Exception e) {
                // do nothing
            }
            return outBitmap;
        }

        protected void onBlurred(final Bitmap blurredBitmap) {
            // A null or recycled result only sets the root background to transparent and leaves
            // the old blurred image in place.
            if (blurredBitmap == null || blurredBitmap.isRecycled()) {
                ((MusicMainListFragment) getFragment()).setCoverBackground(null);
            } else {
                ((MusicMainListFragment) getFragment()).setCoverBackground(blurredBitmap);
            }
        }
    }

    /**
     * Implemented by a host activity that needs the current album after each load and each list
     * change.
     */
    public interface OnAlbumDataUpdateListener {
        void onAlbumDataUpdate(MusicAlbum album);
    }

    /**
     * 打开专辑管理界面
     */
    public void openManageActivity() {
        // Management opens only when the list has at least one item.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        MusicManageActivity.launch(getActivity(), topicId, album);
    }

    @Override
    protected void updateListState() {
        // An empty list hides the second header and divider and shows the empty layout; a
        // non-empty list does the reverse.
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

    @Override
    public void onDataLoaded(MusicInfoListWrapper result) {
        // The base class handles the result first; then the host, cover, adapter data, buttons and
        // empty state are updated, in that order.
        super.onDataLoaded(result);
        if (albumListener != null) {
            albumListener.onAlbumDataUpdate(album);
        }
        refreshCover();
        adapter.setData(result.getMusicList(), result.getListExtra());
        updateControlsVisibility();
        updateListState();

        // Scrolls only while state 3 holds and the playlist belongs to this topic; pendingScroll
        // makes the scroll run again once the list is idle.
        if (MusicPlayerManager.getInstance().getPlaybackState() == 3 &&
                topicId.equals(MusicPlaylistManager.getInstance().getTopicId())) {
            pendingScroll = true;
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
        }

        // An empty list runs onEmptyResult only when the result also reports a latest index.
        if (adapter.getCount() == 0 && result.hasLatestIndex()) {
            onEmptyResult();
        }
        moreAvailable = result.hasMore();
    }

    @Override
    public void onDataLoadFailed(MusicInfoListWrapper wrapper) {
        // The empty state is updated even on failure, so the old rows or the empty view stay
        // consistent with the adapter.
        ToastUtils.showMessage(getActivity(), wrapper.getMessage());
        updateListState();
    }

    @Override
    public void onListChanged() {
        super.onListChanged();
        updateListState();
    }

    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
        super.onPlayCallbackRegister(playbackInfo);
        syncPlaybackState();
    }

    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
        super.onPlaybackStatusChanged(status, info);
        // Events about another topic's track, or with no info, always show the play icon.
        if (info == null || topicId == null || !topicId.equals(info.getTopicId())) {
            showPlayIcon();
        } else {
            // Status 3, or info state 4 with the network up, shows pause; statuses 6, 1 and 2 show
            // play; any other status keeps the icon as it is.
            if (status == 3 ||
                    (info.getState() == 4 && NetworkUtils3.isNetworkAvailable(getContext()))) {
                showPauseIcon();
            } else if (status == 6 || status == 1 || status == 2) {
                showPlayIcon();
            }
        }
        // Status 3 redraws the rows so the adapter can mark the playing item.
        if (status == 3) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public int getItemCount() {
        // Zero before the adapter exists.
        return adapter != null ? adapter.getCount() : 0;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    @Override
    public void onPlayModeInfoChanged(final int shuffle, final int repeat, String playingTitle, MusicPlaybackInfo playbackInfo) {
        // Only the repeat value drives the icon; shuffle is not used here.
        updatePlayModeIcon(repeat);
    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo currentPlaybackInfo) {
        super.onCurrentPlaybackChanged(oldPlaybackInfo, currentPlaybackInfo);
        // Here the pause icon needs the network even for state 3, unlike updatePlayPauseIcon.
        if (NetworkUtils3.isNetworkAvailable(getContext()) && currentPlaybackInfo != null &&
                (currentPlaybackInfo.getState() == 3 || currentPlaybackInfo.getState() == 4)) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
        pendingScroll = true;
        // The old track is stored before the scroll so scrollToPlayingItem can check whether its
        // row was visible.
        lastPlaybackInfo = oldPlaybackInfo;
        scrollToPlayingItem(currentPlaybackInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when a scroll is already pending, so coming back to the screen does not start a
        // second one.
        if (!pendingScroll && MusicPlayerManager.getInstance().getPlaybackState() == 3 &&
                topicId.equals(MusicPlaylistManager.getInstance().getTopicId())) {
            pendingScroll = true;
            scrollToPlayingItem(MusicPlayerManager.getInstance().getCurrentPlaybackInfo());
        }
    }

    /**
     * oldPosition stays 0 when there is no previous track. The list scrolls if the old or current
     * row lies outside the visible range [first, last]; e.g. with first 10, last 19 and current 25
     * it scrolls. With both rows visible, it scrolls only when the current row's bottom falls
     * below the screen.
     */
    private void scrollToPlayingItem(MusicPlaybackInfo currentPlaybackInfo) {
        if (adapter == null || currentPlaybackInfo == null) {
            return;
        }

        int oldPosition = 0;
        if (lastPlaybackInfo != null) {
            oldPosition = adapter.indexOf(lastPlaybackInfo.getMusicId());
        }
        int currentPosition = adapter.indexOf(currentPlaybackInfo.getMusicId());
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // With a navigation bar, the last visible row counts as hidden behind it.
        if (NetworkUtils2.hasNavigationBar(getActivity()))
            lastVisiblePosition--;
        if (oldPosition < firstVisiblePosition || oldPosition > lastVisiblePosition || currentPosition > lastVisiblePosition || currentPosition < firstVisiblePosition) {
            // 只有当原Item下部不在屏幕内或新Item下部超出屏幕才滚动
            listView.postDelayed(new ScrollToPositionTask(MusicMainListFragment.this, currentPosition), 1L);

        } else if (isItemBelowScreen(currentPosition, firstVisiblePosition, lastVisiblePosition)) {
            listView.postDelayed(new ScrollToPositionTask(MusicMainListFragment.this, currentPosition), 1L);
        }
    }

    private void scrollToPosition(int position) {
        // setSelection puts the row at the top of the list.
        listView.setSelection(position);
    }

    /**
     * 指定Item下部是否超出屏幕
     */
    private boolean isItemBelowScreen(int position, int firstVisiblePosition, int lastVisiblePosition) {
        // 计算指定Item显示在屏幕中的position
        int visiblePosition = position - firstVisiblePosition;
        // Child index is position minus firstVisiblePosition, e.g. 14 − 10 = 4; a null child
        // returns false.
        View view = listView.getChildAt(visiblePosition);
        if (view != null) {
            int[] position2 = new int[2];
            view.getLocationInWindow(position2);
            // The row's top y in the window plus its measured height is compared with the screen
            // height.
            return view.getMeasuredHeight() + position2[1] > NetworkUtils2.getScreenHeight(getActivity());
        }
        return false;
    }

    /**
     * Holds the target position until the posted runnable calls scrollFragment with the fragment.
     */
    private static class ScrollToPositionTask extends WeakFragmentTask<MusicMainListFragment> {

        private int position;

        ScrollToPositionTask(MusicMainListFragment frag, int position) {
            super(frag);
            this.position = position;
        }

        @Override
        public void scrollFragment(MusicMainListFragment fragment) {
            fragment.scrollToPosition(position);
        }
    }

    @Override
    public void onEventMainThread(MusicListChangedEvent event) {
        super.onEventMainThread(event);
        // Only events that report a change refresh the buttons and notify the host.
        if (MusicListChangedEvent.isChanged(event)) {
            updateControlsVisibility();
            if (albumListener != null) {
                albumListener.onAlbumDataUpdate(album);
            }
        }
    }

    public void onEventMainThread(MusicRefreshEvent refreshEvent) {
        // Only a refresh event with code 90009 reloads, using the AUTO source.
        if (refreshEvent != null && refreshEvent.getCode() == 90009) {
            loadData(AlbumLoader.DataSourceType.AUTO);
        }
    }
}
