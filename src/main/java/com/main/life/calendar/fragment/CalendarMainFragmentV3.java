/*
 * Drives the calendar tab's single-day screen: a header with the selected date, week number,
 * optional lunar name and weather text, a week strip child fragment above a day-card child
 * fragment, and a multi-mode settings overlay. Every way of choosing a day leads to onDayClick: a
 * tap, the Today button, a tab double-tap, a bus event or a result from the year pager. onDayClick
 * updates selectedDay and the header, moves the week strip, and after short delays toggles the
 * Today button, posts a day-time event and tells the card fragment to show that date. Child
 * fragments and the presenter are built in setupFragments, either on restore or on the first
 * onShow, so most handlers check them for null. Bus events, registered in onActivityCreated and
 * dropped in onDestroyView, update the city code, diary flag, header and a pending list refresh.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.activity.CalendarDetailWebActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.activity.RecordListActivity;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.main.life.calendar.activity.CalendarYearPagerActivity;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarRedrawEvent;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.event.CalendarTextPairEvent;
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
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainProcessWebActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.LocationHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import rx.android.schedulers.AndroidSchedulers;

public class CalendarMainFragmentV3 extends BaseBackFragment implements TabClickListener, LazyLoadable, CalendarLoadingCallback,
        OnDayClickListener, LoadCallback {
    //天气类型编码分组
    private static final String[][] weatherCodeGroups = new String[][]{
            {"99"},
            {"00", "200", "201", "202", "203", "204", "900"},
            {"01", "102", "103", "02", "500", "18", "901"},
            {"205", "206", "207", "208", "209", "210", "211", "212", "213"},
            {"03", "301", "04", "303", "05", "07", "08", "09", "308", "309", "10", "11", "12", "19"},
            {"14", "15", "16", "17", "06", "405", "406", "13"},
            {"53", "30", "29", "507", "31"},
    };
    @BindView(R.id.tv_enter_to_record)
    View btnEnterRecord;
    @BindView(R.id.btn_today)
    View btnToday;
    /**
     * Created in setupFragments and released in onDestroyView, so it is null before the first
     * setup and after the view is destroyed.
     */
    protected CalendarView presenter;
    /**
     * Week strip child fragment; it stays null until setupFragments runs, and callers then fall
     * back to today.
     */
    protected CalendarWeekPagerFragment weekFragment;
    @BindView(R.id.layout_fragment_group)
    FrameLayout layout_fragment_group;
    /**
     * Seconds since 1970 for the selected day, taken from its Calendar in showDay and used as the
     * lookup key for weather text.
     */
    private long selectedTimeSeconds;//选中天的时间1970开始的秒
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    String cityCode;
    /**
     * Weather source read by getWeatherText; while it is null the weather line stays empty.
     */
    private WeatherListResponse weatherManager;
    /**
     * Day shown in the header and passed to the detail page and the year pager; it defaults to
     * today in setupFragments.
     */
    private CalendarDay selectedDay;
    /**
     * Day-card child fragment; a null value here is how onShow knows the child fragments have not
     * been built yet.
     */
    private CalendarOneDayCardPagerFragment2 cardFragment;
    /**
     * Set by a CalendarRedrawEvent and consumed only when tab position 1 is selected, so the list
     * refresh waits until that tab is visible.
     */
    private boolean pendingListRefresh;
    /**
     * Bundle keys for the four values written in onSaveInstanceState and read back in onCreate.
     */
    private final String leaveTabTimeKey = "key_leave_tab_time";
    private final String selectedKey = "key_selected";
    private final String showDiaryKey = "key_show_diary";
    private final String positionKey = "key_position";
    private long leaveTabTime = 0;
    private boolean selected = false;
    boolean showDiary = false;
    int position = 0;
    private String pageTitle = "";
    private int pageIndex = 0;

    //region 多日模式设置按钮
    private final String settingFragmentTag = "SETTING_FRAGMENT_TAG";

    //endregion

    @OnClick(R.id.tv_weather)
    void onWeatherClick(View view) {
        // Clicks that arrive within 1000 ms of the previous one are ignored. The request shows the
        // weather page after locating.
        if (AppUtils.isWithinThrottleWindow(1000)) return;
        requestLocationWeather(true);
    }

    /**
     * Opens the detail page for the selected day. The time parameter is in seconds, so 86,400,000
     * ms becomes 86400.
     */
    @OnClick(R.id.ll_date)
    void onLunarClick() {
        if (AppUtils.isWithinThrottleWindow(1000)) return;
        // Without a network only a toast is shown and no page is opened.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The settings flag decides which of two hosts serves the detail page. The query
            // string is the same in both cases.
            if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                CalendarDetailWebActivity.launch(getActivity(), "http://life.staging.example/api/1.0/android/26.1.0/calendar/detail?cal_id=" + -3 + "&format=html&time=" + (selectedDay.getDate().getTime() / 1000));

            } else {
                CalendarDetailWebActivity.launch(getActivity(), "https://life.service.example/api/1.0/android/26.1.0/calendar/detail?cal_id=" + -3 + "&format=html&time=" + (selectedDay.getDate().getTime() / 1000));
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Layout inflated by the base fragment; the ids bound by the view binding must exist in it.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.calendar_main_fragment_of_layout_v3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference gives the default. A saved bundle, if present, then overrides it together
        // with the other restored fields.
        showDiary = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption8Enabled();
        if (savedInstanceState != null) {
            leaveTabTime = savedInstanceState.getLong(leaveTabTimeKey);
            selected = savedInstanceState.getBoolean(selectedKey);
            showDiary = savedInstanceState.getBoolean(showDiaryKey);
            position = savedInstanceState.getInt(positionKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the header for the given day and refreshes selectedTimeSeconds as a side effect, so
     * weather lookups follow the header.
     */
    private void showDay(CalendarDay day) {
        selectedTimeSeconds = day.getCalendar().getTimeInMillis() / 1000;
        Date mDate = day.getDate();
        StringBuilder dateBuilder = new StringBuilder();
        // For today the year is left out of the date; any other day shows the year, month and day.
        String date = day.isSameDay(CalendarDay.today())
                ? DateFormatUtils.formatMonthDayRes(mDate)
                : DateFormatUtils.formatYearMonthDayRes(mDate);
        int week = day.getCalendar().get(Calendar.WEEK_OF_YEAR);
        // The lunar name is added only when option 4 is enabled. Otherwise an empty string is
        // appended after the trailing space.
        String chineseDay = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled()
                ? LunarFormatter.getLunarFullName(getActivity(), day) : "";
        dateBuilder.append(getString(R.string.life_lunar_week, date, week)).append(" ").append(chineseDay);
        // Every "°/°" sequence is removed, so a description made only of that sequence counts as
        // empty.
        String weatherDesc = getWeatherText(selectedTimeSeconds).replace("°/°", "");
        mTvWeather.setText(weatherDesc);
        // With no weather text the string is trimmed, which drops the trailing space left when the
        // lunar name is empty. With weather text the string is kept as built.
        if (TextUtils.isEmpty(weatherDesc)) {
            mTvDate.setText(dateBuilder.toString().trim());
        } else {
            mTvDate.setText(dateBuilder.toString());
        }
    }

    /**
     * Takes seconds since 1970 and returns the weather description for that time, or an empty
     * string when there is no source or no entry.
     */
    private String getWeatherText(long time) {
        String weatherDesc = "";
        if (null != weatherManager) {
            WeatherInfo weatherXml = weatherManager.getWeather(time);
            if (weatherXml != null) {
                outFor:
                for (int i = 0; i < weatherCodeGroups.length; i++) {
                    for (String item : weatherCodeGroups[i]) {
                        if (weatherXml.getType().equals(item)) {
                            break outFor;
                        }
                    }
                }
                weatherDesc = weatherXml.getWeather();
            }
        }

        return weatherDesc;
    }

    /**
     * Reacts only when the event names this fragment's activity and a network is available. Index
     * 2 starts a new timed entry and index 3 opens the diary, both for the week strip's current
     * day or for today.
     */
    public void onEventMainThread(IndexedNameEvent event) {
        if (!FragmentUtils.isTargetActivity(getActivity(), event.getName())) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        CalendarDay day;
        // Any index other than 2 or 3 does nothing.
        switch (event.getIndex()) {
            case 2:
                if (null == weekFragment) {
                    day = CalendarDay.today();
                } else {
                    day = weekFragment.getCurrentDay();
                }
                // The calendar keeps the current time of day but takes its date from the chosen
                // day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, day.getYear());
                calendar.set(Calendar.MONTH, day.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, day.getDay());
                calendar.set(Calendar.SECOND, 0);
                // The start is rounded up to the next half hour. From 14:40 it becomes 15:00 and
                // from 14:10 it becomes 14:30.
                if (calendar.get(Calendar.MINUTE) >= 30) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                }
                // The entry ends one hour after its start: 60 * 60 * 1000 = 3,600,000 ms.
                CalendarAddSetTimeActivity.launch(getActivity(), "", null, false, calendar.getTimeInMillis(), calendar.getTimeInMillis() + 60 * 60 * 1000);
                break;
            case 3:
                if (null == weekFragment) {
                    day = CalendarDay.today();
                } else {
                    day = weekFragment.getCurrentDay();
                }
                DiaryWriteActivity.launch(getActivity(), day);
                break;
        }

    }

    /**
     * Registers for bus events before any child setup, so handlers can arrive while the fragments
     * are still null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Only a restored fragment builds its children here. A new one waits for onShow.
        if (savedInstanceState != null) { // 该fragment不是生成的而是复用的
            setupFragments(savedInstanceState);
        }
    }

    /**
     * Replaces both child containers, loads the stored weather city code, attaches the presenter,
     * and draws the header for selectedDay, or for today when none is set. The Today button is
     * wired here, so it does nothing before the first setup.
     */
    private void setupFragments(@Nullable Bundle savedInstanceState) {
        weekFragment = createWeekFragment();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of losing it if the state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.top_week_calendar, weekFragment).commitAllowingStateLoss();
        cardFragment = CalendarOneDayCardPagerFragment2.newInstance(CalendarDay.today(), "", null, null, "CalendarWeekDayListFragment_Tag");
        getChildFragmentManager().beginTransaction().replace(R.id.layout_fragment_group, cardFragment, CalendarOneDayCardPagerFragment2.class.getSimpleName()).commitAllowingStateLoss();
        cityCode = CalendarPrefsManager.getInstance().getOptionsPrefs().getWeatherId();
        Calendar calendar = Calendar.getInstance();
        presenter = new CalendarPresenter();
        // Paired with hideDayDetail in onDestroyView.
        presenter.showDayDetail(this);
        if (null == selectedDay) {
            selectedDay = CalendarDay.today();
        }
        showDay(selectedDay);

        // Throttled so repeated taps on Today do not each trigger a jump.
        RxUtils.onThrottledClick(btnToday, x -> onTodayClick(x));

    }
    /**
     * Hides the button at once and jumps the week strip and the card to today.
     */
    private void onTodayClick(Void aVoid) {
        btnToday.setVisibility(View.GONE);
        setSelectedDay(CalendarDay.fromDate(new Date()));
        onDayClick(CalendarDay.fromDate(new Date()), 0);
    }

    /**
     * Only scrolls the current card page to the top; the selected day stays the same.
     */
    public void refreshCard() {
        if (null != cardFragment) {
            cardFragment.scrollCurrentPageToTop();
        }
    }

    private CalendarWeekPagerFragment createWeekFragment() {

        return CalendarWeekPagerFragment.newInstanceWithFlag("CalendarWeekDayListFragment_Tag");
    }

    /**
     * Stores the day. When the week strip exists it also moves the strip and runs the full
     * onDayClick update.
     */
    private void setSelectedDay(CalendarDay day) {
        selectedDay = day;
        if (null != weekFragment) {
            weekFragment.selectDay(day, false);
            onDayClick(day, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the presenter is detached, so no bus handler runs against a null
        // presenter.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.hideDayDetail(this);
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(leaveTabTimeKey, leaveTabTime);
        outState.putBoolean(selectedKey, selected);
        outState.putBoolean(showDiaryKey, showDiary);
        outState.putInt(positionKey, position);
    }

    /**
     * An open settings overlay is dismissed and false is returned. Otherwise the result is true
     * when the card cannot be asked, or the card's own isValid result.
     */
    @Override
    public boolean handleBackPress() {
        if (isSettingShowing()) {
            hideMultiModeSettings();
            return false;
        }
        if (null == cardFragment || null == cardFragment || !(cardFragment instanceof Validatable)) {
            return true;
        }
        return ((Validatable) cardFragment).isValid();
    }

    /**
     * Tab clicks are forwarded only when the card fragment implements TabClickListener.
     */
    @Override
    public void onTabClick(TabItemView view, int position) {
        if (null == cardFragment) {
            return;
        }
        if (cardFragment instanceof TabClickListener) {
            ((TabClickListener) cardFragment).onTabClick(view, position);
        }
    }

    /**
     * Jumps to today. Without a network a toast is shown, but the jump still happens.
     */
    @Override
    public void onTabDoubleClick(TabItemView view, int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }
        setSelectedDay(CalendarDay.fromDate(new Date()));
        onDayClick(CalendarDay.fromDate(new Date()), 0);
    }

    /**
     * The first show builds the children, then refreshes the card after 300 ms so it has time to
     * attach. The guide check is posted so it runs after layout, when the record button's position
     * can be measured.
     */
    @Override
    public void onShow() {
        if (cardFragment == null) {
            setupFragments(null);
            layout_fragment_group.postDelayed(this::refreshCurrentCard, 300);
        }
        //单项引导
        layout_fragment_group.post(this::maybeShowGuide);
    }

    /**
     * Run from a delayed post, so cardFragment can be null by then.
     */
    void refreshCurrentCard() {
        if (cardFragment != null) {
            cardFragment.refreshCurrentPage();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5510 is the request code used when the year pager is opened. The returned "time" (ms) is
        // scrolled to in mode 2 by the parent pager.
        if (requestCode == 5510 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("time")) {
                long time = data.getLongExtra("time", 0);
                if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) getParentFragment()).scrollToDay(2, CalendarDay.fromMillis(time));
                }
            }
        }
    }

    protected CalendarActionListener getCardView() {
        return cardFragment;
    }

    /**
     * The position is not used; it returns the same card fragment as getCardView.
     */
    protected CalendarActionListener getCardViewAt(int position) {
        return cardFragment;
    }

    /**
     * On any FlagEvent the card is told to reset, if it exists.
     */
    public void onEventMainThread(FlagEvent flagEvent) {
        CalendarActionListener view = getCardView();
        if (view != null)
            view.onReset();
    }

    /**
     * Asks for one permission, with the message shown when the user must be told why.
     */
    private void requestPermission(String permission, int messageResId, PermissionListener listener) {
        // The listener gets the result callbacks, and the message is tied to this one permission.
        PermissionRequest request = new PermissionRequest(getActivity());
        request.setRationaleListener(listener);
        request.addPermission(permission, getString(messageResId));
        request.start();
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for fine location and then opens the weather page. When the permission is granted, the
     * page opens only if is_to_web is true, after the first location callback.
     */
    private void requestLocationWeather(final boolean is_to_web) {
        requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int requestCode, int noPermissionSize) {
                // Without the permission the weather page opens without updating the city code,
                // regardless of is_to_web.
                MainProcessWebActivity.launch(getActivity(), "http://h5.portal.example/browser/?t=weather&title=yes", false);
                return false;
            }

            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode, int noPermissionSize, boolean isDeniedNeverAskAgain) {
                // The permission is checked again, and location starts only when it is really
                // granted.
                if (hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationHelper locationSupport = new LocationHelper();
                    locationSupport.setReceiver((status, latitude, longitude, addressData) -> {
                        // The city code is used only when the address has no error code, its city
                        // code is non-empty and differs from the current one. The event posted
                        // here is handled below, where the code is saved to preferences.
                        if (addressData != null && addressData.getErrorCode() == 0 && !TextUtils.isEmpty(addressData.getCityCode())) {
                            if (!TextUtils.equals(addressData.getCityCode(), cityCode)) {
                                cityCode = addressData.getCityCode();
                                CalendarTextPairEvent.postJoined(addressData.getProvince(), addressData.getCity(), addressData.getDistrict(), addressData.getCityCode());
                            }
                        }
                        // Location stops after the first callback, whether or not it gave a usable
                        // city.
                        locationSupport.stopLocation();
                        if (is_to_web) {
                            MainProcessWebActivity.launch(getActivity(), "http://h5.portal.example/browser/?t=weather&title=yes", false);
                        }
                    });
                    locationSupport.startLocation();
                }
                return false;
            }
        });

    }

    /**
     * Events with empty text are ignored. Otherwise the text becomes the city code and is stored
     * as the weather id.
     */
    public void onEventMainThread(CalendarTextPairEvent event) {
        if (null == event || TextUtils.isEmpty(event.getText())) {
            return;
        }
        cityCode = event.getText();
        CalendarPrefsManager.getInstance().getOptionsPrefs().setWeatherId(cityCode);
    }

    /**
     * Status four carries the diary flag, and status three asks for the header to be redrawn. One
     * event can carry both.
     */
    public void onEventMainThread(CalendarStatusEvent event) {
        if (null == event) {
            return;
        }
        if (event.isStatusFour()) {
            showDiary = event.isFlag();
        }
        if (event.isStatusThree()) {
            showDay(selectedDay);
        }
    }

    /**
     * Only position 1 moves the selection; events for other positions are ignored.
     */
    public void onEventMainThread(CalendarDayPositionEvent event) {
        if (null != event && event.getPosition() == 1) {
            setSelectedDay(event.getDay());
        }
    }

    public void onEventMainThread(CalendarRedrawEvent event) {
        pendingListRefresh = true;
    }



    /**
     * Switching tabs always closes the settings overlay. The pending refresh runs only on position
     * 1, and only if the card is a CalendarListFragment.
     */
    @Override
    public void onTabSelected(int position) {
        hideMultiModeSettings();
        if (pendingListRefresh && position == 1) {
            pendingListRefresh = false;
            CalendarActionListener view = getCardViewAt(position - 1);
            if (view instanceof CalendarListFragment) {
                ((CalendarListFragment) view).refreshCalendar();
            }
        }
    }

    //region 多日模式设置

    public void showMultiModeSettings() {
        // No overlay is shown before the children exist.
        if (cardFragment == null)
            return;
        // The tag lookup prevents a second overlay from being added while one is showing.
        CalendarMultiModeSettingFragment fragment = findSettingFragment();
        if (fragment == null) {
            fragment = CalendarMultiModeSettingFragment.newInstance(true);
            fragment.setModeSwitchListener(this::handleModeSelected);
            // The overlay goes into the activity's root container, not this fragment's own views,
            // so it is found through the activity's fragment manager.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_boss_root_layout, fragment, settingFragmentTag).commitAllowingStateLoss();
        }
    }

    public void onModeDaySelected(int mode, CalendarDay day) {

    }

    /**
     * Modes 1 and 2 ask the parent pager to scroll to the day. Mode 3 opens the year pager with
     * request code 5510, whose result onActivityResult handles. Other modes are ignored.
     */
    private void handleModeSelected(int mode, CalendarDay day) {
        switch (mode) {
            case 1:
            case 2:
                if (getParentFragment() instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) getParentFragment()).scrollToDay(mode, day);
                }
                break;
            case 3:
                CalendarYearPagerActivity.launch(this, 5510, selectedDay.getDate().getTime());
                break;
        }
    }

    /**
     * Does nothing when no overlay is attached.
     */
    public void hideMultiModeSettings() {
        CalendarMultiModeSettingFragment fragment = findSettingFragment();
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Returns null when the fragment is detached from its activity or no fragment has the setting
     * tag.
     */
    public CalendarMultiModeSettingFragment findSettingFragment() {
        if (getActivity() == null)
            return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(settingFragmentTag);
        if (null != fragment) {
            return (CalendarMultiModeSettingFragment) fragment;
        }
        return null;
    }

    public boolean isSettingShowing() {
        return findSettingFragment() != null;
    }

    /**
     * Updates the header and week strip at once. The Today button, the day-time event and the card
     * update run after 500 ms on the main thread, and the card update waits a further 200 ms.
     */
    @Override
    public void onDayClick(CalendarDay day, int from) {
        selectedDay = day;
        showDay(selectedDay);
        if (null != weekFragment) {
            weekFragment.selectDay(day, false);
        }

        rx.Observable.just(day).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(calendarDay -> {
            // Adds one day minus one millisecond to the day's date. A day starting at 00:00:00.000
            // gives 23:59:59.999 of the same day, which is then tested against today.
            long time = calendarDay.getDate().getTime() + 86400000 - 1;
            if (TimeFormatter.getInstance().isToday(time)) {
                btnToday.setVisibility(View.GONE);
            } else {
                btnToday.setVisibility(View.VISIBLE);
            }
            Logger.debug("devuser", "heihei+" + day.getDate() + " from=" + from);
            CalendarDayTimeEvent.postFlagged(time, day);
            if (null != btnToday) {
                // The check runs again when the post fires, because the fragment may have been
                // detached during the 700 ms of delays.
                btnToday.postDelayed(() -> {
                    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (cardFragment != null) {
                        cardFragment.selectDate(day);
                        cardFragment.refreshCurrentPage();
                    }
                }, 200);
            }
        }, Throwable::printStackTrace);

    }
//endregion

    //region 操作引导逻辑处理
    private void maybeShowGuide() {
        // Shown only while the fragment is visible to the user and the record guide has not yet
        // been marked as shown.
        if (shouldShowGuide()) {
            showGuide();
        }
    }

    private void showGuide() {
        HighlightOptions sOverlay = new HighlightOptions.Builder().setOnHighlightDrewListener((Canvas canvas, RectF guidView) -> {
            drawGuideHighlight(canvas, guidView);
        }).build();
        // The highlight is measured from the record button. Its screen y minus the status bar
        // height gives a position in the content area. With y 300, status bar 60 and height 100,
        // the rectangle runs from top 255 to bottom 325, because 15 is taken off each end.
        int[] location = new int[2];
        btnEnterRecord.getLocationOnScreen(location);
        RectF rectF = new RectF(btnEnterRecord.getLeft() + 10, location[1] - AppUtils.getStatusBarHeight(getContext()) + 15,
                btnEnterRecord.getRight() + 100, location[1] + btnEnterRecord.getHeight() - AppUtils.getStatusBarHeight(getContext()) - 15);
        // alwaysShow lets the library show the guide every time it is asked. Whether the guide has
        // been seen is kept in UserSettingPrefs instead, which is set when the guide is removed.
        NewbieGuide.with(getActivity()).setLabel("guideNote")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 110, sOverlay)
                        .setLayoutRes(R.layout.dialog_guide_record, new int[]{R.id.btn_mask_ok}))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller guide) {
                        if (getActivity() != null)
                            UserSettingPrefs.setNoteShown(getActivity(), true);
                    }

                    @Override
                    public void onShowed(Controller guide) {
                    }
                })
                .show();
    }

    /**
     * Draws a white dashed outline, 5 px wide with 10 px dashes and 10 px gaps, using corner radii
     * of 110.
     */
    private static void drawGuideHighlight(Canvas canvas, RectF guidView) {
        Paint mPaint;
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);//画笔宽度
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // The rectangle passed in is changed in place, widening it 100 px to the right before
        // drawing.
        guidView.right = guidView.right + 100;
        canvas.drawRoundRect(guidView, 110, 110, mPaint);
    }

    private boolean shouldShowGuide() {
        boolean userSetted = UserSettingPrefs.isNoteShown(getContext());
        return getUserVisibleHint() && !userSetted;
    }

    /**
     * Opens the record list; this method is also the click target wired by the view binding.
     */
    @OnClick(R.id.tv_enter_to_record)
    public void enterToRecord() {
        RecordListActivity.launch(getActivity());
    }
    //endregion
}
