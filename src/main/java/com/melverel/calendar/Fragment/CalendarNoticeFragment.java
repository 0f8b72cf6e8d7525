/*
 * Shows a paged list of calendar notices for one group and notice state, loading 30 items per
 * request through the presenter provided by the base class. The first load waits for onListIdle.
 * Pull-to-refresh and cache events reload from offset 0, and reaching the footer requests the next
 * page starting at the current item count. Results at offset 0 replace the list and later pages
 * are appended; a page shorter than 30 hides the footer. The empty view follows the adapter count,
 * and tapping an item marks it read if needed and opens its detail page.
 */
package com.melverel.calendar.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.f.MessageStatsReporter;
import com.oblefen.androidclient.message.model.MessageRefreshListener;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.calendar.Adapter.CalendarNoticeAdapter;
import com.melverel.calendar.a.CalendarCacheManager;
import com.melverel.calendar.a.CalendarNoticeTracker;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.melverel.calendar.e.b.CalendarDataCallback;
import com.melverel.calendar.e.b.CalendarNoticeListener;
import com.melverel.calendar.g.CalendarNoticeHelper;
import com.melverel.calendar.model.CalendarNoticeItem;
import com.melverel.calendar.model.CalendarNoticeResult;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.b.PtrHelper;

/**
 * 日历提醒列表。
 */

public class CalendarNoticeFragment extends AbsCalendarFragment implements
        AdapterView.OnItemClickListener,
        MessageRefreshListener,
        ListViewExtensionFooter.LoadMoreListener,
        CalendarNoticeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown whenever the adapter holds no items, checked after both successful and failed loads.
     */
    @BindView(android.R.id.empty)
    View mEmptyView;


    @BindView(R.id.listView)
    ListViewExtensionFooter mListView;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;


    CalendarNoticeAdapter adapter;
    /**
     * Offset of the next request: 0 for a refresh, otherwise the number of items already shown.
     */
    int loadOffset = 0;

    /**
     * groupId and noticeState are put into the bundle, where the base class and onCreate read them.
     */
    public static CalendarNoticeFragment newInstance(String groupId, int noticeState) {
        CalendarNoticeFragment fragment = new CalendarNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_gid", groupId);
        bundle.putInt("key_notice_state", noticeState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Notice filter read from the arguments in onCreate and passed both to the adapter and to
     * every load request.
     */
    int noticeState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            noticeState = getArguments().getInt("key_notice_state", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        // Pull-to-refresh goes through the same onRefresh used by cache events, restarting from
        // offset 0.
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                CalendarNoticeFragment.this.onRefresh();
            }
        });
        autoScrollBackLayout.init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so cache events are handled only
        // while the view exists.
        EventBusHelper.register(this);
        adapter = new CalendarNoticeAdapter(getActivity(), noticeState);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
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
    public boolean onSearchTextChanged(String text) {
        return false;
    }

    @Override
    public boolean onNoticeListLoaded(CalendarNoticeResult data) {
        // Results arriving after the activity has begun finishing are ignored.
        if (getActivity() != null && !getActivity().isFinishing()) {
            CalendarNoticeHelper.update(getActivity());

            MessageStatsReporter.report(901001);
            PtrHelper.setRefreshing(false, mRefreshLayout);
            // A page with fewer than 30 items is treated as the last one, so load-more is hidden;
            // a full page of 30 re-enables it.
            if (data.getList().size() < 30) {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            }
            // The offset carried back in the result decides between replacing the list (0) and
            // appending a later page.
            if (data.offset == 0) {
                adapter.setData(data.getList());
            } else {
                adapter.addData(data.getList());
            }

            updateEmptyView();
        }
        return false;
    }

    @Override
    public boolean onNoticeListFailed(CalendarNoticeResult data) {

        PtrHelper.setRefreshing(false, mRefreshLayout);
        ToastUtils.show(getActivity(), data.getMessage(R.string.calendar_notice_get_fail));
        updateEmptyView();
        return false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onLoadNext() {
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        // For example, after two full pages the adapter holds 60 items, so the next request starts
        // at offset 60.
        loadOffset = adapter.getCount();
        loadNotices();

    }

    @Override
    public void onRefresh() {
        loadOffset = 0;
        loadNotices();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PhotoBackupChecker.isClickBlocked()) {
            return;
        }

        CalendarNoticeItem clickItem = adapter.getItem(i);

        // Only unread items are marked read and announced to the tracker; items already read just
        // open the detail page.
        if (clickItem.unread) {
            adapter.markRead(view, clickItem);
            CalendarNoticeTracker.notifyNoticeRead();
        }

        CalendarDetailWebActivity.launch(getActivity(), clickItem);
    }

    protected void loadNotices() {
        // Nothing is requested while the base class has no presenter.
        if (presenter != null) {
            presenter.loadNotices(groupId, noticeState, loadOffset, 30);
        }
    }

    protected void updateEmptyView() {
        if (adapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListIdle(int message_stat_type) {

        // The first idle call always loads; later calls load only for a positive stat type.
        // firstLoad is cleared whenever either condition triggers a load.
        if (firstLoad || message_stat_type > 0) {
            loadNotices();
            firstLoad = false;
        }
    }

    private boolean firstLoad = true;

    /**
     * Any CalendarCacheManager posted on the event bus reloads the list from offset 0.
     */
    public void onEventMainThread(CalendarCacheManager cacheManager) {
        if (cacheManager != null) {
            onRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
