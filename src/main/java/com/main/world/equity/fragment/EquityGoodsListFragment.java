/*
 * Lists the goods of one category in a two-column grid, with pull-to-refresh and paging triggered
 * by scrolling. The category id arrives as the "cid" argument and survives state saves. A
 * presenter built over a fallback repository, which wraps a remote and an unsupported repository,
 * fetches pages and replies through the callback field. Two fields tie the asynchronous replies to
 * their requests: pageIndex holds the page last asked for, and refreshing says whether the next
 * reply replaces the list or is appended to it.
 */
package com.main.world.equity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.equity.adapter.GoodsListAdapter;
import com.main.world.equity.bean.GoodsListModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class EquityGoodsListFragment extends BaseFragment {

    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.text)
    TextView emptyText;

    /**
     * Assigned from the callback's bindPresenter while the presenter is being constructed; null
     * before that.
     */
    EquityPresenter presenter;
    GoodsListAdapter adapter;
    int categoryId;
    /**
     * Zero-based page number; the item offset sent to the presenter is pageIndex * pageSize, so
     * page 2 with a size of 30 starts at item 60.
     */
    int pageIndex = 0;
    int pageSize = 30;
    /**
     * Set by reloadFirstPage, and cleared by onLoadMore and by each reply or error.
     */
    boolean refreshing;

    public static Fragment newInstance(int categoryId) {
        EquityGoodsListFragment fragment = new EquityGoodsListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("cid", categoryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_goods_list_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes priority over the arguments; both use the "cid" key written by
        // newInstance and onSaveInstanceState.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("cid");
        } else if (getArguments() != null) {
            categoryId = getArguments().getInt("cid");
        }

        emptyText.setText(R.string.goods_empty);

        goodsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                refreshing = false;
                presenter.queryGoodsList(false, categoryId, pageIndex * pageSize, pageSize);
            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            reloadFirstPage();
        });
        scrollBackLayout.bindScrollBack();
        adapter = new GoodsListAdapter(getContext());
        goodsList.setAdapter(adapter);

        // the presenter hands itself back through callback.setPresenter
        new EquityPresenterImpl(callback, new FallbackEquityRepository(
                new RemoteEquityRepository(getContext()),
                new UnsupportedEquityRepository(getContext())
        ));

        // The first load asks for offset 0 and leaves refreshing false, so its rows are added to
        // the empty adapter; it needs presenter to have been bound by the constructor call above.
        presenter.queryGoodsList(false, categoryId, 0, pageSize);

    }

    private void reloadFirstPage() {
        pageIndex = 0;
        refreshing = true;
        presenter.queryGoodsList(false, categoryId, pageIndex, pageSize);
    }

    EquityView callback = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter presenter) {
            bindPresenter((EquityPresenter) presenter);
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);
        }

        @Override
        public void showGoodsList(GoodsListModel models) {
            GoodsListModel.DataBean dataBean = models.getData();
            if (refreshing) {
                refreshing = false;
                adapter.clearData();
            }
            adapter.addData(dataBean.getRows());
            // Emptiness is judged on the adapter's total, so an empty later page keeps the
            // existing items and hides the placeholder.
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
        }

        @Override
        public void bindPresenter(EquityPresenter presenter) {
            EquityGoodsListFragment.this.presenter = presenter;
        }

        @Override
        public void showError(int code, String msg) {
            ToastUtils.show(getContext(), msg, 2);
            // A failed page request gives its page back, so the next scroll asks for it again.
            if (!refreshing && pageIndex > 0) {
                // For example, a failed request for page 3 drops pageIndex to 2, so the next
                // onLoadMore asks again for offset 90.
                pageIndex--;
            }
            // Also reset after a failed refresh, so a later load-more reply is not treated as a
            // replacement.
            refreshing = false;
            refreshLayout.finishRefresh();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if no presenter was ever bound.
        if (presenter != null) {
            presenter.release();
        }
    }
}
