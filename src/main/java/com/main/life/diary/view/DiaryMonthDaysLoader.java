/*
 * Builds the cells for one month grid as an Rx function from a month offset to a list of DayModel.
 * It has the picker place its shared calendar on the grid's first cell, then advances one day per
 * cell. Cells outside currentDay's month are marked as other, with state -1 when earlier and 1
 * when later, and today's cell is flagged. Seven DayModel(1) entries come first, followed by 35 or
 * 42 date cells depending on needsSixRows.
 */
package com.main.life.diary.view;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.model.DayModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class DiaryMonthDaysLoader implements Func1<Integer, Observable<List<DayModel>>> {

    final DiaryCalendarPicker picker;

    DiaryMonthDaysLoader(DiaryCalendarPicker calendarPicker) {
        picker = calendarPicker;
    }

    @Override
    public Observable<List<DayModel>> call(Integer offset) {
        List<DayModel> days = new ArrayList<>();

        // Must come first: it sets currentDay and firstDayOffset, which needsSixRows and the loop
        // read, and it returns the picker's shared Calendar, which the loop advances.
        Calendar calendar = picker.getCalendarForPage(offset);
        boolean sixWeeks = picker.needsSixRows();

        for (int start = 0; start < 7; start++) {
            days.add(new DayModel(1));
        }

        // With the leading seven entries, the list holds 42 or 49 models in total.
        final int total = sixWeeks ? 35 : 42;
        for (int i = 0; i < total; i++) {
            DayModel d = new DayModel();
            CalendarDay temp = CalendarDay.from(calendar);
            if (temp.getMonth() != picker.currentDay.getMonth()) {
                d.setOther(true);
                // The year is compared first, so December of the previous year counts as earlier
                // than January.
                if (temp.getYear() < picker.currentDay.getYear()
                        || (temp.getYear() == picker.currentDay.getYear() && temp.getMonth() < picker.currentDay.getMonth())) {
                    d.setState(-1);
                } else {
                    d.setState(1);
                }
            } else {
                if (temp.getYear() == picker.today.getYear() && temp.getMonth() == picker.today.getMonth() && temp.getDay() == picker.today.getDay()) {
                    d.setToday(true);
                }
            }
            d.setType(2);
            d.setCalendarDay(temp);
            // Every cell records selectedDay's month, not the cell's own month.
            d.setCurrentMonth(picker.selectedDay.getMonth());

            days.add(d);
            calendar.add(Calendar.DATE, 1);
        }
        return Observable.just(days);
    }
}
