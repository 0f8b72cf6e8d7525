/*
 * Runs the calendar main screen: a week strip child fragment on top, a ViewPager of tab pages
 * built by FragmentCalendarTabPager, a horizontal floating tab bar, and a header showing the
 * selected date, week number, optional lunar text and weather. A day selection goes through
 * onDayClick, which stores selectedDay, redraws the header and syncs the week strip. After 500 ms
 * it posts a CalendarDayTimeEvent, and 200 ms after that it pushes the day into the current card
 * page. Views are built lazily by initCalendarViews: in onActivityCreated only when state is being
 * restored, otherwise on the first onShow while tabPager is still null, so code that touches
 * tabPager, floatingTabAdapter or presenter depends on that having run. EventBus handlers are
 * registered in onActivityCreated and unregistered in onDestroyView, and the settings overlay is
 * added to the activity's fragment manager under a fixed tag and found again by that tag.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.activity.CalendarDetailWebActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.BackPressInterceptor;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.CategoryClickListener;
import com.main.common.view.DividerItemDecoration;
import com.main.common.view.MainTopView;
import com.main.common.view.TabItemView;
import com.main.common.view.TabClickListener;
import com.main.common.view.UpdateListener;
import com.main.common.view.lazyviewpager.LazyPageListener;
import com.main.disk.file.file.activity.RecordListActivity;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.main.life.calendar.activity.CalendarYearPagerActivity;
import com.main.life.calendar.adapter.FragmentCalendarTabPager;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarRedrawEvent;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.event.CalendarTextPairEvent;
import com.main.life.calendar.event.CalendarValueEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.model.WeatherInfo;
import com.main.life.calendar.model.WeatherListResponse;
import com.main.life.calendar.callback.CalendarLoadingCallback;
import com.main.life.calendar.presenter.CalendarPresenter;
import com.main.life.calendar.presenter.CalendarView;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.OnDayClickListener;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.activity.LifeMoreOptActivity;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.life.lifetime.adapter.LifeFloatingTabAdapter;
import com.main.life.lifetime.event.CategorySwitchEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.event.TextEvent;
import com.main.life.note.fragment.NoteListFragmentV1;
import com.main.life.note.model.NoteCategoryModel;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainProcessWebActivity;
import com.oblefen.androidclient.UI.OnBackPressListener;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日历属于生活
 */

public class CalendarMainFragmentV2 extends BaseBackFragment implements ViewPager.OnPageChangeListener, TabClickListener, UpdateListener,
        LazyPageListener, CalendarLoadingCallback, OnDayClickListener,
        LoadCallback, OnBackPressListener {

    /**
     * Groups of weather type codes that getWeatherText scans against the type of the looked-up
     * weather entry.
     */
    private static final String[][] tabCodes = {{"99"}, {"00", "200", "201", "202", "203", "204", "900"}, {"01", "102", "103", "02", "500", "18", "901"},
            {"205", "206", "207", "208", "209", "210", "211", "212", "213"},
            {"03", "301", "04", "303", "05", "07", "08", "09", "308", "309", "10", "11", "12", "19"},
            {"14", "15", "16", "17", "06", "405", "406", "13"},
            {"53", "30", "29", "507", "31"}};

    @BindView(R.id.mtv_top)
    MainTopView mMainTopView;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.btn_today)
    View btnToday;
    @BindView(R.id.calendar_list_fragment)
    ViewPager viewPagerWithCalendar;
    @BindView(R.id.tv_enter_to_record)
    View btnEnterRecord;
    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;
    private FragmentCalendarTabPager tabPager;
    private LifeFloatingTabAdapter floatingTabAdapter;
    /**
     * Start of the selected day in epoch seconds, set by updateHeader and used as the lookup key
     * for weather text.
     */
    private long lastSelectedTime;
    /**
     * Weather location code, read from prefs in initCalendarViews and replaced by a new location
     * fix or by a CalendarTextPairEvent.
     */
    String cityCode;
    /**
     * Weather list read by getWeatherText; while it is null, the weather label gets an empty
     * string.
     */
    private WeatherListResponse lunarModel;
    /**
     * Day shown in the header; initCalendarViews defaults it to today, and onLunarClick and
     * onSettingAction read it, so they need that init to have run.
     */
    private CalendarDay selectedDay;
    protected CalendarWeekPagerFragment weekFragment;
    protected CalendarView presenter;
    /**
     * Bundle keys for the four fields written in onSaveInstanceState and read back in onCreate.
     */
    private final String keyLeaveTabTime = "key_leave_tab_time";
    private final String keySelected = "key_selected";
    private final String keyShowDiary = "key_show_diary";
    private final String keyPosition = "key_position";
    private long leaveTabTime = 0;
    private boolean selected = false;
    boolean showDiary = false;
    int position = 0;
    /**
     * Empty means no note category is active; TextEvent may set it to "0" while page 4 is showing.
     */
    String currentCategory = "";//分类笔记的id

    private int savedFlag = 0;

    /**
     * Set by CalendarRedrawEvent and consumed once by onTabSelected(1), which then refreshes the
     * list page.
     */
    private boolean needRefresh;

    /**
     * Tag under which the settings overlay is added to the activity's fragment manager;
     * findSettingFragment looks it up by this tag.
     */
    private final String settingFragmentTag = "SETTING_FRAGMENT_TAG";

    @OnClick(R.id.tv_weather)
    void onWeatherClick(View layout) {
        // Taps are ignored while AppUtils.isWithinThrottleWindow(1000) reports true. Passing true
        // makes the location callback open the weather web page instead of refreshing.
        if (!AppUtils.isWithinThrottleWindow(1000)) {
            checkLocationForWeather(true);
        }
    }

    @OnClick(R.id.tv_date)
    void onLunarClick() {
        if (!AppUtils.isWithinThrottleWindow(1000)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The host depends on a settings flag. The selected day's milliseconds are divided
                // by 1000, so 86400000 ms becomes 86400, appended as seconds.
                String url = (SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://calendar.staging.example/api/1.0/android/26.1.0/calendar/detail?cal_id=-3&format=html&time=" :
                        "https://calendar.app.example/api/1.0/android/26.1.0/calendar/detail?cal_id=-3&format=html&time=") + selectedDay.getDate().getTime() / 1000;
                CalendarDetailWebActivity.launch(getActivity(), url);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.calendar_main_fragment_of_layout_v2;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefs value is only the default; a saved bundle below overrides it.
        showDiary = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption8Enabled();
        if (savedInstanceState != null) {
            leaveTabTime = savedInstanceState.getLong(keyLeaveTabTime);
            selected = savedInstanceState.getBoolean(keySelected);
            showDiary = savedInstanceState.getBoolean(keyShowDiary);
            position = savedInstanceState.getInt(keyPosition);
        }
    }

    /**
     * Called once from initCalendarViews. It sets up the horizontal tab list with a divider and
     * routes item taps to onFloatingTabClick.
     */
    private void initFloatingTabs() {
        floatingTabAdapter = new LifeFloatingTabAdapter(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 0,
                ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_tab_divider_drawable));
        rvFloatingTab.addItemDecoration(dividerItemDecoration);
        rvFloatingTab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvFloatingTab.setAdapter(floatingTabAdapter);
        floatingTabAdapter.setOnItemClickListener((view, position1) -> onFloatingTabClick(view, position1));
    }

    private void onFloatingTabClick(View view, int position) {
        // The last item opens the more-options screen, and every other item selects the pager page
        // with the same index. An active category reports tab position 4, the page that
        // CategorySwitchEvent moves to.
        if (position == floatingTabAdapter.getItemCount() - 1) {
            int tabPosition = 0;
            if (!TextUtils.isEmpty(currentCategory)) {
                tabPosition = 4;
            } else {
                tabPosition = viewPagerWithCalendar.getCurrentItem();
            }
            LifeMoreOptActivity.Companion.launch(getActivity(), tabPosition, currentCategory);
        } else {
            viewPagerWithCalendar.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Diary lock state is queried again on every resume, so a change made elsewhere shows up
        // when returning.
        subscribeDiaryState();
    }

    private void subscribeDiaryState() {
        SafeKeyHelper.getInstance()
                .requestKeyInfo((Context) getActivity(), "diary")
                .subscribe(this::onDiaryStateChanged, CalendarMainFragmentV2::ignoreError);
    }

    private static void ignoreError(Throwable e) {
    }

    private void onDiaryStateChanged(PermissionSettings m) {
        // onResume can run before the lazy initCalendarViews has built the adapter.
        if (floatingTabAdapter == null) {
            return;
        }
        if (m.isState()) {
            floatingTabAdapter.setRequireVerify(m.getRequireVerify());
        }
    }

    /**
     * Builds the header: the date omits the year when the day is in the current year; the week of
     * the year and, when option 4 is on, the lunar text are appended.
     */
    private void updateHeader(final CalendarDay calendarDay) {
        lastSelectedTime = calendarDay.getCalendar().getTimeInMillis() / 1000;
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("d", Locale.CHINA);
        Date date = calendarDay.getDate();
        StringBuilder sb = new StringBuilder();
        String tmpStr = calendarDay.isSameYear(CalendarDay.today()) ? DateFormatUtils.formatMonthDayRes(date) : DateFormatUtils.formatYearMonthDayRes(date);
        // WEEK_OF_YEAR follows the default-locale rules of the Calendar returned by CalendarDay.
        int weekOfYear = calendarDay.getCalendar().get(Calendar.WEEK_OF_YEAR);
        String lunarStr = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled() ? LunarFormatter.format(getActivity(), calendarDay) : "";
        sb.append(getString(R.string.life_lunar_week, tmpStr, weekOfYear));
        sb.append(" ").append(lunarStr);

        // "°/°" is stripped from the weather text. When nothing remains, the date text is trimmed,
        // which drops the space appended before a possibly empty lunar string.
        String weather = this.getWeatherText(lastSelectedTime).replace("°/°", "");
        mTvWeather.setText(weather);
        if (TextUtils.isEmpty(weather)) {
            mTvDate.setText(sb.toString().trim());
        } else {
            mTvDate.setText(sb.toString());
        }
    }

    /**
     * Looks up the weather entry for a time in seconds and returns its text, or an empty string
     * when either the model or the entry is null.
     */
    private String getWeatherText(long time) {
        String lastWeather = "";
        if (lunarModel != null) {
            WeatherInfo weather = lunarModel.getWeather(time);
            if (weather != null) {
                for (String[] codes : tabCodes) {
                    for (String code : codes) {
                        if (weather.getType().equals(code)) {
                            return weather.getWeather();
                        }
                    }
                }
                // 类型码未匹配时同样返回天气
                return weather.getWeather();
            }
        }
        return lastWeather;
    }

    /**
     * Acts only on events addressed to this fragment's activity and only with a network
     * connection. Index 2 opens the add-schedule screen, and index 3 opens the diary editor for
     * the current day.
     */
    public void onEventMainThread(IndexedNameEvent event) {
        if (!FragmentUtils.isSameActivity(getActivity(), event.getName())) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (viewPagerWithCalendar == null) {
            return;
        }

        switch (event.getIndex()) {
            case 2: {//添加日程
                // Uses the week strip's current day, or today if the strip has not been built yet.
                CalendarDay currentDay = weekFragment == null ? CalendarDay.today() : weekFragment.getCurrentDay();
                // Starts from now, keeps the current hour and minute, and swaps in the chosen
                // date, then rounds up to the next half hour. For example, 14:10 becomes 14:30 and
                // 14:45 becomes 15:00, with the end one hour later. At 23:40 the added hour rolls
                // into the next day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, currentDay.getYear());
                calendar.set(Calendar.MONTH, currentDay.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, currentDay.getDay());
                calendar.set(Calendar.SECOND, 0);
                if (calendar.get(Calendar.MINUTE) >= 30) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                }
                CalendarAddSetTimeActivity.launch(getActivity(), "", null, false,
                        calendar.getTimeInMillis(), calendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(1));
            }

            break;
            case 3: {//记笔记
                CalendarDay currentDay = weekFragment == null ? CalendarDay.today() : weekFragment.getCurrentDay();
                DiaryWriteActivity.launch(getActivity(), currentDay);
            }
            break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the views are not built here; onShow builds them on first display.
        EventBusUtils.registerIfAbsent(this);
        if (savedInstanceState != null) {
            initCalendarViews(savedInstanceState);
        }
    }

    /**
     * 日历基本View
     */
    private void initCalendarViews(@Nullable Bundle savedInstanceState) {
        weekFragment = createWeekFragment();
        // The week strip replaces whatever occupies the top container, so a rebuild never stacks
        // two strips.
        getChildFragmentManager().beginTransaction().replace(R.id.top_week_calendar, weekFragment).commit();
        initTabPager(savedInstanceState);

        cityCode = CalendarPrefsManager.getInstance().getOptionsPrefs().getWeatherId();
        viewPagerWithCalendar.addOnPageChangeListener(this);
        // Every page stays alive offscreen, so switching tabs keeps each page's state.
        viewPagerWithCalendar.setOffscreenPageLimit(tabPager.getCount());

        mMainTopView.setLeftText(getActivity().getString(R.string.task_plan));
        int month = Calendar.getInstance().get(Calendar.MONTH);
        mMainTopView.setOnMainTopRightClickListener(this);
        mMainTopView.setOnCalendarTopRightClickListener(this::onTopRightClick);
        presenter = new CalendarPresenter();
        // Attached here and detached in onDestroyView.
        presenter.attachView(this);
        if (this.selectedDay == null) {
            this.selectedDay = CalendarDay.today();
        }
        updateHeader(selectedDay);
        initFloatingTabs();
        // The throttled click blocks rapid repeat taps on the Today button.
        RxUtils.onThrottledClick(btnToday, this::resetToToday);
        mMainTopView.setOnLifeCategoryClickListener(new CategoryClickListener() {
            @Override
            public void onCategoryClick() {
                // Same tab-position rule as the last floating tab item: 4 when a category is
                // active, otherwise the current page.
                int tabPosition;
                if (!TextUtils.isEmpty(currentCategory)) {
                    tabPosition = 4;
                } else {
                    tabPosition = viewPagerWithCalendar.getCurrentItem();
                }
                LifeMoreOptActivity.Companion.launch(getActivity(), tabPosition, currentCategory);
            }
        });
    }

    private void onTopRightClick(View view) {
        showSettingFragment();
    }

    /**
     * Hides the button right away; onDaySelectedDelayed later sets its visibility again from
     * whether the day is today.
     */
    private void resetToToday(Void v) {
        btnToday.setVisibility(View.GONE);
        setSelectedDay(CalendarDay.from(new Date()));
        onDayClick(CalendarDay.from(new Date()), 0);
    }

    private CalendarWeekPagerFragment createWeekFragment() {
        CalendarWeekPagerFragment fragment = CalendarWeekPagerFragment.newInstanceWithFlag(
                "CalendarWeekDayListFragment_Tag");
        return fragment;
    }


    /**
     * Always stores the day, but only syncs the strip and runs onDayClick once the week fragment
     * exists.
     */
    private void setSelectedDay(final CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
        if (weekFragment != null) {
            weekFragment.selectDay(selectedDay, false);
            this.onDayClick(selectedDay, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so no event handler runs against released views.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detachView(this);
            presenter = null;
        }
        if (mMainTopView != null) {
            mMainTopView.release();
        }
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tabPager is null if the fragment was never shown, and then only the four flags are
        // saved.
        if (tabPager != null) {
            tabPager.saveFragments(outState);
        }
        outState.putLong(keyLeaveTabTime, leaveTabTime);
        outState.putBoolean(keySelected, selected);
        outState.putBoolean(keyShowDiary, showDiary);
        outState.putInt(keyPosition, position);
    }

    /**
     * A fresh start adds the week-day fragment; a restore rebuilds the pages from the bundle
     * written in onSaveInstanceState.
     */
    private void initTabPager(Bundle savedInstanceState) {
        tabPager = new FragmentCalendarTabPager(getActivity(), getChildFragmentManager());
        if (savedInstanceState == null) {
            tabPager.addWeekDayFragment();
        } else {
            tabPager.restoreFragments(savedInstanceState);
        }
        if (viewPagerWithCalendar != null) {
            viewPagerWithCalendar.setAdapter(tabPager);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Leaving a page clears the category filter before the new page is told about the switch.
        currentCategory = "";
        final CalendarActionListener action = getCurrentPage();
        if (action != null) {
            action.onRemindClick();
        }
        refreshNoteList();
        onHeaderToggle(true);
        floatingTabAdapter.setSelectedPosition(position);
        // The parent pager may only scroll sideways while page 0 is showing.
        if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
            ((CalendarMainViewPagerFragment) getParentFragment()).setScrollEnabled(position == 0);
        }
        // Other listeners get the new page index through CalendarValueEvent.
        CalendarValueEvent.post(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setParentTopVisible(boolean visible) {
        // Only acts while floating tab 0 is selected, which mirrors the page-0 rule in
        // onPageSelected.
        if (getParentFragment() instanceof CalendarMainViewPagerFragment && floatingTabAdapter != null && floatingTabAdapter.selectedPosition == 0) {
            ((CalendarMainViewPagerFragment) getParentFragment()).setScrollEnabled(visible);
        }
    }

    public void refreshNoteList() {
        // A no-op until the lazy views have built tabPager.
        if (tabPager == null) {
            return;
        }
        NoteListFragmentV1 fragment = tabPager.getNoteListFragment();
        if (fragment != null) {
            fragment.closeCategoryFragment();
            fragment.notifyCalendarMain(false);
        }
    }

    @Override
    public void onUpdate() {
        // The current page confirms first, then the search screen opens with mode 2.
        final CalendarActionListener action = getCurrentPage();
        if (action != null) {
            action.onConfirm();
        }
        LifeSearchActivity.launch(getActivity(), 2);
    }


    @Override
    public boolean handleBackPress() {
        // An open settings overlay takes the back press and is closed. Otherwise a page
        // implementing BackPressInterceptor decides through isValid, and true is returned for any
        // other page.
        if (isSettingShowing()) {
            hideSettingFragment();
            return false;
        }
        if (viewPagerWithCalendar != null) {
            Fragment page = tabPager.getItem(viewPagerWithCalendar.getCurrentItem());
            if (page != null && page instanceof BackPressInterceptor) {
                return ((BackPressInterceptor) page).isValid();
            }
        }
        return true;
    }

    @Override
    public void onTabClick(TabItemView view, int position) {
        if (viewPagerWithCalendar == null) {
            return;
        }
        // Forwards to the page at the pager's current item, not to the tab's position argument.
        final int pos = viewPagerWithCalendar.getCurrentItem();
        Fragment fragment = tabPager.getItem(pos);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabClick(view, pos);
        }
    }

    @Override
    public void onTabDoubleClick(TabItemView view, int position) {
        // Without a network a toast is shown, but the jump to today still happens.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }
        setSelectedDay(CalendarDay.from(new Date()));
        onDayClick(CalendarDay.from(new Date()), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5510 is the request code used by onSettingAction case 3. The returned "time" in
        // milliseconds is handed to the parent, which scrolls in mode 2.
        if (requestCode == 5510 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("time")) {
                long time = data.getLongExtra("time", 0);
                if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) getParentFragment()).scrollToDay(2, CalendarDay.fromMillis(time));
                }
            }
        }
    }


    /**
     * 获取 viewPagerWithCalendar 当前活动的页面
     */
    protected CalendarActionListener getCurrentPage() {
        // Returns null before the pager is bound.
        if (viewPagerWithCalendar != null) {
            int pos = viewPagerWithCalendar.getCurrentItem();
            return getPage(pos);
        }
        return null;
    }

    protected CalendarActionListener getPage(int pos) {
        // Casts without a check, so the page at pos must implement CalendarActionListener.
        return (CalendarActionListener) tabPager.getItem(pos);
    }

    protected CalendarOneDayCardPagerFragment2 getCardPage(int pos) {
        // A failed cast is caught and turned into null, so callers treat null as "this page is not
        // a card page".
        try {
            return (CalendarOneDayCardPagerFragment2) tabPager.getItem(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onEventMainThread(FlagEvent flag) {
        final CalendarActionListener action = getCurrentPage();
        if (action != null) {
            action.onReset();
        }
        // Only a non-null event whose flag is true triggers the refresh toggle.
        if (flag != null && flag.getFlag()) {
            onRefreshToggle(false);
        }
    }


    /**
     * Requests fine location. Once granted, it takes one fix; a new non-empty city code is
     * published as a CalendarTextPairEvent, which the handler below persists. Location stops after
     * the first callback, and then either the weather page opens or the header refreshes,
     * depending on showWeather.
     */
    private void checkLocationForWeather(boolean showWeather) {
        requestPermission("android.permission.ACCESS_FINE_LOCATION", R.string.permission_location_message, new PermissionListener() {
            @Override
            public boolean onPermissionResult(PermissionRequest request, String[] permissions, int resultCode, int requestCode, boolean showCloseDialog) {
                if (hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    LocationHelper helper = new LocationHelper();
                    helper.setOnLocationListener((type, lat, lng, aMapLocation) -> {
                        // Error code 0 counts as a successful fix; any other fix leaves cityCode
                        // unchanged but still stops location.
                        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                            if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                                if (!TextUtils.equals(aMapLocation.getCityCode(), cityCode)) {
                                    cityCode = aMapLocation.getCityCode();
                                    CalendarTextPairEvent.postJoined(aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict(), aMapLocation.getCityCode());
                                }
                            }

                        }
                        helper.stopLocation();
                        if (showWeather) {
                            MainProcessWebActivity.launch(getActivity(), "http://h5.weather.example/browser/?t=weather&title=yes", false);
                        } else {
                            onRefreshToggle(false);
                        }
                    });
                    helper.startLocation();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int deniedCount, int requestTag) {
                MainProcessWebActivity.launch(getActivity(), "http://h5.weather.example/browser/?t=weather&title=yes", false);
                return false;
            }
        });
    }

    public void onEventMainThread(CalendarTextPairEvent event) {
        // The text is treated as a city code: it is stored, saved to prefs and followed by a
        // refresh.
        if (event != null && !TextUtils.isEmpty(event.getText())) {
            cityCode = event.getText();
            CalendarPrefsManager.getInstance().getOptionsPrefs().setWeatherId(cityCode);
            onRefreshToggle(false);
        }
    }

    public void onEventMainThread(CalendarStatusEvent event) {
        if (event == null) {
            return;
        }
        //显示标签
        if (event.isStatusFour()) {
            // Status four carries the label visibility flag, and status three means the calendar
            // type changed, so the header is rebuilt.
            showDiary = event.isFlag();
        }
        //公历农历
        if (event.isStatusThree() && selectedDay != null) {
            updateHeader(selectedDay);
        }
    }

    private void onHeaderToggle(boolean show) {
    }

    private void onRefreshToggle(boolean show) {
    }

    public void onEventMainThread(CalendarDayPositionEvent event) {
        if (event != null) {
            // Only position-1 events move the selection.
            if (event == null || event.getPosition() == 1) {
                setSelectedDay(event.getDay());
            }
        }
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        if (event != null) {
            NoteCategoryModel category = event.getCategory();
            if (category != null) {
                // Only the active category is updated: its new name goes on the tab and the second
                // note list reloads.
                if (TextUtils.equals(currentCategory, category.getCategoryId())) {
                    floatingTabAdapter.setCategoryName(category.getCategoryName());
                    tabPager.getSecondNoteListFragment().refreshList();
                }
            }
        }
    }

    public void onEventMainThread(TextEvent event) {
        if (event != null) {
            // When the event names the active category, page 4 falls back to "0" with the
            // all-notes label; on any other page the filter is cleared.
            if (TextUtils.equals(currentCategory, event.getText())) {
                if (viewPagerWithCalendar.getCurrentItem() == 4) {
                    currentCategory = "0";
                    floatingTabAdapter.setCategoryName(getString(R.string.notepad_all));
                } else {
                    currentCategory = "";
                }
            }
        }
    }

    public void onEventMainThread(CategorySwitchEvent event) {
        if (event != null && viewPagerWithCalendar != null) {
            // A non-empty title is a category id: jump to page 4 and filter notes by it. An empty
            // title clears the category and moves to the page given by the event code.
            if (!TextUtils.isEmpty(event.getTitle())) {
                viewPagerWithCalendar.setCurrentItem(4);
                floatingTabAdapter.setCategoryName(event.getContent());
                currentCategory = event.getTitle();
                NoteListFragmentV1 fragment = tabPager.getSecondNoteListFragment();
                if (fragment != null) {
                    fragment.filterByCategory(currentCategory);
                }
            } else {
                currentCategory = "";
                viewPagerWithCalendar.setCurrentItem(event.getCode());
            }
            // The top bar mirrors the tab's category name and the current page, and parent
            // scrolling is disabled while tab 0 is selected.
            String title = floatingTabAdapter.getCategoryName();
            mMainTopView.setLifeCategoryText(title);
            mMainTopView.setLifeCategoryBackground(viewPagerWithCalendar.getCurrentItem());
            setParentTopVisible(false);
        }
    }

    public void onEventMainThread(CalendarRedrawEvent event) {
        // Defers the refresh until the calendar tab is selected again.
        needRefresh = true;
    }

    @Override
    public void onShow() {
        // The first show builds the views, and the card page is refreshed 300 ms later so it can
        // finish attaching. On every show, the guide check is posted to run after layout.
        if (tabPager == null) {
            initCalendarViews(null);
            viewPagerWithCalendar.postDelayed(() -> refreshCardFragment(), 300);
        }
        viewPagerWithCalendar.post(() -> showGuideIfVisible());
    }

    @Override
    public void onHide() {

    }

    private void refreshCardFragment() {
        // Skipped when the pager holds no card fragment.
        if (tabPager.getCalendarCardFragment() != null) {
            tabPager.getCalendarCardFragment().refreshCurrentPage();
        }
    }

    private void showGuideIfVisible() {
        if (isParentVisible()) {
            showRecordGuide();
        }
    }

    /**
     * Builds a highlight area around the record button. Status bar height is subtracted from the
     * screen Y, the top and bottom are pulled in by 15, the left is shifted by 10, and the right
     * is extended by 100. With screen top 300, status bar 60 and height 80, the rect spans Y 255
     * to 305.
     */
    private void showRecordGuide() {

        com.app.hubert.guide.c.d_2 highlightOverlay = new com.app.hubert.guide.c.e_2()
                .a(CalendarMainFragmentV2::drawGuideRect)
                .a();

        int[] location = new int[2];
        btnEnterRecord.getLocationOnScreen(location);
        RectF rectF = new RectF(btnEnterRecord.getLeft() + 10,
                location[1] - AppUtils.getStatusBarHeight(getContext()) + 15,
                btnEnterRecord.getRight() + 100,
                location[1] + btnEnterRecord.getHeight() - AppUtils.getStatusBarHeight(getContext()) - 15);

        com.app.hubert.guide.a_2.a(getActivity())
                .a("guideNote")
                .a(1)
                .a(com.app.hubert.guide.c.a_2.a()
                        .a(rectF, com.app.hubert.guide.c.c_2.ROUND_RECTANGLE, 110, highlightOverlay)
                        .a(R.layout.dialog_guide_record, new int[]{R.id.btn_mask_ok}))
                .a();
    }

    /**
     * Draws a white dashed outline with a 5 px stroke, 10 on and 10 off, and corner radius 110. It
     * widens the passed rect by 100 on the right by changing that object directly.
     */
    private static void drawGuideRect(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        rectF.right += 100;
        canvas.drawRoundRect(rectF, 110, 110, paint);
    }

    private boolean isParentVisible() {
        // A fragment without a parent counts as not visible, so no guide is shown.
        if (getParentFragment() != null) {
            return getParentFragment().getUserVisibleHint();
        }
        return false;
    }

    @OnClick(R.id.tv_enter_to_record)
    public void enterToRecord() {
        RecordListActivity.launch(getActivity());
    }

    @Override
    public void onTabSelected(int position) {
        // Any tab change closes the settings overlay.
        hideSettingFragment();
        if (position == 1 && needRefresh) {
            // The flag is cleared first so only one refresh runs per redraw event; only a
            // CalendarListFragment at page 0 is refreshed.
            needRefresh = false;
            CalendarActionListener page = getPage(0);
            if (page != null) {
                if (page instanceof CalendarListFragment) {
                    ((CalendarListFragment) page).refreshCalendar();
                }
            }
        }
    }

    public void showSettingFragment() {
        if (viewPagerWithCalendar == null) {
            return;
        }
        // The tag lookup keeps a second overlay from being added. commitAllowingStateLoss lets the
        // add go through even after state has been saved.
        if (findSettingFragment() == null) {
            CalendarMultiModeSettingFragment f = CalendarMultiModeSettingFragment.newInstance(true);
            f.setModeSwitchListener(this::onSettingAction);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_boss_root_layout, f, settingFragmentTag).commitAllowingStateLoss();
        }
    }

    private void onSettingAction(int action, CalendarDay day) {
        switch (action) {
            // Actions 1 and 2 pass their own value as the parent's scroll mode. Action 3 opens the
            // year picker with request 5510, which onActivityResult handles.
            case 1:
            case 2:
                if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) getParentFragment()).scrollToDay(action, day);
                }
                break;
            case 3:
                CalendarYearPagerActivity.launch(this, 5510, selectedDay.getDate().getTime());
                break;
        }
    }

    public void hideSettingFragment() {
        CalendarMultiModeSettingFragment f = findSettingFragment();
        if (f != null) {
            f.dismiss();
        }
    }


    public CalendarMultiModeSettingFragment findSettingFragment() {
        // Returns null while detached from an activity.
        if (getActivity() == null) {
            return null;
        }
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(settingFragmentTag);
        if (f != null) {
            return (CalendarMultiModeSettingFragment) f;
        }
        return null;
    }

    public boolean isSettingShowing() {
        CalendarMultiModeSettingFragment f = findSettingFragment();
        return f != null;
    }

    @Override
    public void onDayClick(CalendarDay day, int from) {
        // Header and week strip update at once; the rest runs 500 ms later on the main thread with
        // the same day.
        this.selectedDay = day;
        updateHeader(selectedDay);
        onRefreshToggle(false);
        if (weekFragment != null) {
            weekFragment.selectDay(day, false);
        }

        rx.Observable.just(day).delay(500, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(d -> onDaySelectedDelayed(day, from, d), Throwable::printStackTrace);
    }

    private void onDaySelectedDelayed(CalendarDay oldDay, int from, CalendarDay d) {
        // 当天最后一毫秒
        long timestamp = d.getDate().getTime() + 86399999L;
        // Moves to the day's last millisecond; the Today button is hidden only when that moment
        // falls on today.
        if (TimeFormatter.getInstance().isToday(timestamp)) {
            btnToday.setVisibility(View.GONE);
        } else {
            btnToday.setVisibility(View.VISIBLE);
        }
        com.debug.log.Logger.log("calendar_dev", "heihei+" + oldDay.getDate() + " from=" + from);
        // Posts the end-of-day timestamp together with the selected day.
        CalendarDayTimeEvent.postFlagged(timestamp, oldDay);
        if (btnToday != null) {
            // A further 200 ms delay before the day is pushed into the card page.
            btnToday.postDelayed(() -> {
                refreshPageDay(oldDay);
            }, 200);
        }
    }

    private void refreshPageDay(CalendarDay day) {
        // Because this runs after delays, it stops if the fragment has been detached or the
        // activity is finishing.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only a card page gets the date; any other page type yields null from getCardPage.
        if (viewPagerWithCalendar != null && getCardPage(viewPagerWithCalendar.getCurrentItem()) != null) {
            getCardPage(viewPagerWithCalendar.getCurrentItem()).selectDate(day);
        }
        if (tabPager.getCalendarCardFragment() != null) {
            tabPager.getCalendarCardFragment().refreshCurrentPage();
        }
    }


}
