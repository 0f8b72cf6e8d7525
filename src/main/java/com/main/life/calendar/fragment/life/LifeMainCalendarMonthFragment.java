/*
 * Month grid of the main life calendar that reports to its parent. A month change tells a parent
 * OnDayClickListener which day to show, and a tapped date is posted as a CalendarDayPositionEvent
 * when the network is up.
 */
package com.main.life.calendar.fragment.life;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month_dialog.DialogMaterialCalendarView;
import com.main.life.calendar.view.OnDayClickListener;

public class LifeMainCalendarMonthFragment extends LifeDefaultCalendarMonthFragment {

    /**
     * Left empty, so day updates cause no work here.
     */
    @Override
    protected void onDayUpdated(CalendarDay day) {
    }

    @Override
    public void onMonthChanged(DialogMaterialCalendarView widget, CalendarDay date) {
        super.onMonthChanged(widget, date);

        // Within the selected day's month the selected day is reported, otherwise the date given
        // for the new month; the type passed is 6.
        if (getParentFragment() instanceof OnDayClickListener) {
            ((OnDayClickListener) getParentFragment())
                    .onDayClick(date.isSameMonth(widget.getSelectedDate()) ? widget.getSelectedDate() : date, 6);
        }
    }

    @Override
    public void onDateClicked(@NonNull DialogMaterialCalendarView widget, @Nullable CalendarDay date) {
        super.onDateClicked(widget, date);
        if(date!=null) {
            // Without a network only a toast is shown and no event is posted.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                CalendarDayPositionEvent.post(date, 0);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }
}
