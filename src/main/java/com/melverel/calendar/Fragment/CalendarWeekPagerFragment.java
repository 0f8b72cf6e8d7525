/*
 * Shows a pager of weeks and keeps the selected day, the loaded date range and the parent fragment
 * in step. Each page change calls updateRange, which turns the page's first and last day into a
 * start and end in seconds and posts a presenter request for that range. Results come back through
 * onCalendarEventChanged and are applied only when they match the current start. When a swipe
 * leaves the selected day off the page, a new day is chosen, and a delayed PendingSelectTask
 * applies it and informs the parent. suppressDateCallback marks a selection made from code, so it
 * does not trigger that logic or the parent callback.
 */
package com.melverel.calendar.Fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UserAccount;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.life.calendar.adapter.CalendarWeekPagerAdapter;
import com.melverel.calendar.event.CalendarCacheManager;
import com.melverel.calendar.event.CalendarLunarChangeEvent;
import com.main.life.calendar.event.CalendarRefreshEvent;
import com.main.life.calendar.library.CalendarDayListener;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.melverel.calendar.mvp.view.CalendarWeekModeListener;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.library.CalendarDayItem;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.melverel.calendar.model.CalendarUseTarget;
import com.melverel.calendar.model.CalendarWeekModel;

import java.util.Calendar;
import java.util.Date;

public class CalendarWeekPagerFragment extends AbsCalendarFragment implements ViewPager.OnPageChangeListener, CalendarWeekPagerAdapter.OnDayChangeListener, CalendarWeekModeListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.top_week)
    LinearLayout mTopWeekLayout;

    // 当前周的起止时间（秒）
    private long startMillis;
    private long endMillis;
    private String currentUid;
    CalendarWeekPagerAdapter pagerAdapter;
    private String eventBusFlag = "";
    private Calendar calendar;

    private CalendarUseTarget useTarget = null;
    /**
     * At most one pending task is kept. A newer swipe or a direct day change cancels it before it
     * runs.
     */
    private PendingSelectTask pendingSelectTask = null;
    CalendarDay selectedDay = null;
    /**
     * True only while selectDayInternal runs. During that time onPageSelected does not pick a new
     * day, and onDaySelected does not notify the parent.
     */
    private boolean suppressDateCallback;
    private CalendarDayListener parentListener;

    public static CalendarWeekPagerFragment newInstanceWithFlag(String eventFlag) {
        return newInstance(eventFlag, null);
    }

    public static CalendarWeekPagerFragment newInstance(String eventFlag, CalendarUseTarget target) {
        CalendarWeekPagerFragment fragment = new CalendarWeekPagerFragment();
        Bundle args = new Bundle();
        args.putString("key_event_bus_flag", eventFlag);
        if (target != null) {
            args.putParcelable("key_calendar_type", target);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_calendar_week_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the arguments set by newInstance; without them, getArguments() is null here.
        eventBusFlag = getArguments().getString("key_event_bus_flag");
        // Null when newInstance got no target, which makes getUid fall back to the logged-in user
        // and makes getTargetUid return null.
        useTarget = getArguments().getParcelable("key_calendar_type");

        UserAccount account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            currentUid = account.getUserId();
        }

        calendar = Calendar.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // receive events only in between.
        EventBusHelper.register(this);

        if (savedInstanceState != null) {
            // Restores the day saved in onSaveInstanceState as epoch milliseconds; 0 or a missing
            // value falls back to today below.
            long selectedTime = savedInstanceState.getLong("SelectedDay", 0);
            if (selectedTime > 0) {
                selectedDay = CalendarDay.from(new Date(selectedTime));
            }
        }
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
        // The adapter is centred on today, not on the restored day; the restored day is applied
        // later through selectDay.
        pagerAdapter = new CalendarWeekPagerAdapter(getActivity(), 1, CalendarDay.today());
        pagerAdapter.setOnDayChangeListener(this);
        pagerAdapter.setFirstDayOfWeek(ThemeUtils.getFirstDayOfWeek(getActivity()));
        mViewPager.setAdapter(pagerAdapter);
        // This jump happens before the page listener is added, so it does not call onPageSelected.
        mViewPager.setCurrentItem(pagerAdapter.getStartPosition(), false);
        mViewPager.addOnPageChangeListener(this);
        // After 1500 ms, the saved or default day is selected and onPageSelected is called by
        // hand, because the listener missed the first page; this call loads the first range.
        // Nothing happens if the view or the activity has gone by then.
        mViewPager.postDelayed(() -> {
            if (mViewPager != null && getActivity() != null && !getActivity().isFinishing()) {
                selectDay(selectedDay, true);
                onPageSelected(mViewPager.getCurrentItem());
            }
        }, 1500);

        // The parent listener is optional; without it, day selections are not reported upward.
        if (getParentFragment() instanceof CalendarDayListener) {
            parentListener = (CalendarDayListener) getParentFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current selection, or today when the adapter does not exist yet.
        CalendarDay cd = getSelectedDay();
        if (cd != null) {
            outState.putLong("SelectedDay", cd.getDate().getTime());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (parentListener != null) {
            parentListener = null;
        }
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return this;
    }

    public void selectDay(CalendarDay day, boolean disableAnim) {
        // With disableAnim true, the day is always applied; otherwise it is applied only when it
        // differs from the adapter's current selection. The page switch itself is instant in both
        // cases.
        if (disableAnim || !pagerAdapter.getSelectedDay().equals(day)) {
            pagerAdapter.setSelectedDay(day);
            mViewPager.setCurrentItem(pagerAdapter.getPosition(day), false);
            pagerAdapter.refreshSelection(day);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CalendarDay firstDay = pagerAdapter.getFirstDay(position);
        CalendarDay lastDay = pagerAdapter.getLastDay(position);

        // Every page change reloads the range of its week, even when the selection is left alone.
        updateRange(firstDay, lastDay);

        if (!suppressDateCallback) {
            final CalendarDay selectedDay = pagerAdapter.getSelectedDay();
            // Moves the selection onto the new page: today if it is on the page, otherwise the
            // first day when the old selection lay before the page, or the last day when it lay
            // after. E.g. the selection is last week's Wednesday and the user swipes to a later
            // week without today: the old day is before firstDay, so firstDay is chosen.
            if (!selectedDay.isInRange(firstDay, lastDay)) {
                selectedDay.copyTo(Calendar.getInstance());

                CalendarDay selectDay = CalendarDay.today();
                if (!selectDay.isInRange(firstDay, lastDay)) {
                    if (selectedDay.isBefore(firstDay)) {
                        selectDay = firstDay;
                    } else {
                        selectDay = lastDay;
                    }
                }

                // The adapter gets the new day at once, but the visible refresh and the parent
                // callback wait 500 ms in PendingSelectTask. That task replaces any earlier one,
                // so fast swipes end on a single selection.
                pagerAdapter.setSelectedDay(selectDay);
                if (pendingSelectTask != null) {
                    mViewPager.removeCallbacks(pendingSelectTask);
                    pendingSelectTask = null;
                }

                pendingSelectTask = new PendingSelectTask(selectDay);
                mViewPager.postDelayed(pendingSelectTask, 500);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDaySelected(final CalendarDay day) {
        // The check runs at call time, and the parent notification is posted to run after the
        // current event handling, with 1 as its second argument.
        if (!suppressDateCallback && mViewPager != null) {
            //通知父级Fragment选中日期
            mViewPager.post(() -> {
                if (parentListener != null) {
                    parentListener.onCalendarDaySelected(day, 1);
                }
            });
        }
    }

    @Override
    public void onDayChanged(CalendarDay day) {
        System.out.println("date:" + day);
        // A direct tap on a day overrides an automatic selection that a swipe left pending, so
        // that task is cancelled before it can undo the tap.
        if (pendingSelectTask != null) {
            mViewPager.removeCallbacks(pendingSelectTask);
            pendingSelectTask = null;
        }
        pagerAdapter.refreshSelection(day);
    }

    //监听日历信息刷新事件
    public void onEventMainThread(CalendarCacheManager event) {
        // Reloads the current week's range; the event is ignored before the view or the presenter
        // exists.
        if (event == null || mViewPager == null || presenter == null) return;
        presenter.loadCalendarRange(groupId, startMillis, endMillis, getUid(), getTargetUid(), false, hasUseTarget());
    }

    public void onEventMainThread(CalendarLunarChangeEvent cle) {
        // Acts only when the event reports that the lunar setting actually changed.
        if (cle == null || !cle.isChanged() || pagerAdapter == null) return;
        pagerAdapter.setShowLunar(cle.isShowLunar());
    }

    public void onEventMainThread(CalendarRefreshEvent cle) {
        if (cle == null || mViewPager == null || presenter == null) return;
        presenter.loadCalendarRange(groupId, startMillis, endMillis, getUid(), getTargetUid(), false, hasUseTarget());
    }


    public void refreshWeekStart() {
        if (pagerAdapter != null) {
            pagerAdapter.setFirstDayOfWeek(ThemeUtils.getFirstDayOfWeek(getActivity()));
        }
    }

    public CalendarDay getSelectedDay() {
        // Today is returned until the adapter is created in onActivityCreated.
        return pagerAdapter == null ? CalendarDay.today() : pagerAdapter.getSelectedDay();
    }

    public void setSelectedDay(CalendarDay day) {
        selectDayInternal(day, false);
    }

    /**
     * Wraps selectDay with suppressDateCallback set, so a selection pushed from outside neither
     * calls back to the parent nor makes onPageSelected pick a new day. Only callbacks that check
     * the flag while selectDay runs are affected.
     */
    public void selectDayInternal(CalendarDay day, boolean disableAnim) {
        suppressDateCallback = true;
        selectDay(day, disableAnim);
        suppressDateCallback = false;
    }

    @Override
    public void onCalendarEventChanged(CalendarWeekModel cl) {
        // Results for any week other than the one last set by updateRange are dropped, such as a
        // slow reply for the previous page after a swipe. startTime is in seconds, hence the
        // multiplication by 1000 when the day is built.
        if (cl.startTime != startMillis) return;

        if (pagerAdapter != null) {
            pagerAdapter.setDayItem(new CalendarDayItem(CalendarDay.fromMillis(cl.startTime * 1000L), cl.getDayInfo()));
            pagerAdapter.setEventList(cl.getEventList());
        }
    }

    @Override
    public void onFilterChanged(String filter) {

    }

    /**
     * Converts the page's first and last day into the start of the first day and the end of the
     * last day, both in seconds, then posts the load for that range.
     */
    void updateRange(CalendarDay first, CalendarDay last) {
        calendar.set(Calendar.YEAR, first.getYear());
        calendar.set(Calendar.MONTH, first.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, first.getDay());

        this.startMillis = CalendarTimeUtils.getDayStartMillis(calendar) / 1000;
        // Resets all fields before the last day is set, so time-of-day values left by the first
        // computation do not carry over.
        calendar.clear();

        calendar.set(Calendar.YEAR, last.getYear());
        calendar.set(Calendar.MONTH, last.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, last.getDay());

        this.endMillis = CalendarTimeUtils.getDayEndMillis(calendar) / 1000;

        // Posted so the request runs after the current page-change callback; it is dropped if the
        // view or the presenter is gone by then.
        mViewPager.post(() -> {
            if (mViewPager == null || presenter == null) return;
            presenter.loadCalendarRange(groupId, startMillis, endMillis, getUid(), getTargetUid(), false, hasUseTarget());
        });
    }


    /**
     * Only an "other" target supplies a target id here; a user target replaces the uid in getUid
     * instead.
     */
    protected String getTargetUid() {
        return (useTarget != null && useTarget.isOtherTarget()) ? useTarget.getTargetId() : null;
    }

    protected String getUid() {
        return (useTarget != null && useTarget.isUserTarget()) ? useTarget.getTargetId() : currentUid;
    }

    protected boolean hasUseTarget() {
        return useTarget != null;
    }

    /**
     * Runs 500 ms after a swipe moved the selection: it applies the day through selectDay and
     * tells the parent, unless the view has been destroyed in the meantime.
     */
    class PendingSelectTask implements Runnable {
        private CalendarDay day;

        public PendingSelectTask(CalendarDay day) {
            this.day = day;
        }

        @Override
        public void run() {
            if (mViewPager != null) {
                selectDay(day, true);
                if (parentListener != null) {
                    parentListener.onCalendarDaySelected(day, 1);
                }
            }
        }
    }
}
