/*
 * Base fragment that lists an album's songs under a header row with a play-all/pause toggle, a
 * song count and a link to the music management page. onActivityCreated installs a
 * MusicFileAdapter and starts an AUTO-source load, while a pull refresh forces a NETWORK load. The
 * results arrive in onMusicListLoaded or onMusicListFailed, which fill the adapter, the count and
 * the empty view. Playback callbacks keep the header icon in step with whether this fragment's
 * albumId is the album playing.
 */
package com.melverel.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.activity.MusicManageActivity;
import com.melverel.musicv2.adapter.MusicFileAdapter;
import com.melverel.musicv2.adapter.MusicListAdapter2;
import com.melverel.musicv2.event.MusicListChangedEvent;
import com.melverel.musicv2.mvp.model.AlbumLoader;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 展示文件列表的Fragment的基类
 */
public abstract class MusicCategoryFileListBaseFragment extends MusicBaseFragment {

    @BindView(android.R.id.empty)
    View mEmptyView;

    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(android.R.id.list)
    ListView mListView;

    MusicFileAdapter adapter;
    ImageView playPauseButton;
    TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_category_file_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_music_play_manage_header, null);
        countView = (TextView) header.findViewById(R.id.count);
        // The count stays blank until the first list result arrives.
        countView.setText(null);
        playPauseButton = (ImageView) header.findViewById(R.id.play_pause_btn);
        // The whole header row acts as the play-all/pause toggle, while the manage view inside it
        // has its own click handler.
        header.setOnClickListener(v -> togglePlayback());  //播放所有/正在播放
        header.findViewById(R.id.music_manage).setOnClickListener(v -> openManage()); //音乐管理事件
        mListView.addHeaderView(header);
        //这里的是单曲的播放事件
        mListView.setOnItemClickListener((parent, itemView, position, id) -> onMusicItemClick(adapter.getItem(position - mListView.getHeaderViewsCount())));
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(mPullToRefreshLayout);
            }
        });
        autoScrollBackLayout.setup();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MusicFileAdapter(getActivity());
        // Clicks on song views inside the adapter reach the same onMusicItemClick as row clicks.
        adapter.setOnMusicClickListener((MusicListAdapter2.OnMusicClickListener) this::onMusicItemClick);
        mListView.setAdapter(adapter);  //显示文件列表
        listAdapter = adapter;
        loadMusicList(AlbumLoader.DataSourceType.AUTO);
    }

    private void showPauseIcon() {
        playPauseButton.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        playPauseButton.setImageResource(R.mipmap.oof_music_bf_td);
    }

    private void togglePlayback() {  //播放所有(正在播放)点击事件
        // Nothing happens without an album id or any songs, which also keeps adapter.getItem(0)
        // below in range.
        if (TextUtils.isEmpty(albumId) || adapter.getCount() == 0) {  //没有专辑或者没有数据
            return;
        }
        // Decision trace: with the service disconnected or no playback info, the first song starts
        // fresh. If this album is already current, mode 3 pauses and any other mode resumes the
        // current song with play(true, ...). A different album restarts from this list's first
        // song.
        if (MusicPlayerManager.isServiceConnected()) {
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (info == null) {
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicInfo()); //播放第一首歌曲
            } else {
                if (albumId.equals(info.getAlbum())) {  //播放相同的专辑
                    if (info.getMode() == 3) {  //如果在播放中
                        MusicPlayerManager.getInstance().pause(); //暂停音乐
                    } else {
                        MusicPlayerManager.getInstance().play(true, info.getMusicInfo());  //播放原音乐
                    }
                } else {
                    MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicInfo());  //从头开始播放音乐
                }
            }
        } else {
            MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicInfo()); ///从头开始播放音乐
        }
    }

    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
        super.onPlaybackStatusChanged(status, info);
        // Any playback not belonging to this album, including none at all, shows the play icon.
        if (info == null || albumId == null || !albumId.equals(info.getAlbum())) {
            showPlayIcon();
            return;
        }
        boolean isPlaying;
        // Status 3, or mode 4 while the network is available, counts as playing; otherwise only
        // statuses 6, 1 and 2 switch to the play icon, and any other status leaves the icon as it
        // was.
        if (status == 3) {
            isPlaying = true;
        } else if (info.getMode() == 4 && NetworkUtils3.isNetworkAvailable(getContext())) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
        if (isPlaying) {
            showPauseIcon();
        } else if (status == 6 || status == 1 || status == 2) {
            showPlayIcon();
        }
    }

    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo info) {
        super.onPlayCallbackRegister(info);
        // Sets the icon from the current playback as soon as the callback is registered, before
        // any status change arrives.
        updatePlayIcon(info);
    }

    private void updatePlayIcon(MusicPlaybackInfo info) {
        // Unlike onPlaybackStatusChanged, null info or an empty album id leaves the icon untouched
        // rather than resetting it.
        if (info == null || TextUtils.isEmpty(albumId)) {
            return;
        }
        boolean isPlaying = albumId.equals(info.getAlbum()) &&
                (info.getMode() == 3 ||
                        (info.getMode() == 4 && NetworkUtils3.isNetworkAvailable(getContext())));
        if (isPlaying) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    protected void openManage() {  //音乐管理事件
        // The management page opens only for a non-empty list.
        if (adapter.getCount() > 0) {  //专辑中有数据
            MusicManageActivity.launch(getActivity(), albumId, albumName);  //打开 音乐管理页面
        }
    }

    @Override
    protected void updateEmptyView() {
        if (adapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void updateCountText() {  //更新音乐列表数量
        // The number shown is the adapter's current item count, so it follows every setItems call.
        countView.setText(getString(R.string.music_play_all_count, adapter.getCount()));
    }

    public void onRefresh(View view) {
        // Pull refresh skips AUTO and asks for NETWORK data.
        loadMusicList(AlbumLoader.DataSourceType.NETWORK);
    }

    @Override
    public void startLoading() {
        // No overlay during a pull refresh, since the layout shows its own spinner then.
        if (!mPullToRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void finishLoading() {
        mPullToRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void onMusicListLoaded(MusicInfoListWrapper wrapper) {
        super.onMusicListLoaded(wrapper);
        adapter.setItems(wrapper.getMusicList());
        updateCountText();
        // An empty cached result is not shown as empty: the loading indicator appears instead, and
        // the empty view is updated only for an empty non-cache result or any non-empty one.
        if (adapter.getCount() == 0) {
            if (wrapper.isFromCache()) {
                startLoading();
            } else {
                updateEmptyView();
            }
        } else {
            updateEmptyView();
        }
    }

    @Override
    public void onMusicListFailed(MusicInfoListWrapper wrapper) {
        // A cache failure likewise shows the loading indicator without a toast; only a non-cache
        // failure shows the message and updates the empty view.
        if (wrapper.isFromCache()) {
            startLoading();
        } else {
            ToastUtils.show(getActivity(), wrapper.getMessage());
            updateEmptyView();
        }
    }

    //音乐列表 修改
    @Override
    public void onEventMainThread(MusicListChangedEvent event) {
        super.onEventMainThread(event);
        // The count is refreshed after the superclass has handled the change, so it reflects the
        // adapter after that handling.
        updateCountText();
    }

}
