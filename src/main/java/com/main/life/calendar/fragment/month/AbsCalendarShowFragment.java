/*
 * Base header fragment that shows a week bar and a date line above a child month fragment.
 * onCreate reads the same argument keys the month fragment reads, plus the lunar option from
 * preferences. onActivityCreated tints the week bar, then either adds a fresh fragment from
 * createMonthFragment or, after recreation, finds the one the child FragmentManager restored.
 * Subclasses rewrite the date line through updateDateInfo.
 */
package com.main.life.calendar.fragment.month;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.library.week.WeekInfoBarView;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.R;

import java.util.Calendar;

/**
 * 带月份视图的日历父视图， 用于组合
 */
public abstract class AbsCalendarShowFragment extends AbsCalendarFragment {

    @BindView(R.id.top_week_bar)
    WeekInfoBarView mTopWeekLayout;

    @BindView(R.id.date_info)
    TextView dateInfoTv;

    protected AbsCalendarMonthFragment monthFragment;

    protected String eventBusFlag;

    protected String userId;

    /**
     * Starts from the stored lunar option and decides whether updateDateInfo adds lunar text.
     */
    protected boolean lunarEnabled;

    protected String calendarType;

    protected CalendarDay selectedDate;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_show_month;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBusFlag = bundle.getString("key_event_bus_flag");
            userId = bundle.getString("key_user_id");
            calendarType = bundle.getString("key_calendar_type");
            selectedDate = bundle.getParcelable("key_selected_date");
        }
        lunarEnabled = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int highlightColor = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(highlightColor);
        // After recreation the child manager has already restored the month fragment, so it is
        // looked up by container id; adding another would put a second one in the container.
        if (savedInstanceState == null) {
            monthFragment = createMonthFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, monthFragment).commit();
        } else {
            monthFragment = (AbsCalendarMonthFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    protected abstract AbsCalendarMonthFragment createMonthFragment();

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }

    /**
     * Reapplies the primary color to the week bar and the month grid.
     */
    public void onClear() {
        int highlightColor = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(highlightColor);
        if (monthFragment != null) {
            monthFragment.refreshTheme();
        }
    }

    protected void updateDateInfo(CalendarDay day) {

        if (day == null) return;
        // dateInfoTv is null until binding and after unbind, so the call then does nothing.
        if (dateInfoTv != null) {
            CalendarDay today = CalendarDay.today();
            // isToday is true for any day in the current month, and then today replaces the day.
            // So any date this month shows today's date with its week of year, while a date in
            // another month shows year and month without a week.
            boolean isToday = today.isSameMonth(day);
            if(isToday){
                day = today;
            }
            int year = day.getYear();
            // One is added to getMonth() before it is formatted or used for the lunar title.
            int month = day.getMonth() + 1;
            int date = day.getDay();
            // Week numbering follows the Calendar's rules for the first day of the week.
            int weekOfYear = day.getCalendar().get(Calendar.WEEK_OF_YEAR);
            String lunar = "";
            if (lunarEnabled) {
                lunar = LunarFormatter.getLunarMonthTitle(getActivity(), day, month, date);
            }
            if(isToday) {
                dateInfoTv.setText(getString(R.string.year_month_week_lunar, DateFormatUtils.formatYearMonthSmart(year, month, date) , weekOfYear, lunar));
            }else{
                dateInfoTv.setText(getString(R.string.year_month_lunar, DateFormatUtils.formatYearMonthSmart(year, month, date), lunar));
            }

        }
    }

    /**
     * Only posts the expanded view-mode event; nothing in this fragment changes here.
     */
    @OnClick(R.id.iv_close)
    protected void onCloseClick() {
        CalendarViewModeEvent.postExpanded();
    }
}
