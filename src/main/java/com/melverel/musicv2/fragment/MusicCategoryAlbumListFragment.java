/*
 * Base fragment that shows a category's albums in a pull-to-refresh list and opens an album's
 * detail page on tap. onCreate registers it with EventBus and as the presenter's view, and
 * onDestroy undoes both. onActivityCreated adds the header rows, installs the subclass's adapter
 * and calls loadData, which asks the presenter for the albums of categoryId. The presenter reports
 * back through onLoadStart, onLoadFinish, onDataLoaded and onDataFailed. While the fragment lives,
 * remove, rename and list-change events patch the adapter in place or trigger a reload.
 */
package com.melverel.musicv2.fragment;


import de.greenrobot.event.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.activity.MusicMainListActivity;
import com.melverel.musicv2.adapter.MusicAlbumAdapter;
import com.melverel.musicv2.event.AlbumRemovedEvent;
import com.melverel.musicv2.event.AlbumRenamedEvent;
import com.melverel.musicv2.event.MusicListChangedEvent;
import com.main.disk.music.player.MusicNotifier;
import com.melverel.musicv2.mvp.view.AlbumListCallback;
import com.melverel.musicv2.model.AlbumListResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 展示音乐专辑列表的Fragment的基类
 *
 */
public abstract class MusicCategoryAlbumListFragment extends MusicBaseFragment implements AdapterView.OnItemClickListener, AlbumListCallback {

    @BindView(android.R.id.empty)
    protected View mEmptyView;
    @BindView(R.id.pullToRefreshLayout)
    protected SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(android.R.id.list)
    protected ListView mListView;

    @BindView(R.id.scroll_back_layout)
    protected AutoScrollBackLayout autoScrollBackLayout;
    protected TextView countHeader;
    protected TextView count; //头部"(1项)"那个地方
    protected TextView headerMessage;//头部消息
    protected MusicAlbumAdapter adapter;  //适配器

    /**
     * Passed unchanged to loadAlbumList on every load and reload; this class never assigns it.
     */
    protected String categoryId; //专辑类型 id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        registerView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_latest_album_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull gesture reloads through the same loadData path as the first load, so the refresh
        // result arrives in the same callbacks.
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(mPullToRefreshLayout);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View companyFiles = getHeaderView();
        //头部
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_music_latest_album_list_header, null);
        headerMessage = (TextView) header.findViewById(R.id.header_message);
        // When a subclass supplies its own header it is added before the inflated one, so it sits
        // on top, and count and countHeader stay null, which is why onDataLoaded and onDataFailed
        // null-check count.
        if (companyFiles != null) {   //自定义头部时隐藏最新播放
            header.findViewById(R.id.latest).setVisibility(View.GONE);
            mListView.addHeaderView(companyFiles);
        } else {   //最新播放的头部
            countHeader = (TextView) header.findViewById(R.id.count_header);  //头部文字
            count = (TextView) header.findViewById(R.id.count);
            header.findViewById(R.id.latest).setOnClickListener(v -> onLatestClick());  //最新播放事件
        }
        mListView.addHeaderView(header);
        // Headers are added before setAdapter, which older Android ListViews require.
        adapter = createAdapter();  //填充适配器
        adapter.setEditMode(false);
        mListView.setAdapter(adapter);  //显示数据
        autoScrollBackLayout.setup();
        loadData();
    }

    /**
     * Hook for subclasses: a non-null view hides the latest-played row and becomes an extra list
     * header.
     */
    protected View getHeaderView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterView(this);
    }

    protected void loadData() {
        getPresenter().loadAlbumList(categoryId); //加载数据
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item positions include headers: with a custom header plus the inflated one there are
        // two, so position 2 maps to adapter item 0, and a tap on a header gives a negative p and
        // is ignored.
        int p = position - mListView.getHeaderViewsCount();
        if (p < 0 || p >= adapter.getCount()) return;
        MusicAlbum f = adapter.getItem(p);
        if (f != null) { //跳转到专辑详情页
            MusicMainListActivity.launch(getActivity(), f.getTopicId(), f);
        }
    }

    public void onRefresh(View view) {
        loadData();
    }

    @Override
    public void onLoadStart() {
        // During a pull refresh the layout already shows its spinner, so the loading overlay
        // appears only for loads that did not start from a pull.
        if (mPullToRefreshLayout != null && !mPullToRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onLoadFinish() {
        mPullToRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void onDataLoaded(AlbumListResult result) {
        adapter.setItems(result.getAlbumList());//显示数据
        if (count != null) {
            count.setText(String.valueOf(result.getTotalCount()));
        }
        // The album-list-loaded flag is only set to true, and only for a non-empty result.
        if (adapter.getCount() == 0) { //无数据
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            MusicNotifier.setAlbumListLoaded(true);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataFailed(AlbumListResult result) { //显示错误信息
        if (count != null) {
            // A failed load clears the shown total but keeps the adapter's previous items.
            count.setText(null);
        }
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    //发出专辑删除的时候, 删除适配器中相对应专辑的显示
    public void onEventMainThread(AlbumRemovedEvent event) {
        if (event == null) return;
        adapter.removeAlbum(event.getAlbumId());
    }

    //专辑名称修改
    public void onEventMainThread(AlbumRenamedEvent event) {
        if (event == null) {
            return;
        }
        adapter.renameAlbum(event.getAlbumId(), event.getAlbumName());
    }

    //音乐 更改
    public void onEventMainThread(MusicListChangedEvent event) {
        // Whether to reload is decided by MusicListChangedEvent.shouldReload.
        if (MusicListChangedEvent.shouldReload(event)) {
            loadData();
        }
    }

    protected abstract void onLatestClick();

    //创建适配器
    protected abstract MusicAlbumAdapter createAdapter();
}
