/*
 * Shows the user's starred albums along with a single starred-files row, and acts as the view for
 * a presenter. The presenter is asked for data on every resume and on each pull-to-refresh.
 * showStarAlbum stores the album in the result and shows the row and divider only when that album
 * has songs. It then refills the list and its empty layout. Tapping the row opens that album's
 * star list, and tapping a list item opens the album list.
 */
package com.main.disk.music.fragment;


import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.main.common.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.activity.MusicMainStarListActivity;
import com.main.disk.music.adapter.MusicAlbumAdapter;
import com.main.disk.music.d.b.StarAlbumDataView;
import com.main.disk.music.d.b.StarAlbumView;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.StarAlbumData;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicStarFragment extends BaseFragment implements StarAlbumView, StarAlbumDataView {

    @BindView(R.id.pullToRefreshLayout)
    protected SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.text)
    protected TextView mEmptyView;

    @BindView(android.R.id.list)
    protected ListView mListView;

    @BindView(R.id.scroll_back_layout)
    protected AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.empty_layout)
    protected View emptyLayout;

    @BindView(R.id.ll_star_file)
    protected LinearLayout llStarFile;

    @BindView(R.id.view_divider)
    protected View viewDivider;

    /**
     * Attached in onResume and removed in onPause.
     */
    private MusicPlayerManager.PlaybackCallback playerListener;

    private MusicAlbumAdapter adapter;
    /**
     * The album from the last showStarAlbum result. Until the first result arrives it is null, and
     * the starred-files row ignores taps.
     */
    private MusicAlbum selectedAlbum;
    private Callbacks callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before views are bound, hence the mListView check.
        if (isVisibleToUser && callbacks != null && mListView != null) {
            ListViewUtils.restorePosition(mListView, callbacks.getListPosition());
            autoScrollBackLayout.reset();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MusicAlbumAdapter(getActivity());
        adapter.setCheckable(false);
        mListView.setAdapter(adapter);
        autoScrollBackLayout.reset();
        // The presenter is attached here, before onResume makes its first load, and detached in
        // onDestroy.
        attachPresenter(this);
        mEmptyView.setText(R.string.music_star_album_list);
        // Unlike setUserVisibleHint, this call does not check callbacks, so the host must
        // implement Callbacks.
        ListViewUtils.restorePosition(mListView, callbacks.getListPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addListener(playerListener);
        // No load is made once the fragment has been detached.
        if (getActivity() == null) {
            return;
        }
        loadStarAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removeListener(playerListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadStarAlbums();
            }
        });
    }

    private void loadStarAlbums() {
        getPresenter().loadStarAlbums();
    }

    @OnClick(R.id.ll_star_file)
    void onClick() {
        if (selectedAlbum != null) {
            MusicMainStarListActivity.launch(getActivity(), selectedAlbum.getId(), selectedAlbum);
        }
    }

    @OnItemClick(android.R.id.list)
    void onListItemClick(int position) {
        MusicAlbum item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        MusicMainListActivity.launch(getActivity(), item.getId(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_star;
    }

    @Override
    public void showStarAlbum(StarAlbumData result) {
        // A null result leaves every view unchanged.
        if (result == null) {
            return;
        }
        this.selectedAlbum = result.getAlbum();
        // For example, an album count of 0 hides both the row and the divider.
        llStarFile.setVisibility(selectedAlbum != null && selectedAlbum.getCount() > 0 ? View.VISIBLE : View.GONE);
        viewDivider.setVisibility(selectedAlbum != null && selectedAlbum.getCount() > 0 ? View.VISIBLE : View.GONE);
        // A null album list keeps the previous rows and leaves the empty layout as it was.
        if (result.getAlbums() != null) {
            adapter.setAlbums(result.getAlbums());
            emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError() {
        ToastUtils.showNetworkError(getActivity());
    }

    @Override
    public void stopRefresh() {
        // Loads started from onResume never start the pull animation, so the refresh is only
        // completed when one is running.
        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.refreshComplete();
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
