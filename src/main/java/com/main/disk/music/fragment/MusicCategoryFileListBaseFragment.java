/*
 * Abstract music file list for a category, with a header that plays or pauses the whole list and
 * opens the manage screen. onViewCreated inflates the header into flHeaderView and wires clicks
 * and pull-to-refresh; onActivityCreated installs a MusicContextAdapter as both fileAdapter and
 * the inherited adapter and starts an automatic load. The onGetMusicList callbacks fill the
 * adapter, update the count and choose between the loading state and the empty page. Playback
 * callbacks switch the header icon by comparing the playing album name with topicId.
 */
package com.main.disk.music.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicManageActivity;
import com.main.disk.music.adapter.MoreBtnClickListener;
import com.main.disk.music.adapter.MusicContextAdapter;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.presenter.MusicSource;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 描述：分类的文件列表
 */
public abstract class MusicCategoryFileListBaseFragment extends MusicListBaseFragment {

    @BindView(R.id.fl_header_view)
    FrameLayout flHeaderView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(android.R.id.empty)
    View mEmptyView;

    TextView countView;
    ImageView playPauseButton;
    MusicContextAdapter fileAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent and added only when the container is empty, so
        // this code adds at most one header.
        View headerView = LayoutInflater.from(getActivity()).inflate(getHeaderLayout(), null);
        countView = (TextView) headerView.findViewById(R.id.count);
        // The count stays blank until the first list result sets it.
        countView.setText(null);
        playPauseButton = (ImageView) headerView.findViewById(R.id.play_pause_btn);
        headerView.findViewById(R.id.music_play_manage_root_layout).setOnClickListener(this::onPlayRootClick);
        headerView.findViewById(R.id.music_manage).setOnClickListener(this::onManageClick);
        if (flHeaderView.getChildCount() == 0) {
            flHeaderView.addView(headerView);
        }
        mListView.setOnItemClickListener(this::onListItemClick);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(mPullToRefreshLayout);
            }
        });
        autoScrollBackLayout.init();
    }

    private void onPlayRootClick(View view) {
        togglePlayback();
    }

    private void onManageClick(View view) {
        openManageActivity();
    }

    private void onListItemClick(AdapterView<?> parent, View view, int pos, long id) {
        pos = pos - mListView.getHeaderViewsCount();
        // Positions are shifted past the list headers; clicks on a header give a negative position
        // and are ignored.
        if (fileAdapter.getCount() > 0 && pos >= 0) {
            playMusicWrapper(fileAdapter.getItem(pos));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fileAdapter = new MusicContextAdapter(getActivity());
        fileAdapter.setMoreBtnListener((MoreBtnClickListener) this::showMenuForMusic);
        mListView.setAdapter(fileAdapter);
        // The inherited adapter field points at the same adapter, so any code using that field
        // sees this list.
        adapter = fileAdapter;
        // Starts the first load with MusicSource.AUTO; pull-to-refresh uses NETWORK instead.
        reloadMusicList(MusicSource.AUTO);
    }

    private void showPauseIcon() {
        playPauseButton.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        playPauseButton.setImageResource(R.mipmap.oof_music_bf_td);
    }

    /**
     * With an empty topicId or an empty list nothing happens. Otherwise, if the player is not
     * ready, has no current track or plays another album, the first list item starts; if the
     * current track belongs to this album, state 3 pauses it and any other state resumes it with
     * playMusic(true, ...).
     */
    private void togglePlayback() {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (fileAdapter.getCount() == 0) {
            return;
        }
        if (MusicPlayerManager.isPlaybackReady()) {
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (info == null) {
                //没有正在播放的音乐时直接播放列表第一首
                MusicPlayerManager.getInstance().playMusic(false, fileAdapter.getItem(0).getMusicInfo());
            } else {
                if (topicId.equals(info.getAlbumName())) {
                    if (info.getState() == 3) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().playMusic(true, info.getMusicInfo());
                    }
                } else {
                    MusicPlayerManager.getInstance().playMusic(false, fileAdapter.getItem(0).getMusicInfo());
                }
            }
        } else {
            MusicPlayerManager.getInstance().playMusic(false, fileAdapter.getItem(0).getMusicInfo());
        }
    }

    @Override
    public void onPlaybackStatusChanged(int flag, MusicPlaybackInfo playbackInfo) {
        super.onPlaybackStatusChanged(flag, playbackInfo);
        // No playback info, no topicId, or another album's playback shows the play icon.
        if (playbackInfo == null || topicId == null || (!topicId.equals(playbackInfo.getAlbumName()))) {
            showPlayIcon();
            return;
        }
        // Flag 3, or state 4 while the network is available, shows the pause icon; flags 6, 1 and
        // 2 show the play icon; any other flag leaves the icon unchanged.
        if ((flag == 3) || (playbackInfo.getState() == 4 && NetworkUtils.isNetworkAvailable(getContext()))) {
            showPauseIcon();
        } else if (flag == 6 || flag == 1 || flag == 2) {
            showPlayIcon();
        }
    }

    @Override
    public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo playbackInfo) {
        super.onPlayCallbackRegister(playbackInfo);
        updatePlayIcon(playbackInfo);
    }

    private void updatePlayIcon(MusicPlaybackInfo playbackInfo) {
        // Unlike onPlaybackStatusChanged, missing info or an empty topicId leaves the icon
        // unchanged here.
        if (playbackInfo == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        // Pause icon for this album in state 3, or in state 4 while online; play icon otherwise.
        if (topicId.equals(playbackInfo.getAlbumName())
                && (playbackInfo.getState() == 3
                || (playbackInfo.getState() == 4 && NetworkUtils.isNetworkAvailable(getContext())))) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    protected void openManageActivity() {
        // Nothing opens for an empty list.
        if (fileAdapter.getCount() > 0) {
            MusicManageActivity.launch(getActivity(), topicId, currentAlbum);
        }
    }

    @Override
    protected void onListChanged() {
        if (fileAdapter.getCount() == 0) {//显示无数据页面
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void updateCountText() {
        // Formats the adapter count into the play-all string, so it must run after the adapter
        // data changes.
        countView.setText(getString(R.string.music_play_all_count, fileAdapter.getCount()));
    }

    public void onRefresh(View view) {
        reloadMusicList(MusicSource.NETWORK);
    }

    @Override
    public void onGetMusicListStart() {
        // A running pull-to-refresh already shows progress, so no loading dialog is added.
        if (!mPullToRefreshLayout.isRefreshing()) {
            showLoading4();
        }
    }

    @Override
    public void onGetMusicListEnd() {
        // Stops both indicators, whichever one was started.
        mPullToRefreshLayout.finishRefresh();
        hideLoading4();
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper event) {
        super.onGetMusicListFinish(event);
        // The adapter takes the list with its order, and the count is refreshed before the empty
        // check.
        fileAdapter.setData(event.getMusicList(), event.getListOrder());
        updateCountText();

        if (fileAdapter.getCount() == 0) {
            // When the cached copy of an automatic load is empty, the network load follows, so the
            // loading state is kept instead of showing the empty page.
            if (event.isCacheAuto()) {
                //刷新
                onGetMusicListStart();
            } else {
                onListChanged();
            }
        } else {
            onListChanged();
        }
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper event) {
        // A failure of the cached copy of an automatic load keeps the loading state and shows no
        // toast (the network load follows); otherwise the message is shown and the empty state is
        // updated.
        if (event.isCacheAuto()) {
            //刷新
            onGetMusicListStart();
        } else {

            ToastUtils.show(getActivity(), event.getMessage());
            onListChanged();
        }
    }

    @Override
    public void onEventMainThread(MusicSearchEvent event) {
        // The count is refreshed after the superclass handles the search event.
        super.onEventMainThread(event);
        updateCountText();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_category_file_list;
    }

    /**
     * An override must still contain count, play_pause_btn, music_play_manage_root_layout and
     * music_manage, since onViewCreated looks them up and calls them without null checks.
     */
    @LayoutRes
    protected int getHeaderLayout() {
        return R.layout.layout_music_play_manage_header;
    }
}
