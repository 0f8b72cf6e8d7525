/*
 * Shows a list of circle dynamics that supports pull-to-refresh and load-more, as the view side of
 * a presenter pairing. After the fields are bound from the layout, onActivityCreated builds the
 * presenter and adapter and routes load-more, item clicks and pull-to-refresh to presenter
 * methods. The presenter is given this fragment, and the CircleDynamicsView getters expose the
 * context, list, adapter, empty view and refresh layout to it.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ScrollToTop;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.adapter.CircleDynamicsAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.mvp.presenter.impl.CircleDynamicsPresenter;
import com.main.world.circle.mvp.presenter.DynamicsPresenter;
import com.main.world.circle.mvp.view.CircleDynamicsView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleDynamicsFragment extends BaseCircleFragment implements ScrollToTop, CircleDynamicsView {
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.dynamic_list_view)
    ListViewExtensionFooter mListViewEx;
    @BindView(R.id.empty)
    TextView mEmptyView;

    CircleDynamicsAdapter adapter;
    DynamicsPresenter presenter;

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any listener is set, since every listener calls into the presenter. The
        // bound views must already exist here.
        presenter = new CircleDynamicsPresenter(this);
        adapter = new CircleDynamicsAdapter(getActivity());
        mListViewEx.setAdapter(adapter);
        mListViewEx.setOnListViewLoadMoreListener(() -> {
            presenter.loadMore();
        });
        mListViewEx.setOnItemClickListener((adapterView, view, i, l) -> {
            presenter.onItemClick(adapterView, view, i, l);
        });
        mPullToRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    void refreshData() {
        presenter.refresh();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public ListViewExtensionFooter getListView() {
        return mListViewEx;
    }

    @Override
    public CircleDynamicsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public SwipeRefreshLayout getPullToRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    public void scrollToTop() {
        ListViewUtils.scrollToTop(mListViewEx);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cirlce_dynamics;
    }
}
