/*
 * One day cell in week mode. It inflates a title area with date and holiday or lunar text, plus a
 * WeekModeItemContentView, and forwards clicks on the whole cell to an OnDayClickListener with the
 * bound CalendarDay. bind sets the day and title. Callers fill events through getDayEvent() and
 * show them with refreshEvents(). setSelectedState restyles the cell, and setShowLunar switches
 * the secondary text. That text is recomputed from this cell's DayEventInfo and showLunar each
 * time.
 */
package com.main.life.calendar.library.week;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.life.calendar.library.ArrayRes;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.IdRes2;
import com.main.life.calendar.library.LayoutRes2;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.library.StringRes2;

public class WeekModeItemLayout extends LinearLayout implements View.OnClickListener {
    private final int defaultBackgroundColor = 0xfff6f6f6;
    /**
     * Last background color applied; compared in setSelectedState to skip repeated restyling, and
     * starts at the default so a first unselected call changes nothing.
     */
    int currentBackgroundColor = defaultBackgroundColor;
    private final int dateTextColor = 0xff666666;
    private final int holidayTextColor = 0xff999999;
    View titleLayout;
    TextView dateText;
    TextView holidayText;
    private WeekModeItemContentView contentView;
    private OnDayClickListener dayClickListener;
    /**
     * One per cell; callers add events through getDayEvent and empty it with clearEvents.
     */
    private DayEventInfo dayEvent = new DayEventInfo();
    CalendarDay day;
    boolean showLunar = true;

    public WeekModeItemLayout(Context context) {
        super(context);
    }

    public WeekModeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view, so the ids looked up below come from that layout.
        LayoutInflater.from(context).inflate(LayoutRes2.layout_of_calendar_week_mode_item, this, true);
        titleLayout = findViewById(IdRes2.day_title_layout);
        dateText = (TextView) findViewById(IdRes2.date_info);
        holidayText = (TextView) findViewById(IdRes2.holiday_info);
        contentView = (WeekModeItemContentView) findViewById(IdRes2.day_content_view);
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
        // day is null until bind has been called.
        if (dayClickListener != null)
            dayClickListener.onClick(v, day);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    public void bind(CalendarDay day, boolean sameMonth) {
        this.day = day;
        String[] weekNames = getContext().getResources().getStringArray(ArrayRes.week_array_2);
        String weekName = weekNames[day.getDayOfWeek() - 1];
        String dateText = day.getDay() + " " + weekName;
        // On a month's first day, when sameMonth is false, the title uses a month-and-day format
        // to mark the boundary; getMonth() + 1 is passed, so the month is treated as 0-based.
        if (!sameMonth && day.getDay() == 1) {
            dateText = getContext().getString(StringRes2.calendar_event_month_day, (day.getMonth() + 1), day.getDay()) + " " + weekName;
        }
        this.dateText.setText(dateText);
        holidayText.setText(getHolidayText(day));
    }

    public CalendarDay getDay() {
        return day;
    }

    public void refreshEvents() {
        // Recomputed because a holiday label may have been set on dayEvent after bind.
        holidayText.setText(getHolidayText(day));
        // Passes the live list, possibly null, so the content view draws whatever it holds at draw
        // time.
        contentView.setEvents(dayEvent.getEvents());
        contentView.invalidate();
    }

    public void setSelectedState(boolean isSelected, int selectedBackgroundColor) {

        // Unselected always maps to the default color, so the early return below also skips
        // repeated deselection.
        if (!isSelected) selectedBackgroundColor = defaultBackgroundColor;
        if (currentBackgroundColor == selectedBackgroundColor) return;

        currentBackgroundColor = selectedBackgroundColor;

        titleLayout.setBackgroundColor(currentBackgroundColor);
        int dateTextColor = isSelected ? 0xffffffff : this.dateTextColor;
        int holidayTextColor = isSelected ? 0xffffffff : this.holidayTextColor;

        dateText.setTextColor(dateTextColor);
        dateText.setTextSize(13);

        holidayText.setTextColor(holidayTextColor);
        holidayText.setTextSize(11);

        if (isSelected) {
            contentView.setBackgroundColor(0xffeffaff);
        } else {
            // Resource id 0 removes the background.
            contentView.setBackgroundResource(0);
        }
    }

    public void setShowLunar(boolean show) {
        if (showLunar != show) {
            showLunar = show;
            holidayText.setText(getHolidayText(day));
        }
    }

    public DayEventInfo getDayEvent() {
        return dayEvent;
    }

    public void clearEvents() {
        dayEvent.clear();
    }

    private String getHolidayText(CalendarDay day) {
        String holiday = dayEvent.getHolidayText();
        // A holiday label wins over the lunar date; the lunar text appears only when there is no
        // holiday and showLunar is true.
        if (!TextUtils.isEmpty(holiday)) return holiday;
        if (!showLunar) return "";
        return LunarFormatter.getLunarMonthName(getContext(), day.getLunarMonth(), day.isLeapMonth()) +
                LunarFormatter.getLunarDayName(getContext(), day.getLunarDay());
    }
}
