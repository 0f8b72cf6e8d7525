/*
 * Shows calendar events one month at a time in a pinned-header list. Pull-to-refresh requests the
 * previous month and load-more requests the next. Each request sets monthIndex, turns that month's
 * range into start and end values, and hands them to the presenter. Results come back through
 * onItemsLoaded or onItemsLoadFailed, because this fragment is the registered callback.
 * loadedMonth holds the last month that loaded, so a failure rolls monthIndex back. Event-bus
 * notices reload the current month, and tapping an event opens a diary or web detail screen.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.customview.PagingListener;
import com.main.common.view.customview.RefreshLoadMoreConfig;
import com.main.common.view.customview.RefreshLoadMoreLayout;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.model.CalendarEvent;
import com.main.life.calendar.model.CalendarEventListResponse;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarSyncCallback;
import com.main.life.calendar.model.CalendarTag;
import com.main.life.calendar.util.TagClickListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.calendar.view.ScheduleInfo;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.lifetime.adapter.LifeTimeAllAdapter;
import com.main.life.lifetime.adapter.OnCalendarSelectListener;
import com.main.life.lifetime.event.FlagEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 显示全部日程列表
 */
public class CalendarAllListFragment extends AbsCalendarFragment implements PagingListener, LazyLoadable,
        CalendarSyncCallback, TagClickListener, OnCalendarSelectListener {

    @BindView(R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.refresh_load_more)
    RefreshLoadMoreLayout refreshLoadMoreLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * The month last requested; it changes before the result arrives, so while a request is
     * pending it can differ from what the list shows.
     */
    private int monthIndex;
    /**
     * The month of the last successful load; onItemsLoadFailed copies it back into monthIndex.
     */
    private int loadedMonth;
    private LifeTimeAllAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields start at today's month, so a failure before any success falls back to today.
        monthIndex = CalendarDay.getToday().getMonthIndex();
        loadedMonth = monthIndex;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroyView, so a recreated view registers again for
        // CalendarChangeEvent and FlagEvent.
        EventBusUtils.registerIfAbsent(this);
        adapter = new LifeTimeAllAdapter(getActivity(), getFragmentManager());
        mListView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Passing this makes the layout's refresh and load-more gestures arrive at onRefresh and
        // onLoadMore below.
        refreshLoadMoreLayout.setConfig(new RefreshLoadMoreConfig(this)
                .setRefreshEnabled(true)
                .setLoadMoreEnabled(true));
        autoScrollBackLayout.reset();
        // The loading state stays until showItems hides it after a delay or showError hides it at
        // once.
        showLoading();
        loadCurrentMonth();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_calendar_all_list_fragment;
    }

    /**
     * Records the month first so the empty text uses it; a failed load puts back the shown month.
     */
    private void loadMonth(int monthIndex) {
        this.monthIndex = monthIndex;
        long[] range = CalendarTimeUtils.getMonthRange(monthIndex);
        // getMonthRange gives the start at index 0 and the end at index 1; both are divided by
        // 1000 with integer division before the presenter sees them.
        loadEvents(range[0] / 1000, range[1] / 1000);
    }

    protected void loadEvents(long start, long end) {
        // Without a presenter the request is dropped, and neither onItemsLoaded nor
        // onItemsLoadFailed follows.
        if (presenter != null) {
            // Subclasses override loadEvents to use a different presenter call for the same range.
            presenter.updateRange(start, end);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onItemsLoaded(CalendarEventListResponse data) {
        // Only a successful load moves loadedMonth forward to the requested month.
        loadedMonth = monthIndex;
        showItems(data.getEvents());
    }

    protected void showItems(List<? extends ScheduleInfo> items) {
        adapter.setItems(items, false);
        // The empty state follows the adapter's count after the items are set, not the size of the
        // list passed in.
        updateEmptyView(adapter.getCount() > 0);
        stopRefreshing();
        // Scrolls to the position the adapter reports as selected for the new items.
        mListView.setSelection(adapter.getSelectedPosition());
        // Loading is hidden half a second later, on the list view's thread, instead of at once.
        mListView.postDelayed(this::hideLoading, 500);
    }

    protected void showError(String error) {
        // Clears loading and both paging indicators before the toast, so a failed page does not
        // leave a spinner running.
        hideLoading();
        stopRefreshing();
        ToastUtils.show(getActivity(), error);
    }

    @Override
    public void onItemsLoadFailed(CalendarEventListResponse data) {
        // A failed page keeps the month shown, so the next paging does not skip a month.
        monthIndex = loadedMonth;
        showError(data.getMessage());
    }

    @Override
    public void onCalendarSelected(ScheduleInfo data) {
        // Only CalendarEvent rows open a screen; other ScheduleInfo items are ignored.
        if (data instanceof CalendarEvent) {
            CalendarEvent event = (CalendarEvent) data;
            if (event.isRepeat()) {
                // Repeating events open the diary detail; Integer.valueOf throws
                // NumberFormatException when the day label is not a whole number.
                DiaryDetailActivity.launch(getActivity(), Integer.valueOf(event.getDayLabel()), event.getColor());
            } else {
                // A non-empty remark2 is passed alone to the web detail screen and ends the
                // method.
                if (!TextUtils.isEmpty(event.getRemark2())) {
                    CalendarDetailWebActivity.launch(getActivity(), event.getRemark2());
                    return;
                }
                // Otherwise the web screen gets an empty first argument plus the color, day label
                // and start time.
                CalendarDetailWebActivity.launch(getActivity(), "", event.getColor(), event.getDayLabel(), event.getStartTime2());
            }
        }
    }

    @Override
    public void onTagClick(List<CalendarTag> tags, CalendarTag tag, String tagId) {
    }

    protected void loadCurrentMonth() {
        loadMonth(monthIndex);
    }

    @Override
    public void onRefresh() {
        // For example, with monthIndex 5 this requests month 4; success sets loadedMonth to 4, and
        // failure puts monthIndex back to loadedMonth, still 5.
        loadMonth(monthIndex - 1);
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh in the other direction; with monthIndex 5 it requests month 6.
        loadMonth(monthIndex + 1);
    }

    private void stopRefreshing() {
        // The binding nulls this field on unbind, so late callbacks skip the stop calls instead of
        // failing.
        if (refreshLoadMoreLayout != null) {
            refreshLoadMoreLayout.stopRefresh();
            refreshLoadMoreLayout.stopLoadMore();
        }
    }

    private void updateEmptyView(boolean hasData) {
        // Guarded for the same reason, because unbind also clears emptyView.
        if (emptyView != null) {
            emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            if (!hasData) {
                // The message is shown as it is.
                emptyView.setText(getEmptyMessage());
            }
        }
    }

    /**
     * Subclasses override this to change the empty-state text.
     */
    protected String getEmptyMessage() {
        return getString(R.string.empty_no_calendar);
    }

    public void onEventMainThread(CalendarChangeEvent event) {
        // Reloads the month held in monthIndex, which is the one most recently requested.
        loadMonth(monthIndex);
    }

    public void onEventMainThread(FlagEvent event) {
        // Only flag or pin changes cause a reload; other FlagEvents are ignored.
        if (event.isFlagged() || event.isPinned()) {
            loadCurrentMonth();
        }
    }

    @Override
    protected boolean shouldUsePresenter() {
        // Always true, so onCreate creates a presenter for this list.
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        // Returning this makes the presenter's CalendarSyncCallback results arrive in
        // onItemsLoaded and onItemsLoadFailed.
        return this;
    }
}
