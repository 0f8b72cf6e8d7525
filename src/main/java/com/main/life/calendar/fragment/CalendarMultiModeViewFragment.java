/*
 * Hosts the calendar's week and month views as child fragments in one container and switches
 * between them by hiding and showing, recording the chosen mode in currentMode. Children are found
 * by tag through findModeFragment, so the tags used when adding must match its mapping. Setup runs
 * either after a state restore in onActivityCreated or from a delayed reload that onShow posts on
 * first display. Day selection, clearing and refresh calls go to the current child when it
 * implements DaySelectionListener, and a subscribe result picks the mode and syncs the stored
 * display options.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.FragmentUtils;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.fragment.month.AbsCalendarShowFragment;
import com.main.life.calendar.fragment.month.MainCalendarShowFragment;
import com.main.life.calendar.fragment.month.ShowFragmentBuilder;
import com.main.life.calendar.fragment.week.CalendarWeekModePagerFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.CalendarConfig;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarSubscribeCallback;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.view.DaySelectionListener;
import com.main.life.calendar.view.OnDayClickListener;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

/**
 * <p>
 * 这是一个日程的容器Fragment。
 * 因为记事区分了月、周的视图，所以这里使用多个Fragment来构建一个这样的内容。
 * <p>
 * <b>注意</b> 这里请不要使用带参的构造函数，原因请查阅{@link Fragment} 的构造函数的源码
 *
 */

public class CalendarMultiModeViewFragment extends AbsCalendarFragment
        implements CalendarSubscribeCallback, OnDayClickListener, LoadCallback {

    /**
     * Bound to the main looper so the delayed reload from onShow runs on the UI thread;
     * onDestroyView clears its pending callbacks.
     */
    private Handler handler;

    /**
     * 当前的模式：0 日视图，1 周视图，2 月视图
     */
    private int currentMode;

    // 是否已经初始化
    private boolean isInitialized;

    /**
     * Starts in month mode (2), which a fresh initFragments shows unless a restored mode replaces
     * it.
     */
    public CalendarMultiModeViewFragment() {
        handler = new Handler(Looper.getMainLooper());
        currentMode = 2;
    }

    /**
     * Until an initFragments call completes, each call posts a reload 300 ms later; once
     * isInitialized is set, showing again does nothing.
     */
    @Override
    public void onShow() {
        if (!isInitialized) {
            handler.postDelayed(this::reload, 300);
        }
    }

    private void reload() {
        initFragments(null);
    }


    public static CalendarMultiModeViewFragment newInstance() {
        CalendarMultiModeViewFragment fragment = new CalendarMultiModeViewFragment();
        return fragment;
    }

    /**
     * Only a restore initializes here; a first launch is left to onShow.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            initFragments(savedInstanceState);
        }
    }

    /**
     * A missing or finishing activity returns before isInitialized is set, so a later onShow posts
     * another reload.
     */
    private void initFragments(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A fresh start adds the week and month fragments. A restore reads back the saved mode and
        // reuses the restored children, adding them only if none were saved.
        if (savedInstanceState == null) {
            // 第一次创建
            addDefaultFragments();
            switchMode(currentMode);
        } else {
            // The key matches the one written in onSaveInstanceState; getInt yields 0, day mode,
            // if it is absent.
            currentMode = savedInstanceState.getInt("currentMode");
            // Restored children are left as they are and switchMode is skipped; the defaults are
            // added only when neither the week nor the month fragment came back.
            if (findModeFragment(1) == null && findModeFragment(2) == null) {
                addDefaultFragments();
                switchMode(currentMode);
            }
        }
        // Runs on both the fresh and restore paths, but only when presenter is non-null.
        if (presenter != null) {
            presenter.refresh();
        }
        isInitialized = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a reload still pending from onShow so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentMode", currentMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only 0, 1 and 2 are accepted; any other value throws IllegalArgumentException.
     */
    protected void switchMode(int mode) {
        switch (mode) {
            case 0:
                showDayMode();
                break;
            case 1:
                showWeekMode();
                break;
            case 2:
                showMonthMode();
                break;
            default:
                throw new IllegalArgumentException("mode unknown!");
        }
    }

    /**
     * With a null day, the selected day is read from the current mode before switching so the date
     * carries over: going from month (2) to week (1) hands the month view's selected day to the
     * week view with changed true. If no day is found, only the mode changes.
     */
    public void switchModeWithDay(int mode, @Nullable CalendarDay calendarDay) {
        if (calendarDay == null) {
            Fragment fragment = findModeFragment(currentMode);
            if (fragment instanceof DaySelectionListener) {
                calendarDay = ((DaySelectionListener) fragment).getSelectedDay();
            }
        }
        switchMode(mode);
        Fragment fragment = findModeFragment(mode);
        if (calendarDay != null && fragment instanceof DaySelectionListener) {
            ((DaySelectionListener) fragment).onDateChanged(calendarDay, true);
        }
    }

    /**
     * 添加默认的Fragment
     */
    protected void addDefaultFragments() {
        // Week is added before month, both into fragment_container; no day-mode fragment is added
        // here.
        addWeekFragment();
        addMonthFragment();
    }

    /**
     * 添加月视图
     */
    protected void addMonthFragment() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The month view gets this fragment's gid, the signed-in user id and an event-bus flag
        // taken from this fragment.
        String userId = AccountManager2.getUserId();
        ShowFragmentBuilder builder = new ShowFragmentBuilder();
        builder.withGid(this.gid)
                .withUserId(userId)
                .withEventBusFlag(FragmentUtils.getEventBusFlag(this));
        AbsCalendarShowFragment monthPageFragment = builder.build(MainCalendarShowFragment.class);
        // The tag must equal the one findModeFragment maps to mode 2; commitAllowingStateLoss lets
        // the add go ahead even after state has been saved.
        getChildFragmentManager().
                beginTransaction().add(R.id.fragment_container, monthPageFragment, "MONTH_VIEW_TAG")
                .commitAllowingStateLoss();
    }

    /**
     * 添加周视图
     */
    protected void addWeekFragment() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CalendarWeekModePagerFragment weekModeFragment = CalendarWeekModePagerFragment.newInstance();
        // The tag must equal the one findModeFragment maps to mode 1.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, weekModeFragment, "WEEK_VIEW_TAG")
                .commitAllowingStateLoss();
    }

    /**
     * Hides the other two modes, records 2 as current even when no month fragment exists, then
     * shows month only if it is not already visible; showWeekMode and showDayMode follow the same
     * pattern.
     */
    protected void showMonthMode() {
        if (isModeVisible(1)) {
            hideMode(1);
        }
        if (isModeVisible(0)) {
            hideMode(0);
        }
        currentMode = 2;
        if (isModeVisible(2)) {
            return;
        }
        showMode(2);
    }

    protected void showWeekMode() {
        if (isModeVisible(2)) {
            hideMode(2);
        }
        if (isModeVisible(0)) {
            hideMode(0);
        }
        currentMode = 1;
        if (isModeVisible(1)) {
            return;
        }
        showMode(1);
    }

    protected void showDayMode() {
        if (isModeVisible(2)) {
            hideMode(2);
        }
        if (isModeVisible(1)) {
            hideMode(1);
        }
        currentMode = 0;
        if (isModeVisible(0)) {
            return;
        }
        showMode(0);
    }

    /**
     * False both when no fragment has the mode's tag and when that fragment is hidden.
     */
    public boolean isModeVisible(int mode) {
        Fragment fragment = findModeFragment(mode);
        return fragment != null && !fragment.isHidden();
    }

    /**
     * Maps 0, 1 and 2 to the day, week and month tags; any other value throws.
     */
    protected Fragment findModeFragment(int mode) {
        String tag;
        switch (mode) {
            case 0:
                tag = "DAY_VIEW_TAG";
                break;
            case 1:
                tag = "WEEK_VIEW_TAG";
                break;
            case 2:
                tag = "MONTH_VIEW_TAG";
                break;
            default:
                throw new IllegalArgumentException("mode unknown!");

        }
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Only week mode (1) has a page refresh; in day or month mode this does nothing.
     */
    public void refreshCurrentMode() {
        switch (currentMode) {
            case 1:
                CalendarWeekModePagerFragment fragment = (CalendarWeekModePagerFragment) findModeFragment(currentMode);
                if (fragment != null) {
                    fragment.refreshCurrentPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each hide or show is its own transaction, and a mode without a fragment is skipped.
     */
    protected void hideMode(int mode) {
        Fragment fragment = findModeFragment(mode);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void showMode(int mode) {
        Fragment fragment = findModeFragment(mode);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_multi_mode_container;
    }

    /**
     * A config view of 1 selects week mode and any other value month mode; lunar and diary
     * settings that differ from the stored options are announced before all four options are
     * written.
     */
    @Override
    public void onSubscribeFinish(CalendarConfig config) {
        // 订阅结束
        if (config.getView() == 1) {
            switchMode(1);
        } else {
            switchMode(2);
        }
        // These comparisons must come before setOptions below overwrites the stored values, or no
        // change would be seen and no CalendarStatusEvent (code 3 for lunar, 4 for diary) would be
        // posted.
        if (CalendarPrefsManager.getInstance()
                .getOptionsPrefs()
                .isOption4Enabled() != config.isLunar()) {
            CalendarStatusEvent.post(3, config.isLunar());
        }
        if (CalendarPrefsManager.getInstance()
                .getOptionsPrefs()
                .isOption8Enabled() != config.isDiary()) {
            CalendarStatusEvent.post(4, config.isDiary());
        }
        // Arguments go in the order holiday, birthday, lunar, diary.
        CalendarPrefsManager.getInstance().getOptionsPrefs().setOptions(config.isHoliday(), config.isBirthday(), config.isLunar(), config.isDiary());
    }

    public int getCurrentMode() {
        return currentMode;
    }


    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    /**
     * A failed subscribe leaves the mode and the stored options untouched.
     */
    @Override
    public void onSubscribeFail(int code, String msg) {

    }

    @Override
    public void onUnsubscribeFinish(CalendarConfig config) {

    }

    public void selectToday() {
        selectDay(CalendarDay.today());
    }

    /**
     * Selection made this way is always marked as a change.
     */
    public void selectDay(CalendarDay day) {
        setSelectedDay(day, true);
    }

    /**
     * Delivered only to the current mode's fragment, and dropped if that is missing or not a
     * DaySelectionListener.
     */
    public void setSelectedDay(CalendarDay day, boolean changed) {
        Fragment fragment = findModeFragment(currentMode);
        if (fragment instanceof DaySelectionListener) {
            ((DaySelectionListener) fragment).onDateChanged(day, changed);
        }
    }

    @Override
    public void onSubscribeChanged(CalendarConfig config) {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDayClick(CalendarDay day, int mode) {
        // Clicks pass up only to a parent fragment that implements OnDayClickListener; when this
        // fragment has no such parent they are dropped.
        if (getParentFragment() instanceof OnDayClickListener) {
            ((OnDayClickListener) getParentFragment()).onDayClick(day, mode);
        }
    }

    /**
     * Clears day, month and week in that order; refreshMode skips modes without a fragment.
     */
    public void refreshAllModes() {
        refreshMode(0);
        refreshMode(2);
        refreshMode(1);
    }

    protected void refreshMode(int mode) {
        Fragment fragment = findModeFragment(mode);
        if (fragment instanceof DaySelectionListener) {
            ((DaySelectionListener) fragment).onClear();

        }
    }

    /**
     * Returns null when the current mode has no fragment or it is not a DaySelectionListener, as
     * in day mode (0), for which this class adds no fragment.
     */
    public CalendarDay getSelectedDay() {
        Fragment fragment = findModeFragment(currentMode);
        if (fragment instanceof DaySelectionListener) {
            return ((DaySelectionListener) fragment).getSelectedDay();
        }
        return null;
    }

}
