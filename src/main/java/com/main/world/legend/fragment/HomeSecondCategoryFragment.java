/*
 * Lists the topics of one category, with a header view of category data above them. cate_id and
 * cate_type come from the arguments. refresh() reloads the header and the first page at offset 0,
 * and onLoadNext requests from the current row count. Each page response adds the header once it
 * has data or removes it when it has none, then stops the refresh indicator. Pull-to-refresh is
 * enabled only while the list sits at its top.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.view.ListScrollTracker;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.CategoryHeaderView;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeSecondCategoryFragment extends BaseHomeListFragment {


    private String cateId;
    private int cateType = 0;
    private CategoryHeaderView categoryHeader;

    @BindView(com.oblefen.androidclient.R.id.sl_root)
    LinearLayout sl_root;

    @BindView(com.oblefen.androidclient.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId(){
        return com.oblefen.androidclient.R.layout.home_second_category_fragment_of_layout;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Built before the super call, so the header is already non-null while that call runs.
        categoryHeader = new CategoryHeaderView(getActivity());
        super.onActivityCreated(savedInstanceState);
        // Expects the arguments that newInstance sets, because getArguments() is not checked for
        // null.
        cateId = getArguments().getString("cate_id");
        cateType = getArguments().getInt("cate_type");

        categoryHeader.setCategory(cateId, cateType);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        mListView.setOnExtensionScrollListener(new ListScrollTracker(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstView = view.getChildAt(firstVisibleItem);
                // Refresh stays enabled only at the top of the list, meaning position 0 with its
                // view missing or at top 0. Any other scroll position disables it.
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        categoryHeader.getAdShowView().setNestParent(swipeRefreshLayout);
        refresh();
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
    }

    public static HomeSecondCategoryFragment newInstance(String cateId, int cateType) {
        Bundle bundle = new Bundle();
        bundle.putString("cate_id", cateId);
        bundle.putInt("cate_type", cateType);
        HomeSecondCategoryFragment categoryDetailFragment = new HomeSecondCategoryFragment();
        categoryDetailFragment.setArguments(bundle);
        return categoryDetailFragment;
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        // The offset is the current row count. For example, 15 topics request from 15.
        listPresenter.loadCategoryTopics(cateId, listAdapter.getCount());
    }



    @Override
    public void getHomeTopicList(ReplyListModel replyListModel) {
        super.getHomeTopicList(replyListModel);
        hideLoadingView();
        if (mListView != null && categoryHeader != null) {
            // The header is added only when it has data and the list has no header yet, so
            // repeated pages don't add it twice. It is removed when it has no data.
            if(categoryHeader.hasData() && mListView.getHeaderViewsCount()==0) {
                mListView.addHeaderView(categoryHeader);
            }else if(!categoryHeader.hasData()){
                mListView.removeHeaderView(categoryHeader);
            }
        }
        // Stops the refresh indicator after every page response, including pages loaded for more
        // topics.
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // When canLoad() is false, only the parent refresh runs and neither the header nor the
        // topics are requested.
        if(!canLoad()){
            return;
        }
        categoryHeader.getCategoryList();
        listPresenter.loadCategoryTopics(cateId, 0);
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {

    }



}
