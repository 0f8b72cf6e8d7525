/*
 * Shows a pull-to-refresh list of posts in a HomeListAdapter. The items arrive through a
 * TopicListPresenter callback, which appends them and decides whether to show the empty text.
 * onCreate builds the adapter and presenter first, then wires the list and refresh layout, then
 * starts a refresh. Every refresh gesture ends in onRefreshData, which hides the loading
 * indicators, checks the network and resets the page counter. The presenter is detached in
 * onDestroy.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.adapter.HomeListAdapter;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

public class MyLegendOperateRecordActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.text)
    TextView mEmptyView;
    protected TopicListPresenter presenter;

    /**
     * Page counter. onRefreshData sets it back to 0, but only when the network is available.
     */
    private int page = 0;
    HomeListAdapter listAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyLegendOperateRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initListView, because it creates listAdapter, which initListView
        // attaches to the list.
        resetToolbarFocus();
        initListView();
        refreshAndLoading();
    }


    private void resetToolbarFocus() {
        listAdapter = new HomeListAdapter(this);
        // Only getHomeTopicList is overridden. Each result is appended to the items already shown
        // and never replaces them.
        presenter = new TopicListPresenter(new NoOpHomeTopicView(this) {
            @Override
            public void getHomeTopicList(ReplyListModel data) {
                listAdapter.addItems(data.getItems());
                // With exactly one item, the empty text shows only when that item's getViewCount()
                // equals 6. Otherwise it shows only when there are no items: for example, three
                // items hide it.
                showEmptyView(listAdapter.getCount() == 1 ?
                        ((PostModel2) listAdapter.getItem(0)).getViewCount() == 6 : listAdapter.getCount() == 0);
            }
        });
        // Stays visible until hideLoadingView is called.
        showProgressLoading();
    }

    private void showEmptyView(boolean empty) {
        // The empty text is only toggled once the adapter exists.
        if (listAdapter != null) {
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overridable switch, combined with the handler's default check, that decides whether a pull
     * may start a refresh.
     */
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_legend_operate_record;
    }

    private void initListView() {
        setTitle(R.string.legend_edit_record);
        scrollBackLayout.init();
        mListView.setAdapter(listAdapter);
        // The list footer starts hidden.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        if (refreshLayout != null) {
            // A FrameLayout parent gets the handler form, which can veto a pull through
            // checkCanDoRefresh. Any other parent gets a plain listener. Both call onRefreshData.
            if (mListView.getParent() instanceof FrameLayout) {
                refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        onRefreshData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return canPullToRefresh()
                                && super.checkCanDoRefresh(frame, content, header);
                    }
                });
            } else {
                refreshLayout.setOnRefreshListener(() -> onRefreshData());
            }
        }
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        PostModel2 postModel2 = (PostModel2) listAdapter.getData().get(position);
    }

    final void onRefreshData() {
        hideLoadingView();
        hideRefreshLoading();
        // Without a network a toast is shown and the method returns before page is reset. Both
        // indicators are already hidden at this point.
        if (!NetworkUtils.isNetworkAvailable(MyLegendOperateRecordActivity.this)) {
            ToastUtils.showNetworkError(MyLegendOperateRecordActivity.this);
            return;
        }
        page = 0;
    }

    public void refreshAndLoading() {
        if (mListView != null && refreshLayout != null) {
            // Scrolls to the top before the refresh layout is asked to refresh, and does nothing
            // until both views are bound.
            ListScrollUtils.smoothScrollTop(mListView, 0);
            PtrRefreshUtils.autoRefresh(true, refreshLayout);
        }
    }

    public void hideLoadingView() {
        // Skips hiding the progress indicator while the activity is finishing.
        if (!isFinishing()) {
            hideProgressLoading();
        }
    }

    public void hideRefreshLoading() {
        // finishRefresh is only called when a refresh is actually running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is built in onCreate, and the null check covers destruction before that
        // point.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
