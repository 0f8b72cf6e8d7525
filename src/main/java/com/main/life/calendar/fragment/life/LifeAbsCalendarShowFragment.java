/*
 * Abstract month-picker screen that hosts a child month fragment made by createMonthFragment,
 * together with a title, a week-day bar and previous/next arrows. Arguments read in onCreate give
 * the initial day; onActivityCreated colours the week bar, marks that day's weekday and adds or
 * reattaches the child. The child reports each month change through onDaySelected, which moves or
 * clears the weekday highlight. The arrows call the child's month navigation, and the close button
 * posts a collapse event.
 */
package com.main.life.calendar.fragment.life;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month_dialog.DialogMaterialCalendarView;
import com.main.life.calendar.library.week.WeekInfoBarView;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.oblefen.androidclient.R;

public abstract class LifeAbsCalendarShowFragment extends AbsCalendarFragment implements OnDaySelectedListener {


    @BindView(R.id.date_info)
    TextView dateInfoTv;

    @BindView(R.id.top_week_bar)
    WeekInfoBarView mTopWeekLayout;

    @BindView(R.id.iv_last_month)
    ImageView iv_last_month;

    @BindView(R.id.iv_next_month)
    ImageView iv_next_month;

    protected String eventBusFlag;
    protected String userId;
    protected String calendarType;
    protected CalendarDay selectedDay;
    protected boolean lunarEnabled;
    /**
     * Created on a fresh start or looked up after recreation; it stays null if the lookup finds
     * nothing, which the arrow handlers check.
     */
    protected LifeAbsCalendarMonthFragment monthFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            eventBusFlag = args.getString("key_event_bus_flag");
            userId = args.getString("key_user_id");
            calendarType = args.getString("key_calendar_type");
            selectedDay = args.getParcelable("key_selected_date");
        }
        lunarEnabled = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int color = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(color);
        // selectedDay must come from the arguments, since it is dereferenced here before the null
        // check further down; subtracting 1 turns getDayOfWeek into the bar's index, so 1 becomes
        // 0.
        int index = selectedDay.getDayOfWeek() - 1;
        mTopWeekLayout.setDayOfWeekIndex(index);

        // The child is added only on a fresh start; after recreation the fragment manager restores
        // it, and adding again would create a second child.
        if (savedInstanceState == null) {
            monthFragment = createMonthFragment();
            monthFragment.setDateListener(this);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, monthFragment)
                    .commit();
        } else {
            // A restored child does not keep its listener, so setDateListener is called again
            // after recreation.
            monthFragment = (LifeAbsCalendarMonthFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
            if (monthFragment != null) {
                monthFragment.setDateListener(this);
            }
        }
        // The next-month arrow starts hidden when the initial day is in the current month;
        // updateDateInfo later shows or hides it by the same test.
        if(selectedDay!=null&&selectedDay.isSameMonth(CalendarDay.today())){
            iv_next_month.setVisibility(View.GONE);
        }

    }

    public void onClear() {
        // Reapplies the theme colour to the week bar and, through onThemeChanged, to the child
        // calendar.
        int color = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(color);
        if (monthFragment != null) {
            monthFragment.onThemeChanged();
        }
    }

    @Override
    protected boolean shouldUsePresenter() {
        // No presenter and no callback, so this screen loads no data itself.
        return false;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }

    protected void updateDateInfo(CalendarDay day) {
        if (day == null) {
            return;
        }

        if (day.isSameMonth(CalendarDay.today())) {
            iv_next_month.setVisibility(View.GONE);
        } else {
            iv_next_month.setVisibility(View.VISIBLE);
        }
        if (dateInfoTv != null) {
            //Show title of current day
            CalendarDay today = CalendarDay.today();
            // Within the current month the title is built from today; year and month are equal
            // either way, so the text is unchanged.
            if (today.isSameMonth(day)) {
                day = today;
            }

            int year = day.getYear();
            // getMonth is shifted by one for display, so 0 shows as 1月.
            int month = day.getMonth() + 1;
            dateInfoTv.setText(year + "年" + month + "月");

        }

    }

    protected abstract LifeAbsCalendarMonthFragment createMonthFragment();

    @Override
    public void onDaySelected(DialogMaterialCalendarView view, CalendarDay day) {
        if (view == null || day == null) {
            return;
        }
        // Highlights the weekday of the view's selected date only when it has the same year and
        // month as the reported day; otherwise -1 is passed.
        if(view.getSelectedDate().getMonth()==day.getMonth()&&view.getSelectedDate().getYear()==day.getYear()){
            mTopWeekLayout.setDayOfWeekIndex(view.getSelectedDate().getDayOfWeek() - 1);
        }
        else{
            mTopWeekLayout.setDayOfWeekIndex(-1);
        }
    }

    @OnClick(R.id.iv_last_month)
    protected void lastMonth() {
        if (monthFragment != null) {
            monthFragment.goToPreviousMonth();
        }
    }


    @OnClick(R.id.iv_next_month)
    protected void nextMonth() {
        if (monthFragment != null) {
            monthFragment.goToNextMonth();
        }

    }

    @OnClick(R.id.ll_close)
    protected void onCloseClick() {
        // Posts the collapsed event; this class does nothing else on close.
        CalendarViewModeEvent.postCollapsed();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_show_month_ten_years;
    }
}
