/*
 * Hosts a two-page pager in which page 1 is the month view and page 0 is the week view, both
 * supplied by the adapter, and keeps both pages on the same selected day. A swipe posts a sync
 * that copies the day from the page being left into the page now shown, then reports the new mode
 * to the nearest enclosing CalendarMainFragment. selectPage switches pages under a flag that
 * blocks that sync. A broadcast receiver fires on each minute tick and is also checked on every
 * resume. When the date has rolled over, it clears cached calendar data and re-selects and
 * refreshes both pages on the UI thread.
 */
package com.melverel.calendar.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.melverel.calendar.Adapter.CalendarMultiModeAdapter;
import com.melverel.calendar.a.CalendarCacheManager2;
import com.melverel.calendar.a.CalendarRefreshTracker;
import com.main.life.calendar.library.CalendarDayListener;
import com.melverel.calendar.d.CalendarCacheCleaner;
import com.melverel.calendar.e.b.CalendarDataCallback;
import com.main.life.calendar.library.CalendarDay;

/**
 * 多模式显示的日历Fragment，包括月模式和周模式，支持滑动切换
 */

public class CalendarMultiModeViewPagerFragment
        extends AbsCalendarFragment implements CalendarDayListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    CalendarMultiModeAdapter pagerAdapter;

    /**
     * Cleared only while selectPage switches pages itself, so the page listener does not post a
     * day sync that would overwrite the day selectPage is about to set.
     */
    private boolean pageChangeEnabled = true;

    public static CalendarMultiModeViewPagerFragment newInstance() {
        CalendarMultiModeViewPagerFragment fragment = new CalendarMultiModeViewPagerFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_multi_mode_view_pager_fragment;
    }


    @Override
    protected boolean hasPresenter() {
        return false;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are child fragments, so the adapter uses the child fragment manager; on restore it
        // rebuilds its pages from the saved bundle instead of creating new ones.
        pagerAdapter = new CalendarMultiModeAdapter(getChildFragmentManager());

        if (savedInstanceState == null) {
            pagerAdapter.createFragments();
        } else {
            pagerAdapter.restoreState(savedInstanceState);
        }

        viewPager.setAdapter(pagerAdapter);
        // Always opens on the month page (item 1) without animation, including after a restore.
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeEnabled) {
                    // Posted rather than run at once so the day sync runs after the pager has
                    // finished switching pages.
                    viewPager.post(new PageSelectRunnable(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The null check keeps a single receiver registered for this fragment instance; it stays
        // registered until onDestroy.
        if (dayReceiver == null) {
            dayReceiver = new DayChangeReceiver(getActivity(), CalendarDay.today());
            dayReceiver.register();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved before onActivityCreated has built the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 每次resume的时候，都要判断一下时间。
         */
        if (dayReceiver != null) {
            // Picks up a date change as soon as the page is shown again, without waiting for the
            // next minute tick.
            dayReceiver.refreshIfDayChanged();
        }
    }

    /**
     * 获取当前的模式
     *
     * @return 模式 针对selectPage方法
     */
    protected int getCurrentMode() {
        // Returns 0 on the month page; on the week page it returns the week fragment's own mode,
        // which getCurrentDay expects to be 1 or 2.
        int mode;
        if (viewPager.getCurrentItem() == 1) {
            mode = 0;
        } else {
            mode = pagerAdapter.getWeekFragment().getMode();
        }
        return mode;
    }


    /**
     * Both pages are refreshed whichever one is currently showing.
     */
    public void refreshPages() {
        pagerAdapter.getWeekFragment().refresh();
        pagerAdapter.getMonthFragment().refresh();

    }

    public int getWeekPosition() {
        return pagerAdapter.getWeekFragment().getMode();
    }

    /**
     * 选择哪一页面
     *
     * @param position 页面号，如果为0表示月模式，其他表示周模式
     */
    public void selectPage(int position, CalendarDay day) {
        // A null day means keeping the day selected on the visible page, read before the page is
        // switched.
        if (day == null) {
            day = getCurrentDay();
        }
        pageChangeEnabled = false;
        // Position 0 maps to pager item 1 (month); any other position, for example 2, maps to item
        // 0 and is passed to the week fragment as its display mode.
        if (position == 0) {
            viewPager.setCurrentItem(1, false);
            pagerAdapter.getMonthFragment().selectDay(day);
        } else {
            viewPager.setCurrentItem(0, false);
            pagerAdapter.getWeekFragment().showMode(position, day);
        }
        pageChangeEnabled = true;
    }

    /**
     * 跳到今天
     */
    public void goToToday() {
        // Each page jumps to today within its own view; only the page currently showing is moved.
        if (viewPager.getCurrentItem() == 1) {
            pagerAdapter.getMonthFragment().selectDay(CalendarDay.today());
        } else {
            pagerAdapter.getWeekFragment().goToToday();
        }
    }

    /**
     * 获取当前的日历
     */
    public CalendarDay getCurrentDay() {
        CalendarDay calendarDay;
        // Any mode other than 0, 1 or 2 yields null, which selectPage would then pass on as the
        // day.
        switch (getCurrentMode()) {
            case 0:
                calendarDay = pagerAdapter.getMonthFragment().getSelectedDay();
                break;
            case 1:
            case 2:
                calendarDay = pagerAdapter.getWeekFragment().getSelectedDay();
                break;
            default:
                calendarDay = null;
        }
        return calendarDay;
    }

    /**
     * Carries out one swipe's sync. Entering the week page (0) copies the month's selected day
     * into the week and reports the week's mode. Entering the month page (1) does the reverse and
     * reports mode 0. The viewPager check skips the work if the views were unbound before the post
     * ran.
     */
    public class PageSelectRunnable implements Runnable {
        int pageIndex;

        public PageSelectRunnable(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            if (viewPager != null) {
                if (pageIndex == 0) {
                    CalendarDay calendarDay = pagerAdapter.getMonthFragment().getSelectedDay();
                    pagerAdapter.getWeekFragment().selectDay(calendarDay);
                    notifyParentPage(pagerAdapter.getWeekFragment().getMode(), calendarDay);
                } else if (pageIndex == 1) {
                    CalendarDay calendarDay = pagerAdapter.getWeekFragment().getSelectedDay();
                    pagerAdapter.getMonthFragment().selectDay(calendarDay);
                    notifyParentPage(0, calendarDay);
                }
            }
        }
    }

    /**
     * Last day received by onDaySelected; a repeat of the same day is dropped before any work is
     * posted.
     */
    CalendarDay selectedDay;

    /**
     * A day picked in one view reaches the other after 400 ms. Mode 3 pushes it into the week
     * fragment with false as the second argument, and modes 4 and 5 push it into the month
     * fragment. Any other mode is ignored. The day is recorded before the delay, so the same day
     * arriving again is dropped even while the first update is pending.
     */
    @Override
    public void onDaySelected(CalendarDay calendarDay, int mode) {
        if (viewPager == null) {
            return;
        }
        if (selectedDay != null && selectedDay.equals(calendarDay)) {
            return;
        }
        selectedDay = calendarDay;
        viewPager.postDelayed(() -> {
            if (viewPager == null) return;
            switch (mode) {
                case 3:
                    pagerAdapter.getWeekFragment().selectDay(calendarDay, false);
                    break;
                case 4:
                case 5:
                    pagerAdapter.getMonthFragment().selectDay(calendarDay);
                    break;
            }
        }, 400);
    }

    /**
     * Walks up the parent chain and stops at the first CalendarMainFragment; if there is none, the
     * change is not reported anywhere.
     */
    private void notifyParentPage(int pageIndex, CalendarDay calendarDay) {
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof CalendarMainFragment) {
                ((CalendarMainFragment) parent).onTabChanged(pageIndex, calendarDay);
                break;
            }
            parent = parent.getParentFragment();
        }
    }

    /**
     * Created once in onActivityCreated and unregistered in onDestroy.
     */
    protected DayChangeReceiver dayReceiver;

    /**
     * 天发生变化了，相关操作抽离成一个内部类广播上
     */
    private class DayChangeReceiver extends BroadcastReceiver {

        // 当前接收时间对应的是哪一天
        private CalendarDay day;
        private Context context;
        private long lastUpdateTime;

        /**
         * The day passed in becomes the reference day that refreshIfDayChanged compares today
         * against.
         */
        public DayChangeReceiver(Context context, CalendarDay today) {
            this.context = context;
            this.day = CalendarDay.from(today.i());
            lastUpdateTime = System.currentTimeMillis();
        }

        /**
         * ACTION_TIME_TICK arrives once a minute, so a date change is noticed within about a
         * minute; the cache manager is told about every tick, whether or not the day changed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshIfDayChanged();
            onDayChanged();
            CalendarCacheManager2.onTimeTick();
        }

        public void refreshIfDayChanged() {

            // The stored day is only advanced inside the posted task below, so it stays on the old
            // day until that task runs.
            if (viewPager != null && day != null && !CalendarDay.today().equals(day)) {
                // Cache clearing and the refresh notification below happen right away, before the
                // posted UI update.
                CalendarCacheCleaner.clear();

                viewPager.post(() -> {
                        if (viewPager == null || pagerAdapter == null) return;
                        day = CalendarDay.today();
                        // On tab 1 of the main activity, both pages jump to today; on any other
                        // tab, they keep the day currently selected on the visible page. If the
                        // host is another activity, no day is selected, but both pages are still
                        // refreshed.
                        if (getActivity() instanceof MainBossActivity) {
                            if (((MainBossActivity) getActivity()).getCurrentTab() == 1) {
                                pagerAdapter.getMonthFragment().selectDay(day, true);
                                pagerAdapter.getWeekFragment().selectDay(day);
                            } else {
                                CalendarDay todayWeekDay = getCurrentDay();
                                pagerAdapter.getMonthFragment().selectDay(todayWeekDay, true);
                                pagerAdapter.getWeekFragment().selectDay(todayWeekDay);
                            }

                        }
                        refreshPages();

                });
                CalendarRefreshTracker.notifyRefresh();
            }
        }

        public void onDayChanged() {

        }


        public void register() {
            if (context != null) {
                // Registers on the context given at construction; unregister uses the same context
                // and then drops it, so a second unregister does nothing.
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
                context.registerReceiver(this, filter);
            }
        }

        public void unregister() {
            if (context != null) {
                context.unregisterReceiver(this);
                context = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so the receiver lives as long as the
        // fragment instance.
        if (dayReceiver != null) {
            dayReceiver.unregister();
        }
        super.onDestroy();
    }

}
