/*
 * Hosts a ViewPager of one-day pages supplied by CalendarOneDayCardPagerAdapter2 and starts on the
 * middle page so the user can swipe both ways. Actions from the parent and bus events are
 * forwarded to the current child page, mostly as reloadIfEmpty. When a page is selected, its child
 * may reload, and a OneDayCardRefreshTask for that day is scheduled after a short delay; only the
 * latest task is kept. selectDate moves the pager itself under the isSwitchingPage flag, so
 * onPageSelected ignores those moves. The fragment registers with the event bus in onCreate and
 * onViewCreated, and unregisters in onDestroyView.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.adapter.CalendarOneDayCardPagerAdapter2;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.event.CalendarDayEvent;
import com.main.life.calendar.event.CalendarReloadEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.OnDayClickListener;
import com.oblefen.androidclient.R;

public class CalendarOneDayCardPagerFragment2 extends AbsCalendarFragment
        implements ViewPager.OnPageChangeListener, ModeSwitchListener, CalendarActionListener {

    @BindView(R.id.view_container)
    ViewGroup containerLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set only when the parent fragment implements OnDayClickListener; cleared in onDestroyView.
     */
    OnDayClickListener parentContainer;
    /**
     * True only while selectDate changes the page, so onPageSelected can tell code-driven moves
     * from swipes.
     */
    private boolean isSwitchingPage;

    private CalendarDay selectedDate;
    private Object userId, calendarType;
    private CalendarOneDayCardPagerAdapter2 pagerAdapter;

    /**
     * userId and calendarType are stored only when they are Parcelable. The tag goes under
     * key_event_bus_flag.
     */
    public static CalendarOneDayCardPagerFragment2 newInstance(CalendarDay day,
                                                               String gid,
                                                               Object userId,
                                                               Object calendarType,
                                                               String tag) {
        Bundle data = new Bundle();
        data.putParcelable("key_selected_date", CalendarDay.from(day.getCalendar()));
        data.putString("key_gid", gid);
        if (userId instanceof Parcelable) {
            data.putParcelable("key_user_id", (Parcelable) userId);
        }
        if (calendarType instanceof Parcelable) {
            data.putParcelable("key_calendar_type", (Parcelable) calendarType);
        }
        data.putString("key_event_bus_flag", tag);
        CalendarOneDayCardPagerFragment2 fragment = new CalendarOneDayCardPagerFragment2();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        Bundle data = getArguments();
        selectedDate = data.getParcelable("key_selected_date");
        gid = data.getString("key_gid");
        // The factory stores these keys only for Parcelable values, otherwise both fields stay null
        // unless the arguments are filled in some other way.
        userId = data.getParcelable("key_user_id");
        calendarType = data.getParcelable("key_calendar_type");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built with the child fragment manager, so the pages are nested in this fragment; tags,
        // gid and base day are set before the adapter is attached to the pager.
        pagerAdapter = new CalendarOneDayCardPagerAdapter2(getChildFragmentManager());
        pagerAdapter.setDataTag(userId);
        pagerAdapter.setDataTagSecondary(calendarType);
        pagerAdapter.setDateKey(gid);
        pagerAdapter.setBaseDay(selectedDate);

        // 3 dp converted to pixels for the current screen; for example, density 2.0 gives 6 px.
        int pagerMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pagerMarginPx);
        viewPager.setPageMarginDrawable(R.drawable.shape_of_calendar_pager_margin);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Example: with 1000 pages the pager starts at 500. The listener is added afterwards, so
        // this first positioning does not reach onPageSelected.
        viewPager.setCurrentItem(pagerAdapter.getCount() / 2, false);
        viewPager.addOnPageChangeListener(this);

        Fragment parent = getParentFragment();
        if (parent instanceof OnDayClickListener) {
            parentContainer = (OnDayClickListener) parent;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registration is made again in onViewCreated when the view is created again.
        EventBusUtils.unregisterIfRegistered(this);
        if (parentContainer != null) {
            parentContainer = null;
        }
    }

    @Override
    public void onConfirm() {
        // ignore
    }

    @Override
    public void onReset() {
        refreshCurrentPage();
    }

    @Override
    public void onRemindClick() {
        // ignore
    }

    @Override
    public void onRepeatClick() {
        // Sends the current page back to its default day.
        if (viewPager != null && pagerAdapter != null) {
            int currentIndex = viewPager.getCurrentItem();
            CalendarOneDayCardFragment2 childFragment = pagerAdapter.getFragmentAt(currentIndex);
            if (childFragment != null) {
                childFragment.reloadToCurrentDay();
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Passes the loading flag to the current page's setDividerVisible.
        if (pagerAdapter != null) {
            int currentIndex = viewPager.getCurrentItem();
            CalendarOneDayCardFragment2 childFragment = pagerAdapter.getFragmentAt(currentIndex);
            if (childFragment != null) {
                childFragment.setDividerVisible(loading);
            }
        }
    }

    /**
     * Reloads the current page only if it has no rows.
     */
    public void refreshCurrentPage() {
        CalendarOneDayCardFragment2 childFragment;
        if (viewPager != null) {
            int currentIndex = viewPager.getCurrentItem();
            childFragment = pagerAdapter.getFragmentAt(currentIndex);
            if (childFragment != null) {
                childFragment.reloadIfEmpty();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    /**
     * The delayed refresh still waiting to run; replaced on every page selection.
     */
    private OneDayCardRefreshTask pendingSelectTask = null;

    @Override
    public void onPageSelected(int position) {
        if (isSwitchingPage) {
            // Prevent invoking this method by
            // setCurrentItem(index, animate)
            return;
        }
        // Any earlier task is cancelled before a new one is posted, so quick swipes run only one
        // refresh. Example: three swipes within 230 ms leave a single task, for the last day.
        CalendarOneDayCardFragment2 childFragment = pagerAdapter.getFragmentAt(position);
        if (childFragment != null) {
            childFragment.reloadIfEmpty();
        }
        if (pendingSelectTask != null) {
            viewPager.removeCallbacks(pendingSelectTask);
            pendingSelectTask = null;
        }
        pendingSelectTask = new OneDayCardRefreshTask(this, pagerAdapter.dayAt(position));
        viewPager.postDelayed(pendingSelectTask, 230);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    public void scrollCurrentPageToTop() {
        if (pagerAdapter != null && viewPager != null) {
            CalendarOneDayCardFragment2 page = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
            if (page != null) {
                page.scrollToTop();
            }
        }
    }

    @Override
    public void switchMode(int mode, CalendarDay day) {
        // Mode 3 is dropped; every other mode goes to a CalendarMainFragmentV3 parent, if there is
        // one.
        if (mode == 3) {
            return;
        }

        Fragment parent = getParentFragment();
        if (parent instanceof CalendarMainFragmentV3) {
            ((CalendarMainFragmentV3) parent).onModeDaySelected(mode, day);
        }
    }

    /**
     * Example: current index 500 with an offset of -2 moves to 498. The flag is set around
     * setCurrentItem, which reports the selection right away, so onPageSelected returns early and
     * skips both the reload and the delayed task.
     */
    public void selectDate(CalendarDay day) {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            int offset = pagerAdapter.getDayOffset(day, index);
            int newIdx = offset + index;

            if (newIdx != index) {
                isSwitchingPage = true;
                viewPager.setCurrentItem(index + offset, false);
                isSwitchingPage = false;
            }
        }
    }

    /**
     * Forwards the event's type and day to switchMode.
     */
    public void onEventMainThread(CalendarDayEvent event) {
        if (event != null) {
            switchMode(event.getType(), event.getDay());
        }
    }

    /**
     * Change and reload events both end in refreshCurrentPage, so the current page reloads only if
     * it is empty.
     */
    public void onEventMainThread(CalendarChangeEvent event) {
        if (event != null) {
            refreshCurrentPage();
        }
    }

    public void onEventMainThread(CalendarReloadEvent event) {
        if (event != null) {
            refreshCurrentPage();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_one_day_card_pager_fragment2;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }

}
