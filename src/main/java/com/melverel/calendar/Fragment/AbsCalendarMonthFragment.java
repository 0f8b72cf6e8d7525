/*
 * Shows a month calendar and keeps it in step with server data, the clock and other components.
 * After the first layout it ensures a date is selected, then asks the presenter for the visible
 * month's range in seconds; results come back through onCalendarDataLoaded, are cached per year
 * and month, drawn if still on screen, and re-broadcast with this fragment's event-bus flag.
 * Paging to another month reloads that month and, after a 500 ms delay, re-selects the same day of
 * month there. A minute-tick receiver moves the selection when the date rolls over and triggers a
 * full refresh when a cached reminder time is reached. Receiver and event-bus registrations are
 * made in onActivityCreated and removed in onDestroyView.
 */
package com.melverel.calendar.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.MemoryCache;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.melverel.calendar.event.CalendarCacheManager;
import com.melverel.calendar.event.DateChangedEvent;
import com.melverel.calendar.event.MonthDataLoadedEvent;
import com.melverel.calendar.event.SelectDateEvent;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.library.CalendarDayData;
import com.melverel.calendar.library.CalendarDayInfoHelper;
import com.melverel.calendar.library.DayInfo;
import com.main.life.calendar.library.month.MaterialCalendarView;
import com.melverel.calendar.library.OnDateChangedListener;
import com.melverel.calendar.library.OnMonthChangedListener;
import com.melverel.calendar.model.CalendarWeekModel;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.melverel.calendar.mvp.view.CalendarWeekModeListener;
import com.melverel.calendar.utils.CalendarLog;

import java.util.Calendar;

public abstract class AbsCalendarMonthFragment extends AbsCalendarFragment implements CalendarWeekModeListener, OnDateChangedListener, OnMonthChangedListener {

    @BindView(R.id.calendar_view)
    MaterialCalendarView mCalendarView;

    /**
     * Holds at most one delayed re-selection; a newer month change cancels the older one, so fast
     * paging ends with a single selection in the final month.
     */
    private SelectDayTask pendingSelectTask = null;
    protected TimeTickReceiver timeTickReceiver;

    protected String userId;
    protected String calendarType;
    protected String eventBusFlag;
    /**
     * Month data keyed by dayKey (year followed by month), so one entry serves every day of that
     * month; built with a limit of 12 and emptied on refresh and view destruction.
     */
    protected MemoryCache<String, CalendarWeekModel> dayInfoCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments these stay null; eventBusFlag is later used to tag and filter
            // calendar events.
            this.eventBusFlag = args.getString("key_event_bus_flag");
            this.userId = args.getString("key_user_id");
            this.calendarType = args.getString("key_calendar_type");
        }
        this.dayInfoCache = new MemoryCache<>(12);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_month;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyPrimaryColor();

        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setOnDateChangedListener(this);

        mCalendarView.setOnpageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here rather than in onCreate so that the matching unregister in onDestroyView
        // pairs with it on every view creation.
        EventBusHelper.register(this);

        // Waits for the first layout so the calendar view can report its selected and current
        // dates; the listener removes itself so this initial select-and-load runs only once per
        // view.
        mCalendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ClickUtils.removeGlobalLayoutListener(mCalendarView, this);
                CalendarDay date = mCalendarView.getSelectedDate();
                if (date == null) {
                    // With no selection yet, today becomes the selected date, which later code
                    // such as SelectDayTask relies on being non-null.
                    date = CalendarDay.today();
                    mCalendarView.setSelectedDate(date);
                }

                onDateSelected(date);

                loadCurrentMonth();
            }
        });


        // Created once per view; it is unregistered and cleared in onDestroyView.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(getActivity(), CalendarDay.today());
            timeTickReceiver.register();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a date rollover that happened while the fragment was paused and the tick
        // receiver could not act on screen.
        if (timeTickReceiver != null) {
            timeTickReceiver.refreshSelection();
        }
    }

    protected void onDateSelected(CalendarDay calendarDay) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (timeTickReceiver != null) {
            timeTickReceiver.unregister();
            timeTickReceiver = null;
        }

        // Cached month data belongs to this view and is dropped with it so a recreated view loads
        // fresh data.
        dayInfoCache.trimToSize(0);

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
    public void onCalendarDataLoaded(CalendarWeekModel calendarWeekModel) {

        // Caches before drawing so that getDayInfo and the reminder check can see this month even
        // when it is not the page on screen.
        loadInfoFor(calendarWeekModel);

        // The model carries its time in seconds; multiplying by 1000 gives the milliseconds
        // CalendarDay.fromMillis expects.
        CalendarDay calendarDay = CalendarDay.fromMillis(calendarWeekModel.time * 1000L);
        showDayInfo(calendarDay, calendarWeekModel);

        MonthDataLoadedEvent.post(new CalendarDayData(calendarDay, calendarWeekModel.getDayInfoMap()), eventBusFlag);

    }

    @Override
    public void onCalendarDataError(String error) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
        // Logs the selected day; the literal text means the selected day count.
        CalendarLog.log("onDateChanged选中天数：" + date);

        DateChangedEvent.post(eventBusFlag, date);

    }

    @Override
    public void onDateClicked(MaterialCalendarView widget, CalendarDay date) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

        // Loads data for the month just paged to before scheduling re-selection, so the request is
        // not delayed by the 500 ms wait.
        loadMonthEvents(date);

        if (pendingSelectTask != null) {
            mCalendarView.removeCallbacks(pendingSelectTask);
            pendingSelectTask = null;
        }

        // Re-select the same day of month in the new month once paging settles
        pendingSelectTask = new SelectDayTask(date);

        // The delay lets the pager settle; posting on mCalendarView ties the task to the view's
        // message queue so removeCallbacks can cancel it.
        mCalendarView.postDelayed(pendingSelectTask, 500);


    }

    /**
     * Turns any day into the whole month's range in epoch seconds and requests it: start is the
     * month's first day at its minimum hour, minute and second, end is its last day at 23:59:59.
     * For a 30-day month that is day 1 00:00:00 to day 30 23:59:59 in the calendar's time zone,
     * and dividing by 1000 drops the milliseconds.
     */
    protected void loadMonthEvents(CalendarDay calendarDay) {
        if (calendarDay != null) {

            CalendarLog.log("onMonthChanged->" + calendarDay);
            Calendar calendar = calendarDay.getCalendar();
            // Day is moved to the month's first before the time fields so the whole start instant
            // lies inside the target month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));

            long startTime = calendar.getTimeInMillis() / 1000;

            CalendarLog.log("startTime->" + calendar.getTimeInMillis());

            // Actual maximum of DAY_OF_MONTH is taken from the same month, so 28, 29, 30 or 31 is
            // chosen per month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));

            CalendarLog.log("endTime->" + calendar.getTimeInMillis());
            long endTime = calendar.getTimeInMillis() / 1000;

            // Requires a presenter; this class returns true from hasPresenter, and the presenter
            // is only null after onDestroy.
            presenter.loadMonthData(groupId, startTime, endTime, userId, calendarType, false);

        }

    }

    protected void loadCurrentMonth() {
        loadMonthEvents(mCalendarView.getCurrentDate());
    }

    protected void loadSelectedMonth() {
        CalendarDay calendarDay = mCalendarView.getSelectedDate();
        // Skips the request when the selected day is in the displayed month, because
        // loadCurrentMonth already asked for that range.
        if (calendarDay != null && !calendarDay.isSameMonth(mCalendarView.getCurrentDate())) {
            loadMonthEvents(calendarDay);
        }
    }

    /**
     * 显示天详细信息
     *
     * @param calendarDay {@link com.melverel.calendar.library.CalendarDay}
     */
    protected void showDayInfo(CalendarDay calendarDay, CalendarWeekModel model) {
        // Responses for a month that is no longer on screen are cached by loadInfoFor but not
        // drawn, so late data cannot paint the wrong page.
        if (model != null && calendarDay.isSameMonth(mCalendarView.getCurrentDate())) {
            CalendarDayInfoHelper.apply(mCalendarView, calendarDay, model.getDayInfoMap());
        }
    }

    /**
     * 缓存日程信息
     *
     * @param calendarWeekModel 日程信息
     */
    protected void loadInfoFor(CalendarWeekModel calendarWeekModel) {
        if (calendarWeekModel != null) {
            cacheDayInfo(dayKeyOfInfo(calendarWeekModel), calendarWeekModel);
        }
    }

    protected void cacheDayInfo(String key, CalendarWeekModel value) {
        this.dayInfoCache.put(key, value);
    }

    private String dayKeyOfInfo(CalendarWeekModel calendarWeekModel) {
        return calendarWeekModel == null ? null : dayKey(CalendarDay.fromMillis(calendarWeekModel.time * 1000L));
    }

    private String dayKey(CalendarDay calendarDay) {
        // Concatenates year and month digits with no separator; all days of one month produce the
        // same key.
        return calendarDay == null ? null : ("" + calendarDay.getYear() + calendarDay.getMonth());
    }

    /**
     * Clears cached month data and redraws before reloading, so stale reminders disappear even if
     * the reload fails.
     */
    private void refreshCalendar() {
        clearCacheAndRedraw();
        reloadMonthAndSelection();
    }

    private void clearCacheAndRedraw() {
        dayInfoCache.trimToSize(0);
        mCalendarView.refreshDays();
    }

    private void reloadMonthAndSelection() {
        loadCurrentMonth();
        loadSelectedMonth();
    }

    /**
     * Moves the selection into a newly shown month while keeping its day of month, falling back to
     * day 1 when that month is too short; for example day 31 moved into a 30-day month becomes day
     * 1.
     */
    class SelectDayTask implements Runnable {
        CalendarDay day;

        public SelectDayTask(CalendarDay day) {
            this.day = day;
        }

        @Override
        public void run() {

            // The task may run after the view is unbound, in which case the calendar field is null
            // and nothing happens.
            if (mCalendarView != null) {
                int selectedDay = mCalendarView.getSelectedDate().getDay();
                Calendar calendar = day.getCalendar();
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (maxDay < selectedDay) {
                    selectedDay = 1;
                }
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                // fromCalendar builds the day from the adjusted calendar taken from the month
                // passed to onMonthChanged.
                mCalendarView.setSelectedDate(CalendarDay.fromCalendar(calendar));
            }

        }

    }

    public void applyPrimaryColor() {
        mCalendarView.setPrimaryColor(ThemeUtils.getPrimaryColor(getActivity()));
    }


    /**
     * Receives the system minute tick to notice a date change and due reminders while the calendar
     * is shown. lastSelectedDay remembers which day counted as today at the last rollover it
     * handled, and lastTickTime marks the last moment a reminder refresh fired.
     */
    private class TimeTickReceiver extends BroadcastReceiver {
        private Context context;
        private CalendarDay lastSelectedDay;

        private long lastTickTime;

        public TimeTickReceiver(Context context, CalendarDay date) {

            this.context = context;
            // Stores a copy built from the date's calendar rather than the passed object.
            this.lastSelectedDay = CalendarDay.fromCalendar(date.getCalendar());
            // Reminders whose time is before this construction moment never trigger
            // checkDueReminder.
            this.lastTickTime = System.currentTimeMillis();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSelection();
            checkDueReminder();
        }

        /**
         * 当前页面刷新
         */
        public void refreshSelection() {
            if (mCalendarView == null || lastSelectedDay == null) {
                return;
            }
            // Only acts while the page shows lastSelectedDay's month; otherwise lastSelectedDay
            // stays old and the check repeats on later ticks or resumes.
            if (lastSelectedDay.isSameMonth(mCalendarView.getCurrentDate())) {
                if (!CalendarDay.today().equals(lastSelectedDay)) {
                    // Posting runs the selection change on the view's thread after the current
                    // frame instead of inside the broadcast callback.
                    mCalendarView.post(() -> {
                        if (mCalendarView != null) {
                            // If the user was still on the old today, selection follows to the new
                            // today; otherwise their choice is reapplied as a fresh day so the
                            // calendar redraws its today mark. lastSelectedDay becomes today in
                            // both branches.
                            if (mCalendarView.getSelectedDate().equals(lastSelectedDay)) {
                                lastSelectedDay = CalendarDay.today();
                                mCalendarView.setSelectedDate(CalendarDay.today());
                            } else {
                                lastSelectedDay = CalendarDay.today();
                                mCalendarView.setSelectedDate(CalendarDay.fromCalendar(mCalendarView.getSelectedDate().getCalendar()));
                            }
                        }
                    });
                }
            }
        }

        /**
         * 检测是否到达提醒时间
         */
        public void checkDueReminder() {
            // Reads the cached month entry for the day last treated as today, so it finds a
            // reminder only after that month's data was loaded.
            if (lastSelectedDay != null) {

                DayInfo d = getDayInfo(lastSelectedDay);
                if (d != null) {

                    long reminderTime = d.getRemindTime();
                    long now = System.currentTimeMillis();

                    // Fires once per reminder: for lastTickTime at 10:00:00 and a reminder at
                    // 10:05:00, a tick at 10:05:30 passes both tests and sets lastTickTime to
                    // 10:05:30, so the next tick sees reminderTime not greater and stays quiet.
                    if (reminderTime > lastTickTime) {
                        if (now >= reminderTime) {
                            lastTickTime = now;
                            // The handler for CalendarCacheManager events in this class responds
                            // by clearing and reloading the calendar.
                            CalendarCacheManager.notifyChanged();
                        }
                    }
                }
            }
        }

        public void register() {

            if (context != null) {
                // ACTION_TIME_TICK is delivered once a minute and only to receivers registered in
                // code, as here.
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
                context.registerReceiver(this, filter);
            }

        }

        public void unregister() {

            if (context != null) {
                // Clearing the context makes further unregister calls no-ops, so the receiver is
                // unregistered at most once.
                context.unregisterReceiver(this);
                context = null;
            }

        }

    }

    public void onEventMainThread(CalendarCacheManager event) {

        // Any event of this type clears the month cache, redraws and reloads the current and
        // selected months.
        if (event != null) {
            refreshCalendar();
        }

    }

    public DayInfo getDayInfo(CalendarDay calendarDay) {

        if (calendarDay == null) {
            return null;
        }
        CalendarWeekModel model = dayInfoCache.get(dayKey(calendarDay));
        // Two-step lookup: the month entry by dayKey, then the day inside its map by the day's own
        // key; either miss yields null.
        return model == null ? null : (DayInfo) model.getDayInfoMap().get(calendarDay.getDayKey());

    }

    public void onEventMainThread(SelectDateEvent event) {

        // Only events carrying this fragment's flag move the selection, so several calendars on
        // screen each follow their own events.
        if (eventBusFlag.equals(event.getFlag()) && mCalendarView != null) {
            if (event.getDate() != null) {
                mCalendarView.setSelectedDate(event.getDate());
            }
        }

    }



}
