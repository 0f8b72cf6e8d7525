/*
 * Shows a list of circle dynamics with pull-to-refresh and load-more, as the view side of an MVP
 * pair. Annotated fields receive the list, refresh layout and empty text from the generated
 * binding; onActivityCreated then builds the presenter and adapter and routes load-more, item taps
 * and pull-to-refresh to the presenter. The presenter reaches back through the getters here for
 * the list, adapter, empty view and refresh layout. The adapter and presenter stay null until
 * onActivityCreated has run.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CircleDynamicsAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.mvp.presenter.CircleDynamicsPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleDynamicsPresenterImpl;
import com.oblefen.androidclient.circle.mvp.view.CircleDynamicsView;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleDynamicsFragment extends BaseCircleFragment implements HandlerHost, CircleDynamicsView {

    @BindView(R.id.dynamic_list_view)
    ListViewExtensionFooter mListViewEx;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.empty)
    TextView mEmptyView;

    CircleDynamicsAdapter adapter;
    CircleDynamicsPresenter presenter;

    @Override
    protected void initViews(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is given this fragment as its view, so its calls on getListView,
        // getAdapter and the other getters come back here.
        presenter = new CircleDynamicsPresenterImpl(this);
        adapter = new CircleDynamicsAdapter(getActivity());
        mListViewEx.setAdapter(adapter);
        // These lambdas read the presenter field when they fire, not when they are set.
        mListViewEx.setOnListViewLoadMoreListener(() -> presenter.loadMore());
        mListViewEx.setOnItemClickListener((parent, view, position, id) -> presenter.onItemClick(parent, view, position, id));
        mPullToRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    void refreshData(){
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
    public SwipeRefreshLayout getRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cirlce_dynamics;
    }

    @Override
    public void scrollToTop() {
        ListViewUtils.scrollToTop(mListViewEx);
    }
}
