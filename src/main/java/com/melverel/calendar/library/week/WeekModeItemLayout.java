/*
 * One day cell of the week view: it inflates a title bar (date plus holiday or lunar text) over a
 * WeekModeItemContentView, and reports clicks on the whole cell with the bound day. bindDay sets
 * the title. Callers fill the DayEventStore from getDayEvent and then call refreshEvents to push
 * holiday and events into the views. applySelectionStyle switches between today's highlighted look
 * and the default look. The second title line shows the stored holiday if there is one, and
 * otherwise the lunar month and day when showLunar is on.
 */
package com.melverel.calendar.library.week;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.library.CalendarResources;
import com.melverel.calendar.library.LunarText;

public class WeekModeItemLayout extends LinearLayout implements View.OnClickListener {
    private final int defaultBackgroundColor = 0xfff6f6f6;

    private final int normalTextColor = 0xff666666;
    private final int lunarTextColor = 0xff999999;

    CalendarDay day;

    private TextView holidayInfoView;

    private OnDayClickListener dayClickListener;

    private WeekModeItemContentView contentView;

    /**
     * Event store owned by this cell; filled through getDayEvent and emptied by clearEvents.
     */
    private DayEventStore dayEvents = new DayEventStore();

    /**
     * Color last applied to the title bar, so applySelectionStyle restyles only when the state
     * changes. Because it starts at the default, a first call for a day that is not today does
     * nothing.
     */
    int currentBackgroundColor = defaultBackgroundColor;

    TextView dateInfoView;
    View dayTitleLayout;

    public WeekModeItemLayout(Context context) {
        super(context);
    }

    public WeekModeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(CalendarResources.LayoutResources.layout_of_calendar_week_mode_item, this, true);

        dayTitleLayout = findViewById(CalendarResources.ViewResources.day_title_layout);
        dateInfoView = (TextView) findViewById(CalendarResources.ViewResources.date_info);
        holidayInfoView = (TextView) findViewById(CalendarResources.ViewResources.holiday_info);
        contentView = (WeekModeItemContentView) findViewById(CalendarResources.ViewResources.day_content_view);
        setOnClickListener(this);
    }

    public WeekModeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        if (null != dayClickListener) {
            // The day is still null if the cell is clicked before bindDay.
            dayClickListener.onClick(v, day);
        }
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    public void bindDay(CalendarDay calendarDay, boolean isCurrentMonth) {
        this.day = calendarDay;

        // The array index is getDayOfWeek()-1, so week_array_2 must follow the same weekday order
        // and the value must be at least 1.
        String weekOfDayText = getContext().getResources().getStringArray(CalendarResources.StringArrayResources.week_array_2)[calendarDay.getDayOfWeek() - 1];

        String titleDateText = calendarDay.getDay() + " " + weekOfDayText;

        // The first day of a month shown outside the current month gets a title that includes its
        // month; the value formatted is getMonth()+1.
        if (!isCurrentMonth && calendarDay.getDay() == 1) {
            titleDateText = getContext().getString(CalendarResources.StringResources.calendar_event_month_day, calendarDay.getMonth() + 1, calendarDay.getDay())
                    + " " + weekOfDayText;
        }

        dateInfoView.setText(titleDateText);
        holidayInfoView.setText(buildLunarOrHolidayText(day));
    }

    public CalendarDay getDay() {
        return day;
    }

    public void refreshEvents() {
        holidayInfoView.setText(buildLunarOrHolidayText(day));
        contentView.setEvents(dayEvents.getEvents());
        contentView.invalidate();
    }

    public void applySelectionStyle(boolean isCurrentDay, int todayBackgroundColor) {
        if (!isCurrentDay) {
            // A day that is not today always gets the default color, so any color passed for it is
            // ignored.
            todayBackgroundColor = defaultBackgroundColor;
        }

        // If todayBackgroundColor equals the default color, this never fires, and today keeps the
        // default text styling.
        if (currentBackgroundColor != todayBackgroundColor) {
            currentBackgroundColor = todayBackgroundColor;
            dayTitleLayout.setBackgroundColor(todayBackgroundColor);

            int dateTextColor = isCurrentDay ? Color.WHITE : normalTextColor;
            int holidayTextColor = isCurrentDay ? Color.WHITE : lunarTextColor;

            dateInfoView.setTextColor(dateTextColor);
            dateInfoView.setTextSize(isCurrentDay ? 13 : 12);
            dateInfoView.setTypeface(isCurrentDay ? Typeface.DEFAULT_BOLD : Typeface.defaultFromStyle(Typeface.NORMAL));

            holidayInfoView.setTextColor(holidayTextColor);
            holidayInfoView.setTypeface(isCurrentDay ? Typeface.DEFAULT_BOLD : Typeface.defaultFromStyle(Typeface.NORMAL));
            holidayInfoView.setTextSize(isCurrentDay ? 11 : 10);

            if (isCurrentDay) {
                this.contentView.setBackgroundColor(0xffeffaff);
            } else {
                // Resource 0 removes the content area's background.
                this.contentView.setBackgroundResource(0);
            }
        }
    }

    /**
     * Lunar text is shown by default; setShowLunar rebuilds the title text only when the flag
     * actually changes.
     */
    boolean showLunar = true;

    public void setShowLunar(boolean isShowLunar) {
        if (showLunar != isShowLunar) {
            showLunar = isShowLunar;
            holidayInfoView.setText(buildLunarOrHolidayText(day));
        }
    }

    public DayEventStore getDayEvent() {
        return dayEvents;
    }

    public void clearEvents() {
        // Empties the store without touching the views; refreshEvents must follow to redraw.
        dayEvents.clear();
    }

    private String buildLunarOrHolidayText(CalendarDay day) {
        String holiday = dayEvents.getHoliday();
        // A stored holiday takes priority over lunar text; with no holiday and lunar off, the line
        // is blank.
        if (TextUtils.isEmpty(holiday)) {
            if (!showLunar) {
                holiday = "";
            } else {
                holiday = LunarText.getMonthText(getContext(), day.getLunarMonth()) + LunarText.getDayText(getContext(), day.getLunarDay());
            }
        }

        return holiday;
    }

    public interface OnDayClickListener {
        void onClick(View v, CalendarDay day);
    }
}
