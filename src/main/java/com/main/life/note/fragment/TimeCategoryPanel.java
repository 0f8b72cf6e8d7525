/*
 * Shows a pop-up panel for choosing a date range, either one of five preset ranges or start and
 * end days picked in a date dialog, and passes the result to a listener. The range lives in three
 * fields: startDate and endDate as "yyyyMMdd" strings, empty or null when unset, and an int
 * rangeType. They come from saved state or arguments in onCreate, are changed by clicks and picker
 * results, and are then copied into the TimeCategoryHelper and redrawn by refreshView. OK checks
 * the order of the two days, reports a label and the helper to the selection listener, then plays
 * the exit animation. That animation hides the views, posts the fragment's removal and hands the
 * helper to the animation callback.
 */
package com.main.life.note.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.note.model.TimeCategoryModel;
import com.oblefen.androidclient.notepad.domain.TimeCategoryHelper;
import com.oblefen.androidclient.R;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCategoryPanel extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.bg_layout)
    View bgLayout;

    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;

    @BindView(R.id.time_layout)
    LinearLayout timeLayout;

    @BindView(R.id.time_start)
    CheckedTextView timeStart;

    @BindView(R.id.time_finish)
    CheckedTextView timeFinish;

    @BindView(R.id.time_thisweek)
    CheckedTextView timeThisWeek;

    @BindView(R.id.time_lastweek)
    CheckedTextView timeLastWeek;

    @BindView(R.id.time_thismonth)
    CheckedTextView timeThisMonth;

    @BindView(R.id.time_lastmonth)
    CheckedTextView timeLastMonth;

    @BindView(R.id.time_today)
    CheckedTextView timeToday;

    @BindView(R.id.reset_text)
    TextView reset;

    @BindView(R.id.ok_text)
    TextView ok;

    /**
     * Created lazily by setTimeRange or refreshView and kept in step with the three range fields;
     * onResetClick and onOkClick use it without a null check, so it must exist before listeners
     * are bound.
     */
    TimeCategoryHelper helper;
    /**
     * Day in "yyyyMMdd" form as read and written by dateFormat; empty or null means unset and
     * shows the start placeholder text.
     */
    protected String startDate;
    protected String endDate;
    /**
     * 0 after reset, 1 after a day is picked in the dialog, 2 to 6 for the preset items as mapped
     * in onClick; only values 2 to 6 check a preset item.
     */
    protected int rangeType;
    TimeCategoryView animationCallback;
    TimeSelectionListener selectionCallback;
    /**
     * Set by resolveRangeLabel just before it is passed to selectionCallback.
     */
    protected String rangeLabel;

    /**
     * Eight-digit year, month, day strings of equal length grow with the calendar, so onOkClick
     * can compare two days as plain numbers.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_task_category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read before arguments, so a recreated panel keeps the user's edits rather
        // than the initial values; with neither, the dates stay null and rangeType 0, and
        // placeholders are shown.
        if (savedInstanceState != null) {
            startDate = savedInstanceState.getString("t_start");
            endDate = savedInstanceState.getString("t_end");
            rangeType = savedInstanceState.getInt("t_type");
        } else if (getArguments() != null) {
            startDate = getArguments().getString("t_start");
            endDate = getArguments().getString("t_end");
            rangeType = getArguments().getInt("t_type");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound by this point; setTimeRange builds the helper and draws the current
        // range before bindListeners runs, so no click can reach a handler while the helper is
        // still null.
        startEnterAnimation();
        styleTimeItems();

        setTimeRange(startDate, endDate, rangeType);
        bindListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper is written under "helper"; the range is written under the "t_start", "t_end"
        // and "t_type" keys that onCreate reads from this bundle.
        outState.putParcelable("helper", helper);
        outState.putString("t_start", startDate);
        outState.putString("t_end", endDate);
        outState.putInt("t_type", rangeType);
    }

    /**
     * Lets a host push a range into the helper; the range also becomes the panel's startDate,
     * endDate and rangeType, which refreshView re-applies.
     */
    public void setTimeRange(String start, String end, int type) {
        // On the first call from onActivityCreated no helper exists yet.
        if (helper == null) {
            helper = new TimeCategoryHelper();
        }

        helper.setRange(start, end, type);
        startDate = start;
        endDate = end;
        rangeType = type;

        // refreshView calls setRange again with these same values, so the helper ends in the same
        // state either way.
        refreshView();
    }

    private void startEnterAnimation() {
        final TimeCategoryPanel panel = TimeCategoryPanel.this;

        // Two instances are loaded from one resource so each view runs its own copy; only the
        // background copy gets the listener, so each callback fires once per entry.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_enter);
        Animation bloom = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_enter);
        categoryLayout.startAnimation(bloom);
        bgLayout.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (panel.animationCallback != null) {
                    panel.animationCallback.onLoadError();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (panel.animationCallback != null) {
                    panel.animationCallback.onLoadFinish();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    protected void refreshView() {
        if (helper == null) {
            helper = new TimeCategoryHelper();
        }

        // Re-applied on every refresh, so after any click the helper matches the fields.
        helper.setRange(startDate, endDate, rangeType);

        helper.setSelectedType(rangeType);
        timeLayout.setVisibility(View.VISIBLE);

        styleTimeItems();
        updateTimeTexts();

        // Tapping outside the card dismisses the panel; setting the listener again on each refresh
        // replaces the previous one.
        bgLayout.setOnClickListener(view -> onBackgroundClick(view));
    }

    private void onBackgroundClick(View view) {
        dismissPanel();
    }

    /**
     * Pressed, selected, checked and focused states all show a filled rounded shape in the primary
     * color with a 1dp stroke; the empty state set matches any state, and the first match wins, so
     * it must be added last.
     */
    protected void styleCheckedItem(CheckedTextView btn, int pressId, int id) {
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(CommonUtils.dpToPx(getActivity(), 1.0F), TintUtils.getPrimaryColor(getActivity()));
        gd.setCornerRadius(4);
        gd.setColor(TintUtils.getPrimaryColor(getActivity()));
        bg.addState(new int[]{android.R.attr.state_pressed}, gd);
        bg.addState(new int[]{android.R.attr.state_selected}, gd);
        bg.addState(new int[]{android.R.attr.state_checked}, gd);
        bg.addState(new int[]{android.R.attr.state_focused}, gd);
        // An id of 0 means a plain white default background instead of a drawable resource.
        if (id == 0) {
            bg.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        } else {
            bg.addState(new int[]{}, ContextCompat.getDrawable(getActivity(), id));
        }
        TintUtils.setBackgroundCompat(btn, bg);
    }

    /**
     * Only the five preset items get this background; the start and end fields keep the one from
     * the layout.
     */
    private void styleTimeItems() {
        styleCheckedItem(timeThisWeek, R.drawable.shape_for_task_category_text_press, R.drawable.shape_for_task_category);

        styleCheckedItem(timeLastWeek, R.drawable.shape_for_task_category_text_press, R.drawable.shape_for_task_category);

        styleCheckedItem(timeThisMonth, R.drawable.shape_for_task_category_text_press, R.drawable.shape_for_task_category);

        styleCheckedItem(timeLastMonth, R.drawable.shape_for_task_category_text_press, R.drawable.shape_for_task_category);

        styleCheckedItem(timeToday, R.drawable.shape_for_task_category_text_press, R.drawable.shape_for_task_category);

    }

    private void updateTimeTexts() {
        try {
            // A value that fails to parse is logged and the field keeps its previous text.
            if (TextUtils.isEmpty(startDate)) {
                timeStart.setText(getActivity().getString(R.string.task_time_start));
            } else {
                timeStart.setText(DiaryUtils.formatDateLabel(getActivity(), dateFormat.parse(startDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if (TextUtils.isEmpty(endDate)) {
                timeFinish.setText(getActivity().getString(R.string.task_time_end));
            } else {
                timeFinish.setText(DiaryUtils.formatDateLabel(getActivity(), dateFormat.parse(endDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // At most one preset is checked; for rangeType 0 or 1 all five are cleared, as after reset
        // or a picked day.
        timeThisWeek.setChecked(rangeType == 2);
        timeLastWeek.setChecked(rangeType == 3);
        timeThisMonth.setChecked(rangeType == 4);
        timeLastMonth.setChecked(rangeType == 5);
        timeToday.setChecked(rangeType == 6);


    }

    private void bindListeners() {
        // Reset and OK go through the debounced helper, while the presets and the two date fields
        // share onClick.
        DiaryUtils.setDebouncedClick(reset, v -> onResetClick(v));
        DiaryUtils.setDebouncedClick(ok, v -> onOkClick(v));
        timeThisWeek.setOnClickListener(this);
        timeLastWeek.setOnClickListener(this);
        timeThisMonth.setOnClickListener(this);
        timeLastMonth.setOnClickListener(this);
        timeToday.setOnClickListener(this);
        timeStart.setOnClickListener(this);
        timeFinish.setOnClickListener(this);
    }

    private void onResetClick(Void v) {
        helper.reset();

        // Empty strings rather than null, so updateTimeTexts shows both placeholders; the panel
        // stays open after reset.
        this.startDate = "";
        this.endDate = "";
        this.rangeType = 0;
        refreshView();
    }

    private void onOkClick(Void v) {
        // The order check runs only when both ends are set; one open end passes straight through.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            try {
                // Start "20" followed by later digits larger than the end's, for example start 105
                // against end 103 in the last digits, gives start > end, shows the toast and keeps
                // the panel open.
                if (Long.valueOf(startDate) > Long.valueOf(endDate)) {
                    ToastUtils.show(getActivity(), getActivity().getString(R.string.title_setting_end_before_start));
                    return;
                }
            } catch (NumberFormatException e) {
                // A non-numeric string is logged and the range is accepted unchecked.
                e.printStackTrace();
            }

        }
        helper.setRange(startDate, endDate, rangeType);
        if (selectionCallback != null) {
            // The label is computed only when someone will receive it; the panel is dismissed in
            // either case.
            resolveRangeLabel();

            selectionCallback.onTimeSelected(rangeLabel, helper);
        }
        dismissPanel();
    }

    private void resolveRangeLabel() {
        // Two or more counted selections map to a category name through TimeCategoryModel, exactly
        // one gives the generic label, and zero or a negative count gives the default tab title.
        int selectionCount = helper.getCount();
        if (selectionCount > 1) {
            rangeLabel = getActivity().getString(TimeCategoryModel.getTimeCategoryNameRes(selectionCount));
        } else if (selectionCount == 1) {
            rangeLabel = getActivity().getString(R.string.task_time_other);
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                boolean isToday = false;
                // If either day fails to parse, the label set just above stays.
                try {
                    String s1 = DateFormatUtils.formatYearMonthDayRes(dateFormat.parse(startDate));
                    String s2 = DateFormatUtils.formatYearMonthDayRes(dateFormat.parse(endDate));
                    String now = DateFormatUtils.formatYearMonthDayRes(new Date());
                    isToday = s1.equals(now) && s2.equals(now);
                    if (isToday) {
                        rangeLabel = getActivity().getString(R.string.task_time_other);
                    } else {
                        rangeLabel = getActivity().getString(R.string.task_time_other);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else {
            rangeLabel = getActivity().getString(R.string.photo_tab_time);
        }
    }

    public void dismissPanel() {
        startExitAnimation();
    }

    void removeSelf() {
        // With no activity, or one that is finishing, there is no fragment manager to remove from,
        // so the panel is left as is.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets removal go ahead even if the activity has already saved its
        // state, where a plain commit would throw.
        fragmentTransaction.remove(this).commitAllowingStateLoss();
    }

    protected void startExitAnimation() {
        // Here neither the animation nor the removal runs, so the panel is not removed by this
        // path.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final TimeCategoryPanel panel = TimeCategoryPanel.this;

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_exit);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (panel.animationCallback != null) {
                    panel.animationCallback.onLoadStart();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nothing more to do if the fragment is already leaving through another path.
                if (isDetached() || isRemoving()) {
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Hidden at once so the panel does not show again between the animation ending and
                // the removal taking effect.
                categoryLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                // Removal is posted to run after this callback returns rather than inside it.
                bgLayout.post(() -> removePanel());

                if (panel.animationCallback != null) {
                    // The helper handed over holds the range last set by refreshView or onOkClick.
                    panel.animationCallback.onHelperReady(helper);
                }


            }

            private void removePanel() {
                panel.removeSelf();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bgLayout.startAnimation(anim);
        Animation pop = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_exit);
        categoryLayout.startAnimation(pop);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_start:
                // The dialog opens on the stored day or on today when unset; mode 0 writes the
                // start, mode 1 the end.
                showDatePicker(timeStart, parseDate(startDate), 0);
                break;
            case R.id.time_finish:
                showDatePicker(timeFinish, parseDate(endDate), 1);
                break;
            case R.id.time_thisweek:
                applyRangeType(2);
                break;
            case R.id.time_lastweek:
                applyRangeType(3);
                break;
            case R.id.time_thismonth:
                applyRangeType(4);
                break;
            case R.id.time_lastmonth:
                applyRangeType(5);
                break;
            case R.id.time_today:
                applyRangeType(6);
                break;
        }
        // Runs after every click, including the two date fields, whose picker result refreshes
        // again once a day is chosen.
        refreshView();
    }

    private Date parseDate(String dateStr) {
        try {
            // Empty and unparsable input both fall back to the current day.
            return TextUtils.isEmpty(dateStr) ? new Date() : dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    private void showDatePicker(CheckedTextView checkedView, Date initialDate, int pickMode) {

        // The tapped field is shown checked while the dialog is open.
        checkedView.setChecked(true);

        if (getActivity() != null && !getActivity().isFinishing()) {
            KeyboardUtils.hideSoftInput(getActivity().getWindow().getDecorView());
        }

        TwoChoiceTimePickFragment fragment = TwoChoiceTimePickFragment.showDialog(getActivity().getSupportFragmentManager(),
                initialDate, false, false, true, true, true);

        // The lambda captures the field, the mode and the dialog, so one handler serves both the
        // start and the end field.
        fragment.setListener((int[] date, boolean isChanged) -> onDatePicked(checkedView, pickMode, fragment, date, isChanged));
    }

    private void onDatePicked(CheckedTextView checkedView, int pickMode, TwoChoiceTimePickFragment fragment,
                              int[] date, boolean isChanged) {
        // The picker's int array becomes a Date; the label is updated before refreshView redraws
        // it from the stored string.
        Date selectedDate = TimePickFragment.toDateTime(date, isChanged);

        checkedView.setText(DiaryUtils.formatDateLabel(getActivity(), selectedDate));

        // Only one end changes, so the start may now lie after the end; that is caught only when
        // OK is pressed.
        if (pickMode == 0) {
            this.startDate = dateFormat.format(selectedDate);
        } else {
            this.endDate = dateFormat.format(selectedDate);
        }

        if (TextUtils.equals(startDate, endDate) && TextUtils.equals(startDate, dateFormat.format(new Date()))) {
            // Type 1 marks a custom range; applyRangeType keeps both dates for it and the preset
            // check marks are cleared on refresh.
            applyRangeType(1);
        } else {

            applyRangeType(1);
        }

        refreshView();

        // The dialog is closed only after the panel has been updated.
        fragment.dismiss();
    }

    private void applyRangeType(int type) {
        // The type is stored for every value, but only 2 to 6 change the dates.
        this.rangeType = type;
        switch (type) {
            case 2:
                // Each TimeCategoryModel range is a two-element array holding the start day first
                // and the end day second.
                String[] thisWeek = TimeCategoryModel.getThisWeekRange();
                this.startDate = thisWeek[0];
                this.endDate = thisWeek[1];
                break;

            case 3:
                String[] lastWeek = TimeCategoryModel.getLastWeekRange();
                this.startDate = lastWeek[0];
                this.endDate = lastWeek[1];
                break;
            case 4:
                String[] thisMonth = TimeCategoryModel.getThisMonthRange();
                this.startDate = thisMonth[0];
                this.endDate = thisMonth[1];
                break;
            case 5:
                String[] lastMonth = TimeCategoryModel.getLastMonthRange();
                this.startDate = lastMonth[0];
                this.endDate = lastMonth[1];
                break;
            case 6:
                // Today is one day, so both ends get the same eight-digit string.
                Date now = new Date();
                this.startDate = dateFormat.format(now);
                this.endDate = dateFormat.format(now);
                break;
            // Types 0 and 1 keep whatever dates are already set.
            default:
                break;
        }
    }
}
