/*
 * One page of the week-mode pager: seven day cells for a fixed week that begins on the day given
 * to newInstance. onCreate reads the start (in seconds) from the arguments and derives the end of
 * the seventh day. onViewCreated draws the cells, and reloadData asks the presenter for that
 * range. Results arrive in onTitleLoaded, which clears the cells, adds each event to every cell
 * its dates cover, then refreshes them. Lunar text follows the response and CalendarStatusEvent
 * bus events, and cell clicks are forwarded to the parent fragment.
 */
package com.main.life.calendar.fragment.week;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindViews;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.week.OnDayClickListener;
import com.main.life.calendar.library.week.WeekModeItemLayout;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.life.calendar.model.CalendarListResponse;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Calendar;

/**
 * 周视图日历，只显示事件概况，不显示具体事件。
 */
public class CalendarWeekModeFragment extends AbsCalendarFragment implements CalendarTitleCallback, OnDayClickListener {

    @BindViews({R.id.day_one, R.id.day_two, R.id.day_three,
            R.id.day_four, R.id.day_five, R.id.day_six, R.id.day_seven})
    WeekModeItemLayout[] dayViews;
    private boolean noToken;
    private String accountId;
    /**
     * Both bounds are epoch seconds, not milliseconds. These defaults apply only when no arguments
     * were set.
     */
    private long startTime = 1453651200;
    private long endTime = 1454255999;
    private boolean showLunar = true;

    public static CalendarWeekModeFragment newInstance(CalendarDay day) {
        // Stored in seconds: the start-of-day millis divided by 1000. onCreate and renderWeek
        // multiply it back by 1000.
        long millis = CalendarTimeUtils.startOfDay(day.toCalendar());
        Bundle args = new Bundle();
        args.putLong("key_start_time", millis / 1000);
        CalendarWeekModeFragment fragment = new CalendarWeekModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_week_mode_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without this key would
            // move the week to the epoch.
            startTime = args.getLong("key_start_time");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime * 1000);
        // The end is the end of the seventh displayed day, so reloadData asks for the whole week.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        endTime = CalendarTimeUtils.endOfDay(calendar) / 1000;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // renderWeek walks dayViews, so it can only run once the views have been bound here.
        renderWeek(startTime);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here; it is unregistered in onDestroyView and again in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        noToken = TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
        // accountId is only read here, so a reloadData call made before onActivityCreated would
        // send a null account id.
        accountId = AccountManager2.getUserId();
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
    public void onResume() {
        super.onResume();
    }

    public void reloadData() {
        if (presenter != null) {
            // The presenter exists because shouldUsePresenter returns true. getCalendarCallback
            // hands this fragment to the base class, which implements the title callbacks below.
            presenter.showEventDetails(gid, startTime, endTime, accountId, null, false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public void onEventMainThread(CalendarChangeEvent event) {

    }


    @Override
    public void onTitleLoaded(CalendarListResponse response) {
        // unbind nulls dayViews, so a response that arrives after the view is destroyed is dropped
        // here.
        if (dayViews == null) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Cells are cleared first so that a second load replaces the events instead of adding
            // to them. refreshEvents runs only after every event has been added.
            clearDayViews();
            int size = response.getItems().size();
            for (int i = 0; i < size; i++) {
                CalendarEvent2 item = response.getItems().get(i);
                bindEvent(item);
            }
            resetDayViews();
            // The response's isShowAll flag decides whether lunar text is shown.
            setShowLunar(response.isShowAll());
        }
    }

    @Override
    public void onTitleError(String message) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * 绘制目标日的周，位置不会变化
     */
    void renderWeek(long time) {
        // Starting from the given day, the seven cells get consecutive days. Each cell is marked
        // by whether it shares the month of the first day. For example, a week starting on 29
        // January fills 29 January to 4 February, and the four February cells are marked as
        // another month. Today's cell is drawn selected in the primary color.
        CalendarDay today = CalendarDay.today();
        int primaryColor = TintUtils.getPrimaryColor(getActivity());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        CalendarDay current = CalendarDay.from(calendar);
        for (WeekModeItemLayout view : dayViews) {
            view.setOnDayClickListener(this);
            CalendarDay day = CalendarDay.from(calendar);
            view.bind(day, day.isSameMonth(current));
            view.setSelectedState(today.equals(view.getDay()), primaryColor);
            view.setShowLunar(showLunar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Every cell whose day lies between the event's start and end days receives it, so a three-day
     * event appears in three cells.
     */
    void bindEvent(CalendarEvent2 event) {
        for (WeekModeItemLayout view : dayViews) {
            if (view.getDay().isBetween(event.getStartDay(), event.getEndDay())) {
                // Events with hidden times set the cell's holiday text instead of adding a colored
                // event entry.
                if (event.isHideTime()) {
                    view.getDayEvent().setHolidayText(event.formatTimeLabel(view.getDay()));
                } else {
                    view.getDayEvent().addEvent(event.formatTimeLabel(view.getDay()), event.getColorPrimary(), event.getColorSecondary(), event.getColorTertiary());
                }
            }
        }
    }

    void clearDayViews() {
        // Tolerates unbound views, which makes it callable after onDestroyView.
        if (dayViews != null) {
            for (WeekModeItemLayout view : dayViews) {
                view.clearEvents();
            }
        }
    }

    void resetDayViews() {
        for (WeekModeItemLayout view : dayViews) {
            view.refreshEvents();
        }
    }

    /**
     * 只需重新设置今天的选中状态
     */
    void refreshToday() {
        CalendarDay today = CalendarDay.today();
        int colorPrimary = TintUtils.getPrimaryColor(getActivity());
        for (WeekModeItemLayout view : dayViews) {
            view.setSelectedState(today.equals(view.getDay()), colorPrimary);
        }
    }

    /**
     * 只需检测是否添加，刷新当前日
     */
    public void refreshTodayIfAdded() {
        // Needs an attached activity for the primary color, so it does nothing while the fragment
        // is not added.
        if (!isAdded()) {
            return;
        }
        refreshToday();
    }

    public void setShowLunar(boolean flag) {
        // Kept in the field so renderWeek applies it to cells drawn later. Cells that are already
        // bound are updated immediately.
        showLunar = flag;
        if (dayViews != null) {
            for (WeekModeItemLayout view : dayViews) {
                view.setShowLunar(flag);
            }
        }
    }

    @Override
    public void onClick(View view, CalendarDay day) {
        // Null days are dropped. Otherwise the click goes up only if the parent implements the
        // library week OnDayClickListener.
        if (day == null) {
            return;
        }
        if (getParentFragment() instanceof OnDayClickListener) {
            ((OnDayClickListener) getParentFragment()).onClick(view, day);
        }
    }

    public void onEventMainThread(CalendarStatusEvent event) {
        if (event == null) {
            return;
        }
        // Only status-three events switch lunar text, and their flag gives the new state.
        if (event.isStatusThree()) {
            setShowLunar(event.isFlag());
        }
    }
}
