/*
 * Lists the topics of one category and shows a header of its sub-categories only while that header
 * has entries. Each load passes the category id and an offset equal to the rows already shown, and
 * every completed load ends the pull indicator. Pull-to-refresh is enabled only while the list is
 * scrolled to the very top.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.yywHome.model.TopicListResult;
import com.oblefen.androidclient.yywHome.view.CategoryHeaderView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeSecondCategoryFragment extends AbsHomeListFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.sl_root)
    LinearLayout sl_root;

    private int categoryType = 0;
    private String categoryId;
    private CategoryHeaderView categoryHeader;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The header is created before super.onActivityCreated, so it already exists during that
        // call.
        categoryHeader = new CategoryHeaderView(getActivity());
        super.onActivityCreated(savedInstanceState);
        // The arguments set by newInstance must be present, because getArguments is dereferenced
        // without a check.
        categoryId = getArguments().getString("cate_id");
        categoryType = getArguments().getInt("cate_type");
        categoryHeader.setCategory(categoryId, categoryType);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mListView.setOnExtensionScrollListener(new ListViewExtensionFooter.ExtensionScrollListener() {
            @Override
            public void onFooterScrollState(AbsListView view, int scrollState) {
            }

            @Override
            public void onFooterScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When firstVisibleItem is 0, getChildAt(0) is the top child; a null child, as in
                // an empty list, also counts as being at the top.
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                // only allow pull-to-refresh while the list is scrolled to the very top
                if (firstVisibleItem == 0 && (firstVisibleView == null || firstVisibleView.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // The ad view is given the swipe layout as its nesting parent.
        categoryHeader.getAdShowView().setNestParent(swipeRefreshLayout);
        // Starts the first load as soon as the activity is created.
        onRefresh();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.home_second_category_fragment_of_layout;
    }

    public static HomeSecondCategoryFragment newInstance(String cateId, int cateType) {
        Bundle args = new Bundle();
        args.putString("cate_id", cateId);
        args.putInt("cate_type", cateType);
        HomeSecondCategoryFragment fragment = new HomeSecondCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        // The offset equals the rows already shown, so the next page continues after them.
        presenter.loadCategoryTopics(categoryId, adapter.getCount());
    }

    @Override
    public void onListLoaded(TopicListResult result) {
        super.onListLoaded(result);
        onListUpdated();
        if (mListView != null && categoryHeader != null) {
            // The header is added only when categories exist and no header is attached yet, which
            // prevents adding it twice, and it is removed once the categories are gone.
            if (categoryHeader.hasCategories() && mListView.getHeaderViewsCount() == 0) {
                mListView.addHeaderView(categoryHeader);
            } else if (!categoryHeader.hasCategories()) {
                mListView.removeHeaderView(categoryHeader);
            }
        }
        // Ends the pull indicator after every load, whether or not it came from a pull.
        swipeRefreshLayout.refreshComplete();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads both the header's category list and the first page of topics.
        categoryHeader.getCategoryList();
        presenter.loadCategoryTopics(categoryId, 0);
    }
}
