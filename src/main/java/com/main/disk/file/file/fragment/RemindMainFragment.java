/*
 * Drives a reminder screen that pairs a horizontal tab strip with a ViewPager of per-tab
 * RemindModuleFragment pages, a week calendar pager on top, and a drag layout that switches
 * between calendar and list. onActivityCreated builds tab models from LifeTabs, then the strip,
 * then the pager, so later lookups can resolve pages by position. Choosing a day updates the date
 * header at once; 500 ms later it computes selectedTime and posts CalendarDayTimeEvent, and 200 ms
 * after that it pushes the day into every module page. selectedDay, selectedTime, downstairs and
 * the static allSelected are shared by these handlers. The fragment registers for EventBus in
 * onActivityCreated and unregisters in onDestroyView.
 */
package com.main.disk.file.file.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.DividerItemDecoration;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.adapter.RemindModuleTabAdapter;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.life.calendar.adapter.FragmentRemindTabPager;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.fragment.BaseBackFragment;
import com.main.life.calendar.fragment.CalendarWeekPagerFragment;
import com.main.life.calendar.fragment.RemindModuleFragment;
import com.main.life.calendar.fragment.life.LifeMainCalendarShowFragment;
import com.main.life.calendar.fragment.life.LifeShowFragmentBuilder;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.library.week.WeekInfoBarView;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.OnDayClickListener;
import com.main.life.lifetime.event.CodeEvent;
import com.main.life.lifetime.model.LifeTabs;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.main.world.legend.event.LoadingEvent;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.SlideDetailsListener;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RemindMainFragment extends BaseBackFragment implements ViewPager.OnPageChangeListener, TabClickListener, LazyLoadable, OnDayClickListener {

    /**
     * Set by the edit button: true when its label reads all_checked, false when it reads
     * none_checked. Because it is static, every instance of this fragment shares the value.
     */
    public static boolean allSelected;

    @BindView(R.id.calendar_list_fragment)
    ViewPager viewPagerWithCalendar;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.top_week_bar)
    WeekInfoBarView mTopWeekLayout;
    @BindView(R.id.date_info)
    TextView dateInfoTv;
    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;
    @BindView(R.id.tv_filter)
    ImageView tvFilter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.action_mode_close_button)
    View tvCancel;

    /**
     * Bundle keys: leaveTabTime and selected are written in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String leaveTabTimeKey = "key_leave_tab_time";
    private final String selectedKey = "key_selected";
    private final String positionKey = "key_position";
    private long leaveTabTime = 0;
    private boolean selected = false;
    /**
     * Starts as today and is replaced only in onDayClick, which also reaches it through selectDay
     * and the today button.
     */
    private CalendarDay selectedDay = CalendarDay.today();
    @BindView(R.id.btn_today)
    View btnToday;
    @BindView(R.id.dragScrollDetailsLayout)
    DragScrollDetailsLayout dragScrollDetailsLayout;

    private FragmentRemindTabPager tabPager;
    protected CalendarWeekPagerFragment weekPagerFragment;
    private RemindModuleTabAdapter tabAdapter;
    /**
     * Written by applySlideState only while the bottom bar is hidden; goFilter reads it to decide
     * whether to collapse the drag layout.
     */
    boolean downstairs = false;
    List<LifetimeItem> selectedItems = new ArrayList<>();
    LifeMainCalendarShowFragment calendarFragment;
    /**
     * Stays 0 until the first delayed day selection finishes; goFilter treats 0 the same as today
     * and hides the today button.
     */
    long selectedTime;
    DividerItemDecoration dividerDecoration;
    List<FileTypeModel> tabItems = new ArrayList<>();
    /**
     * Mirrors the pager position on each onPageSelected call.
     */
    int currentTabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores values saved by onSaveInstanceState; on a fresh start the field defaults
            // stay in place.
            leaveTabTime = savedInstanceState.getLong(leaveTabTimeKey);
            selected = savedInstanceState.getBoolean(selectedKey);
        }
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.remind_main_fragment_of_layout;
    }


    /**
     * Builds one FileTypeModel per LifeTabs entry, starting the loop at index 1, so the first
     * entry is skipped: four tabs give three models. Every model starts selected, and only the
     * first is made visible.
     */
    private void loadTabItems() {
        // The tab order comes from LifeTabs (the account carries no tab order of its own).
        LifeTabs lifeTabs = new LifeTabs(getActivity());

        tabItems.clear();
        for (int i = 1; i < lifeTabs.getTabs().size(); i++) {
            LifetimeMenuModel menuModel = (LifetimeMenuModel) lifeTabs.getTabs().get(i);
            FileTypeModel typeModel = new FileTypeModel();
            typeModel.setType(menuModel.getTitle());
            // Integer.parseInt throws NumberFormatException if a menu id is not numeric, and that
            // aborts the whole tab load.
            typeModel.setId(Integer.parseInt(menuModel.getId()));
            typeModel.setSelected(true);

            tabItems.add(typeModel);


        }
        // Guards the case where LifeTabs has one entry or none, which leaves tabItems empty.
        if (tabItems.size() > 0) {
            tabItems.get(0).setVisible(true);
        }
    }

    /**
     * Removes the previous divider before adding a new one, so repeated calls do not stack
     * dividers on the strip.
     */
    private void initTabList(List<FileTypeModel> items) {
        if (dividerDecoration != null) {
            rvFloatingTab.removeItemDecoration(dividerDecoration);
        }
        tabAdapter = new RemindModuleTabAdapter(getActivity(), items);
        dividerDecoration = new DividerItemDecoration(getActivity(), 0,
                ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_tab_divider_drawable));
        rvFloatingTab.addItemDecoration(dividerDecoration);
        rvFloatingTab.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvFloatingTab.setAdapter(tabAdapter);
        // A strip click moves the pager, which in turn fires onPageSelected to sync the highlight.
        tabAdapter.setOnItemClickListener((v, pos) -> selectTab(v, pos));
    }

    /**
     * The filter button is enabled only when the chosen page has already loaded at least one item.
     */
    private void selectTab(View v, int pos) {
        viewPagerWithCalendar.setCurrentItem(pos);
        RemindModuleFragment fragments = (RemindModuleFragment) tabPager.getItem(pos);
        if (fragments.getLoadedCount() > 0) {
            tvFilter.setEnabled(true);
        } else {
            tvFilter.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onStart");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onAttach");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onActivityCreated start");
        // registerIfAbsent prevents a second registration if onActivityCreated runs again for a
        // recreated view.
        EventBusUtils.registerIfAbsent(this);

        // The order matters: tabItems must be filled before initTabList and setupTabPager, because
        // setModules consumes the same list.
        loadTabItems();
        initTabList(tabItems);
        // Keeps up to three pages on each side of the current one alive in the ViewPager.
        viewPagerWithCalendar.setOffscreenPageLimit(3);
        setupTabPager(savedInstanceState);
        viewPagerWithCalendar.addOnPageChangeListener(this);
        // The throttled click hides the button and selects the current date by the same path as a
        // calendar tap.
        RxUtils.onThrottledClick(btnToday, x -> {
            btnToday.setVisibility(View.GONE);
            selectDay(CalendarDay.from(new Date()));
        });

        dragScrollDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener() {
            @Override
            public void onStateChanged(DetailsState state) {
                applySlideState(state);
            }

            @Override
            public void onSlideProgress(float percent, DetailsState state) {
                // Progress values other than exactly 0.5 are ignored here; full state changes come
                // through onStateChanged.
                if (0.5f == percent) {
                    applySlideState(state);
                }
            }
        });
        // Sets allSelected from the button's current label text, then refreshes the delete button
        // and title.
        tvEdit.setOnClickListener(v -> {
            RemindModuleFragment fragments = (RemindModuleFragment) tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
            if (getString(R.string.none_checked).contentEquals(tvEdit.getText())) {
                allSelected = false;
            } else if (getString(R.string.all_checked).contentEquals(tvEdit.getText())) {
                allSelected = true;
            }
            updateDeleteState();
        });
        llDel.setOnClickListener(v -> onDeleteClick(v));
        llClear.setOnClickListener(v -> onClearClick(v));

        btnClear.setText(getString(R.string.music_download_all_clear));
        btnDelete.setText(getString(R.string.life_module_delete_title));

        Logger.debug("MatrixDataAnalysis analysis LifeMainFragment onActivityCreated end");
        int primaryColor = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(primaryColor);

    }

    /**
     * Without a network the method stops after a toast. On confirm, the current page is looked up
     * at that moment, not at click time, and receives selectedItems.
     */
    private void onDeleteClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.life_module_delete_title)
                .setMessage(R.string.life_module_delete_msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    RemindModuleFragment fragments = (RemindModuleFragment) tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
                    fragments.submitBehaviors(selectedItems);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Follows the same network check and confirm flow as delete, but asks the current page to
     * reloadByType.
     */
    private void onClearClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.offline_clean_task)
                .setMessage(R.string.life_module_clean_msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    RemindModuleFragment fragments = (RemindModuleFragment) tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
                    fragments.reloadByType();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * DOWNSTAIRS turns edit mode on for all pages and uses the normal today-button margin. Any
     * other state turns edit mode off, posts CalendarCloseEvent and uses the alternate margin. The
     * tab strip is redrawn in both cases.
     */
    private void applySlideState(DetailsState state) {
        boolean slideUp = state == DetailsState.DOWNSTAIRS;
        if (llBottom.getVisibility() == View.GONE) {
            downstairs = slideUp;
        }
        tabPager.setEditModeForAll(slideUp);
        tabAdapter.notifyDataSetChanged();
        // Casts the today button's layout params to FrameLayout.LayoutParams, so the button is
        // expected to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnToday.getLayoutParams();
        if (slideUp) {
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.life_today_normal_margin_bottom);
        } else {
            CalendarCloseEvent.post();
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.life_today_margin_bottom2);
        }
        btnToday.setLayoutParams(params);
    }

    private CalendarWeekPagerFragment createWeekPager() {
        return CalendarWeekPagerFragment.newInstanceWithFlag("CalendarWeekDayListFragment_Tag");
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager writes its own state into the same bundle; setupTabPager reads it back with
        // restoreState.
        tabPager.saveState(outState);
        outState.putLong(leaveTabTimeKey, leaveTabTime);
        outState.putBoolean(selectedKey, selected);
    }

    /**
     * On a fresh start, it hands the tab models to the pager and adds a new week pager. On
     * restore, the child FragmentManager has already recreated the week pager, so it is found by
     * container id instead, because adding it again would create a second one.
     */
    private void setupTabPager(Bundle state) {
        tabPager = new FragmentRemindTabPager(getActivity(), getChildFragmentManager());
        tabPager.setSelectedDay(selectedDay);
        updateDateInfo(selectedDay);
        if (state == null) {
            tabPager.setModules(tabItems);
            weekPagerFragment = createWeekPager();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.top_week_calendar, weekPagerFragment)
                    .commit();
        } else {
            tabPager.restoreState(state);
            weekPagerFragment = (CalendarWeekPagerFragment) getChildFragmentManager().findFragmentById(R.id.top_week_calendar);
        }
        // Attaches the adapter only after the modules or the restored state are in place.
        if (viewPagerWithCalendar != null) {
            viewPagerWithCalendar.setAdapter(tabPager);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tells the newly shown page about the switch through onRemindClick, then moves the strip
        // highlight to match.
        CalendarActionListener tabFragment = getCurrentTabFragment();
        if (tabFragment != null) {
            tabFragment.onRemindClick();
        }
        tabAdapter.setSelectedIndex(position);
        currentTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Toggles the calendar overlay: it is added if no fragment with that tag exists and removed if
     * one does. commitNowAllowingStateLoss applies the change at once, even after state has been
     * saved.
     */
    @OnClick(R.id.mh_calendar_tv)
    public void goCalendar() {
        calendarFragment = (LifeMainCalendarShowFragment) getChildFragmentManager().findFragmentByTag(LifeMainCalendarShowFragment.class.getSimpleName());
        if (calendarFragment == null) {
            LifeShowFragmentBuilder builder = new LifeShowFragmentBuilder();
            builder.withUserId(AccountManager2.getUserId())
                    .withSelectedDate(selectedDay)
                    .withEventBusFlag(FragmentUtils.getFlag(this));
            calendarFragment = builder.newFragment(LifeMainCalendarShowFragment.class);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_group, calendarFragment, LifeMainCalendarShowFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .remove(calendarFragment).commitNowAllowingStateLoss();
            calendarFragment = null;
        }
    }

    /**
     * Applies only when the reporting page is the current one, so loads on offscreen pages do not
     * change the button.
     */
    public void updateFilterEnabled(boolean isEnabled, int currentIndex) {
        if (currentIndex == viewPagerWithCalendar.getCurrentItem()) {
            tvFilter.setEnabled(isEnabled);
        }
    }

    /**
     * Hides the top and bottom bars and enables dispatch on the drag layout. If the layout is not
     * downstairs and the list is at its top, it scrolls upstairs after 100 ms. The today button is
     * shown only when selectedTime is set and is not today.
     */
    @OnClick(R.id.tv_filter)
    public void goFilter() {
        RemindModuleFragment fragments = (RemindModuleFragment) tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
        LoadingEvent.post(false);
        rlTop.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        dragScrollDetailsLayout.setDispatch(true);
        boolean isAtTop = fragments.isListAtTop();
        if (!downstairs && isAtTop) {
            dragScrollDetailsLayout.postDelayed(() -> collapseDragLayout(), 100);
        }
        tvEdit.setText(R.string.all_checked);
        if (TimeFormatter.getInstance().isToday(selectedTime) || selectedTime == 0) {
            btnToday.setVisibility(View.GONE);
        } else {
            btnToday.setVisibility(View.VISIBLE);
        }

    }

    private void collapseDragLayout() {
        if (dragScrollDetailsLayout != null) {
            dragScrollDetailsLayout.scrollToUpstairs();
        }
    }


    /**
     * With three selected items, the delete label becomes the title followed by "(3)" and the
     * title shows the formatted count. With none, both delete controls are disabled and the title
     * is cleared.
     */
    private void updateDeleteState() {
        if (selectedItems.size() > 0) {
            btnDelete.setEnabled(true);
            llDel.setEnabled(true);
            btnDelete.setText(getString(R.string.life_module_delete_title) + "(" + selectedItems.size() + ")");
            tvTitle.setText(getString(R.string.hotspot_selected_count, selectedItems.size()));
        } else {
            btnDelete.setEnabled(false);
            llDel.setEnabled(false);
            btnDelete.setText(getString(R.string.life_module_delete_title));
            tvTitle.setText("");
        }
    }


    @Override
    public boolean handleBackPress() {
        if (calendarFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(calendarFragment).commitNowAllowingStateLoss();
            calendarFragment = null;
            return false;
        } else if (viewPagerWithCalendar != null) {
            Fragment fragment = tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
            if (fragment != null && fragment instanceof Validatable) {
                return ((Validatable) fragment).isValid();
            }
        }
        return true;
    }

    /**
     * Uses source value 0 for days chosen in code rather than from the calendar.
     */
    private void selectDay(CalendarDay day) {
        onDayClick(day, 0);
    }


    @Override
    public void onTabClick(TabItemView tabView, int index) {
        if (viewPagerWithCalendar == null) {
            return;
        }
        int position = viewPagerWithCalendar.getCurrentItem();
        // Forwards the click to the current page, passing the pager position rather than the
        // incoming index.
        Fragment fragment = tabPager.getItem(position);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabClick(tabView, position);
        }
    }

    @Override
    public void onTabSelected(int index) {

    }

    @Override
    public void onTabDoubleClick(TabItemView tabView, int index) {
        // The toast only informs the user; the jump to page 0, CodeEvent and onRepeatClick still
        // run.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }
        viewPagerWithCalendar.setCurrentItem(0);
        CalendarActionListener listener = getCurrentTabFragment();
        CodeEvent.fire(0);
        if (listener != null) {
            listener.onRepeatClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    protected CalendarActionListener getCurrentTabFragment() {
        if (viewPagerWithCalendar != null) {
            return getTabFragment(viewPagerWithCalendar.getCurrentItem());
        }
        return null;
    }

    /**
     * Returns null when the pager is missing or has no pages; otherwise it casts the page at that
     * index to CalendarActionListener.
     */
    protected CalendarActionListener getTabFragment(int index) {
        if (tabPager == null || tabPager.getCount() <= 0) {
            return null;
        }
        return (CalendarActionListener) tabPager.getItem(index);
    }

    /**
     * Any FlagEvent resets the current page.
     */
    public void onEventMainThread(FlagEvent flag) {
        CalendarActionListener listener = getCurrentTabFragment();
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Acts only on events whose position is 0.
     */
    public void onEventMainThread(CalendarDayPositionEvent event) {
        if (event != null && (event == null || event.getPosition() == 0)) {
            selectDay(event.getDay());
            return;
        }
    }

    /**
     * A collapsed view-mode event calls goCalendar, which toggles the overlay: it opens the
     * overlay if closed and closes it if open.
     */
    public void onEventMainThread(CalendarViewModeEvent event) {
        if (event.isCollapsed()) {
            goCalendar();
        }
    }


    @Override
    public void onDayClick(CalendarDay day, int from) {
        this.selectedDay = day;
        tabPager.setSelectedDay(this.selectedDay);
        updateDateInfo(this.selectedDay);
        Observable.just(day)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(calendarDay -> onDaySelectedDelayed(day, from, calendarDay), Throwable::printStackTrace);
    }

    /**
     * 86399999 is 24 × 60 × 60 × 1000 − 1. Added to the day's start time, for example
     * 00:00:00.000, it gives 23:59:59.999 of the same day, so isToday checks that day.
     */
    private void onDaySelectedDelayed(CalendarDay day, int from, CalendarDay calendarDay) {
        // last millisecond of the selected day
        selectedTime = calendarDay.getDate().getTime() + 86399999;
        if (TimeFormatter.getInstance().isToday(selectedTime)) {
            btnToday.setVisibility(View.GONE);
        } else {
            btnToday.setVisibility(View.VISIBLE);
        }

        Logger.debug("devuser", "heihei+" + day.getDate() + " from=" + from);
        CalendarDayTimeEvent.post(selectedTime, day);
        // After 200 ms, every module page is updated with the selected day.
        if (btnToday != null) {
            btnToday.postDelayed(() -> updateModulesDay(), 200);
        }
    }

    /**
     * Loops over the tab strip's item count, not the pager count. It pushes the field selectedDay
     * as it stands when this runs, which may be newer than the day that started the delayed chain.
     */
    private void updateModulesDay() {
        if (viewPagerWithCalendar != null) {
            for (int i = 0; i < tabAdapter.getItemCount(); i++) {
                CalendarActionListener fragment = getTabFragment(i);
                if (fragment instanceof RemindModuleFragment) {
                    ((RemindModuleFragment) fragment).setSelectedDay(selectedDay);
                }
            }
        }
    }

    private void updateDateInfo(CalendarDay selectDate) {
        String[] weekTextArray = getContext().getResources().getStringArray(R.array.week_array_2);
        // getDayOfWeek is shifted down by one to index the week-name array, so a value of 1 reads
        // entry 0.
        int week = selectDate.getDayOfWeek() - 1;
        String weekText = weekTextArray[week];
        // The month is shown as getMonth() + 1, so a getMonth of 0 displays as 1.
        String baseDate = getContext().getString(R.string.calendar_event_month_day, selectDate.getMonth() + 1, selectDate.getDay()) + " " + weekText;
        String dateInfo = baseDate + " " + buildDayLabel(selectDate);
        dateInfoTv.setText(dateInfo);
    }

    /**
     * Joins the lunar day name and the solar term text with no separator between them.
     */
    private String buildDayLabel(CalendarDay day) {
        String dayText = LunarFormatter.getLunarDayName(getContext(), day.getLunarDay());
        String termText = LunarFormatter.formatSolarTerm(getContext(), day.getSolarTerm());
        return dayText + termText;
    }
}
