/*
 * Abstract month view that wraps a DialogMaterialCalendarView, asks the presenter for a whole
 * month's data and applies the returned events to the grid. Arguments read in onCreate supply the
 * user, calendar type and initial day; onActivityCreated selects that day, or today, and loads the
 * shown month. Each month change first reapplies data cached under a year-and-month key, then
 * requests fresh data for that month in epoch seconds; onTitleLoaded caches and applies the
 * answer, and onListLoaded passes id lists to the view. A FlagEvent clears cache and selection and
 * reloads one second later, and subclasses react through onInitialDate and onDayUpdated.
 */
package com.main.life.calendar.fragment.life;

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
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month_dialog.CalendarChangeListener;
import com.main.life.calendar.library.month_dialog.CalendarSelectionListener;
import com.main.life.calendar.library.month_dialog.DialogMaterialCalendarView;
import com.main.life.calendar.library.month_dialog.EventBinder;
import com.main.life.calendar.model.CalendarIdListResponse;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarListCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.util.DebugLog;
import com.main.life.lifetime.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Calendar;

public abstract class LifeAbsCalendarMonthFragment extends AbsCalendarFragment implements CalendarListCallback,
        CalendarTitleCallback, CalendarSelectionListener, CalendarChangeListener {

    /**
     * Assigned by LifeAbsCalendarMonthFragment_ViewBinding and set back to null on unbind; several
     * methods null-check it for calls made while no view is bound.
     */
    @BindView(R.id.calendar_view)
    DialogMaterialCalendarView mCalendarView;

    private boolean userIdEmpty;
    protected String eventBusFlag;
    protected String userId;
    protected String calendarType;
    protected CalendarDay selectedDay;
    /**
     * Month data keyed by buildDayKey, created with size 12 in onCreate and emptied rather than
     * replaced in onDestroyView, so the same object serves a rebuilt view.
     */
    protected ImageCache<String, CalendarListResponse> dayInfoCache;

    /**
     * Single listener told of every month change; setDateListener replaces any previous one.
     */
    private OnDaySelectedListener dateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userIdEmpty = TextUtils.isEmpty(SettingUtil.getInstance().getGeneralToken());
        Bundle args = getArguments();
        if (args != null) {
            eventBusFlag = args.getString("key_event_bus_flag");
            userId = args.getString("key_user_id");
            calendarType = args.getString("key_calendar_type");
            // May be null when the arguments lack it; onActivityCreated then falls back to today.
            selectedDay = args.getParcelable("key_selected_date");
        }
        dayInfoCache = new ImageCache<>(12);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shown month on every resume; on first display this follows the load already
        // made in onActivityCreated, so the month is requested twice.
        refreshCurrentMonth();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyPrimaryColor();
        // This fragment receives both month changes and date selections from the view.
        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is skipped if already present and undone in onDestroyView, keeping one
        // registration per view lifetime.
        EventBusUtils.registerIfAbsent(this);
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
        // The view's own selected date is read back and handed to both hooks, so they receive what
        // the view actually holds.
        mCalendarView.setSelectedDate(selectedDay);
        CalendarDay day = mCalendarView.getSelectedDate();
        onInitialDate(day);
        onDayUpdated(day);
        refreshCurrentMonth();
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
    public void onDestroyView() {
        super.onDestroyView();
        //Clear the cached day info.
        dayInfoCache.trimToSize(0);
        EventBusUtils.unregisterIfRegistered(this);
    }

    //callback from title request
    @Override
    public void onTitleLoaded(CalendarListResponse data) {
        dispatchDayModel(data);
        // totalCount is treated as seconds since the epoch; multiplying by 1000L gives
        // milliseconds in long arithmetic. dayKeyOf uses the same conversion, so the cached entry
        // and the applied month match.
        CalendarDay day = CalendarDay.fromMillis(data.totalCount * 1000L);
        updateDayView(day, data);
    }

    @Override
    public void onTitleError(String error) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    /**
     * call from selection callback
     *
     * @param widget this view
     * @param date   the date selected
     */
    @Override
    public void onDateSelected(@NonNull DialogMaterialCalendarView widget, @Nullable CalendarDay date) {
        // The date may be null, as annotated, and is passed to the hook unchanged.
        onDayUpdated(date);
    }

    /**
     * Called when the shown month changes.
     *
     * @param widget this view
     * @param date   a day in the shown month
     */
    @Override
    public void onMonthChanged(DialogMaterialCalendarView widget, CalendarDay date) {
        // Cached data for the new month is applied before the request is made, so a month seen
        // before is filled without waiting; the listener is told last.
        refreshDay(date);
        loadMonthEvents(date);
        if (dateListener != null) {
            dateListener.onDaySelected(widget, date);
        }
    }

    @Override
    public void onDateClicked(@NonNull DialogMaterialCalendarView widget, @Nullable CalendarDay date) {

    }

    /**
     * Load the month events in the range between the first day of the month
     * and then end of the month.
     *
     * @param month The Calendar date representing any day in the month we want to load events for.
     */
    protected void loadMonthEvents(CalendarDay month) {
        if (month == null) {
            return;
        }
        DebugLog.log("onMonthChanged->" + month);

        // Start is the month's first day at the minimum hour, minute and second, 00:00:00;
        // milliseconds are left as they are, and dividing by 1000 drops them.
        Calendar start = month.getCalendar();
        start.set(Calendar.DATE, start.getActualMinimum(Calendar.DATE));
        start.set(Calendar.HOUR_OF_DAY, start.getActualMinimum(Calendar.HOUR_OF_DAY));
        start.set(Calendar.MINUTE, start.getActualMinimum(Calendar.MINUTE));
        start.set(Calendar.SECOND, start.getActualMinimum(Calendar.SECOND));
        // startGroup and dayStart hold the same seconds value and are passed to the presenter as
        // separate arguments.
        long startGroup = start.getTimeInMillis() / 1000;
        long dayStart = start.getTimeInMillis() / 1000;
        DebugLog.log("startTime->" + start.getTimeInMillis());

        Calendar end = month.getCalendar();
        // End is the last day at 23:59:59 using actual maxima, so a 30-day month ends on the 30th
        // and a 29-day February ends on the 29th.
        end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE));
        end.set(Calendar.HOUR_OF_DAY, end.getActualMaximum(Calendar.HOUR_OF_DAY));
        end.set(Calendar.MINUTE, end.getActualMaximum(Calendar.MINUTE));
        end.set(Calendar.SECOND, end.getActualMaximum(Calendar.SECOND));
        DebugLog.log("endTime->" + end.getTimeInMillis());
        long dayEnd = end.getTimeInMillis() / 1000;
        // Both requests cover the same range in seconds.
        presenter.showEvent(dayStart, dayEnd, false, userId, calendarType, startGroup);
        presenter.showTimeSpan(dayStart, dayEnd, startGroup);
    }

    /**
     * Called when the id list of the month is loaded.
     */
    @Override
    public void onListLoaded(CalendarIdListResponse data) {
        // Passes the response's range, total and id list straight to the view.
        mCalendarView.dispatchEvent(data.getFromTime(), data.getToTime(), data.total,
                data.getIdList());
    }

    @Override
    public void onListLoadFailed(CalendarIdListResponse data) {

    }

    //Reload the month currently shown.
    protected void refreshCurrentMonth() {

        if (mCalendarView != null) {
            CalendarDay month;
            month = mCalendarView.getCurrentDate();//day that centered on
            loadMonthEvents(month);
        }
    }

    protected void reloadSelectedMonth() {
        CalendarDay day = mCalendarView.getSelectedDate();
        // Loads only when a selection exists outside the shown month, since refreshCurrentMonth
        // already covers the shown one; the null check covers a selection removed by
        // clearSelection.
        if (day != null && !day.isSameMonth(mCalendarView.getCurrentDate())) {
            loadMonthEvents(day);
        }
    }

    protected void onInitialDate(CalendarDay date) {

    }

    protected void refreshDay(CalendarDay day) {
        String key = buildDayKey(day);
        // A cache miss gives null, and updateDayView then does nothing.
        CalendarListResponse data = dayInfoCache.get(key);
        updateDayView(day, data);
    }

    protected void updateDayView(CalendarDay day, CalendarListResponse data) {

        if (data == null) {
            return;
        }

        if (mCalendarView != null) {
            // Events are applied only when the data's month is the one on screen, and the hook
            // runs only when the selected day falls in that month; both can happen for the same
            // data.
            if (day.isSameMonth(mCalendarView.getCurrentDate())) {
                EventBinder.applyEvents(mCalendarView, data.getItems(), day);
            }

            CalendarDay selected = mCalendarView.getSelectedDate();
            if (day.isSameMonth(selected)) {
                onDayUpdated(selected);
            }
        }
    }

    /**
     * Called when a data changed, we use this method to update select day
     */
    protected void onDayUpdated(CalendarDay date) {

    }

    protected void dispatchDayModel(CalendarListResponse data) {

        if (data == null) {
            return;
        }

        cacheDayModel(dayKeyOf(data), data);
    }

    protected void cacheDayModel(String key, CalendarListResponse data) {
        dayInfoCache.put(key, data);
    }

    private String dayKeyOf(CalendarListResponse data) {
        if (data == null) {
            return null;
        }
        CalendarDay day = CalendarDay.fromMillis(data.totalCount * 1000L);

        return buildDayKey(day);
    }

    // Cache key made of year and month.
    private String buildDayKey(CalendarDay day) {
        if (day == null) {
            return null;
        }
        // The key is the year's digits followed directly by the month's digits as getMonth returns
        // them, with no separator or padding.
        StringBuilder builder = new StringBuilder();
        builder.append(day.getYear());
        builder.append(day.getMonth());

        return builder.toString();
    }

    private void refreshAll() {
        // Runs one second after a FlagEvent, so the fragment may have left its activity in the
        // meantime.
        if (getActivity() == null || isDetached()) {
            return;
        }
        resetAndRefresh();
        refreshMonthAndSelection();
    }


    private void resetAndRefresh() {
        // Cache and selection are cleared first so older month data is not reapplied during the
        // reload.
        dayInfoCache.trimToSize(0);
        mCalendarView.clearSelection();

        CalendarDay day = getDisplayDate();

        onDayUpdated(day);
    }

    private void refreshMonthAndSelection() {
        // The shown month loads first, then the selected day's month if it differs.
        refreshCurrentMonth();
        reloadSelectedMonth();
    }

    public void applyPrimaryColor() {
        mCalendarView.setPrimaryColor(TintUtils.getPrimaryColor(getActivity()));
    }

    public void onThemeChanged() {
        applyPrimaryColor();
    }

    /**
     * Returns the selected date when it lies in the shown month, otherwise the view's current
     * date; without a view it returns null.
     */
    public CalendarDay getDisplayDate() {
        if (mCalendarView != null) {
            CalendarDay selectedDay = mCalendarView.getCurrentDate();
            CalendarDay day = mCalendarView.getSelectedDate();
            if (!selectedDay.isSameMonth(day)) {
                selectedDay = mCalendarView.getCurrentDate();
            } else {
                selectedDay = mCalendarView.getSelectedDate();
            }
            return selectedDay;
        }
        return null;
    }

    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            // The delay is 1 * 1000 ms; refreshAll then runs from the view's message queue.
            mCalendarView.postDelayed(this::refreshAll, 1 * 1000);
        }
    }

    public void goToPreviousMonth() {
        if (mCalendarView != null) {
            mCalendarView.goToPreviousMonth();
        }
    }

    public void goToNextMonth() {
        if (mCalendarView != null) {
            mCalendarView.goToNextMonth();
        }
    }

    public void setSelectedDay(CalendarDay day) {
        if (mCalendarView != null) {
            mCalendarView.setSelectedDate(day);
            // Requests a redraw after the selection change; postInvalidate may be called from any
            // thread.
            mCalendarView.postInvalidate();
        }
    }

    public void setDateListener(OnDaySelectedListener listener) {
        dateListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_month_mode_dialog;
    }
}
