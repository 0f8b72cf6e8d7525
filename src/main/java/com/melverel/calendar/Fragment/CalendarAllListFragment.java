/*
 * Lists schedules one year at a time in a pinned-header list. Loading starts with the current
 * year; the two refresh-layout callbacks step to the previous or next year, and results arrive in
 * onListLoaded or onListLoadFailed. currentYear is the year requested and loadedYear the year last
 * shown, so a failed step is rolled back to the shown year. Clicking a row opens a merged-birthday
 * page or a schedule detail page, and calendar cache events reload the current year.
 */
package com.melverel.calendar.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qbw.customview.RefreshLoadMoreLayout;
import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.calendar.Adapter.ScheduleListAdapter;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.melverel.calendar.activity.CalendarMergeBirthdayWebActivity;
import com.melverel.calendar.bean.ScheduleItem;
import com.melverel.calendar.event.CalendarCacheManager;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.melverel.calendar.model.ScheduleListModel;
import com.melverel.calendar.model.ScheduleModel;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.main.life.calendar.callback.CalendarListCallback;
import com.melverel.calendar.utils.ScheduleOption;
import com.melverel.calendar.utils.ScheduleOptionHelper;
import com.melverel.calendar.view.CommonEmptyView;

import java.util.List;

public class CalendarAllListFragment extends AbsCalendarFragment implements RefreshLoadMoreLayout.a_2, ScheduleListAdapter.OnScheduleClickListener, CalendarListCallback, ScheduleOptionHelper.OnOptionSelectedListener {

    @BindView(R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.empty_view) CommonEmptyView emptyView;
    @BindView(R.id.scroll_back_layout) AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.refresh_load_more) RefreshLoadMoreLayout refreshLoadMoreLayout;

    /**
     * Updated before each request in loadYear, so while a request is in flight it may differ from
     * what the list shows.
     */
    private int currentYear;
    /**
     * Year whose schedules are on screen; restored into currentYear when a load fails.
     */
    private int loadedYear;
    private ScheduleListAdapter listAdapter;

    public static CalendarAllListFragment newInstance() {
        return new CalendarAllListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_all_list_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentYear = CalendarDay.today().getYear();
        loadedYear = currentYear;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so events are received only while a
        // view exists.
        EventBusHelper.register(this);

        listAdapter = new ScheduleListAdapter(getActivity());

        mListView.setAdapter(listAdapter);

        // Explicit casts pick which listener interface the adapter receives, since this fragment
        // implements several.
        listAdapter.setOnOptionSelectedListener((ScheduleOptionHelper.OnOptionSelectedListener) this);
        listAdapter.setOnScheduleClickListener((ScheduleListAdapter.OnScheduleClickListener) this);

        refreshLoadMoreLayout.a(new RefreshLoadMoreLayout.b_2(this).b(true).a(true));
        autoScrollBackLayout.init();

        showProgress();

        loadYear(currentYear);

    }

    private void loadYear(int year) {
        this.currentYear = year;
        if (presenter != null) {
            // The range arrives in milliseconds, start at index 0 and end at index 1, and is sent
            // to the presenter in seconds.
            long[] times = CalendarTimeUtils.getYearRange(year);
            presenter.loadYearSchedules(times[0] / 1000, times[1] / 1000);
        }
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
    public void onListLoaded(ScheduleListModel data) {

        hideProgress();
        // Only a successful response commits the requested year as the shown one.
        loadedYear = currentYear;

        listAdapter.setSchedules(data.getSchedules(), false);

        // Empty view shows when the adapter holds no rows after setting the year's schedules.
        updateEmptyView(listAdapter.getCount() > 0);

        finishRefresh();

        // Scrolls to the position the adapter reports for the newly loaded data.
        mListView.setSelection(listAdapter.getSelectionPosition());

    }

    @Override
    public void onListLoadFailed(ScheduleListModel data) {
        // Rolls back a failed step: from year N, a() requests N-1; on failure currentYear returns
        // to N, so the next a() asks for N-1 again instead of N-2.
        currentYear = loadedYear;
        hideProgress();
        finishRefresh();
        ToastUtils.show(getActivity(), data.getMessage());
    }


    @Override
    public void onScheduleClick(ScheduleItem data) {

        // Rows are expected to be ScheduleModel instances; any other ScheduleItem would fail this
        // cast.
        ScheduleModel schedule = (ScheduleModel) data;
        //生日合并详情
        if (!TextUtils.isEmpty(schedule.getMergeBirthdayId())) {
            CalendarMergeBirthdayWebActivity.launch(getActivity(), schedule.getMergeBirthdayId());
        } else {
            CalendarDetailWebActivity.launch(getActivity(), "", schedule.getGid(), schedule.getCalendarId(), schedule.getUserId());
        }

    }

    @Override
    public void onOptionSelected(List<ScheduleOption> options, ScheduleOption selected, String scheduleId) {

    }


    @Override
    public void a() {
        // Steps one year back from the last requested year.
        loadYear(currentYear - 1);
    }

    @Override
    public void b() {
        // Steps one year forward from the last requested year.
        loadYear(currentYear + 1);
    }

    private void finishRefresh() {
        if (refreshLoadMoreLayout != null) {
            // Both calls are made so the layout ends whichever of its two loading states is
            // active, on success or failure.
            refreshLoadMoreLayout.e();
            refreshLoadMoreLayout.f();
        }
    }

    private void updateEmptyView(boolean hasSchedule) {

        if (emptyView != null) {
            emptyView.setVisibility(hasSchedule ? View.GONE : View.VISIBLE);
            if (!hasSchedule) {
                // Names the requested year, followed by the text meaning no schedules yet.
                emptyView.setText(currentYear + "年" + "暂无日程");
            }
        }

    }



    public void onEventMainThread(CalendarCacheManager event) {

        // Reloads whichever year was last requested, keeping the list position in time after a
        // calendar change.
        loadYear(currentYear);

    }

}
