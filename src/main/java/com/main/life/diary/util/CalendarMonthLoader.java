/*
 * Builds and caches the day grids for a month and its two neighbours so calendar views can read
 * them from DiaryDayCache. prepareMonths derives the previous, current and next month with
 * shiftMonth and calls loadMonth only for months whose key has no cached list. loadMonth produces
 * seven header items followed by 35 or 42 day cells and stores the list through cacheMonth on the
 * main thread. getFirstCellCalendar and fitsInFiveRows share the calendar and offset fields, so
 * for each month the first must run before the second.
 */
package com.main.life.diary.util;

import androidx.annotation.NonNull;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.diary.model.DayModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import rx.schedulers.Schedulers;

public class CalendarMonthLoader {
    private static CalendarMonthLoader instance;
    private int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Day shift from the month's start to the first grid cell, written by getFirstCellCalendar and
     * read afterwards by fitsInFiveRows.
     */
    int offset = 0;
    /**
     * One calendar instance reused for every month; getFirstCellCalendar moves it and loadMonth
     * then advances it one day per cell.
     */
    Calendar calendar = CalendarTimeUtils.today();
    public static CalendarMonthLoader getInstance(){
        if(instance == null){
            synchronized (CalendarMonthLoader.class) {
                instance = new CalendarMonthLoader();
            }
        }
        return instance;
    }
    /**
     * Pushes next, previous, then current, so the stack pops the current month first. A null
     * lookup means the month is not stored yet; the list only lands in the cache once the main
     * thread delivers it.
     */
    public void prepareMonths(CalendarDay currentDate){
        Stack<CalendarDay> stack = new Stack<>();
        stack.push(shiftMonth(1, currentDate));
        stack.push(shiftMonth(-1, currentDate));
        stack.push(shiftMonth(0, currentDate));

        while(stack.size()>0){
            CalendarDay day = stack.pop();
            ArrayList<DayModel> dayModels = DiaryDayCache.getInstance().getDays(day.getKey());
            if(dayModels == null) {
                loadMonth(day);
            }
        }
    }
    /**
     * Builds the week header and day cells of a month and caches them
     *
     * @param arg the month to build
     */
    private void loadMonth(@NonNull CalendarDay arg) {
        rx.Observable.just(arg)
                .concatMap(new rx.functions.Func1<CalendarDay, rx.Observable<List<DayModel>>>() {
                    @Override
                    public rx.Observable<List<DayModel>> call(CalendarDay calendarDay) {
                        List<DayModel> items = new ArrayList<>();
                        CalendarDay today = CalendarDay.today();
                        Calendar calendar = getFirstCellCalendar(calendarDay);
                        boolean currentMonth;
                        boolean other;
                        DayModel firstModel;
                        int cellCount;
                        // Seven items of type 1 form the weekday header row ahead of the day
                        // cells.
                        for (int i = 0; i < 7; i++) {
                            firstModel = new DayModel(1);
                            items.add(firstModel);
                        }
                        CalendarDay date;
                        boolean fiveRows = fitsInFiveRows(calendarDay);
                        cellCount = fiveRows ? 35 : 42;
                        for (int i = 0; i < cellCount; i++) {
                            DayModel model = new DayModel();
                            date = CalendarDay.from(calendar);
                            other = date.getMonth() != calendarDay.getMonth();
                            if (other) {
                                model.setOther(true);
                                // Spill-over days earlier than the shown month get state -1 and
                                // later ones state 1; the year test is needed because a December
                                // grid ends in January, whose month index 0 is smaller than 11.
                                currentMonth = date.getYear() < calendarDay.getYear() ||
                                        (date.getYear() == calendarDay.getYear() && date.getMonth() < calendarDay.getMonth());
                                if (currentMonth) {
                                    model.setState(-1);
                                } else {
                                    model.setState(1);
                                }
                            } else {
                                boolean isToday = date.getYear() == today.getYear()
                                        && date.getMonth() == today.getMonth()
                                        && date.getDayOfMonth() == today.getDayOfMonth();
                                if (isToday) {
                                    model.setToday(true);
                                }
                            }
                            model.setType(2);
                            model.setCalendarDay(date);
                            model.setCurrentMonth(calendarDay.getMonth());
                            items.add(model);
                            calendar.add(Calendar.DATE, 1);
                        }
                        return rx.Observable.just(items);
                    }
                })
                .subscribeOn(Schedulers.immediate())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((List<DayModel> value) -> cacheMonth(arg, value),
                        (Throwable throwable) -> throwable.printStackTrace());
    }

    private static void cacheMonth(CalendarDay key, List value) {
        DiaryDayCache.getInstance().putDays(key.getKey(), (ArrayList<DayModel>) value);
    }
    // Moves the shared calendar to the date shown in the first cell of the month grid
    final Calendar getFirstCellCalendar(CalendarDay month) {
        month.toCalendar(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        int firstDow = CalendarTimeUtils.getDayOfWeek(calendar);
        // With Sunday as first day, a month starting on a Wednesday (day-of-week 4) gives 1 - 4 =
        // -3, moving back three days to the preceding Sunday; when the value is 7 the offset gets
        // 7 added, so 1 - 7 becomes 1.
        offset = firstDayOfWeek - firstDow;
        if (firstDow >= 7) {
            offset += 7;
        }
        calendar.add(Calendar.DATE, offset);
        return calendar;
    }
    final boolean fitsInFiveRows(CalendarDay month) {
        final Calendar tempCalendar = Calendar.getInstance();
        final int year = month.getYear();
        final int mon = month.getMonth();
        // Day 0 of the following month rolls back to the last day of this month, so lastDay is the
        // month length, for example 28 for a non-leap February.
        tempCalendar.set(year, mon + 1, 0);
        final int lastDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
        int endOffset = Math.abs(offset);
        if (Math.abs(offset) == 6) {
            return true;
        }
        // A 31-day month with an offset of 3 gives 3 + 31 + 1 = 35 cells, which still fits five
        // rows; one more day or offset needs six.
        int numberOfCells = endOffset + lastDay + 1;
        return numberOfCells <= 35;
    }
    /**
     * Months are 0-based, so shifting month 11 by +1 wraps to 0 of the next year and month 0 by -1
     * wraps to 11 of the previous year.
     */
    private CalendarDay shiftMonth(int dir, CalendarDay day) {
        int year = day.getYear();
        int month = day.getMonth() + dir;
        while (month > 11) {
            month -= 12;
            year++;
        }
        while (month < 0) {
            month += 12;
            year--;
        }
        return CalendarDay.of(year, month, 0);
    }
}
