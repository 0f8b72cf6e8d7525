/*
 * Shows paged calendar search results in a list with a load-more footer. A search,
 * pull-to-refresh, CalendarChangeEvent or footer load-more first sets loadOffset and then calls
 * requestList, which asks the presenter for up to pageSize entries. getCalendarCallback gives this
 * fragment to the base class as its callback, and results arrive in onShareFinish. There,
 * loadOffset decides whether the page replaces or extends the list, so it must be set before each
 * request. The same response then sets the footer, the empty view and the result count. Tapping a
 * row opens either a contact page or a web detail page.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.activity.CalendarSearchWithTagActivity;
import com.main.life.calendar.adapter.CalendarSearchListAdapter;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.model.CalendarTagItem;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarShareCallback;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CalendarSearchFragment extends AbsCalendarFragment implements CalendarShareCallback, PullRefreshListener {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.list)
    ListViewExtensionFooter listViewExtensionFooter;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.top_tag_group_layout)
    @Nullable
    View topTagGroupLayout;
    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
    @BindView(R.id.tv_search_count)
    @Nullable
    TextView tvSearchCount;

    /**
     * pageSize is the page length sent with every request. loadOffset is the index of the first
     * entry to fetch, and 0 marks a first page that replaces the list. For example, with 60 items
     * shown, the next load-more sends offset 60.
     */
    protected final int pageSize = 30;
    protected int loadOffset = 0;
    protected String keyword;
    protected CalendarSearchListAdapter adapter;
    /**
     * Set in onAttach only when the host activity implements InputHideListener, and null
     * otherwise, so onRefresh checks it before use.
     */
    private InputHideListener hostCallback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes the pull gesture into onRefresh, so the gesture and direct callers reset the
        // offset in the same way.
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                CalendarSearchFragment.this.onRefresh();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for CalendarChangeEvent so onEventMainThread can reload; the matching
        // unregister is in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        // The footer stays hidden until the first response shows whether more pages exist.
        listViewExtensionFooter.setState(ListLoadState.HIDE);
        listViewExtensionFooter.setOnListViewLoadMoreListener(this::loadNextPage);
        // createAdapter can be overridden (the tag subclass returns a highlighting adapter), and
        // the adapter must exist before the list and the click listener are attached.
        adapter = createAdapter();
        listViewExtensionFooter.setAdapter(adapter);
        adapter.setListener(this::openItem);
        autoScrollBackLayout.setup();
    }

    /**
     * Rapid repeated taps are ignored. Unassigned items open the contact detail by tag key, and
     * all others open the web detail with their group id and creation time.
     */
    private void openItem(int pos) {

        if (AppUtils.isRapidRepeat()) {
            return;
        }

        CalendarTagItem item = adapter.getItem(pos);
        CalendarTagItem tagItem = adapter.getItem(pos);

        if (item.isUnassigned()) {
            ContactDetailActivity.launchYun(getActivity(), item.getTagKey());
        } else {
            CalendarDetailWebActivity.launch(getActivity(), "", "", tagItem.getGroupId(), tagItem.getCreateTime());
        }
    }

    /**
     * Does nothing while the activity is gone or finishing or no presenter exists. Otherwise it
     * stores the keyword and resets the offset to 0, so the response replaces the list under the
     * loading indicator.
     */
    protected void startSearch(String text) {
        if (getActivity() == null || getActivity().isFinishing() || presenter == null) {
            return;
        }

        keyword = text;
        loadOffset = 0;
        showLoading6();
        requestList();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        if (adapter != null) {
            adapter.clear();
        }

        super.onDestroy();
    }

    /**
     * Drops the response if the activity is gone. It then hides the keyboard and both progress
     * indicators before merging the page.
     */
    @Override
    public void onShareFinish(CalendarInviteData data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() instanceof CalendarSearchWithTagActivity) {
            ((CalendarSearchWithTagActivity) getActivity()).clearSearchFocus();
        }
        KeyboardUtils.hideSoftInput(autoScrollBackLayout);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideLoading6();
        // The first page replaces the list, later pages are appended
        if (loadOffset == 0) {
            adapter.replaceItems(data.getItems());
        } else {
            adapter.addItems(data.getItems());
        }
        // data.getType() serves as the total hit count. With 30 items loaded and a total of 75 the
        // footer resets so more can load; at 75 the footer hides.
        if (adapter.getCount() < data.getType()) {
            listViewExtensionFooter.setState(ListLoadState.RESET);
        } else {
            listViewExtensionFooter.setState(ListLoadState.HIDE);
        }

        // The response title is the text shown in the empty message, and the type value is the
        // count shown in tvSearchCount.
        updateEmptyState(data.getTitle());
        updateSearchCount(data.getType());
    }

    @Override
    public void onShareFail(String msg) {

    }

    /**
     * Shows the message as a toast and stops the progress indicators. After a paging request the
     * footer goes back to RESET instead of staying on LOADING.
     */
    @Override
    public void onShareSuccess(String msg) {
        hideLoading6();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getActivity(), msg);
        if (loadOffset > 0) {
            listViewExtensionFooter.setState(ListLoadState.RESET);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    /**
     * Continues from the current item count: with 30 items shown the request starts at offset 30,
     * and onShareFinish appends the result.
     */
    private void loadNextPage() {
        listViewExtensionFooter.setState(ListLoadState.LOADING);
        loadOffset = adapter.getCount();
        requestList();
    }

    /**
     * Like startSearch, but it keeps the current keyword and skips the activity check.
     */
    public void reload() {
        showLoading6();
        this.loadOffset = 0;
        requestList();
    }

    public void onEventMainThread(CalendarChangeEvent ignored) {
        reload();
    }

    /**
     * Sends no tag filter, sets the fetch-all flag when the keyword is empty, and passes 0 as the
     * last argument. The tag subclass overrides this method.
     */
    protected void requestList() {
        if (presenter == null) {
            return;
        }
        presenter.showEntry(gid, keyword, loadOffset, pageSize, null,
                TextUtils.isEmpty(keyword), 0);
    }

    protected CalendarSearchListAdapter createAdapter() {
        return new CalendarSearchListAdapter(getActivity());
    }

    /**
     * An empty keyword shows the generic no-calendar text; otherwise the keyword is formatted into
     * the no-result tip.
     */
    protected void showEmpty(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            emptyView.setText(getString(R.string.empty_no_calendar));
        } else {
            emptyView.setText(getString(R.string.calendar_search_empty_tip, keyword));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    protected void updateEmptyState(String keyword) {
        if (adapter.getCount() > 0) {
            hideEmpty();
        } else {
            showEmpty(keyword);
        }
    }

    /**
     * Reloads from offset 0 without the loading view, since the refresh layout shows its own
     * spinner, then asks the host to hide input.
     */
    @Override
    public void onRefresh() {
        this.loadOffset = 0;
        requestList();
        if (hostCallback != null) {
            hostCallback.hideInputOnClick();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_search_fragment;
    }

    /**
     * Returns true to mark the submit as handled.
     */
    public boolean onSearchSubmit(String query) {
        startSearch(query);
        return true;
    }

    /**
     * Searches only when the text becomes empty, so clearing the box reloads with the fetch-all
     * flag; typing alone starts no request.
     */
    public boolean onSearchTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            startSearch(newText);
        }

        return true;
    }

    /**
     * The count line shows only for a positive count. Its text is formatted with the count either
     * way.
     */
    private void updateSearchCount(int count) {
        tvSearchCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvSearchCount.setText(getString(R.string.life_search_footer_text, count));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InputHideListener) {
            hostCallback = (InputHideListener) context;
        }
    }
}
