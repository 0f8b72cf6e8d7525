/*
 * Base month-view fragment that shows a MaterialCalendarView and asks the presenter for the events
 * of the weeks the visible month spans. Arguments are read in onCreate and the selected date is
 * applied in onActivityCreated. Loads run on resume, on month paging and on CalendarChangeEvent.
 * Replies arrive in onTitleLoaded, are cached per year-month, and are drawn only when they belong
 * to the month on screen. A FlagEvent empties the cache and reloads after one second, and
 * subclasses hook in through onDateSelected and onSelectedDayChanged.
 */
package com.main.life.calendar.fragment.month;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.cache.ImageCache;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.TintUtils;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month.CalendarEventBinder;
import com.main.life.calendar.library.month.MaterialCalendarView;
import com.main.life.calendar.library.month.OnDateChangedListener;
import com.main.life.calendar.library.month.OnMonthChangedListener;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.util.DebugLog;
import com.main.life.lifetime.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Calendar;

/**
 * 月视图
 */
public abstract class AbsCalendarMonthFragment extends AbsCalendarFragment implements CalendarTitleCallback, OnDateChangedListener, OnMonthChangedListener {

    /**
     * Set by the view binding and nulled on unbind. applyDayModel, getActiveDate and selectDate
     * check it for null; the other methods assume it is bound.
     */
    @BindView(R.id.calendar_view)
    public MaterialCalendarView mCalendarView;

    protected String userId;

    protected String calendarType;

    protected CalendarDay selectedDate;

    protected String eventBusFlag;

    private boolean accountMissing;

    /**
     * Holds replies keyed by dayKey, so there is one entry per year-month. It is emptied when the
     * view is destroyed and when the calendar is reset.
     */
    protected ImageCache<String, CalendarListResponse> monthCache;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_month_mode;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountMissing = TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBusFlag = bundle.getString("key_event_bus_flag");
            userId = bundle.getString("key_user_id");
            calendarType = bundle.getString("key_calendar_type");
            selectedDate = bundle.getParcelable("key_selected_date");
        }
        monthCache = new ImageCache<>(12);
    }

    @Override
    public void onTitleLoaded(CalendarListResponse model) {
        // totalCount is read as seconds: multiplying by 1000L gives milliseconds, and the long
        // literal keeps the product from overflowing int.
        applyModel(model);
        applyDayModel(CalendarDay.from(model.totalCount * 1000L), model);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onTitleError(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible month is requested on every resume, in addition to the load in
        // onActivityCreated.
        loadCurrentMonth();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyPrimaryColor();

        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        if (selectedDate == null) {
            selectedDate = CalendarDay.today();
        }
        mCalendarView.setSelectedDate(selectedDate);
        CalendarDay selectedDay = mCalendarView.getSelectedDate();
        onDateSelected(selectedDay);
        onSelectedDayChanged(selectedDay);
        // 每次都会重新获取当前月份的数据
        loadCurrentMonth();
    }

    protected void onDateSelected(CalendarDay day) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        monthCache.trimToSize(0);
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onCalendarDateClicked(@NonNull MaterialCalendarView widget, @Nullable CalendarDay day) {

    }

    @Override
    public void onCalendarDateChanged(@NonNull MaterialCalendarView widget, @Nullable CalendarDay day) {
        onSelectedDayChanged(day);
    }

    /**
     * 手动滑动切换当前月视图时
     *
     * @param widget 月视图
     * @param date   切换后的月份
     */
    @Override
    public void onCalendarMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Cached data for the new month is drawn at once, before the fresh request returns.
        refreshDay(date);
        loadWeekEvents(date);
    }

    /**
     * 加载月份信息
     *
     * @param currentDate 所在月份的日期
     */
    protected void loadWeekEvents(CalendarDay currentDate) {
        if (currentDate == null) {
            return;
        }
        DebugLog.log("onMonthChanged->" + currentDate);

        // The start goes to midnight on the first of the month, then back to that week's Sunday.
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on a Wednesday
        // (4) moves back 3 days, and one starting on Sunday stays put.
        Calendar calendar = currentDate.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        //月始时间戳
        long monthStartTime = calendar.getTimeInMillis() / 1000;
        //周始时间戳  + 1 设置start of week 为周日
        calendar.add(Calendar.DATE, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        long weekStartTime = calendar.getTimeInMillis() / 1000;
        DebugLog.log("startTime->" + calendar.getTimeInMillis());
        Calendar weekCal = currentDate.getCalendar();

        // The end goes to 23:59:59 on the last day, then forward to Saturday: a month ending on a
        // Friday (6) moves ahead 1 day, and one ending on Saturday stays. The range thus covers
        // whole weeks, as a month grid shows them.
        int end = weekCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        weekCal.set(Calendar.DAY_OF_MONTH, end);
        weekCal.set(Calendar.HOUR_OF_DAY, weekCal.getActualMaximum(Calendar.HOUR_OF_DAY));
        weekCal.set(Calendar.MINUTE, weekCal.getActualMaximum(Calendar.MINUTE));
        weekCal.set(Calendar.SECOND, weekCal.getActualMaximum(Calendar.SECOND));
        weekCal.add(Calendar.DATE, 7 - weekCal.get(Calendar.DAY_OF_WEEK));
        DebugLog.log("endTime->" + weekCal.getTimeInMillis());
        long weekEndTime = weekCal.getTimeInMillis() / 1000;
        // All three times are in seconds, and the month start is sent beside the week-aligned
        // range.
        presenter.showTimedEvent(gid, weekStartTime, weekEndTime, userId, calendarType, false, false, monthStartTime);
    }


    /**
     * 主动触发拉该月的数据
     */
    protected void loadCurrentMonth() {
        loadWeekEvents(mCalendarView.getCurrentDate());
    }

    protected void onSelectedDayChanged(CalendarDay selectedDay) {
    }

    /**
     * 主动触发拉选中日期所在月份的数据
     */
    protected void loadSelectedDate() {
        // Only a selection in another month triggers a request, since loadCurrentMonth already
        // loads the displayed month.
        CalendarDay selectedDate = mCalendarView.getSelectedDate();
        if (selectedDate != null && !selectedDate.isSameMonth(mCalendarView.getCurrentDate())) {
            loadWeekEvents(selectedDate);
        }
    }

    protected void refreshDay(CalendarDay day) {
        applyDayModel(day, monthCache.get(dayKey(day)));
    }

    protected void applyDayModel(CalendarDay day, CalendarListResponse response) {
        if (response == null || mCalendarView == null) {
            return;
        }
        //加载数据为当前月份数据时
        if (day.isSameMonth(mCalendarView.getCurrentDate())) {
            // A reply for another month, such as the selected month loaded by loadSelectedDate, is
            // kept in the cache but not drawn.
            CalendarEventBinder.setEvents(mCalendarView, response.getItems(), day);
        }

        CalendarDay currentSelectedDate = mCalendarView.getSelectedDate();
        // When the reply covers the selected day's month, the subclass hook runs again with the
        // current selection.
        if (day.isSameMonth(currentSelectedDate)) {
            onSelectedDayChanged(currentSelectedDate);

        }
    }

    protected void applyModel(CalendarListResponse model) {
        if (model == null) {
            return;
        }
        putCache(cacheKeyOf(model), model);
    }

    protected void putCache(String key, CalendarListResponse model) {
        monthCache.put(key, model);
    }

    private String cacheKeyOf(CalendarListResponse model) {
        if (model == null) {
            return null;
        }
        // The key comes from the reply's own time, so it matches dayKey of any day in that month.
        CalendarDay day = CalendarDay.from(model.totalCount * 1000L);
        return dayKey(day);
    }

    private String dayKey(CalendarDay day) {
        // Year and month are joined as digits with no separator; within one year, month 1 gives a
        // key ending in 1 and month 11 one ending in 11.
        return day == null ? null : day.getYear() + "" + day.getMonth();
    }

    private void reloadIfAttached() {
        // This runs from a delayed post, so the fragment may have lost its activity by then.
        if (getActivity() == null || isDetached()) {
            return;
        }
        resetCalendar();
        reloadData();
    }

    private void resetCalendar() {
        monthCache.trimToSize(0);
        mCalendarView.refresh();
        onSelectedDayChanged(getActiveDate());
    }

    private void reloadData() {
        loadCurrentMonth();
        loadSelectedDate();
    }

    public void applyPrimaryColor() {
        mCalendarView.setPrimaryColor(TintUtils.getPrimaryColor(getActivity()));
    }

    public void refreshTheme() {
        applyPrimaryColor();
    }

    public CalendarDay getActiveDate() {
        if (mCalendarView != null) {
            // When the grid shows a month other than the selection's, the displayed date is
            // returned; otherwise the selected day is.
            return !mCalendarView.getCurrentDate().isSameMonth(mCalendarView.getSelectedDate()) ? mCalendarView.getCurrentDate() :mCalendarView.getSelectedDate();
        }
        return null;
    }

    public void onEventMainThread(FlagEvent event) {
        if (event == null) return;
        // The reload is delayed by 1000 ms on the calendar view's queue, and a null event does
        // nothing.
        mCalendarView.postDelayed(this::reloadIfAttached, 1000);
    }

    public void onEventMainThread(CalendarChangeEvent event) {
        loadCurrentMonth();
    }

    public void selectDate(CalendarDay date) {
        if(mCalendarView!=null){
            mCalendarView.setSelectedDate(date);
        }
    }
}
