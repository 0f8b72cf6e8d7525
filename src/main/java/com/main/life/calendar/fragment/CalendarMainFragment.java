/*
 * Drives a calendar-based "life" screen. A week calendar strip sits in a child fragment at the
 * top. Below it is a ViewPager of pages that implement CalendarActionListener, and a horizontal
 * floating tab list mirrors the pager. A drag layout switches between collapsed and expanded
 * details and moves a "today" button. EventBus events handle three things: actions from the
 * floating menu, day selection, and note-category filtering on page 4. onCreate restores simple
 * flags, and onActivityCreated builds the views, which initTabPager restores from the saved
 * bundle. Selecting a day runs onDayClick, then onDateLoaded after 500 ms, then onRepeatClick on
 * the current page after another 200 ms.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.melverel.shot.activity.ShotMainActivity;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.CategoryClickListener;
import com.main.common.view.DividerItemDecoration;
import com.main.common.view.MainTopView;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.UpdateListener;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.main.life.calendar.activity.CalendarYearPagerActivity;
import com.main.life.calendar.adapter.FragmentCalendarTabPager;
import com.main.life.calendar.callback.CalendarLoadingCallback;
import com.main.life.calendar.event.CalendarCloseEvent;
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
import com.main.life.lifetime.fragment.LifeModuleFragment;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteWriteActivity;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.event.TextEvent;
import com.main.life.note.fragment.NoteListFragmentV1;
import com.main.life.note.model.NoteCategoryModel;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.SlideDetailsListener;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.OnBackPressListener;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the pager's page listener, as the top view's tab and update callback, and as the
 * day-click and back-press handler for the host.
 */
public class CalendarMainFragment extends BaseBackFragment implements ViewPager.OnPageChangeListener, TabClickListener,
        UpdateListener, LazyLoadable, CalendarLoadingCallback, OnDayClickListener, OnBackPressListener {
    @BindView(R.id.mtv_top)
    MainTopView mMainTopView;
    /**
     * The current index drives several things: the floating tab selection, the top view category
     * style, and the parent pager's scroll flag. Index 4 is the page shown while a note category
     * filter is active.
     */
    @BindView(R.id.calendar_list_fragment)
    ViewPager viewPagerWithCalendar;
    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;
    /**
     * Hidden whenever the selected day is today. Its bottom margin is switched by
     * applyDetailsState.
     */
    @BindView(R.id.btn_today)
    View btnToday;
    @BindView(R.id.dragScrollDetailsLayout)
    DragScrollDetailsLayout dragScrollDetailsLayout;

    /**
     * Created and registered in onActivityCreated. onDestroyView unregisters it and sets it back
     * to null.
     */
    protected CalendarView calendarPresenter;
    private FragmentCalendarTabPager tabPagerAdapter;
    private LifeFloatingTabAdapter floatingTabAdapter;
    /**
     * Groups of type codes that getLunarText scans in array order, stopping at the first code
     * equal to the entry's type.
     */
    private static final String[][] festivalCodes = {{"99"}, {"00", "200", "201", "202", "203", "204", "900"}, {"01", "102", "103", "02", "500", "18", "901"},
            {"205", "206", "207", "208", "209", "210", "211", "212", "213"}, {"03", "301", "04", "303", "05", "07", "08", "09", "308", "309", "10", "11", "12", "19"},
            {"14", "15", "16", "17", "06", "405", "406", "13"}, {"53", "30", "29", "507", "31"}};
    /**
     * Read only by getLunarText. While it is null, that method returns an empty string for every
     * key.
     */
    private WeatherListResponse lunarCalendarData;
    /**
     * 今天开始时间的秒时间戳
     */
    private long todaySeconds;
    /**
     * Loaded from options prefs in onActivityCreated. CalendarTextPairEvent replaces it and writes
     * it back to prefs.
     */
    private String selectedCalendarId;
    /**
     * Set by CalendarRedrawEvent and consumed once by onTabSelected(1), which refreshes page 0 and
     * clears it.
     */
    private boolean shouldRefreshList;
    /**
     * Each key is written in onSaveInstanceState and read back in onCreate under the same name.
     */
    private final String keyLeaveTabTime = "key_leave_tab_time";
    private final String keySelected = "key_selected";
    private final String keyShowDiary = "key_show_diary";
    private final String keyPosition = "key_position";
    private long leaveTabTime = 0L;
    private boolean selected = false;
    /**
     * Starts from option 8 in the options prefs. A saved bundle overrides it, and so does a
     * CalendarStatusEvent whose status is four.
     */
    boolean showDiary = false;
    int position = 0;
    /**
     * Empty means no filter. A non-empty value is the category id chosen through the lifetime
     * TextEvent, which puts the pager on page 4. It falls back to "0" when the matching note
     * TextEvent arrives while page 4 is showing. Any page change clears it.
     */
    String categoryFilter = "";
    /**
     * Created in onActivityCreated. Floating menu actions 2 and 3 take the selected day from it,
     * so those events need it to exist first.
     */
    protected CalendarWeekPagerFragment weekFragment;
    /**
     * Added to the today button's bottom margin in both details states.
     */
    private int bottomExtraMargin = 0;
    /**
     * Looked up in the activity's support fragment manager, not in this fragment's child manager.
     */
    private final String settingFragmentTag = "SETTING_FRAGMENT_TAG";

    /**
     * Opens the year picker with request code 5510 and a start time. That time is the given day's
     * millis, or now when the day is null. It does nothing before the pager is bound or when the
     * call repeats too fast.
     */
    public void launchYearPicker(CalendarDay day) {
        if (viewPagerWithCalendar == null) {
            return;
        }
        if (AppUtils.isRapidRepeat()) {
            return;
        }
        CalendarYearPagerActivity.launch(this, 5510,
                day == null ? System.currentTimeMillis() : day.getCalendar().getTimeInMillis());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.calendar_main_fragment_of_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pref is read first so that a restored bundle can overwrite it below.
        showDiary = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption8Enabled();
        if (savedInstanceState != null) {
            leaveTabTime = savedInstanceState.getLong(keyLeaveTabTime);
            selected = savedInstanceState.getBoolean(keySelected);
            showDiary = savedInstanceState.getBoolean(keyShowDiary);
            position = savedInstanceState.getInt(keyPosition);
        }
    }

    /**
     * 初始化切换Tab
     */
    private void initFloatingTabs() {
        // Called last in onActivityCreated because clicks reach into the pager and the pager's
        // adapter.
        floatingTabAdapter = new LifeFloatingTabAdapter(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 0,
                ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_tab_divider_drawable));
        rvFloatingTab.addItemDecoration(itemDecoration);
        rvFloatingTab.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvFloatingTab.setAdapter(floatingTabAdapter);
        floatingTabAdapter.setItemClickListener(this::onFloatingTabClick);
    }

    /**
     * The last tab opens the more-options screen instead of selecting a page. It passes 4 while a
     * category filter is set, otherwise the current page. Example: with five items, position 4
     * launches the screen and position 2 calls setCurrentItem(2).
     */
    private void onFloatingTabClick(View view, int position) {
        if (position == floatingTabAdapter.getItemCount() - 1) {
            int currentItem = TextUtils.isEmpty(categoryFilter) ? viewPagerWithCalendar.getCurrentItem() : 4;
            LifeMoreOptActivity.Companion.launch(getActivity(), currentItem, categoryFilter);
        } else {
            viewPagerWithCalendar.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key request is repeated on every resume, so the lock state shown by the tabs follows
        // changes made elsewhere.
        subscribeDiaryEvents();
    }

    private void subscribeDiaryEvents() {
        // Errors go to ignoreError, so a failed request leaves the tab mode as it was.
        SafeKeyHelper.getInstance().requestKeyInfo((Context) getActivity(), "diary")
                .subscribe(this::onSafeKeyState, CalendarMainFragment::ignoreError);
    }

    private void onSafeKeyState(PermissionSettings keyState) {
        // Guards against a result that arrives before initFloatingTabs has created the adapter.
        if (floatingTabAdapter == null) {
            return;
        }
        // Only a reply whose state flag is true changes the adapter. Its lock flag is passed on as
        // the public-mode flag.
        if (keyState.isState()) {
            floatingTabAdapter.setPublicMode(keyState.getLockEnabled());
        }
    }

    private static void ignoreError(Throwable ignored) {
    }

    /**
     * 初始化今天的信息
     */
    private void initTodayInfo() {
        CalendarDay today = CalendarDay.today();
        Calendar calendar = today.getCalendar();
        // Start of today in milliseconds divided by 1000. For example, 1,700,000,000,000 ms
        // becomes 1,700,000,000 s, the same seconds key that getLunarText expects.
        todaySeconds = CalendarTimeUtils.startOfDay(calendar) / 1000;
        Date date = new Date();
        String monthDay = DateFormatUtils.formatMonthDayRes(date);
        int wwek = calendar.get(Calendar.WEEK_OF_YEAR);
        String lunarDay = LunarFormatter.getLunarFullName(getActivity(), today);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.life_lunar_week, monthDay, wwek))
                .append(" ").append(lunarDay);
        getLunarText(todaySeconds).replace("°/°", "");
    }

    public void setListMode(boolean enable) {

    }

    /**
     * Looks up the entry stored for the given second key. It returns that entry's weather text, or
     * an empty string when there is no data or no entry.
     */
    private String getLunarText(long seconds) {
        if (lunarCalendarData != null) {
            WeatherInfo weatherInfo = lunarCalendarData.getWeather(seconds);
            if (weatherInfo != null) {
                String codeType = "";
                for (int i = 0; i < festivalCodes.length; i++) {
                    String[] codes = festivalCodes[i];
                    for (String code : codes) {
                        // equals is called on the entry's type, so a null type would throw here.
                        if (weatherInfo.getType().equals(code)) {
                            codeType = code;
                            break;
                        }
                    }
                    // The inner break leaves only the code group. This check then stops the outer
                    // loop once a match has been found.
                    if (!TextUtils.isEmpty(codeType)) {
                        break;
                    }
                }
                return weatherInfo.getWeather();
            }
        }
        return "";
    }

    public void notifyFabMenuOpened(boolean opened) {
        // Only a MainBossActivity host is told about the menu state. Any other host makes this a
        // no-op.
        if (getActivity() instanceof MainBossActivity) {
            ((MainBossActivity) getActivity()).onFABMenuOpened(opened);
        }
    }

    /**
     * Floating menu actions. The event is ignored unless it names this activity. Every action
     * needs a network connection, and the index then picks the screen to open.
     */
    public void onEventMainThread(IndexedNameEvent event) {
        if (!FragmentUtils.isTargetActivity(getActivity(), event.getName())) {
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
            case 0:
                new ShareIntentBuilder(getActivity())
                        .setTargetClass(HomePostActivity.class)
                        .start();
                break;
            case 1:
                Logger.debug("tester 当前手机的brand值", Build.BRAND.toLowerCase());

                // Users who have not paid see the VIP dialog instead, and the upload screen does
                // not open.
                if (!AccountManager2.isPaidUser()) {
                    new VipDialogBuilder(getActivity()).setMessage(getString(R.string.vip_dialog_vip_for_record)).setSource("Android_yisheng").show();
                    break;
                }

                new ShotMainActivity.ShotMainLauncher(getActivity()).setSignature("shot_upload_file_signature").launch();

                break;
            case 2:
                // The start time keeps today's current hour on the selected day and rounds up to
                // the next half hour. For example, 10:12 becomes 10:30 and 10:45 becomes 11:00.
                // The end time is the start plus 3,600,000 ms. At 23:45 the hour add rolls over to
                // 00:00 of the following day.
                CalendarDay currentDay = weekFragment.getCurrentDay();
                Calendar ca = Calendar.getInstance();
                ca.set(Calendar.YEAR, currentDay.getYear());
                ca.set(Calendar.MONTH, currentDay.getMonth());
                ca.set(Calendar.DAY_OF_MONTH, currentDay.getDay());
                ca.set(Calendar.SECOND, 0);
                if (ca.get(Calendar.MINUTE) >= 30) {
                    ca.add(Calendar.HOUR_OF_DAY, 1);
                    ca.set(Calendar.MINUTE, 0);
                } else {
                    ca.set(Calendar.MINUTE, 30);
                }
                CalendarAddSetTimeActivity.launch(getActivity(), "", null, false,
                        ca.getTimeInMillis(), ca.getTimeInMillis() + 60 * 60 *
                                1000);
                break;
            case 3:
                //日记
                DiaryWriteActivity.launch(getActivity(), weekFragment.getCurrentDay());
                break;
            case 4:
                //笔记
                openNoteWrite();
                break;
            default:
                break;
        }
    }

    private void openNoteWrite() {
        if (AppUtils.isRapidRepeat()) {
            return;
        }
        // Page 3 is cast to the note list, so it must be a NoteListFragmentV1. Its category
        // becomes the new note's category.
        NoteListFragmentV1 fragment = (NoteListFragmentV1) tabPagerAdapter.getItem(3);
        if (fragment == null) {
            return;
        }
        NoteEditIntentBuilder builder = new NoteEditIntentBuilder(getActivity());
        builder.setCategoryId(fragment.getCategoryId());
        builder.setTargetClass(NoteWriteActivity.class);
        builder.launch();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The IfAbsent form keeps a second onActivityCreated from registering twice. onDestroyView
        // undoes it.
        EventBusUtils.registerIfAbsent(this);
        weekFragment = createWeekFragment();
        // replace swaps out any week fragment left in the container from an earlier view.
        getChildFragmentManager().beginTransaction().replace(R.id.top_week_calendar, weekFragment).commit();
        // Must run before the page listener and the offscreen limit below, because both use the
        // adapter it creates.
        initTabPager(savedInstanceState);
        selectedCalendarId = CalendarPrefsManager.getInstance().getOptionsPrefs().getSelectedCalendarId();
        viewPagerWithCalendar.addOnPageChangeListener(this);
        int offscreenPageLimit = tabPagerAdapter.getCount();
        // A limit equal to the page count keeps every page alive while the user switches between
        // them.
        viewPagerWithCalendar.setOffscreenPageLimit(offscreenPageLimit);
        Calendar.getInstance().get(Calendar.MONTH);
        mMainTopView.setOnMainTopRightClickListener(this);
        calendarPresenter = new CalendarPresenter();
        // Paired with hideDayDetail in onDestroyView.
        calendarPresenter.showDayDetail(this);
        updateTitle(true);
        initTodayInfo();
        initFloatingTabs();


        // The throttled click hides the button straight away, then selects today in the week strip
        // and starts the day-loading flow.
        RxUtils.onThrottledClick(btnToday,
                aVoid -> {
                    btnToday.setVisibility(View.GONE);
                    showDay(CalendarDay.from(new Date()));
                    onDayClick(CalendarDay.from(new Date()), 0);
                }
        );

        dragScrollDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener() {
            @Override
            public void onStateChanged(DetailsState detailsState) {
                applyDetailsState(detailsState);
            }

            @Override
            public void onSlideProgress(float detailsPercent, DetailsState detailsState) {
                // During a drag the state is applied only when the reported percent is exactly
                // 0.5. Otherwise it waits for onStateChanged.
                if (0.5F == detailsPercent) {
                    applyDetailsState(detailsState);
                }
            }
        });

        mMainTopView.setOnLifeCategoryClickListener(new CategoryClickListener() {
            @Override
            public void onCategoryClick() {
                // Uses the same index rule as the last floating tab: 4 while filtered, otherwise
                // the current page.
                int currentItem = TextUtils.isEmpty(categoryFilter) ? viewPagerWithCalendar.getCurrentItem() : 4;
                LifeMoreOptActivity.Companion.launch(getActivity(), currentItem, categoryFilter);

            }
        });
    }


    private void applyDetailsState(DetailsState detailsState) {
        // DOWNSTAIRS is treated as open. Open puts every page in edit mode and shows the category
        // title in the top view.
        boolean isOpen = detailsState == DetailsState.DOWNSTAIRS;
        tabPagerAdapter.setEditModeForAll(isOpen);
        String nameTitle = floatingTabAdapter.getCategoryName();
        mMainTopView.setLifeCategory(isOpen, nameTitle);
        mMainTopView.setLifeCategoryStyle(viewPagerWithCalendar.getCurrentItem());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnToday.getLayoutParams();
        if (isOpen) {
            setFabVisible(false);
            // Open: the parent's scrolling is switched off and the button sits at 15 dp plus the
            // extra margin. Closed: scrolling is switched back on, CalendarCloseEvent is posted
            // and the button moves up to 178 dp. On a density of 2 with no extra margin, that
            // gives 30 px and 356 px.
            layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 15.0F) + bottomExtraMargin;
        } else {
            setFabVisible(true);
            CalendarCloseEvent.post();
            layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 178.0F) + bottomExtraMargin;
        }
        // The params are set again so that the changed margin is applied to the button.
        btnToday.setLayoutParams(layoutParams);
    }

    private CalendarWeekPagerFragment createWeekFragment() {
        CalendarWeekPagerFragment fragment = CalendarWeekPagerFragment.newInstanceWithFlag("CalendarWeekDayListFragment_Tag");
        return fragment;
    }

    /**
     * Does nothing until the week fragment exists. It selects the day in the strip with the false
     * flag and then runs the same flow as a day click.
     */
    private void showDay(CalendarDay day) {
        if (weekFragment != null) {
            weekFragment.selectDay(day, false);
            onDayClick(day, 0);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistered first, so no event is handled while the views are being torn down.
        EventBusUtils.unregisterIfRegistered(this);
        if (calendarPresenter != null) {
            calendarPresenter.hideDayDetail(this);
            calendarPresenter = null;
        }
        if (mMainTopView != null) {
            mMainTopView.release();
        }
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The pager fragments are written here and read back by restoreState in initTabPager.
        // The keys below are the ones onCreate reads.
        tabPagerAdapter.saveState(bundle);
        bundle.putLong(keyLeaveTabTime, leaveTabTime);
        bundle.putBoolean(keySelected, selected);
        bundle.putBoolean(keyShowDiary, showDiary);
        bundle.putInt(keyPosition, position);
    }

    private void initTabPager(Bundle savedInstanceState) {
        // 生成tabPage
        tabPagerAdapter = new FragmentCalendarTabPager(getActivity(), getChildFragmentManager());
        // A fresh start adds the week-day page. After recreation, the adapter is rebuilt from the
        // state that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            tabPagerAdapter.addWeekDayFragment();
        } else {
            // 已保存
            tabPagerAdapter.restoreState(savedInstanceState);
        }
        // The adapter is attached only when the pager view is bound.
        if (viewPagerWithCalendar != null) {
            viewPagerWithCalendar.setAdapter(tabPagerAdapter);
        }
    }

    public boolean isNoteListShowing() {
        // This and the two checks below need two things: the host's calendar tab must be selected,
        // and the current page must be of the given type. All three are false under any host that
        // is not a MainBossActivity.
        return isCalendarTabSelected() && viewPagerWithCalendar != null && tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem()) instanceof NoteListFragmentV1;
    }

    public boolean isLifeMixShowing() {
        return isCalendarTabSelected() && viewPagerWithCalendar != null && tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem()) instanceof LifeModuleFragment;
    }

    public boolean isLifeMoodShowing() {
        return isCalendarTabSelected() && viewPagerWithCalendar != null && tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem()) instanceof LifeModuleFragment;
    }


    private boolean isCalendarTabSelected() {
        if (getActivity() instanceof MainBossActivity) {
            return ((MainBossActivity) getActivity()).isCalendarFragment();
        }

        return false;
    }

    private void updateTabState(boolean shouldShow) {
    }

    @Override
    public void onPageSelected(int currentPage) {
        // Any page change clears the category filter. Callers that switch to page 4 therefore set
        // the filter only after setCurrentItem.
        categoryFilter = "";
        CalendarActionListener fragment = getCurrentPage();
        if (fragment != null) {
            // The newly shown page receives onRemindClick.
            fragment.onRemindClick();
        }

        refreshNoteList();
        updateTabState(true);
        floatingTabAdapter.setSelectedIndex(currentPage);
        // The parent pager may be swiped only while page 0 is showing.
        if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
            ((CalendarMainViewPagerFragment) getParentFragment()).setScrollEnabled(currentPage == 0);
        }
        // Broadcasts the new page index to other listeners.
        CalendarValueEvent.post(currentPage);

    }

    public void setFabVisible(boolean visible) {
        if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
            // The flag is passed to the parent pager as its scroll-enabled state. This happens
            // only while floating tab 0 is selected and the parent is a
            // CalendarMainViewPagerFragment.
            if (floatingTabAdapter != null && floatingTabAdapter.selectedIndex == 0) {
                ((CalendarMainViewPagerFragment) getParentFragment()).setScrollEnabled(visible);
            }
        }
    }

    public void refreshNoteList() {
        if (tabPagerAdapter == null) {
            return;
        }
        // Closes the note list's category fragment and passes false to notifyCalendarMain. Nothing
        // happens until both the adapter and the note list exist.
        NoteListFragmentV1 fragment = tabPagerAdapter.getNoteListFragment();
        if (fragment != null) {
            fragment.closeCategoryFragment();
            fragment.notifyCalendarMain(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onUpdate() {
        // The current page confirms first, then the search screen opens with 2.
        CalendarActionListener fragment = getCurrentPage();
        if (fragment != null) {
            fragment.onConfirm();
        }
        LifeSearchActivity.launch(getActivity(), 2);
    }

    /**
     * 是否处于需要返回的Fragment中
     *
     * @return true 无需返回  false 需要
     */
    @Override
    public boolean handleBackPress() {
        //如果用户打开了设置，关闭设置
        if (isSettingFragmentShowing()) {
            // The open setting dialog is closed, and returning false reports that this back press
            // was consumed.
            closeSettingFragment();

            return false;
        }

        if (viewPagerWithCalendar != null) {
            // A Validatable page decides through isValid. Any other page, or an unbound pager,
            // gives true.
            Fragment fragment = tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
            if (fragment != null && (fragment instanceof Validatable)) {
                return ((Validatable) fragment).isValid();
            }
        }

        return true;
    }


    @Override
    public void onTabClick(TabItemView tabView, int position) {
        if (viewPagerWithCalendar == null) {
            return;
        }
        int currentItem = viewPagerWithCalendar.getCurrentItem();
        Fragment fragment = tabPagerAdapter.getItem(currentItem);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabClick(tabView, currentItem);
        }
    }

    @Override
    public void onTabDoubleClick(TabItemView tabView, int position) {
        // Only a toast is shown. The current page still receives the repeat click.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }

        CalendarActionListener fragment = getCurrentPage();
        if (fragment != null) {
            fragment.onRepeatClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前显示Fragment的回调
     */
    protected CalendarActionListener getCurrentPage() {
        // Returns null while the pager view is unbound.
        CalendarActionListener fragment = null;
        if (viewPagerWithCalendar != null) {
            fragment = getPageAt(viewPagerWithCalendar.getCurrentItem());
        }
        return fragment;
    }

    /**
     * 获取指定位置Fragment的回调
     */
    protected CalendarActionListener getPageAt(int position) {
        // The cast requires every pager page to implement CalendarActionListener. Any other page
        // would throw ClassCastException.
        return (CalendarActionListener) tabPagerAdapter.getItem(position);
    }

    public void onPageDayChanged(int position, CalendarDay currentDay) {
        updateTabState(position == 0);
    }

    /**
     * Resets the current page, and calls updateTitle(false) when the flag is true.
     */
    public void onEventMainThread(FlagEvent event) {
        CalendarActionListener fragment = getCurrentPage();
        if (fragment != null) {
            fragment.onReset();
        }
        if (event != null && event.getFlag()) {
            updateTitle(false);
        }
    }

    public void onEventMainThread(CalendarTextPairEvent event) {
        // An empty calendar id is ignored. Otherwise the id is kept and saved to prefs.
        if (event == null || TextUtils.isEmpty(event.getText())) {
            return;
        }
        selectedCalendarId = event.getText();
        CalendarPrefsManager.getInstance().getOptionsPrefs().setSelectedCalendarId(selectedCalendarId);
        updateTitle(false);
    }

    public void onEventMainThread(CalendarStatusEvent event) {
        if (event == null) {
            return;
        }
        // Only events with status four change the diary flag, which onSaveInstanceState then
        // carries.
        if (event.isStatusFour()) {
            showDiary = event.isFlag();
        }
        event.isStatusThree();
    }

    public void onEventMainThread(CalendarDayPositionEvent event) {

        // Only events for position 1 select a day here.
        if (event == null || (event != null && event.getPosition() != 1)) {
            return;
        }
        showDay(event.getDay());
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        if (event == null) {
            return;
        }
        NoteCategoryModel category = event.getCategory();
        if (category == null) {
            return;
        }
        // Acts only when the event's category is the active filter. It then updates the tab's
        // category name and reloads the second note list.
        if (TextUtils.equals(categoryFilter, category.getCategoryId())) {
            floatingTabAdapter.setCategoryName(category.getCategoryName());
            NoteListFragmentV1 fragment = tabPagerAdapter.getSecondNoteListFragment();
            fragment.refreshList();
        }
    }

    public void onEventMainThread(TextEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals(categoryFilter, event.getText())) {
            // When the event text equals the active filter, page 4 falls back to "0" with the
            // "all" name, and any other page clears the filter.
            if (viewPagerWithCalendar.getCurrentItem() == 4) {
                categoryFilter = "0";
                floatingTabAdapter.setCategoryName(getString(R.string.notepad_all));
            } else {
                categoryFilter = "";
            }
        }
    }

    public void onEventMainThread(com.main.life.lifetime.event.TextEvent event) {
        if (event == null) {
            return;
        }
        if (viewPagerWithCalendar == null) {
            return;
        }
        // A non-empty title is a category id. The pager moves to page 4 before the filter is
        // assigned, because onPageSelected clears it. An empty title clears the filter and opens
        // the page given by the code.
        if (!TextUtils.isEmpty(event.getTitle())) {
            viewPagerWithCalendar.setCurrentItem(4);
            floatingTabAdapter.setCategoryName(event.getContent());
            categoryFilter = event.getTitle();
            NoteListFragmentV1 fragment = tabPagerAdapter.getSecondNoteListFragment();
            if (fragment != null) {
                fragment.switchCategory(categoryFilter);
            }

        } else {
            categoryFilter = "";
            viewPagerWithCalendar.setCurrentItem(event.getCode());
        }
        // In both branches the top view is refreshed from the adapter's category name, and the
        // parent pager's scrolling is switched off.
        String nameTitle = floatingTabAdapter.getCategoryName();
        mMainTopView.setLifeCategoryText(nameTitle);
        mMainTopView.setLifeCategoryStyle(viewPagerWithCalendar.getCurrentItem());
        setFabVisible(false);
    }

    public void onEventMainThread(CalendarRedrawEvent event) {
        // Defers the refresh until tab 1 is next selected.
        shouldRefreshList = true;
    }

    private void updateTitle(boolean shouldReset) {

    }

    @Override
    public void onTabSelected(int position) {
        // Switching tabs always closes the setting dialog first.
        closeSettingFragment();
        if (1 == position && shouldRefreshList) {
            shouldRefreshList = false;
            // Page 0 is refreshed only when it is a CalendarListFragment.
            CalendarActionListener actionListener = getPageAt(0);
            if (actionListener != null && (actionListener instanceof CalendarListFragment)) {
                ((CalendarListFragment) actionListener).refreshCalendar();
            }
        }
    }

    public void closeSettingFragment() {
        CalendarMultiModeSettingFragment settingFragment = findSettingFragment();
        if (settingFragment != null) {
            settingFragment.dismiss();
        }
    }

    public CalendarMultiModeSettingFragment findSettingFragment() {
        // Returns null while detached. A fragment of another type stored under the tag would fail
        // the cast.
        if (getActivity() == null) {
            return null;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(settingFragmentTag);
        return fragment != null ? (CalendarMultiModeSettingFragment) fragment : null;
    }

    public boolean isSettingFragmentShowing() {
        return findSettingFragment() != null;
    }

    @Override
    public void onDayClick(final CalendarDay day, int position) {
        // The day is emitted again after 500 ms on the delay scheduler, then handled on the main
        // thread. Errors are only printed.
        rx.Observable.just(day)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> onDateLoaded(day, position, data),
                        (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    private void onDateLoaded(CalendarDay day, int from, CalendarDay data) {
        // Adds one day minus 1 ms (86,399,999 ms) to the day's time. A day starting at 0 ms gives
        // 86,399,999, the last millisecond of that day, which is then checked against today.
        long timeStamp = data.getDate().getTime() + (60 * 60 * 24 * 1000 - 1);

        if (TimeFormatter.getInstance().isToday(timeStamp)) {
            btnToday.setVisibility(View.GONE);
        } else {
            btnToday.setVisibility(View.VISIBLE);
        }
        Logger.debug("tester", "heihei+" + day.getDate() + " from=" + from);
        // Posts the end-of-day timestamp together with the clicked day.
        CalendarDayTimeEvent.post(timeStamp, day);
        if (btnToday != null) {
            // After another 200 ms the page that is current at that moment receives onRepeatClick.
            // This is skipped when the pager is no longer bound.
            btnToday.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPagerWithCalendar == null) {
                        return;
                    }
                    CalendarActionListener action = getPageAt(viewPagerWithCalendar.getCurrentItem());
                    action.onRepeatClick();
                }
            }, 200);
        }
    }

}
