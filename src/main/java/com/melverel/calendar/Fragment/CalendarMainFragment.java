/*
 * Hosts the calendar's paged screen and its toolbar, add menu and floating action menu. It
 * forwards user actions, lifecycle calls and events to the pages of a CalendarPagerAdapter. Every
 * page lookup goes through getFragmentAt, which returns null until the adapter holds exactly
 * PAGES.length pages, so callers must handle null. The fragment tracks when its tab was left. If
 * the tab is shown again more than five minutes later, page 0 jumps to today. That leave time, the
 * selection flag, the diary flag and the page position are saved and restored across recreation.
 * Bus events and navigation-bar callbacks are relayed to the current page or to page 0.
 */
package com.melverel.calendar.Fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.message.event.ConnectionEvent;
import com.oblefen.androidclient.notepad.activity.NotePadWriteActivity;
import com.oblefen.androidclient.notepad.domain.NoteCategory;
import com.oblefen.androidclient.notepad.fragment.NoteCategoryFragment;
import com.oblefen.androidclient.notepad.loader.NoteCategoryLoader;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.MainBossNavigationBar;
import com.oblefen.androidclient.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.view.lazyviewpager.LazyViewPager;
import com.melverel.androidclient.settings.AppSettingsHolder;
import com.melverel.calendar.Adapter.CalendarPagerAdapter;
import com.melverel.calendar.activity.CalendarYearPagerActivity;
import com.melverel.calendar.event.CalendarLunarChangeEvent;
import com.melverel.calendar.event.CalendarRefreshTracker;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.melverel.diary.fragment.DiaryMainFragment;
import com.main.life.diary.util.DiaryUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CalendarMainFragment extends CalendarBaseFragment implements ViewPager.OnPageChangeListener,
        MainBossNavigationBar.NavListener, LazyViewPager.PageListener {

    @BindView(R.id.calendar_list_fragment)
    ViewPager viewPagerWithCalendar;

    @BindView(R.id.toolbar_calendar_title)
    View toolbar_calendar_title;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu menu_layout;

    @BindView(R.id.pager_indicator)
    PagerSlidingTabStripWithRedDot mIndicator;

    /**
     * Rebuilt on each add-button tap; onAddMenuItemClick resolves taps through this list.
     */
    List<MenuItemData> menuItems;

    @BindView(R.id.life_diary)
    View lifeDiaryTab;

    private CalendarPagerAdapter pagerAdapter;
    /**
     * Set to 0 until the tab is first hidden. A non-zero value is a System.currentTimeMillis()
     * stamp compared against in onPageShown.
     */
    private long leaveTabTime = 0;
    /**
     * Set by CalendarRefreshTracker events and consumed by onPendingRefresh.
     */
    private boolean pendingRefresh;
    /**
     * True between onPageShown and onPageHidden, so the leave time is recorded only once per
     * visit.
     */
    private boolean selected = false;
    private final String keyLeaveTabTime = "key_leave_tab_time";
    private final String keySelected = "key_selected";
    private final String keyShowDiary = "key_showdiary";
    private final String keyPosition = "key_position";
    PopupWindow popupWindow;
    private boolean isDiaryPage = false;
    private boolean isSchedulePage = true;
    private boolean isInitialized = false;
    private CalendarDay selectedDay;
    /**
     * Initialised from app settings in onCreate, but a saved instance state takes precedence.
     */
    boolean showDiaryTab = false;
    /**
     * Updated on every page selection and saved, so the first onPageShown can restore it.
     */
    int currentPosition = 0;
    /**
     * Only the first onPageShown with a ready pager restores currentPosition; later ones go to
     * page 0.
     */
    boolean restorePosition = true;

    public void openYearPager(CalendarDay calendarDay) {
        // Ignores taps before the pager is bound and taps within 1000 ms of the last one.
        if (viewPagerWithCalendar == null
                || ClickUtils.isFastClick(1000L))
            return;
        // With no day given, the current time is used instead of the day's calendar millis.
        CalendarYearPagerActivity.launch(
                this
                , 5510
                , calendarDay == null ? new Date().getTime() : calendarDay.getCalendar().getTimeInMillis()
        );

    }


    @Override
    public int getLayoutId() {
        return R.layout.calendar_main_fragment_of_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings value is the default; the saved bundle below can override it.
        showDiaryTab = AppSettingsHolder.getInstance().getSettings().isShowDiary();


        if (savedInstanceState != null) {
            leaveTabTime = savedInstanceState.getLong(keyLeaveTabTime);
            selected = savedInstanceState.getBoolean(keySelected);
            showDiaryTab = savedInstanceState.getBoolean(keyShowDiary);
            currentPosition = savedInstanceState.getInt(keyPosition);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifeDiaryTab.setVisibility(showDiaryTab ? View.GONE : View.GONE);

        initFloatingMenu();
    }

    //初始化懸浮按鈕
    private void initFloatingMenu() {
        menu_layout.setClosedOnTouchOutside(true);
        menu_layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        updateFloatingMenuMargin();

        menu_layout.setOnBackgroundToggleListener(isOpen -> {
            // The activity hears about the menu opening or closing only while the top bar is
            // visible.
            if (getActivity() instanceof MainBossActivity) {
                if (llTop.getVisibility() == View.VISIBLE) {
                    ((MainBossActivity) getActivity()).onFABMenuOpened(isOpen);
                }
                updateFloatingMenuMargin();

            }
        });
    }

    // Keeps the floating menu above the bottom navigation bar
    private void updateFloatingMenuMargin() {
        // Posting defers the measurement until after the current layout pass, when the navigation
        // view's measured height is set. The activity check covers a finished or detached host.
        menu_layout.post(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                View bottomView = getActivity().findViewById(R.id.navigation);
                int parentHeight = ((MainBossActivity) getActivity()).getHeight();
                int myHeight = bottomView.getMeasuredHeight();
                // The margin is the host height minus the navigation bar height. For example, 1920
                // and 150 give a bottom margin of 1770 while the top bar is visible, and 0 while
                // it is hidden. Nothing changes when the bar is as tall as the host or taller.
                if (parentHeight > myHeight) {
                    int diff = parentHeight - myHeight;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu_layout.getLayoutParams();
                    if (llTop.getVisibility() == View.VISIBLE) {
                        params.setMargins(0, 0, 0, diff);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    menu_layout.setLayoutParams(params);
                }

            }
        });
    }


    @OnClick({R.id.fab_sch_btn, R.id.fab_riji_btn, R.id.fab_memo_btn})
    void clickFloatButton(View v) {
        // Each button closes the menu, starts its action, then jumps to its page without
        // animation. Schedule goes to page 0, diary to page 2 and memo to page 1.
        if (!DiaryUtils.isAvailable(getActivity())) {
            return;
        }
        if (menu_layout.isOpened()) {
            menu_layout.close(false);
        }
        switch (v.getId()) {
            case R.id.fab_sch_btn:
                ActivityTracker activityPage = getFragmentAt(0);
                if (activityPage != null) {
                    activityPage.createNew();
                }
                viewPagerWithCalendar.setCurrentItem(0, false);
                break;

            case R.id.fab_riji_btn:
                DiaryWriteActivity.launchForCalendar(getActivity());
                viewPagerWithCalendar.setCurrentItem(2, false);
                break;

            case R.id.fab_memo_btn:
                NoteCategoryLoader noteCategoryLoader = new NoteCategoryLoader(getActivity());
                // The loader's result is handled on the main thread and a loading indicator is
                // shown. The pager switches to page 1 straight away, before the categories arrive.
                noteCategoryLoader.loadCategories().a(DiaryUtils.applySchedulers()).b(AndroidSchedulers.mainThread()).a(() -> ((BaseActivity2) getActivity()).showProgressLoading()).d(list -> {
                    if (list.isSuccess()) {
                        // With no categories the loading indicator is hidden and nothing
                        // is opened.
                        if (list.getList().size() == 0) {
                            ((BaseActivity2) getActivity()).hideProgressLoading();
                            return;
                        }
                        NoteCategory categories = list.getList().get(0);
                        Bundle bundle = new Bundle();
                        // The category id and name both come from the first loaded category.
                        bundle.putString("NOTE_CATEGORY_ID_EXTRA", categories.getId());
                        bundle.putString("NOTE_CATEGORY_NAME_EXTRA", categories.getName());
                        NotePadWriteActivity.launch(getActivity(), bundle, list.getList());
                    } else {
                        ToastUtils.show(getActivity(), list.getMessage());
                    }
                    ((BaseActivity2) getActivity()).hideProgressLoading();
                });

                viewPagerWithCalendar.setCurrentItem(1, false);
                break;
        }
    }

    public FloatingActionButtonMenu getFloatingMenu() {
        return menu_layout;
    }

    private void updateFloatingMenuVisibility(boolean animate) {
        if (menu_layout != null) {
            // On page 0 the menu shows only while the schedule tab is active; on every other page
            // it is always shown.
            if (viewPagerWithCalendar.getCurrentItem() == 0) {
                menu_layout.setVisibility(isSchedulePage ? View.VISIBLE : View.GONE);
            } else {
                menu_layout.setVisibility(View.VISIBLE);
            }
            menu_layout.updateMenuButton();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPagerAdapter(savedInstanceState);
        viewPagerWithCalendar.addOnPageChangeListener(this);
        // Keeps every page alive off-screen, so switching pages does not recreate them.
        viewPagerWithCalendar.setOffscreenPageLimit(pagerAdapter.getCount());

        toolbar_calendar_title.setOnClickListener(v -> {
            if (getCurrentFragment() != null) {
            }
        });
        onCalendarDayChanged(CalendarDay.today());
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Page state is saved only when the adapter is complete; the adapter's
        // restoreInstanceState reads it back in initPagerAdapter.
        if (isPagerReady()) {
            pagerAdapter.saveInstanceState(outState);
        }
        outState.putLong(keyLeaveTabTime, leaveTabTime);
        outState.putBoolean(keySelected, selected);
        outState.putBoolean(keyShowDiary, showDiaryTab);
        outState.putInt(keyPosition, currentPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, whether the fragment is being shown or hidden.
        AppSettings.getInstance().refreshCalendarState();
    }

    public void onPageShown() {
        if (isPagerReady()) {
            if (restorePosition) {
                viewPagerWithCalendar.setCurrentItem(currentPosition);
            } else {
                viewPagerWithCalendar.setCurrentItem(0, false);
            }
            restorePosition = false;
        }

        selected = true;
        // The leave time and the current time are both in ms, and the difference is converted to
        // whole seconds. For example, leaving 400 s ago is more than the 300 s limit, so page 0
        // selects today. Leaving 200 s ago keeps the day that was shown.
        if (leaveTabTime != 0) {
            int leaveTime = 5 * 60;
            int duration = (int) ((System.currentTimeMillis() - leaveTabTime) / 1000);

            if (duration > leaveTime) {
                ActivityTracker calendarPage = getFragmentAt(0);

                if (calendarPage != null && calendarPage instanceof CalendarPage) {
                    ((CalendarPage) calendarPage).selectDay(0,
                            CalendarDay.today());
                }
            }
        }

    }


    public void onPageHidden() {
        // The selected guard means a second hide call without a show in between keeps the first
        // leave time.
        if (selected) {
            leaveTabTime = System.currentTimeMillis();
            selected = false;
            if (isPagerReady()) {
                getCurrentFragment().onHidden();
            }
        }
    }

    public void onCalendarDayChanged(CalendarDay day) {


    }

    private void initPagerAdapter(Bundle savedInstanceState) {
        pagerAdapter = new CalendarPagerAdapter(getActivity(), this, true);

        // A fresh start builds the pages. A restore rebuilds them from the saved bundle before
        // binding the pager and the indicator.
        if (savedInstanceState == null) {
            if (pagerAdapter != null) {
                pagerAdapter.initPages();
                if (viewPagerWithCalendar != null) {
                    viewPagerWithCalendar.setAdapter(pagerAdapter);
                    if (mIndicator != null) {
                        mIndicator.setViewPager(viewPagerWithCalendar);
                    }
                }
            }
        } else {
            pagerAdapter.restoreInstanceState(savedInstanceState);
            viewPagerWithCalendar.setAdapter(pagerAdapter);
            mIndicator.setViewPager(viewPagerWithCalendar);
        }
    }

    public void updateDiaryButtons(boolean isLocked) {

        // Only applies while the diary page is current; a locked diary shows the more and search
        // buttons, an unlocked one hides them.
        if (getCurrentFragment() instanceof DiaryMainFragment) {
            iv_more.setVisibility(isLocked ? View.VISIBLE : View.GONE);
            iv_search.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The diary page sets its own button state through notifyCalendarLock; every other page
        // shows both buttons. The new page is then told it was selected, and the floating menu is
        // updated.
        currentPosition = viewPagerWithCalendar.getCurrentItem();
        if (getCurrentFragment() instanceof DiaryMainFragment) {
            ((DiaryMainFragment) getCurrentFragment()).notifyCalendarLock();
        } else {
            iv_more.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.VISIBLE);
        }
        ActivityTracker activityTracker = getCurrentFragment();
        if (activityTracker != null) {
            activityTracker.onSelected();
        }
        updateFloatingMenuVisibility(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.iv_search)
    public void onSearchClick() {
        ActivityTracker activityTracker = getCurrentFragment();
        if (activityTracker != null) {
            activityTracker.search();
        }
    }

    @Override
    public boolean canGoBack() {
        ActivityTracker activityTracker = getCurrentFragment();
        // With no page available, back navigation is allowed.
        return activityTracker != null ? activityTracker.canGoBack() : true;
    }

    @OnClick(R.id.iv_more)
    public void onMoreClick() {
        ActivityTracker activityPage = getCurrentFragment();
        if (!DiaryUtils.isAvailable(getActivity())) {
            return;
        }
        if (activityPage != null) {
            activityPage.showMore(iv_more);
        }

    }

    @OnClick(R.id.iv_add)
    public void onAddClick() {
        if (!DiaryUtils.isAvailable(getActivity())) {
            return;
        }
        menuItems = new ArrayList<>();
        MenuItemData item1 = new MenuItemData(R.id.action_calendar, R.mipmap.menu_schedule, getResources().getString(R.string.task_plan), 0);
        MenuItemData item2 = new MenuItemData(R.id.action_diary, R.mipmap.menu_riji, getResources().getString(R.string.calendar_multi_mode_setting_diary), 1);

        MenuItemData item3 = new MenuItemData(R.id.action_memo, R.mipmap.menu_memo, getResources().getString(R.string.notepad), 2);

        menuItems.add(item1);
        // The diary item is added only when the diary tab is enabled, so the items' indexes shift.
        // With the diary hidden, index 1 is memo. For this reason onAddMenuItemClick looks items
        // up by id, not by index.
        if (showDiaryTab) {
            menuItems.add(item2);
        }
        menuItems.add(item3);
        popupWindow = DiaryUtils.showMenuPopup(getActivity(), menuItems, (adapter, view, position, arg3) -> {
            onAddMenuItemClick(position);
        }, (v, event) -> {
            // A touch outside the popup dismisses it and consumes the event.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAsDropDown(iv_add);
    }

    private void onAddMenuItemClick(int position) {
        if (!DiaryUtils.isAvailable(getActivity())) {
            return;
        }

        // The popup is dismissed after any choice, without waiting for the memo categories to
        // load.
        switch (menuItems.get(position).getId()) {
            case R.id.action_calendar:
                ActivityTracker activityPage = getCurrentFragment();
                if (activityPage != null) {
                    activityPage.createNew();
                }
                break;

            case R.id.action_diary:
                DiaryWriteActivity.launchForCalendar(getActivity());
                break;

            case R.id.action_memo:
                NoteCategoryLoader loader = new NoteCategoryLoader(getActivity());
                // Unlike the floating memo button, this path shows no loading indicator. An empty
                // category list returns without opening anything.
                loader.loadCategories().a(DiaryUtils.applySchedulers()).d(list -> {
                    if (list.isSuccess()) {
                        if (list.getList().size() == 0) {

                            return;
                        }
                        NoteCategory categories = list.getList().get(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("NOTE_CATEGORY_ID_EXTRA", categories.getId());
                        bundle.putString("NOTE_CATEGORY_NAME_EXTRA", categories.getName());
                        NotePadWriteActivity.launch(getActivity(), bundle, list.getList());
                    } else {
                        ToastUtils.show(getActivity(), list.getMessage());
                    }
                });
                break;
        }

        popupWindow.dismiss();
    }

    @Override
    public void onNavItemSelected(MainBossNavigationBar.NavItem navItem, int oldPosition) {
        // Forwards the call to the current page when it implements NavListener, passing the page's
        // own index as the position.
        if (isPagerReady()) {
            int newPosition = viewPagerWithCalendar.getCurrentItem();
            ActivityTracker activityPage = pagerAdapter.getPage(newPosition);
            if (activityPage instanceof MainBossNavigationBar.NavListener) {
                ((MainBossNavigationBar.NavListener) activityPage).onNavItemSelected(navItem, newPosition);
            }

        }
    }

    @Override
    public void onNavItemReselected(MainBossNavigationBar.NavItem navItem, int oldPosition) {
        if (isPagerReady()) {

            int newPosition = viewPagerWithCalendar.getCurrentItem();

            // Reselecting from any page except page 0 scrolls back to page 0 with animation and
            // forwards the call to it with the previous index. On page 0 the call goes straight to
            // page 0.
            if (newPosition != 0) {
                viewPagerWithCalendar.setCurrentItem(0, true);
                ActivityTracker calendarPage = pagerAdapter.getPage(0);
                if (calendarPage instanceof MainBossNavigationBar.NavListener) {
                    ((MainBossNavigationBar.NavListener) calendarPage).onNavItemReselected(navItem, newPosition);
                }
            } else {
                ActivityTracker nextPage = pagerAdapter.getPage(newPosition);
                if (nextPage instanceof MainBossNavigationBar.NavListener) {
                    ((MainBossNavigationBar.NavListener) nextPage).onNavItemReselected(navItem, newPosition);
                }
            }
        }

    }

    protected boolean isPagerReady() {
        // The pager is ready only once the adapter holds exactly as many pages as PAGES lists.
        // Until then every page lookup returns null.
        return pagerAdapter != null && pagerAdapter.getCount() == CalendarPagerAdapter.PAGES.length;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to page 0.
        CalendarPage calendarPage = (CalendarPage) getFragmentAt(0);
        if (calendarPage != null) {
            calendarPage.onActivityResult(requestCode, resultCode, data);
        }

    }


    protected ActivityTracker getCurrentFragment() {
        return viewPagerWithCalendar != null ? getFragmentAt(viewPagerWithCalendar.getCurrentItem()) : null;
    }

    protected ActivityTracker getFragmentAt(int position) {
        return isPagerReady() ? pagerAdapter.getPage(position) : null;
    }

    public void onTabChanged(int status, CalendarDay calendarDay) {

        // Status 2 marks the diary page and status 0 the schedule page. A null day falls back to
        // selectedDay.
        isDiaryPage = (status == 2);
        refreshDay(isDiaryPage, calendarDay == null ? selectedDay : calendarDay);
        isSchedulePage = (status == 0);
        updateFloatingMenuVisibility(isSchedulePage);


    }

    private void refreshDay(boolean isDiaryPageSelected, CalendarDay day) {
    }


    /**
     * Handlers named onEventMainThread are found through the register call in onActivityCreated.
     * Connection changes go only to the current page.
     */
    public void onEventMainThread(ConnectionEvent event) {
        ActivityTracker activityTracker = getCurrentFragment();
        if (activityTracker != null) {
            activityTracker.onConnectionChanged();
        }
    }

    public void onEventMainThread(CalendarLunarChangeEvent event) {
        if (event != null) {
            if (event.isDiaryChanged()) {
                showDiaryTab = event.isShowDiary();
                if (lifeDiaryTab != null) {
                    lifeDiaryTab.setVisibility(showDiaryTab ? View.GONE : View.GONE);
                }
                if (pagerAdapter != null) {
                }
            }
            if (event.isLunarChanged()) {
            }
        }
    }


    /**
     * Only sets the flag; page 0 is refreshed later, in onPendingRefresh.
     */
    public void onEventMainThread(CalendarRefreshTracker refresh) {
        pendingRefresh = true;
    }

    @Override
    public void onPendingRefresh(int bottomGroupId) {

        // Refreshes only for bottom group 1 and only when a refresh event has arrived since the
        // last one. It clears the flag so that one event triggers one refresh.
        if (bottomGroupId == 1 && pendingRefresh) {
            pendingRefresh = false;
            ActivityTracker calendarPage = getFragmentAt(0);
            if (calendarPage != null && calendarPage instanceof CalendarPage) {
                ((CalendarPage) calendarPage).refresh();
            }
        }
    }
}
