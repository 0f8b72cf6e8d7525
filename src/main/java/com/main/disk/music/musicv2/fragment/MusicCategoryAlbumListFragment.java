/*
 * Shows the albums of one category in a pull-to-refresh list. It asks a presenter to load them and
 * gets the results back through the MusicDataView callbacks. onCreate registers with EventBus and
 * the presenter, and onDestroy undoes both. onActivityCreated builds the header rows, installs the
 * subclass's adapter and makes the first refreshData call. The album list then comes back through
 * onLoadStart, onAlbumListLoaded or onAlbumListLoadFailed, and onLoadFinish. Bus events either
 * patch single albums in the adapter or reload the whole list.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicMainListActivity;
import com.main.disk.music.musicv2.adapter.MusicAlbumAdapter;
import com.main.disk.music.musicv2.event.AlbumChangeEvent;
import com.main.disk.music.musicv2.event.AlbumRenameEvent;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.event.MusicPlaybackUtils;
import com.main.disk.music.musicv2.mvp.view.MusicDataView;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.MusicAlbumListWrapper;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.OnRefreshHandler;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public abstract class MusicCategoryAlbumListFragment extends MusicBaseFragment implements AdapterView.OnItemClickListener, MusicDataView {
    @BindView(R.id.pullToRefreshLayout)
    protected SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(android.R.id.empty)
    protected View mEmptyView;

    @BindView(android.R.id.list)
    protected ListView mListView;

    @BindView(R.id.scroll_back_layout)
    protected AutoScrollBackLayout autoScrollBackLayout;

    protected TextView headerMessageView;

    protected TextView countHeaderView;

    protected TextView countView;

    protected MusicAlbumAdapter adapter;

    /**
     * Every refreshData call passes this to the presenter as it is, and nothing here assigns it,
     * so it must be set before onActivityCreated makes the first call.
     */
    protected String categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        attachPresenterView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_latest_album_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull gesture goes through onRefreshRequested, so pulling and any other caller of it
        // share the same reload path.
        mPullToRefreshLayout.setOnRefreshHandler(new OnRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshRequested(mPullToRefreshLayout);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View headerView = getHeaderView();
        // The header is inflated with no parent because addHeaderView attaches it to the list
        // later.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_music_latest_album_list_header, null);
        headerMessageView = (TextView) root.findViewById(R.id.header_message);
        // With a subclass header, the latest row is hidden and countHeaderView and countView stay
        // null, which is why the load callbacks null-check countView.
        if (headerView != null) {
            root.findViewById(R.id.latest).setVisibility(View.GONE);
            mListView.addHeaderView(headerView);
        } else {
            countHeaderView = (TextView) root.findViewById(R.id.count_header);
            countView = (TextView) root.findViewById(R.id.count);
            root.findViewById(R.id.latest).setOnClickListener(v -> onLatestClick());
        }
        // This row is added after any subclass header, so the list has two header rows in that
        // case and one otherwise, and onItemClick must subtract both.
        mListView.addHeaderView(root);
        adapter = createAdapter();
        // Edit mode is switched off before the adapter is attached, so the list first draws in
        // normal mode.
        adapter.setEditMode(false);
        mListView.setAdapter(adapter);
        autoScrollBackLayout.init();
        // This is the first load, and it runs only after the adapter exists because
        // onAlbumListLoaded writes into it.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        detachPresenterView(this);
    }

    protected void refreshData() {
        getPresenter().loadAlbumList(categoryId);
    }

    protected View getHeaderView() {
        return null;
    }

    protected abstract MusicAlbumAdapter createAdapter();

    protected abstract void onLatestClick();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include the header views.
        position -= mListView.getHeaderViewsCount();
        // The bounds check drops taps on header rows and on any footer. For example, with two
        // headers, tapping position 1 gives -1 and is ignored, while position 2 opens album 0.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        MusicAlbum album = adapter.getItem(position);
        if (album != null) {
            MusicMainListActivity.launch(getActivity(), album.getAlbumId(), album);
        }
    }

    public void onRefreshRequested(View view) {
        refreshData();
    }

    @Override
    public void onLoadStart() {
        // During a pull-to-refresh the pull layout already shows progress, so the separate loading
        // indicator is shown only for loads that did not start from a pull.
        if (mPullToRefreshLayout != null && !mPullToRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onLoadFinish() {
        // The pull layout is finished and the loading indicator hidden together, so either way the
        // load started, no indicator is left showing.
        mPullToRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void onAlbumListLoaded(MusicAlbumListWrapper wrapper) {
        adapter.setData(wrapper.getAlbums());
        if (countView != null) {
            countView.setText(String.valueOf(wrapper.getTotalCount()));
        }
        // The empty view is chosen from the adapter's count after setData, not from the wrapper's
        // total count.
        if (adapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // The playback flag is set to true only when albums arrived, and this class never
            // clears it.
            MusicPlaybackUtils.setHasData(true);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlbumListLoadFailed(MusicAlbumListWrapper wrapper) {
        if (countView != null) {
            // Clearing the count on failure keeps an old total from staying on screen next to a
            // list that failed to load.
            countView.setText(null);
        }
        ToastUtils.show(getActivity(), wrapper.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * EventBus finds these methods by the onEventMainThread name and parameter type and calls them
     * on the main thread.
     */
    public void onEventMainThread(AlbumChangeEvent event) {
        if (event != null) {
            adapter.updateAlbum(event.getAlbum());
        }
    }

    public void onEventMainThread(AlbumRenameEvent event) {
        if (event != null) {
            adapter.renameAlbum(event.getAlbumId(), event.getName());
        }
    }

    public void onEventMainThread(MusicChangeEvent event) {
        // The event itself decides whether a reload is needed, and a reload goes through the same
        // presenter path as a pull-to-refresh.
        if (MusicChangeEvent.needsRefresh(event)) {
            refreshData();
        }
    }

}
