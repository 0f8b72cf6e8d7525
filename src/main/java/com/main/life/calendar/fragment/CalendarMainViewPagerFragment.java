/*
 * Hosts a vertical two-page pager and forwards tab double-clicks, day clicks, back presses and
 * show/refresh calls to the child fragments the adapter supplies. The code treats page 0 as the
 * multi-mode fragment's page and page 1 as the main calendar page. Event-bus handlers stay
 * registered from onCreate to onDestroy; view-mode and day-position events move the pager to page
 * 1, and flagged day-time events select a day on page 0. The adapter and page listener are created
 * in onActivityCreated, so the view must be bound by then. Most methods below use pagerAdapter
 * directly and need that setup to have run.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.disk.home.listener.HomeEventListener;
import com.main.life.calendar.adapter.CalendarMainViewPagerAdapter;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.viewpager.CalendarVerticalViewPager;
import com.main.life.calendar.view.OnDayClickListener;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

public class CalendarMainViewPagerFragment
        extends BaseBackFragment
        implements TabClickListener,
        HomeEventListener,
        OnDayClickListener,
        LoadCallback {
    CalendarMainViewPagerAdapter pagerAdapter;
    @BindView(R.id.view_pager)
    CalendarVerticalViewPager viewPager;

    /**
     * Package-private; this class never writes it after initialization, so page selections are
     * forwarded unless other code clears it.
     */
    boolean pageSelectNotifyEnabled = true;

    public static CalendarMainViewPagerFragment newInstance() {
        return new CalendarMainViewPagerFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragmen_main_view_pager_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment lifetime, including times with no view, which is
        // why the event handlers check viewPager for null.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new CalendarMainViewPagerAdapter(getChildFragmentManager());
        // A fresh start builds the child fragments, while a recreation restores the adapter from
        // the bundle that onSaveInstanceState filled through saveState.
        if (savedInstanceState == null) {
            pagerAdapter.initFragments();
        } else {
            pagerAdapter.restoreState(savedInstanceState);
        }
        viewPager.setCanScroll(true);

        viewPager.setAdapter(pagerAdapter);
        // Starts on page 1 without animation, so the main calendar page is shown first.
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageSelectNotifyEnabled) {
                    // The switch is posted so it runs after the current page-change dispatch
                    // finishes, not inside it.
                    viewPager.post(new ViewPagerPageSwitcher(CalendarMainViewPagerFragment.this, position));
                }
                // Page 0 hosts the multi-mode fragment, so it is told it is visible on each
                // selection of that page.
                if (position == 0 && pagerAdapter.getMultiModeFragment() != null) {
                    pagerAdapter.getMultiModeFragment().onShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setScrollEnabled(boolean canScroll) {
        // Does nothing while the view is unbound, before binding or after unbind.
        if (viewPager != null) {
            viewPager.setCanScroll(canScroll);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null until onActivityCreated has run.
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }

    @Override
    public void onTabClick(TabItemView view, int currentId) {

    }

    @Override
    public void onTabDoubleClick(TabItemView view, int currentId) {
        if (pagerAdapter == null) return;
        if (pagerAdapter.getMainFragment() != null)
            pagerAdapter.getMainFragment().onTabDoubleClick(view, currentId);
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onDayClick(CalendarDay calendarDay, int type) {
        if (pagerAdapter == null) return;
        if (pagerAdapter.getMainFragment() != null) {
            // Type 4 first returns the pager to page 1. The main fragment still handles the click
            // for every type.
            if (type == 4) {
                viewPager.setCurrentItem(1);
            }
            pagerAdapter.getMainFragment().onDayClick(calendarDay, type);
        }
    }


    @Override
    public boolean handleBackPress() {
        return pagerAdapter.getMainFragment().handleBackPress();
    }

    @Override
    public void onShow() {
        if (pagerAdapter.getMultiModeFragment() instanceof LoadCallback) {
            pagerAdapter.getMultiModeFragment().onShow();
        }
        if (pagerAdapter.getMainFragment() instanceof LoadCallback) {
            pagerAdapter.getMainFragment().onShow();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onUpdate() {
        refreshCurrentPage();
    }

    public void onEventMainThread(CalendarViewModeEvent event) {
        // Only an expanded mode brings back page 1; a collapsed mode leaves the current page as it
        // is.
        if (event.isExpanded() && viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    public void onEventMainThread(CalendarDayTimeEvent event) {
        if (event == null || viewPager == null || pagerAdapter.getMultiModeFragment() == null)
            return;
        // Unflagged events are ignored.
        if (event.isFlagged()) {
            pagerAdapter.getMultiModeFragment().selectDay(event.getDay());
        }
    }

    public void onEventMainThread(CalendarDayPositionEvent event) {
        if (event == null)
            return;
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }


    /**
     * Moves to page 0 and passes the same position and day to both child fragments, so both must
     * exist when this is called.
     */
    public void scrollToDay(int dayPosition, CalendarDay calendarDay) {
        viewPager.setCurrentItem(0);
        pagerAdapter.getMainFragment().onModeDaySelected(dayPosition, calendarDay);
        pagerAdapter.getMultiModeFragment().switchModeWithDay(dayPosition, calendarDay);

    }

    /**
     * Used by onUpdate; it does nothing when the main fragment has not been created.
     */
    public void refreshCurrentPage() {
        CalendarMainFragmentV3 fragmentV3 = pagerAdapter.getMainFragment();
        if (fragmentV3 != null)
            fragmentV3.refreshCard();
    }


    /**
     * Unlike refreshCurrentPage, this calls refreshCurrentCard and requires the main fragment to
     * exist.
     */
    public void reloadCalendar() {
        pagerAdapter.getMainFragment().refreshCurrentCard();
    }
}
