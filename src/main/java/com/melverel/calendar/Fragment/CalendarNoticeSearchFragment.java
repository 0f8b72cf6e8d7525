/*
 * Runs keyword searches over calendar notices through the presenter from the base class, always
 * with state 0 and 30 items per request. A submitted non-blank query starts a search at offset 0,
 * and the footer pages on from the current item count. A cache event reruns the current keyword,
 * while blank input clears the list and the keyword. Results at offset 0 replace the list and
 * later pages are appended. An empty result shows a tip naming the searched keyword, and
 * touch-scrolling the list hides the soft keyboard.
 */
package com.melverel.calendar.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.calendar.Adapter.CalendarNoticeAdapter;
import com.melverel.calendar.a.CalendarCacheManager;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.melverel.calendar.e.b.CalendarDataCallback;
import com.melverel.calendar.e.b.CalendarNoticeListener;
import com.melverel.calendar.model.CalendarNoticeItem;
import com.melverel.calendar.model.CalendarNoticeResult;
import com.melverel.calendar.view.CommonEmptyView;

/**
 * 日历提醒搜索 Fragment。
 */

public class CalendarNoticeSearchFragment extends AbsCalendarFragment implements
        AdapterView.OnItemClickListener, CalendarNoticeListener {

    @BindView(R.id.list)
    ListViewExtensionFooter listViewExtensionFooter;

    @BindView(R.id.tv_empty)
    CommonEmptyView tvEmpty;

    private CalendarNoticeAdapter adapter;

    /**
     * Offset of the latest request; it stays above 0 after a load-more until a new search or
     * reload resets it, and that decides how a failure updates the footer.
     */
    private int loadOffset = 0;

    /**
     * Empty after clearSearch, which keeps reloadSearch from running.
     */
    private String keyword;

    private InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_notice_search_fragment;
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        // The footer starts hidden and is shown only once a full page of 30 results arrives.
        listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.HIDE);
        listViewExtensionFooter.setOnListViewLoadMoreListener(this::loadMoreResults);
        adapter = new CalendarNoticeAdapter(getActivity(), 0);
        listViewExtensionFooter.setAdapter(adapter);
        listViewExtensionFooter.setOnItemClickListener(this);
        listViewExtensionFooter.setOnExtensionScrollListener(new ListViewExtensionFooter.ExtensionScrollListener() {
            @Override
            public void onFooterScrollState(AbsListView view, int scrollState) {
                // Only the start of a touch-driven scroll hides the keyboard; flings and idle
                // states leave it alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard(view);
                }
            }

            @Override
            public void onFooterScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void clearSearch() {
        // Does nothing once the activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        keyword = "";

        tvEmpty.setVisibility(View.GONE);
        adapter.clear();
        listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    private void startSearch(String keyword) {
        this.keyword = keyword;
        loadOffset = 0;
        showLoading();
        presenter.searchNotices(groupId, 0, loadOffset, 30, this.keyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        // Items are dropped along with the view; a new adapter is created the next time
        // onActivityCreated runs.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean onSearchTextChanged(String text) {
        return false;
    }

    /**
     * 查询结果加载完成。
     */
    @Override
    public boolean onNoticeListLoaded(CalendarNoticeResult data) {
        hideLoading();
        // Fewer than 30 results is treated as the last page, which hides load-more.
        if (data.getList().size() < 30) {
            listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.HIDE);
        } else {
            listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.RESET);
        }
        if (data.offset == 0) {
            adapter.setData(data.getList());
        } else {
            adapter.addData(data.getList());
        }

        if (adapter.getCount() > 0) {
            tvEmpty.setText("");
            tvEmpty.setVisibility(View.GONE);
        } else {
            // The tip names data.keyword, the keyword carried back with the result.
            tvEmpty.setText(getString(R.string.calendar_search_empty_tip, data.keyword));
            tvEmpty.setVisibility(View.VISIBLE);
        }

        return false;
    }

    /**
     * 查询结果加载错误
     */
    @Override
    public boolean onNoticeListFailed(CalendarNoticeResult data) {
        hideLoading();
        ToastUtils.show(getActivity(), data.getMessage(R.string.calendar_notice_get_fail));
        // Only a failed load-more restores the footer, so the next page can be requested again; a
        // failed first search leaves the footer as it was.
        if (loadOffset > 0) {
            listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.RESET);
        }
        return false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void loadMoreResults() {
        listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.LOADING);
        // For example, after one full page of 30 results the next request starts at offset 30.
        loadOffset = adapter.getCount();
        presenter.searchNotices(groupId, 0, loadOffset, 30, keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CalendarNoticeItem itemWeb = (CalendarNoticeItem) adapterView.getItemAtPosition(i);
        CalendarDetailWebActivity.launch(getActivity(), itemWeb);
    }

    public void reloadSearch() {
        // Requires a presenter and a non-empty keyword; the results then reload from offset 0.
        if (presenter != null && !TextUtils.isEmpty(keyword)) {
            showLoading();
            loadOffset = 0;
            presenter.searchNotices(groupId, 0, loadOffset, 30, keyword);
        }
    }

    public void onEventMainThread(CalendarCacheManager appCacheCleaner) {
        reloadSearch();
    }

    private void hideKeyboard(View view) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean onQuerySubmit(String trim) {
        // The blank check uses a trimmed copy, but startSearch receives the untrimmed argument;
        // true is returned in both branches.
        if (!TextUtils.isEmpty(trim.trim())) {
            startSearch(trim);
        } else {
            clearSearch();
        }
        return true;
    }

    public boolean onQueryCleared(String trim) {
        // Clears only when the remaining text is blank; otherwise the current results stay on
        // screen.
        if (TextUtils.isEmpty(trim.trim())) {
            clearSearch();
        }
        return true;
    }
}
