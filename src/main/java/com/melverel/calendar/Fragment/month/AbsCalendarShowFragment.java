/*
 * Shows a week bar and a date-info line above a child month-calendar fragment that a subclass
 * supplies through createMonthFragment. The child is added to fragment_container only on a fresh
 * start; after a restore the existing child is looked up instead, so the container never holds
 * two. Theme colour changes go to the week bar and on to the child. updateDateInfo formats a
 * chosen date, adding lunar text when the setting read in onCreate allows it. The fragment uses no
 * presenter, and ShowFragmentBuilder fills the arguments that onCreate reads.
 */
package com.melverel.calendar.Fragment.month;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.melverel.androidclient.settings.AppSettingsHolder;
import com.melverel.calendar.Fragment.AbsCalendarFragment;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.melverel.calendar.util.CalendarDateUtils;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.library.LunarText;
import com.melverel.calendar.library.week.WeekInfoBarView;

import java.util.Calendar;

/**
 * 月日历界面
 *
 */

public abstract class AbsCalendarShowFragment extends AbsCalendarFragment {

    @BindView(R.id.top_week_bar)
    WeekInfoBarView mTopWeekLayout;
    @BindView(R.id.date_info)
    TextView dateInfoTv;

    protected String eventBusFlag;
    protected String userId;
    protected String calendarType;
    protected AbsCalendarMonthFragment monthFragment;
    protected boolean lunarEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBusFlag = bundle.getString("key_event_bus_flag");
            userId = bundle.getString("key_user_id");
            calendarType = bundle.getString("key_calendar_type");
        }
        // Read once here, so a later change to the setting takes effect only when the fragment is
        // created again.
        lunarEnabled = AppSettingsHolder.getInstance().getSettings().isLunarEnabled();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_calendar_show_month;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int primaryColor = ThemeUtils.getThemeColor(getActivity());
        mTopWeekLayout.setPrimaryColor(primaryColor);

        if(savedInstanceState == null){
            monthFragment = createMonthFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container,monthFragment).commit();
        }else{
            monthFragment = (AbsCalendarMonthFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        }

    }

    @Override
    protected boolean hasPresenter() {
        return false;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return null;
    }


    public void applyTheme(){
        int primaryColor = ThemeUtils.getThemeColor(getActivity());
        mTopWeekLayout.setPrimaryColor(primaryColor);
        if(monthFragment != null){
            monthFragment.refreshTheme();
        }
    }

    protected void updateDateInfo(CalendarDay date){
        if(date != null && dateInfoTv != null){
            CalendarDay today = CalendarDay.today();
            // The flag is true for any date in today's month. Such a date is then swapped for
            // today, so the text names today's day and week.
            boolean isToday = today.isSameMonth(date);
            if(isToday){
                date = today;
            }

            int year = date.getYear();
            // The month is passed on as one more than getMonth(), and the week number comes from
            // the calendar's WEEK_OF_YEAR.
            int month = date.getMonth() + 1;
            int day = date.getDay();
            int week = date.getCalendar().get(Calendar.WEEK_OF_YEAR);
            String lunarTip = "";
            if(lunarEnabled){
                lunarTip = LunarText.getLunarText(getActivity(), date, month, day);
            }
            // Only the current-month case puts the week number in the text.
            if(isToday) {
                dateInfoTv.setText(getString(R.string.year_month_week_lunar, CalendarDateUtils.formatDate(year,month,day), week, lunarTip));
            }else{
                dateInfoTv.setText(getString(R.string.year_month_lunar, CalendarDateUtils.formatDate(year,month,day), lunarTip));
            }
        }

    }

    protected abstract AbsCalendarMonthFragment createMonthFragment();

    public static class ShowFragmentBuilder{
        private String gid;
        private String userId;
        private String calendarType;
        private String eventBusFlag;

        public ShowFragmentBuilder setGid(String gid) {
            this.gid = gid;
            return this;
        }

        public ShowFragmentBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ShowFragmentBuilder setEventBusFlag(String eventBusFlag) {
            this.eventBusFlag = eventBusFlag;
            return this;
        }

        public Bundle toBundle(){
            Bundle bundle = new Bundle();
            bundle.putString("key_gid",gid);
            bundle.putString("key_user_id", userId);
            // This builder has no setter for calendarType, so this key is always written as null.
            bundle.putString("key_calendar_type", calendarType);
            bundle.putString("key_event_bus_flag", eventBusFlag);
            return bundle;
        }

        /**
         * Works like MonthFragmentBuilder.create: null is returned if the class cannot be
         * instantiated or given its arguments.
         */
        public final <T extends AbsCalendarShowFragment> T create(Class<T> clazz){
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
