/*
 * Shows contact search results as a list with a footer row that drives paging. The host must be
 * ContactSearchActivity, whose loadData is called when the list stops with the footer as its last
 * visible row in load-more state, or through OnLoadMoreListener when the footer is tapped. The
 * activity pushes each page in with showResults and empties the list with clearResults. Both need
 * onActivityCreated to have run first, since the results list and the adapter are created there.
 */
package com.melverel.contactbackup.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.CommonFooterView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.contactbackup.adapter.SearchResultAdapter;
import com.melverel.contactbackup.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表fragment
 */
public class ContactSearchFragment extends ListFragment {
    private SearchResultAdapter adapter;
    private List<SearchResult.Item> results;
    private ContactSearchActivity activity;
    private CommonFooterView footerView;
    private OnLoadMoreListener loadMoreListener;
    private AutoScrollBackLayout scrollBackLayout;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Any other host activity makes this cast throw ClassCastException.
        activity = (ContactSearchActivity) act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_of_contact_search_result, container, false);
        scrollBackLayout = (AutoScrollBackLayout) v.findViewById(R.id.scroll_back_layout);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is given this list instance, and showResults and clearResults change it in
        // place and then notify the adapter.
        results = new ArrayList<SearchResult.Item>();
        adapter = new SearchResultAdapter(activity, results);

        footerView = new CommonFooterView(activity);
        // The footer sits after the last item, at position adapter.getCount(). It starts hidden
        // until the activity switches it to load-more.
        getListView().addFooterView(footerView);
        footerView.hide();

        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer's position equals adapter.getCount(), so this is true when the footer
                // is the last visible row and scrolling has stopped; with 20 items the footer is
                // position 20. Loading starts only in load-more state, and showLoading is set
                // before the request.
                if (view.getLastVisiblePosition() == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                    if (footerView.isLoadMoreState()) {
                        footerView.showLoading();
                        activity.loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表不满一屏时隐藏底部
                if (visibleItemCount >= totalItemCount) {
                    footerView.hide();
                }
            }
        });

        scrollBackLayout.init();
        setListAdapter(adapter);

        footerView.setFooterViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until the activity sets it in bindViews, so a tap before then does nothing.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public CommonFooterView getFooterView() {
        return footerView;
    }

    /**
     * The first page clears the old items and scrolls to the top, and later pages append. A null
     * list adds nothing but still updates the highlight keyword.
     */
    public void showResults(boolean isFirstPage, String key, List<SearchResult.Item> results) {
        if (isFirstPage) {
            this.results.clear();
        }
        if (results != null) {
            this.results.addAll(results);
        }
        adapter.setKeyword(key);
        adapter.notifyDataSetChanged();
        if (isFirstPage) {
            setSelection(0);
        }
    }

    public void clearResults() {
        this.results.clear();
        adapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public static interface OnLoadMoreListener {
        void onLoadMore();
    }
}
