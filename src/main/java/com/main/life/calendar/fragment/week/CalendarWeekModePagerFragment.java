/*
 * Week-mode body: a ViewPager of week pages from CalendarWeekModePagerAdapter, a date label, and
 * one selected day shared across pages. onActivityCreated reads the lunar preference, centres the
 * pager on the week holding today, and starts listening for page changes and bus events. Each page
 * change picks a selected day inside the new week, updates the label and reports the day to the
 * parent with type 5. onDateChanged moves the pager from outside, and autoScroll decides whether
 * that jump is reported. Clicks from week pages go up to the parent, and lunar toggles go down to
 * the adapter and the label.
 */
package com.main.life.calendar.fragment.week;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.adapter.CalendarWeekModePagerAdapter;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.library.viewpager.CalendarViewPager;
import com.main.life.calendar.library.week.OnDayClickListener;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.calendar.view.DaySelectionListener;
import com.oblefen.androidclient.R;

import java.util.Calendar;

/**
 * 周视图模式主体部分，CalendarWeekModeFragment列表布局
 * 写周视图拖动，由 ViewPager 管理几个 CalendarWeekModeFragment
 */
public class CalendarWeekModePagerFragment extends AbsCalendarFragment implements ViewPager.OnPageChangeListener, OnDayClickListener, com.main.life.calendar.view.OnDayClickListener, DaySelectionListener {

    @BindView(R.id.date_info)
    TextView dateInfoTv;

    @BindView(R.id.view_pager)
    CalendarViewPager viewPager;

    private CalendarWeekModePagerAdapter weekModeAdapter;
    /**
     * Null until onActivityCreated. onPageSelected keeps it inside the displayed week.
     */
    private CalendarDay selectedDay;
    /**
     * True at all times except during the page jump inside onDateChanged.
     */
    private boolean autoScroll = true;
    private boolean showLunar;

    public static CalendarWeekModePagerFragment newInstance() {
        return new CalendarWeekModePagerFragment();
    }


    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_week_mode_pager_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLunar = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
        selectedDay = CalendarDay.today();
        weekModeAdapter = new CalendarWeekModePagerAdapter(getChildFragmentManager());
        weekModeAdapter.setStartDay(selectedDay);
        viewPager.setAdapter(weekModeAdapter);
        // The pager is centred before the listener is added, so this first move does not fire
        // onPageSelected or notify the parent.
        viewPager.setCurrentItem(weekModeAdapter.getCenterPosition(), false);
        viewPager.addOnPageChangeListener(this);
        updateDateInfo(selectedDay);
        EventBusUtils.registerIfAbsent(this);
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

    @Override
    public void onDateChanged(CalendarDay day, boolean flag) {
        if (day == null || viewPager == null) {
            return;
        }
        selectedDay = day;
        // The pager only jumps when the day falls on another page. A day on the current page
        // updates selectedDay without touching the label and without notifying the parent.
        int position = weekModeAdapter.getPositionOf(day);
        if (position != viewPager.getCurrentItem()) {
            // 仅在本次跳页期间由参数决定是否通知父 Fragment
            autoScroll = flag;
            viewPager.setCurrentItem(position, false);
            // With smooth scroll off, ViewPager calls onPageSelected synchronously inside
            // setCurrentItem. By this point the callback has already read the temporary flag, so
            // restoring it is safe.
            autoScroll = true;
        }
    }

    @Override
    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    @Override
    public void onClear() {
        if (weekModeAdapter != null) {
            weekModeAdapter.refreshToday();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The newly shown week page is refreshed on every page change before the selected day is
        // recalculated.
        weekModeAdapter.refreshFragment(position);
        CalendarDay start = weekModeAdapter.getDayAt(position);
        // 如果选择日已经在新周的范围内，不重新定义
        if (selectedDay == null || !selectedDay.isSameMonth(start) || selectedDay.getDay() < start.getDay() || selectedDay.getDay() > start.getDay() + 6) {
            if (selectedDay != null) {
                // 当前周包含今天时，默认切换到今天
                CalendarDay today = CalendarDay.today();
                CalendarDay end = weekModeAdapter.getWeekEnd(position);
                // If today falls in the new week, today always wins over the previous weekday.
                if (today.isBetween(start, end)) {
                    selectedDay = today;
                } else {
                    // Otherwise the previous weekday is kept: with start.getWeekIndex() 1 and the
                    // selected day's index 3, the new day is start plus 2 days. Equal indices give
                    // start itself.
                    int weekIndex = selectedDay.getWeekIndex();
                    if (weekIndex != start.getWeekIndex()) {
                        // 切换周视图时，当前日不在新周范围内，按星期重新定位
                        Calendar calendar = start.toCalendar();
                        calendar.add(Calendar.DAY_OF_MONTH, weekIndex - start.getWeekIndex());
                        selectedDay = CalendarDay.from(calendar);
                    } else {
                        selectedDay = start;
                    }
                }
            } else {
                selectedDay = start;
            }
        }
        updateDateInfo(selectedDay);
        // The parent hears about the day with type 5 unless onDateChanged turned autoScroll off
        // for this jump.
        if (autoScroll && getParentFragment() instanceof com.main.life.calendar.view.OnDayClickListener) {
            ((com.main.life.calendar.view.OnDayClickListener) getParentFragment()).onDayClick(selectedDay, 5);
        }
    }

    public void refreshCurrentPage() {
        if (weekModeAdapter != null && viewPager != null) {
            weekModeAdapter.refreshFragment(viewPager.getCurrentItem());
        }
    }

    private void updateDateInfo(CalendarDay day) {
        if (day == null) {
            return;
        }
        Fragment fragment = getParentFragment();
        while (fragment != null && !(fragment instanceof CalendarMainFragment)) {
            //找到parent fragment是CalendarMainFragment的fragment
            fragment = fragment.getParentFragment();
        }

        if (dateInfoTv != null) {
            int year = day.getYear();
            // getMonth is zero-based here, so 0 becomes 1 for display.
            int month = day.getMonth() + 1;
            int dayOfMonth = day.getDay();
            // WEEK_OF_YEAR follows the default Calendar's locale rules for the first day of the
            // week.
            int weekOfYear = day.toCalendar().get(Calendar.WEEK_OF_YEAR);
            // An empty string fills the lunar slot of the format when lunar display is off.
            String lunar = showLunar ? LunarFormatter.getLunarWeekTitle(getActivity(), day, month, dayOfMonth) : "";
            dateInfoTv.setText(getString(R.string.year_month_week_lunar, DateFormatUtils.formatWeekOrMonth(year, month, dayOfMonth), weekOfYear, lunar));
        }
    }

    @Override
    public void onClick(View view, CalendarDay day) {
        // Without a network connection the selected day stays unchanged and an error toast is
        // shown. In both cases the click is forwarded with type 4.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            selectedDay = day;
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
        onDayClick(day, 4);
    }

    public void onEventMainThread(CalendarStatusEvent event) {
        if (event == null) {
            return;
        }
        if (event.isStatusThree()) {
            if (weekModeAdapter != null) {
                // showLunar is set before updateDateInfo, which reads it to rebuild the label.
                // Nothing changes if the adapter does not exist yet.
                weekModeAdapter.setShowLunar(event.isFlag());
                showLunar = event.isFlag();
                updateDateInfo(selectedDay);
            }
        }
    }

    @Override
    public void onDayClick(CalendarDay day, int type) {
        // Bridges the two listener interfaces: clicks from pages go up to a parent implementing
        // the view OnDayClickListener, keeping their type.
        if (getParentFragment() instanceof com.main.life.calendar.view.OnDayClickListener) {
            ((com.main.life.calendar.view.OnDayClickListener) getParentFragment()).onDayClick(day, type);
        }
    }
}
