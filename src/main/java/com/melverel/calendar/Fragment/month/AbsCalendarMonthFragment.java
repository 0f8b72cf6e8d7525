/*
 * Drives a month-view calendar. It reads the user id, calendar type and event-bus flag from its
 * arguments, waits for the first layout plus three seconds, then picks a selected day and requests
 * the shown month. It asks the presenter for data again on every month change. Results arrive in
 * onCalendarInfoLoaded, are kept in a twelve-entry cache keyed by year and month, and are drawn as
 * decorations only while their month is on screen. A CalendarCacheManager event on the event bus
 * empties that cache and reloads, and MonthFragmentBuilder writes the arguments that onCreate
 * reads.
 */
package com.melverel.calendar.Fragment.month;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.MemoryCache;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.melverel.calendar.Fragment.AbsCalendarFragment;
import com.melverel.calendar.event.CalendarCacheManager;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.melverel.calendar.mvp.view.CalendarWeekModeListener;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month.MaterialCalendarView;
import com.melverel.calendar.library.month.MonthDecorationHelper;
import com.melverel.calendar.library.month.OnDateChangedListener;
import com.melverel.calendar.library.month.OnMonthChangedListener;
import com.melverel.calendar.model.CalendarWeekModel;
import com.melverel.calendar.util.LogUtils;

import java.util.Calendar;

/**
 * 月日历界面
 *
 */

public abstract class AbsCalendarMonthFragment extends AbsCalendarFragment implements CalendarWeekModeListener,
        OnDateChangedListener, OnMonthChangedListener {
    protected String eventBusFlag;
    protected String userId;
    protected String calendarType;

    @BindView(R.id.calendar_view)
    MaterialCalendarView mCalendarView;

    //初始12个月的缓存
    protected MemoryCache<String, CalendarWeekModel> scheduleCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the three fields stay null and are passed on as null to
        // loadCalendarInfo.
        if (bundle != null) {
            eventBusFlag = bundle.getString("key_event_bus_flag");
            userId = bundle.getString("key_user_id");
            calendarType = bundle.getString("key_calendar_type");
        }

        scheduleCache = new MemoryCache<>(12);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_calendar_month_mode;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyThemeColor();
        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);

        // The listener removes itself on its first call, so the delayed selection and load are
        // scheduled once per onActivityCreated.
        mCalendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ClickUtils.removeOnGlobalLayoutListener(mCalendarView, this);

                //首次布局后延迟选中日期并加载当前月份
                mCalendarView.postDelayed(() -> {
                    // During the three-second delay the view may have been unbound (its field set
                    // to null) or the activity finished, and in those cases the work is dropped.
                    if (mCalendarView != null && getActivity() != null && !getActivity().isFinishing()) {
                        CalendarDay selectedDay = mCalendarView.getSelectedDate();
                        // With nothing selected, today becomes the selection, so the hooks below
                        // always receive a non-null day.
                        if (selectedDay == null) {
                            selectedDay = CalendarDay.today();
                            mCalendarView.setSelectedDate(selectedDay);
                        }
                        onSelectedDayChanged(selectedDay);
                        onSelectedDateUpdated(selectedDay);
                        loadCurrentMonth();
                    }
                }, 3000);
            }
        });
    }

    protected void onSelectedDayChanged(CalendarDay selectedDay) {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here means a recreated view starts with no cached months and fetches
        // again.
        scheduleCache.trimToSize(0);
        EventBusHelper.unregister(this);
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        // Presenter callbacks such as onCalendarInfoLoaded and onLoadError are routed to this
        // fragment.
        return this;
    }

    @Override
    public void onCalendarInfoLoaded(CalendarWeekModel weekModel) {
        // The model is cached before it is applied, so returning to this month through showDayData
        // redraws at once. Its timestamp is in seconds, hence the multiplication to milliseconds.
        storeSchedule(weekModel);
        applyDayData(CalendarDay.from(weekModel.timestamp * 1000L), weekModel);
    }

    @Override
    public void onLoadError(String msg) {
        //self::do nothing
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
        onSelectedDateUpdated(date);
    }

    @Override
    public void onDateUnselected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Cached data, if any, is drawn immediately. On a cache miss applyDayData does nothing,
        // and the load below fills the view when its result returns.
        showDayData(date);
        loadMonth(date);
    }

    /**
     * Requests data for the whole grid of weeks covering the month of date, with times in epoch
     * seconds. startTime is the start of the first day moved back to its week's first day, and
     * endTime is the end of the last day moved forward to its week's last day. minTime is the
     * start of the first day itself.
     */
    protected void loadMonth(@Nullable CalendarDay date) {
        if (date != null) {
            LogUtils.d("onMonthChanged->" + date);
            Calendar mMin = date.getCalendar();
            mMin.set(Calendar.DAY_OF_MONTH, mMin.getActualMinimum(Calendar.DAY_OF_MONTH));
            mMin.set(Calendar.HOUR_OF_DAY, mMin.getActualMinimum(Calendar.HOUR_OF_DAY));
            mMin.set(Calendar.MINUTE, mMin.getActualMinimum(Calendar.MINUTE));
            mMin.set(Calendar.SECOND, mMin.getActualMinimum(Calendar.SECOND));
            long minTime = mMin.getTimeInMillis() / 1000;
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a month starting on a Wednesday
            // (4) moves back 1 - 4 = -3 days to the Sunday that opens its first row.
            mMin.add(Calendar.DAY_OF_MONTH, 1 - mMin.get(Calendar.DAY_OF_WEEK));
            final long startTime = mMin.getTimeInMillis() / 1000;
            LogUtils.d("startTime->" + mMin.getTimeInMillis());
            Calendar mMax = date.getCalendar();
            mMax.set(Calendar.DAY_OF_MONTH, mMax.getActualMaximum(Calendar.DAY_OF_MONTH));
            mMax.set(Calendar.HOUR_OF_DAY, mMax.getActualMaximum(Calendar.HOUR_OF_DAY));
            mMax.set(Calendar.MINUTE, mMax.getActualMaximum(Calendar.MINUTE));
            mMax.set(Calendar.SECOND, mMax.getActualMaximum(Calendar.SECOND));
            // Likewise, a month ending on a Thursday (5) moves forward 7 - 5 = 2 days to the
            // Saturday closing its last row, keeping the 23:59:59 time set above.
            mMax.add(Calendar.DAY_OF_MONTH, 7 - mMax.get(Calendar.DAY_OF_WEEK));
            LogUtils.d("endTime->" + mMax.getTimeInMillis());
            final long endTime = mMax.getTimeInMillis() / 1000;
            presenter.loadCalendarInfo(groupId, startTime, endTime, userId, calendarType, minTime);
        }
    }

    protected void loadCurrentMonth() {
        loadMonth(mCalendarView.getCurrentDate());
    }

    /**
     * Fetches the selected day's month only when it differs from the displayed one, so reloadData
     * does not request the same month twice.
     */
    protected void loadSelectedDate() {
        CalendarDay sDate = mCalendarView.getSelectedDate();
        if (sDate != null && !sDate.isSameMonth(mCalendarView.getCurrentDate())) {
            loadMonth(sDate);
        }
    }

    protected void showDayData(CalendarDay date) {
        applyDayData(date, scheduleCache.get(dayKey(date)));
    }

    /**
     * Decorations are drawn only when the model's month is the one on screen, so a response for a
     * month already scrolled away draws nothing. The selected-date hook fires only when the model
     * covers the selected day's month.
     */
    protected void applyDayData(CalendarDay date, CalendarWeekModel weekModel) {
        if (weekModel != null && mCalendarView != null) {
            if (date.isSameMonth(mCalendarView.getCurrentDate())) {
                MonthDecorationHelper.applyDecorations(mCalendarView, weekModel.getSchedules(), date);
            }

            CalendarDay sDate = mCalendarView.getSelectedDate();
            if (date.isSameMonth(sDate)) {
                onSelectedDateUpdated(sDate);
            }
        }
    }

    protected void onSelectedDateUpdated(CalendarDay sDate) {
        //do nothing
    }


    protected void storeSchedule(CalendarWeekModel weekModel) {
        if (weekModel != null) {
            putDayData(scheduleKey(weekModel), weekModel);
        }
    }

    protected void putDayData(String key, CalendarWeekModel weekModel) {
        scheduleCache.put(key, weekModel);
    }

    @Nullable
    private String scheduleKey(@Nullable CalendarWeekModel weekModel) {
        return weekModel == null ? null : dayKey(CalendarDay.from(weekModel.timestamp * 1000L));
    }

    //缓存键：年份后接月份
    @Nullable
    private String dayKey(@Nullable CalendarDay rowDate) {
        // Because the right operand is a String, the year and month are joined as text rather than
        // summed.
        return rowDate == null ? null : rowDate.getYear() + ("" + rowDate.getMonth());
    }

    /**
     * Runs on a cache event. The cache is emptied and the view redrawn before new loads are
     * requested, so the responses land in an empty cache.
     */
    private void refreshAll() {
        clearAndRedraw();
        reloadData();
    }

    private void clearAndRedraw() {
        scheduleCache.trimToSize(0);
        mCalendarView.refresh();
        // Subclasses are told which date getDisplayDate picks, so their display matches the
        // cleared view.
        onSelectedDateUpdated(getDisplayDate());
    }

    private void reloadData() {
        loadCurrentMonth();
        loadSelectedDate();
    }


    public void applyThemeColor() {
        mCalendarView.setPrimaryColor(ThemeUtils.getThemeColor(getActivity()));
    }

    public void refreshTheme() {
        applyThemeColor();
    }

    @Nullable
    public CalendarDay getDisplayDate() {
        // Returns the shown month's current date when the selection lies in another month,
        // otherwise the selected date, and null once the view has been unbound.
        return mCalendarView != null ? (!mCalendarView.getCurrentDate().isSameMonth(mCalendarView.getSelectedDate()) ? mCalendarView.getCurrentDate() : mCalendarView.getSelectedDate()) : null;
    }

    /**
     * Called by the event bus on the main thread; any non-null CalendarCacheManager posted
     * triggers a full refresh.
     */
    public void onEventMainThread(CalendarCacheManager manager) {
        if (manager != null) {
            refreshAll();
        }
    }


    public void setSelectedDay(CalendarDay day) {
        if(mCalendarView != null){
            mCalendarView.setSelectedDate(day);
        }
    }




    public static class MonthFragmentBuilder{
        private String gid;
        private String userId;
        private String calendarType;
        private String eventBusFlag;

        public MonthFragmentBuilder setGid(String gid) {
            this.gid = gid;
            return this;
        }

        public MonthFragmentBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public MonthFragmentBuilder setCalendarType(String calendarType) {
            this.calendarType = calendarType;
            return this;
        }

        public MonthFragmentBuilder setEventBusFlag(String eventBusFlag) {
            this.eventBusFlag = eventBusFlag;
            return this;
        }

        /**
         * The keys match those read in onCreate, and a field left unset is stored as null.
         */
        public Bundle toBundle(){
            Bundle bundle = new Bundle();
            bundle.putString("key_gid",gid);
            bundle.putString("key_user_id", userId);
            bundle.putString("key_calendar_type", calendarType);
            bundle.putString("key_event_bus_flag", eventBusFlag);
            return bundle;
        }

        /**
         * clazz needs an accessible no-argument constructor. If instantiation or setArguments
         * throws, the stack trace is printed and null is returned.
         */
        public final <T extends AbsCalendarMonthFragment>T create(Class<T> clazz){
            T frg = null;
            try {
                frg = clazz.newInstance();
                frg.setArguments(toBundle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return frg;
        }

    }


}
