/*
 * Base screen for one category's music files. A header row holds the file count, a play/pause
 * toggle and a manage button. Lists are loaded through the inherited loadMusicList, with AUTO on
 * the first load and NETWORK on a pull-to-refresh. Results come back through onListLoadStart,
 * onMusicListLoaded or onMusicListLoadFailed, and onListLoadFinish. The play/pause icon follows
 * player callbacks, showing pause only while the player reports this screen's listId. The adapter
 * is shared with the superclass through musicListAdapter.
 */
package com.main.disk.music.musicv2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.utils.ToastUtils;
import com.main.common.utils.ConnectionUtils;
import com.main.disk.music.musicv2.activity.MusicManageActivity;
import com.main.disk.music.musicv2.adapter.MusicFileAdapter;
import com.main.disk.music.musicv2.adapter.MusicListAdapter;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.mvp.model.MusicDataSource;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.OnRefreshHandler;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public abstract class MusicCategoryFileListBaseFragment extends BaseMusicFileListFragment {
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(android.R.id.empty)
    View mEmptyView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(android.R.id.list)
    ListView mListView;

    TextView countView;

    ImageView playPauseButton;

    MusicFileAdapter adapter;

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
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_music_play_manage_header, null);
        countView = (TextView) headerView.findViewById(R.id.count);
        // The count stays blank until updateCountText runs after the first load.
        countView.setText(null);
        playPauseButton = (ImageView) headerView.findViewById(R.id.play_pause_btn);
        // A tap anywhere on the header toggles playback, while the manage child has its own
        // listener.
        headerView.setOnClickListener(view1 -> togglePlayback());
        headerView.findViewById(R.id.music_manage).setOnClickListener(view1 -> openManageActivity());
        mListView.addHeaderView(headerView);
        // List positions count the header row, so it is subtracted to get the adapter index.
        mListView.setOnItemClickListener((parent, view12, position, id) -> onMusicItemClick(adapter.getItem(position - mListView.getHeaderViewsCount())));
        mPullToRefreshLayout.setOnRefreshHandler(new OnRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFromNetwork(mPullToRefreshLayout);
            }
        });
        autoScrollBackLayout.init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new MusicFileAdapter(getActivity());
        // The cast picks which listener type the method reference implements.
        adapter.setOnItemActionListener((MusicListAdapter.OnItemActionListener) this::onMusicItemClick);
        mListView.setAdapter(adapter);
        // Inherited code works on the same adapter through this field, so both always refer to one
        // instance.
        musicListAdapter = adapter;
        loadMusicList(MusicDataSource.DataSourceType.AUTO);
    }

    private void showPauseButton() {
        playPauseButton.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayButton() {
        playPauseButton.setImageResource(R.mipmap.oof_music_bf_td);
    }

    private void togglePlayback() {
        // Returning early on an empty list ensures every later getItem(0) call has an item.
        if (TextUtils.isEmpty(listId) || adapter.getCount() == 0) return;
        if (MusicPlayerManager.isConnected()) {
            MusicPlaybackInfo status = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (status == null) {
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicId());
                return;
            }
            // If another list or no list is playing, playback starts fresh from this list's first
            // track with false. If this list is loaded, it pauses while state is 3 and otherwise
            // resumes the current track with true.
            if (listId.equals(status.getListId())) {
                // State 3 means this list is playing right now.
                if (status.getState() == 3) {
                    MusicPlayerManager.getInstance().pause();
                } else {
                    MusicPlayerManager.getInstance().play(true, status.getMusicId());
                }
            } else {
                MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicId());
            }
        } else {
            MusicPlayerManager.getInstance().play(false, adapter.getItem(0).getMusicId());
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state, MusicPlaybackInfo status) {
        super.onPlaybackStatusChanged(state, status);
        // The state argument and the status's own state are both checked. States not listed, such
        // as 5, leave the icon as it is, while any other list's status always shows the play icon.
        if (status != null && listId != null && listId.equals(status.getListId())) {
            if (state == 3 || (status.getState() == 4 && ConnectionUtils.isNetworkAvailable(getContext()))) {
                showPauseButton();
            } else if (state == 6 || state == 1 || state == 2) {
                showPlayButton();
            }
        } else {
            showPlayButton();
        }
    }

    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo status) {
        super.onPlayCallbackRegister(status);
        // A newly registered callback gets the current status right away, so the icon is correct
        // before any status change arrives.
        updatePlayButton(status);
    }

    private void updatePlayButton(MusicPlaybackInfo status) {
        // Without a status or a listId the icon is left unchanged rather than reset.
        if (status == null || TextUtils.isEmpty(listId)) return;
        if (listId.equals(status.getListId()) && (status.getState() == 3 || (status.getState() == 4) && ConnectionUtils.isNetworkAvailable(getContext()))) {
            showPauseButton();
        } else {
            showPlayButton();
        }
    }

    protected void openManageActivity() {
        // An empty list opens no manage screen.
        if (adapter.getCount() > 0) {
            MusicManageActivity.launch(getActivity(), listId, listName);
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

    private void updateCountText() {
        // The count is the number of loaded items, formatted into a string resource, not a total
        // reported by the server.
        countView.setText(getString(R.string.music_play_all_count, adapter.getCount()));
    }

    public void reloadFromNetwork(View view) {
        loadMusicList(MusicDataSource.DataSourceType.NETWORK);
    }

    @Override
    public void onListLoadStart() {
        if (!mPullToRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onListLoadFinish() {
        mPullToRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void onMusicListLoaded(MusicInfoListWrapper wrapper) {
        super.onMusicListLoaded(wrapper);
        adapter.setData(wrapper.getMusicList());
        updateCountText();
        // An empty list from cache shows the loading indicator again instead of the empty view, so
        // an empty cache does not read as an empty category.
        if (adapter.getCount() == 0 && wrapper.isFromCache()) {
            onListLoadStart();
        } else {
            updateEmptyView();
        }
    }

    @Override
    public void onMusicListLoadFailed(MusicInfoListWrapper wrapper) {
        // A cache failure is silent and keeps the loading indicator, while any other failure shows
        // the wrapper's message as a toast and updates the empty view.
        if (wrapper.isFromCache()) {
            onListLoadStart();
        } else {
            ToastUtils.show(getActivity(), wrapper.getMessage());
            updateEmptyView();
        }
    }

    @Override
    public void onEventMainThread(MusicChangeEvent event) {
        super.onEventMainThread(event);
        // The superclass handles the change first, so the count reflects the adapter after it has
        // been updated.
        updateCountText();
    }
}
