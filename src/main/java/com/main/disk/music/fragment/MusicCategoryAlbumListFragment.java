/*
 * Abstract album list for a music category: it asks the presenter for the albums of categoryId and
 * fills the list from the presenter's latest-list callbacks. onCreate registers the fragment on
 * EventBus and as the presenter callback, onActivityCreated adds the headers, installs the
 * subclass adapter and starts the first load, and onDestroy undoes both registrations.
 * Pull-to-refresh and valid search events reload the list, while play and rename events edit the
 * adapter in place. Subclasses supply the adapter and the latest-albums load, and may supply a
 * custom header.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.adapter.MusicMainListAdapter;
import com.main.disk.music.callback.MusicQueueItemCallback;
import com.main.disk.music.event.MusicAlbumRenameHelper;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicPlayEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicLatestListResponse;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public abstract class MusicCategoryAlbumListFragment extends MusicBaseFragment
        implements AdapterView.OnItemClickListener, MusicQueueItemCallback {

    @BindView(R.id.scroll_back_layout)
    protected AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.pullToRefreshLayout)
    protected SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(android.R.id.list)
    protected ListView mListView;

    @BindView(android.R.id.empty)
    protected View mEmptyView;

    protected MusicMainListAdapter adapter;

    protected String categoryId;

    protected TextView countView;
    protected TextView countHeader;
    protected TextView headerMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; the onEventMainThread
        // handlers receive events only while registered.
        EventBus.getDefault().register(this);
        initPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(mPullToRefreshLayout);
            }
        });
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View header = getHeaderView();
        View headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_music_latest_album_list_header, null);
        headerMessage = (TextView) headerLayout.findViewById(R.id.header_message);
        // With a subclass header the latest row is hidden and countView stays null, which is why
        // later count updates check it; otherwise the count views are bound and the latest row
        // loads the latest albums.
        if (header != null) {
            headerLayout.findViewById(R.id.latest).setVisibility(View.GONE);
            // The subclass header is added first, so it sits above the shared header layout.
            mListView.addHeaderView(header);
        } else {
            countHeader = (TextView) headerLayout.findViewById(R.id.count_header);
            countView = (TextView) headerLayout.findViewById(R.id.count);
            headerLayout.findViewById(R.id.latest).setOnClickListener(this::onLatestClick);
        }
        mListView.addHeaderView(headerLayout);

        // The adapter must exist before loadAlbums, because the presenter callbacks write into it.
        adapter = createAdapter();
        adapter.setHighlightEnabled(false);
        mListView.setAdapter(adapter);
        autoScrollBackLayout.init();

        loadAlbums();
    }

    private void onLatestClick(View view) {
        loadLatestAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        updatePresenter(this);
    }


    protected void loadAlbums() {
        getPresenter().onMessage(categoryId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views: with a subclass header there are two headers, so a
        // click at position 2 maps to item 0, and clicks on headers fall below zero and are
        // ignored.
        position = position - mListView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        MusicAlbum item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        //打开专辑歌曲列表
        MusicMainListActivity.launch(getActivity(), item.getId(), item);
    }

    public void onRefresh(View view) {
        loadAlbums();
    }

    @Override
    public void onGetLatestListStart() {
        // When pull-to-refresh already shows its own indicator, no loading dialog is added.
        if (mPullToRefreshLayout != null && !mPullToRefreshLayout.isRefreshing()) {
            showLoading4();
        }
    }

    @Override
    public void onGetLatestListEnd() {
        // Ends both indicators, whichever one was started.
        mPullToRefreshLayout.finishRefresh();
        hideLoading4();
    }

    @Override
    public void onGetLatestListFinish(MusicLatestListResponse response) {
        // The whole list is replaced by the response albums; the empty view shows only when no
        // albums remain.
        adapter.replaceItems(response.getAlbums());
        if (countView != null) {
            countView.setText(String.valueOf(response.getLatestCount()));
        }
        if (adapter.getCount() == 0) {
            //显示无数据页面
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // MusicFlagEvent is posted only for a non-empty result.
            MusicFlagEvent.postEnabled(true);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetLatestListFail(MusicLatestListResponse response) {
        // On failure the count text is cleared but the current list is left as it was.
        if (countView != null) {
            countView.setText(null);
        }
        ToastUtils.show(getActivity(), response.getError());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    public void onEventMainThread(MusicPlayEvent event) {
        if (event == null) {
            return;
        }
        // Removes the adapter album matching the event path; null events are ignored.
        this.adapter.removeAlbum(event.getPath());
    }

    public void onEventMainThread(MusicAlbumRenameHelper myEvent){
        if(myEvent!=null){
            this.adapter.renameAlbum(myEvent.getAlbumId(), myEvent.getNewName());
        }
    }

    public void onEventMainThread(MusicSearchEvent event) {
        // Events that MusicSearchEvent.isValid rejects cause no reload.
        if (!MusicSearchEvent.isValid(event)) {
            return;
        }
        loadAlbums();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_latest_album_list;
    }

    protected abstract void loadLatestAlbums();

    protected abstract MusicMainListAdapter createAdapter();

    /**
     * Returning null selects the variant with the count header and the latest row.
     */
    protected View getHeaderView() {
        return null;
    }
}
