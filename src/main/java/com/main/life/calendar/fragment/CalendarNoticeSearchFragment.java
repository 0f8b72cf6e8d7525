/*
 * Searches calendar notices by keyword and lists the matches 30 at a time. A submitted non-blank
 * query starts a search from offset 0, while blank input clears the list. Reaching the list end
 * continues from the adapter's count with the same keyword. Results and errors come back through
 * onFilterFinish and onFilterFail. A CalendarChangeEvent reruns the current keyword, and dragging
 * the list hides the soft keyboard. keyword and offset are shared by these paths: search and
 * clearSearch set them, and the loading paths read them.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListScrollTracker;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.adapter.CalendarNoticeAdapter;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarFilterCallback;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.model.Notice;
import com.main.life.calendar.model.NoticeList;
import com.main.life.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;

/**
 * 搜索提醒
 */

public class CalendarNoticeSearchFragment extends AbsCalendarFragment implements AdapterView.OnItemClickListener, CalendarFilterCallback {

    @BindView(R.id.list)
    ListViewExtensionFooter listViewExtensionFooter;
    @BindView(R.id.tv_empty)
    CommonEmptyView tvEmpty;
    /**
     * Last submitted query; clearSearch resets it to "", which makes refreshSearch do nothing.
     */
    private String keyword;
    /**
     * 0 for a new search; set to the adapter count on load-more, and onFilterFail uses it to tell
     * a first-page failure from a later one.
     */
    private int offset = 0;

    private CalendarNoticeAdapter adapter;

    public CalendarNoticeSearchFragment() {
    }

    private InputMethodManager inputMethodManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBusUtils.registerIfAbsent(this);

        listViewExtensionFooter.setState(ListLoadState.HIDE);
        listViewExtensionFooter.setOnListViewLoadMoreListener(() -> loadMoreSearch());
        // State 0 here matches the 0 that every search request in this class sends as its state.
        adapter = new CalendarNoticeAdapter(getActivity(), 0);
        listViewExtensionFooter.setAdapter(adapter);
        listViewExtensionFooter.setOnItemClickListener(this);
        listViewExtensionFooter.setOnExtensionScrollListener(new ListScrollTracker() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard only when the user starts dragging, not on flings or
                // programmatic scrolls.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Until this runs, hideKeyboard does nothing, because it checks the manager for null.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void clearSearch() {
        if (getActivity().isFinishing()) {
            return;
        }
        keyword = "";
        tvEmpty.setVisibility(View.GONE);
        adapter.clear();
        listViewExtensionFooter.setState(ListLoadState.HIDE);
    }

    private void search(String value) {
        keyword = value;
        offset = 0;
        showLoading6();
        // First page: up to 30 notices from offset 0 that match keyword, with state 0.
        presenter.showDateWithText(gid, 0, offset, 30, keyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusUtils.unregisterIfRegistered(this);
        // The adapter is null if the view is destroyed before onActivityCreated ran.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean onFilterStart(String gid) {
        return false;
    }

    @Override
    public boolean onFilterFinish(NoticeList noticeList) {
        hideLoading6();
        // Same rule as a full page: fewer than 30 results hide the footer, exactly 30 allow
        // another load-more.
        if (noticeList.getNotices().size() < 30) {
            listViewExtensionFooter.setState(ListLoadState.HIDE);
        } else {
            listViewExtensionFooter.setState(ListLoadState.RESET);
        }
        if (noticeList.page == 0) {
            adapter.setData(noticeList.getNotices());
        } else {
            adapter.addItems(noticeList.getNotices());
        }
        if (adapter.getCount() > 0) {
            tvEmpty.setText("");
            tvEmpty.setVisibility(View.GONE);
        } else {
            // The empty tip is formatted with the local keyword the user searched.
            tvEmpty.setText(getString(R.string.calendar_search_empty_tip, keyword));
            tvEmpty.setVisibility(View.VISIBLE);
        }

        return false;
    }

    @Override
    public boolean onFilterFail(NoticeList noticeList) {
        hideLoading6();
        ToastUtils.show(getActivity(), noticeList.getErrorMessage(R.string.calendar_notice_get_fail));
        // Only a failed load-more resets the footer so the user can retry; a failed first page
        // leaves the footer as it was.
        if (offset > 0) {
            listViewExtensionFooter.setState(ListLoadState.RESET);
        }

        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_notice_search_fragment;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void loadMoreSearch() {
        listViewExtensionFooter.setState(ListLoadState.LOADING);
        // With 30 matches shown, the next request starts at offset 30 with the same keyword.
        offset = adapter.getCount();
        presenter.showDateWithText(gid, 0, offset, 30, keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);
        CalendarDetailWebActivity.launch(getActivity(), notice);
    }

    /**
     * Reruns the current keyword from offset 0; does nothing without a presenter or after the
     * search was cleared.
     */
    public void refreshSearch() {
        if (presenter == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        showLoading6();
        offset = 0;
        presenter.showDateWithText(gid, 0, offset, 30, keyword);
    }

    public void onEventMainThread(CalendarChangeEvent event) {
        refreshSearch();
    }

    private void hideKeyboard(View v) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public boolean onQueryTextSubmit(String query) {
        // Whitespace-only input counts as blank and clears the list; otherwise the query is passed
        // to search as typed, untrimmed.
        if (!TextUtils.isEmpty(query.trim())) {
            search(query);
        } else {
            clearSearch();
        }

        return true;
    }

    public boolean onQueryTextChange(String newText) {
        // Typing never searches; it only clears the list once the text becomes blank, so results
        // stay until the next submit.
        if (TextUtils.isEmpty(newText.trim())) {
            clearSearch();
        }

        return true;
    }
}
