/*
 * Shows the user's starred music: a header row for one starred album plus a list of other albums,
 * both filled from the presenter's loadStarAlbumList call. onActivityCreated builds the adapter
 * and attaches this fragment as the presenter's view. onResume and pull-to-refresh both trigger a
 * load, and results come back through onStarInfoLoaded and stopRefreshing. Tapping the header or a
 * row opens that album's track list. The bound view fields are assigned by
 * MusicStarFragment_ViewBinding, so they are null before binding and after unbind.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.main.common.utils.FabScrollHelper;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicMainListActivity;
import com.main.disk.music.musicv2.activity.MusicMainStarListActivity;
import com.main.disk.music.musicv2.adapter.MusicAlbumAdapter;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.MusicStarInfo;
import com.main.disk.music.musicv2.mvp.view.MusicAlbumListView;
import com.main.disk.music.musicv2.mvp.view.MusicStarView;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.RefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicStarFragment extends MusicBaseFragment implements MusicAlbumListView, MusicStarView {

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

    private MusicAlbumAdapter adapter;
    /**
     * Starred album from the most recent onStarInfoLoaded; while it is still null, taps on the
     * header row do nothing.
     */
    private MusicAlbum currentAlbum;
    /**
     * Set only when the host activity implements MusicFragmentListener; when it is null,
     * setUserVisibleHint skips the floating-view binding.
     */
    private MusicFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MusicFragmentListener) {
            listener = (MusicFragmentListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_star;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the views are bound, hence the mListView check; each
        // time the page becomes visible the host's floating view is rebound to this list and the
        // scroll-back state is reset.
        if (isVisibleToUser && listener != null && mListView != null) {
            FabScrollHelper.bind(mListView, listener.getFloatView());
            autoScrollBackLayout.reset();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first loadData in onResume, because onStarInfoLoaded
        // writes into it; onActivityCreated runs before onResume.
        adapter = new MusicAlbumAdapter(getActivity());
        adapter.setCheckable(false);
        mListView.setAdapter(adapter);
        autoScrollBackLayout.reset();
        attachView(this);
        mEmptyView.setText(R.string.music_star_album_list);
        FabScrollHelper.bind(mListView, listener.getFloatView());
    }

    private MusicPlayerManager.PlaybackCallback playbackCallback;

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and paired with the removal in onPause, so the player
        // never calls back into a paused fragment.
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackCallback);
        if (getActivity() != null) {
            // The presenter's context is the activity (see getPresenterContext), so no load is
            // started while detached.
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy stops presenter callbacks from reaching the destroyed views.
        detachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh reuses the same load; the spinner is closed later by stopRefreshing.
        mPullToRefreshLayout.setOnRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void loadData() {
        getPresenter().loadStarAlbumList();
    }

    @OnClick(R.id.ll_star_file)
    void onClick() {
        // Opens the starred list only after star info has been loaded at least once.
        if (currentAlbum != null) {
            MusicMainStarListActivity.launch(getActivity(), currentAlbum.getId(), currentAlbum);
        }
    }

    @OnItemClick(android.R.id.list)
    void onListItemClick(int position) {
        // The list has no header views here, so the position is used directly as the adapter
        // index; a null item is ignored.
        MusicAlbum album = adapter.getItem(position);
        if (album != null) {
            MusicMainListActivity.launch(getActivity(), album.getId(), album);
        }
    }

    @Override
    public void onStarInfoLoaded(MusicStarInfo starInfo) {
        if (starInfo != null) {
            currentAlbum = starInfo.getStarAlbum();
            // The header row and divider appear only when the starred album exists and has at
            // least one track, for example a count of 0 hides both.
            llStarFile.setVisibility(currentAlbum != null && currentAlbum.getMusicCount() > 0 ? View.VISIBLE : View.GONE);
            viewDivider.setVisibility(currentAlbum != null && currentAlbum.getMusicCount() > 0 ? View.VISIBLE : View.GONE);
            // A null album list leaves the previous rows and empty-layout state untouched, while
            // an empty list shows the empty layout.
            if (starInfo.getAlbumList() != null) {
                adapter.setAlbums(starInfo.getAlbumList());
                emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showToast() {
        ToastUtils.show(getActivity());
    }

    @Override
    public void stopRefreshing() {
        // Completes only when a pull gesture is active, so loads started from onResume leave the
        // refresh layout alone.
        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.refreshComplete();
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
