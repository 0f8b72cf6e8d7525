/*
 * Shows a paged list of calendar notices for one notice state, fetching 30 at a time through the
 * presenter and drawing whatever comes back in the CalendarFilterCallback methods.
 * Pull-to-refresh, a CalendarChangeEvent and the first index change all reload from offset 0,
 * while reaching the list end calls onLoadNext, which continues from the number of items already
 * shown. The offset field is the shared state: each trigger sets it before loadNotices reads it.
 * onFilterFinish replaces the list on page 0 and appends otherwise, and shows the load-more footer
 * only after a full page of 30.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.disk.photo.utils.ClickThrottle;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.adapter.CalendarNoticeAdapter;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarFilterCallback;
import com.main.life.calendar.event.CalendarAlertEvent;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.model.Notice;
import com.main.life.calendar.model.NoticeList;
import com.main.life.calendar.util.CalendarNotifier;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.model.IndexListener;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

/**
 * 日程
 */
public class CalendarNoticeFragment extends AbsCalendarFragment implements AdapterView.OnItemClickListener, LoadNextListener, CalendarFilterCallback, IndexListener, PullRefreshListener {

    @BindView(android.R.id.empty)
    View mEmptyView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    ListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    CalendarNoticeAdapter adapter;
    /**
     * Index of the first notice to request; 0 means the first page. onRefresh and onLoadNext set
     * it just before loadNotices sends it.
     */
    int offset = 0;
    /**
     * Filter passed to both the adapter and the presenter; read from "key_notice_state" in
     * onCreate, defaulting to 0.
     */
    int noticeState = 0;

    public CalendarNoticeFragment() {
    }

    /**
     * Lets the first onIndexChanged call load even at index 0; after that, only positive indexes
     * trigger a load.
     */
    private boolean firstLoad = true;

    /**
     * Stores gid and state under the keys this class reads; onCreate reads back only the state.
     */
    public static CalendarNoticeFragment newInstance(String gid, int noticeState) {
        CalendarNoticeFragment fragment = new CalendarNoticeFragment();
        Bundle args = new Bundle();
        args.putString("key_gid", gid);
        args.putInt("key_notice_state", noticeState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            noticeState = getArguments().getInt("key_notice_state", 0);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_notice;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer stays hidden until a full first page arrives and onFilterFinish sets it to
        // RESET.
        mListView.setState(ListLoadState.HIDE);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.addFooterView(new View(getContext()));
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                CalendarNoticeFragment.this.onRefresh();
            }
        });
        autoScrollBackLayout.setupScrollBack();

        // With no network, only a toast is shown: no spinner and no request, so the list stays
        // empty until the user refreshes.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgressLoading();
            onRefresh();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroyView, so onEventMainThread receives
        // CalendarChangeEvent only while the view exists.
        EventBusUtils.registerIfAbsent(this);

        adapter = new CalendarNoticeAdapter(getActivity(), noticeState);
        mListView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public boolean onFilterStart(String gid) {
        return false;
    }

    @Override
    public boolean onFilterFinish(NoticeList noticeList) {
        // Results can arrive after the screen is closing; skipping here avoids touching
        // notifications and views of a dead activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // Clears every posted calendar notification, then posts the total count from the result as
        // a PositionEvent.
        CalendarNotifier.cancelAll(getActivity());
        PositionEvent.post(901001, noticeList.getCount());
        PtrRefreshUtils.setRefreshingWhenReady(false, mRefreshLayout);
        hideProgressLoading();
        // A short page means the last page: 12 results hide the footer, while exactly 30 set RESET
        // so scrolling can ask for more.
        if (noticeList.getNotices().size() < 30) {
            mListView.setState(ListLoadState.HIDE);
        } else {
            mListView.setState(ListLoadState.RESET);
        }
        // Page 0 comes from a refresh and replaces the list; later pages are appended after the
        // items already shown.
        if (noticeList.page == 0) {
            adapter.replaceItems(noticeList.getNotices());
        } else {
            adapter.addItems(noticeList.getNotices());
        }

        updateEmptyView();

        return false;
    }

    @Override
    public boolean onFilterFail(NoticeList noticeList) {
        PtrRefreshUtils.setRefreshingWhenReady(false, mRefreshLayout);
        hideProgressLoading();
        ToastUtils.show(getActivity(), noticeList.getErrorMessage(R.string.calendar_notice_get_fail));
        updateEmptyView();
        // On failure a count of 0 is still posted, so listeners of the count get a value even
        // without a successful load.
        if (noticeList.getCount() == 0) {
            PositionEvent.post(901001, 0);
        }
        return false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onLoadNext() {
        mListView.setState(ListLoadState.LOADING);
        // The next page starts after what is shown: with 60 rows, the request is for offset 60, up
        // to 30 items.
        offset = adapter.getCount();
        loadNotices();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadNotices();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops rapid repeat taps so one row does not open the detail screen twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Notice notice = adapter.getItem(position);
        // An unread notice loses its unread style in this row at once, and a CalendarAlertEvent is
        // posted before the detail opens.
        if (!notice.read) {
            adapter.clearUnreadStyle(view, notice);
            CalendarAlertEvent.post();
        }
        CalendarDetailWebActivity.launch(getActivity(), notice);
    }

    protected void loadNotices() {
        // Without a presenter nothing is requested; otherwise it asks for 30 notices of this state
        // from offset, using the gid field.
        if (presenter != null) {
            presenter.showDate(gid, noticeState, offset, 30);
        }
    }

    protected void updateEmptyView() {
        if (adapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-null change event reloads from the first page, which replaces the whole list.
     */
    public void onEventMainThread(CalendarChangeEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onIndexChanged(int index) {
        // Index 0 loads only on the very first call; afterwards a positive index always reloads,
        // using the current offset.
        if (firstLoad || index > 0) {
            loadNotices();
            firstLoad = false;
        }
    }
}
