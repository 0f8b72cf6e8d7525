/*
 * Shows a pager of weeks and loads the events for the visible week. onPageSelected computes the
 * week's bounds in updateRange, which posts a presenter request. onTitleLoaded applies a response
 * only if its pageOffset matches the current startMs, so answers for weeks already left are
 * dropped. Swiping to another week sets a default day on the adapter at once and posts a
 * WeekPagerRefreshTask for it 500 ms later; a day click cancels that task. onDaySelected forwards
 * days to a parent OnDayClickListener. setDayQuietly raises ignoreSelection so callers can move
 * the pager without those selection steps. Event-bus events and onResume trigger reloads.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.TintUtils;
import com.main.life.calendar.adapter.CalendarDayAdapterListener;
import com.main.life.calendar.adapter.CalendarWeekPagerAdapter;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.event.CalendarHashEvent;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.event.CalendarValueEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarEvents;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.model.CalendarUseTarget;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarNoopCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.view.OnDayClickListener;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarWeekPagerFragment extends AbsCalendarFragment
        implements ViewPager.OnPageChangeListener,
        CalendarDayAdapterListener, CalendarTitleCallback, CalendarNoopCallback {

    @BindView(R.id.top_week)
    LinearLayout mTopWeekLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * pagerAdapter owns the live selection. selectedDay only carries the day from the arguments or
     * saved state into onActivityCreated. parentCallback is set when the parent fragment
     * implements OnDayClickListener.
     */
    CalendarWeekPagerAdapter pagerAdapter;
    CalendarDay selectedDay = null;

    OnDayClickListener parentCallback;

    private String eventBusFlag = "";
    private Calendar calendar;
    /**
     * Despite their names, startMs and endMs hold seconds: the day bounds in milliseconds divided
     * by 1000. onTitleLoaded compares startMs with the response.
     */
    private long startMs;
    private long endMs;
    private CalendarUseTarget useTarget = null;
    private String defaultKey;
    /**
     * True only during setDayQuietly's call to selectDay, so page and day callbacks fired inside
     * it skip their selection steps.
     */
    private boolean ignoreSelection;

    /**
     * At most one delayed task is kept. Each week change replaces it, and a day click cancels it.
     */
    private WeekPagerRefreshTask pendingRunnable = null;

    /**
     * Set from CalendarValueEvent just before a reload.
     */
    private int displayMode = 0;

    public static CalendarWeekPagerFragment newInstanceWithFlag(String flag) {
        return newInstance(flag, null);
    }

    public static CalendarWeekPagerFragment newInstance(String flag, CalendarUseTarget target) {
        CalendarWeekPagerFragment fragment = new CalendarWeekPagerFragment();
        Bundle args = new Bundle();
        args.putString("key_event_bus_flag", flag);
        if (target != null) {
            args.putParcelable("key_calendar_type", target);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Presets the selected day. No flag or target is stored, so both read as null in onCreate.
     */
    public static CalendarWeekPagerFragment newInstanceForDay(long calendarDayMs) {
        CalendarWeekPagerFragment fragment = new CalendarWeekPagerFragment();
        Bundle args = new Bundle();
        args.putLong("key_calendar_day_long_ms", calendarDayMs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_week_pager;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, which every factory method sets. A day value of 0 means no preset day.
        eventBusFlag = getArguments().getString("key_event_bus_flag");
        useTarget = getArguments().getParcelable("key_calendar_type");
        long dayMs = getArguments().getLong("key_calendar_day_long_ms", 0);
        if (dayMs > 0) {
            selectedDay = CalendarDay.from(dayMs);
        }
        // The current user id, used as the key unless the target is a user target.
        defaultKey = AccountManager2.getUserId();
        calendar = Calendar.getInstance();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBusUtils.registerIfAbsent(this);

        // A day saved by onSaveInstanceState takes precedence over the argument day; today is the
        // fallback.
        if (savedInstanceState != null) {
            long dayMs = savedInstanceState.getLong("key_calendar_day_long_ms", 0);
            if (dayMs > 0) {
                selectedDay = CalendarDay.from(new Date(dayMs));
            }
        }
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
        // The adapter is built around today whatever day is selected; selectDay then moves the
        // pager to the chosen day.
        pagerAdapter = new CalendarWeekPagerAdapter(getActivity(), 1, CalendarDay.today());
        pagerAdapter.setCallbacks(this);
        pagerAdapter.setPrimaryColor(TintUtils.getPrimaryColor(getActivity()));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(pagerAdapter.getCenterPosition(), false);
        mViewPager.addOnPageChangeListener(this);
        // force applies the day even if the adapter already holds it.
        selectDay(selectedDay, true);
        // Called directly because ViewPager does not report a page change when the item stays the
        // same, and the week range and first load must still happen.
        onPageSelected(mViewPager.getCurrentItem());
        // Until this point notifyDay has no listener, so earlier day selections reach no parent.
        if (getParentFragment() instanceof OnDayClickListener) {
            parentCallback = (OnDayClickListener) getParentFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CalendarDay day = getCurrentDay();
        if (day != null) {
            outState.putLong("key_calendar_day_long_ms", day.getDate().getTime());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
        if (parentCallback != null) {
            parentCallback = null;
        }
    }

    /**
     * Does nothing before the adapter exists or has a selected day, or for a null day. An
     * unchanged day is skipped unless force is set. Otherwise the adapter day is set first, so
     * getPositionOf can find the page the pager moves to.
     */
    public void selectDay(CalendarDay calendarDay, boolean force) {
        if (pagerAdapter == null || pagerAdapter.getSelectedDay() == null) {
            return;
        }
        if (calendarDay == null) {
            return;
        }
        if (!force && pagerAdapter.getSelectedDay().equals(calendarDay)) {
            return;
        }
        pagerAdapter.setDay(calendarDay);
        int pos = pagerAdapter.getPositionOf(calendarDay);
        mViewPager.setCurrentItem(pos, false);
        pagerAdapter.selectDay(calendarDay);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The range update and reload run before the ignoreSelection check, so quiet jumps still
        // load the new week.
        CalendarDay calendarDay = pagerAdapter.getDayAt(position);
        CalendarDay calendarDay2 = pagerAdapter.getWeekEndAt(position);
        updateRange(calendarDay, calendarDay2);
        if (ignoreSelection) {
            return;
        }
        CalendarDay selectedDay = pagerAdapter.getSelectedDay();
        // If the current selection lies inside the new week, it is kept.
        if (selectedDay.isInRange(calendarDay, calendarDay2)) {
            return;
        }
        selectedDay.copyTo(Calendar.getInstance());
        // Example: paging to the week that contains today selects today. Paging forward from an
        // earlier selection picks the week's first day, and paging back leaves calendarDay2 as the
        // week's last day.
        CalendarDay now = CalendarDay.today();
        // 切换周时，判断默认选中哪天
        if (now.isInRange(calendarDay, calendarDay2)) {
            calendarDay2 = now;
        } else {
            boolean selectDay = selectedDay.isBefore(calendarDay);
            if (selectDay) {
                calendarDay2 = calendarDay;
            }
        }
        pagerAdapter.setDay(calendarDay2);

        // Cancels the previous task so that after quick swipes only the last week's task runs.
        if (pendingRunnable != null) {
            mViewPager.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        pendingRunnable = new WeekPagerRefreshTask(this, calendarDay2);
        mViewPager.postDelayed(pendingRunnable, 500L);
    }

    @Override
    public void onDaySelected(CalendarDay calendarDay) {
        if (ignoreSelection) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.post(() -> notifyDay(calendarDay));
        }
    }

    private void notifyDay(CalendarDay calendarDay) {
        if (parentCallback != null) {
            parentCallback.onDayClick(calendarDay, 1);
        }
    }

    @Override
    public void onDayClicked(CalendarDay calendarDay) {
        Logger.log("date:" + calendarDay);
        if (pendingRunnable != null) {
            mViewPager.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        pagerAdapter.selectDay(calendarDay);
    }

    public void onEventMainThread(CalendarChangeEvent event) {
        if (event == null) {
            return;
        }
        if (mViewPager == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        requestData();
    }

    public void onEventMainThread(CalendarStatusEvent event) {
        if (event == null) {
            return;
        }

        // Only status-three events toggle the lunar display.
        if (event.isStatusThree() && pagerAdapter != null) {
            pagerAdapter.setShowLunar(event.isFlag());
        }
    }

    public void onEventMainThread(CalendarValueEvent event) {
        if (event == null) {
            return;
        }

        displayMode = event.getValue();
        requestData();
    }

    public void onEventMainThread(CalendarHashEvent event) {
        if (event == null) {
            return;
        }

        if (mViewPager == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        requestData();
    }

    /**
     * Returns today before the adapter exists, for example when onSaveInstanceState runs before
     * onActivityCreated.
     */
    public CalendarDay getCurrentDay() {
        if (pagerAdapter == null) {
            return CalendarDay.today();
        }
        return pagerAdapter.getSelectedDay();
    }

    public void jumpToDay(CalendarDay day) {
        setDayQuietly(day, false);
    }

    /**
     * The flag is cleared right after the synchronous selectDay, so only callbacks fired during
     * that call see it.
     */
    public void setDayQuietly(CalendarDay day, boolean force) {
        ignoreSelection = true;
        selectDay(day, force);
        ignoreSelection = false;
    }

    @Override
    public void onTitleLoaded(CalendarListResponse data) {
        // pageOffset is compared in seconds with startMs and multiplied by 1000 to build the
        // CalendarDay for the events.
        if (data.pageOffset != startMs) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.setCalendarEvents(
                    new CalendarEvents(CalendarDay.from(data.pageOffset * 1000L), data.getItemMap()));
            pagerAdapter.setShowLunar(data.isShowAll());
        }
    }

    @Override
    public void onTitleError(String msg) {
    }

    // Stores the week's bounds in seconds, then reloads
    void updateRange(CalendarDay begin, CalendarDay end) {
        // Both days are written into the shared calendar, with clear() resetting its fields before
        // the end day is set. The reload is posted, so it runs after this page change has
        // finished.
        calendar.set(begin.getYear(), begin.getMonth(), begin.getDay());
        long fromMillis = CalendarTimeUtils.startOfDay(calendar) / 1000;
        calendar.clear();
        calendar.set(end.getYear(), end.getMonth(), end.getDay());
        long endMillis = CalendarTimeUtils.endOfDay(calendar) / 1000;
        startMs = fromMillis;
        endMs = endMillis;
        mViewPager.post(this::scheduleReload);
    }

    private void scheduleReload() {
        requestData();
    }

    /**
     * A target id is used as the filter key only for filter targets, and as the user key only for
     * user targets; otherwise the key falls back to defaultKey.
     */
    protected String getFilterKey() {
        if (useTarget != null && useTarget.isFilterTarget()) {
            return useTarget.getTargetId();
        }
        return null;
    }

    protected String getDefaultKey() {
        if (useTarget != null && useTarget.isUserTarget()) {
            return useTarget.getTargetId();
        }
        return defaultKey;
    }

    protected boolean hasTarget() {
        return useTarget != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Needs both the view and the presenter. It sends the second-based week range, the user and
     * filter keys, false, and whether a target is set.
     */
    private void requestData() {
        if (mViewPager == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        presenter.showAllDayEvent(gid, startMs, endMs, getDefaultKey(), getFilterKey(), false, hasTarget());
    }
}
