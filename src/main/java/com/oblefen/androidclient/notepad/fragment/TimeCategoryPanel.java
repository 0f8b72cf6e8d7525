/*
 * A fragment shown as a pop-up card that lets the user choose a date range, either through one of
 * five presets (today, this week, last week, this month, last month) or by picking start and end
 * days in a date dialog. The range lives in three fields: startDate and endDate as yyyyMMdd
 * strings, and the integer timeType. onCreate fills them from saved state or arguments,
 * setTimeRange and refreshUi copy them into a TimeCategoryHelper, and bindTimeViews draws them.
 * Preset clicks and picker results change the fields and then call refreshUi, while reset clears
 * them. Ok checks that start is not after end, reports a label and the helper to the
 * ConfirmListener, and dismisses. Dismissal plays an exit animation, then hides the card, removes
 * the fragment and hands the helper to the PanelListener.
 */
package com.oblefen.androidclient.notepad.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.domain.TimeCategoryHelper;
import com.oblefen.androidclient.notepad.domain.TimeCategoryModel;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.melverel.calendar.utils.CalendarDateUtils;
import com.melverel.diary.utils.DiaryUtils;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.DateTimePickerDialog;
import com.melverel.ohdroid.timepickerlibrary.view.DateTimeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日记分类弹窗
 */

public class TimeCategoryPanel extends BaseFragment implements View.OnClickListener {

    /**
     * These keys are used both for the creation arguments and for the saved instance state, so
     * onCreate can read either bundle the same way.
     */
    private final static String ARGS_START = "t_start";
    private final static String ARGS_END = "t_end";
    private final static String ARGS_TYPE = "t_type";
    protected String startDate;     // yyyyMMdd
    protected String endDate;       // yyyyMMdd
    /**
     * 0 after reset, 1 for a hand-picked range, 2 this week, 3 last week, 4 this month, 5 last
     * month and 6 today; bindTimeViews, onClick and selectPreset all rely on these values.
     */
    protected int timeType;
    /**
     * Filled by updateTimeLabel only when ok is tapped while a ConfirmListener is set.
     */
    protected String timeLabel;
    @BindView(R.id.bg_layout)
    View bg_layout;
    @BindView(R.id.category_layout)
    LinearLayout category_layout;
    @BindView(R.id.time_layout)
    LinearLayout time_layout;   // 最外层时间布局
    @BindView(R.id.time_start)
    CheckedTextView time_start; // 起始时间
    @BindView(R.id.time_finish)
    CheckedTextView time_finish;    // 结束时间
    @BindView(R.id.time_thisweek)
    CheckedTextView time_thisweek;  // 本周
    @BindView(R.id.time_lastweek)
    CheckedTextView time_lastweek;  // 上周
    @BindView(R.id.time_thismonth)
    CheckedTextView time_thismonth; // 本月
    @BindView(R.id.time_lastmonth)
    CheckedTextView time_lastmonth; // 上月
    @BindView(R.id.time_today)
    CheckedTextView time_today; // 今天
    @BindView(R.id.reset_text)
    TextView reset;
    @BindView(R.id.ok_text)
    TextView ok;
    TimeCategoryHelper helper;
    PanelListener listener;
    ConfirmListener confirmListener;
    /**
     * Dates produced inside this class go through this pattern, so they are eight-digit strings,
     * or empty after reset; the numeric comparison in the ok handler depends on that shape.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Stores the initial range in the arguments so it survives re-creation; onCreate reads it back
     * only when there is no saved state.
     */
    public static Fragment newInstance(
            String start, String end, int timeType) {
        TimeCategoryPanel panel = new TimeCategoryPanel();
        Bundle arguments = new Bundle();
        arguments.putString(ARGS_START, start);
        arguments.putString(ARGS_END, end);
        arguments.putInt(ARGS_TYPE, timeType);
        panel.setArguments(arguments);
        return panel;
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before the arguments, so changes the user made after creation are
        // kept when the fragment is re-created.
        if (savedInstanceState != null) {
            startDate = savedInstanceState.getString(ARGS_START);
            endDate = savedInstanceState.getString(ARGS_END);
            timeType = savedInstanceState.getInt(ARGS_TYPE);
        } else if (getArguments() != null) {
            startDate = getArguments().getString(ARGS_START);
            endDate = getArguments().getString(ARGS_END);
            timeType = getArguments().getInt(ARGS_TYPE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setTimeRange both creates the helper and draws the views, and listeners are attached
        // last, so no click handler can run before the helper exists.
        playEnterAnimation();
        applyTimeStyles();
        setTimeRange(startDate, endDate, timeType);
        initListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("helper", helper);
        outState.putString(ARGS_START, startDate);
        outState.putString(ARGS_END, endDate);
        outState.putInt(ARGS_TYPE, timeType);
    }

    /**
     * Public way to replace the range from outside. It creates the helper on first use, stores the
     * fields and redraws. Because refreshUi touches the bound views, it must only be called once
     * those views exist.
     */
    public void setTimeRange(String startDate, String endDate, int timeType) {
        if (helper == null) {
            helper = new TimeCategoryHelper();
        }
        helper.setRange(startDate, endDate, timeType);
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeType = timeType;
        refreshUi();
    }

    private void playEnterAnimation() {
        // Only the background animation carries the listener, so onShowing and onShown follow the
        // background. The card gets its own Animation instance, so the two views animate
        // independently.
        Animation bgAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_enter);

        category_layout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.calendar_card_pop_enter));
        bg_layout.startAnimation(bgAnim);
        bgAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onShowing();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Copies the current fields into the helper every time, so the helper stays in step after
     * clicks change the fields directly. It then restyles and rebinds the views, and makes a tap
     * on the background dismiss the panel.
     */
    protected void refreshUi() {
        if (helper == null) {
            helper = new TimeCategoryHelper();
        }
        helper.setRange(startDate, endDate, timeType);
        time_layout.setVisibility(helper.getSelectedType() == 1
                ? View.VISIBLE : View.VISIBLE);
        applyTimeStyles();
        bindTimeViews();
        bg_layout.setOnClickListener(v -> dismiss());
    }

    /**
     * StateListDrawable picks the first entry whose states match, in the order they were added.
     * The four highlight states therefore come first, and the empty state set, which matches any
     * state, is added last as the fallback. For example, a checked preset matches state_checked
     * and draws a filled theme-coloured rounded rectangle with a 1 dp border, while an idle
     * unchecked one falls through to the default.
     */
    protected void applyCheckedStyle(CheckedTextView textView, int pressLayoutResId, int backgroundResId) {
        StateListDrawable layerDrawable = new StateListDrawable();

        GradientDrawable gradient = new GradientDrawable();
        gradient.setStroke(NetworkUtils3.dp2px(getActivity(), 1), ThemeUtils.getThemeColor(getActivity()));// 圆环的宽度、颜色
        gradient.setCornerRadius(4); // 弧度
        gradient.setColor(ThemeUtils.getThemeColor(getActivity()));// 背景色

        layerDrawable.addState(new int[]{android.R.attr.state_pressed}, gradient);
        layerDrawable.addState(new int[]{android.R.attr.state_selected}, gradient);
        layerDrawable.addState(new int[]{android.R.attr.state_checked}, gradient);
        layerDrawable.addState(new int[]{android.R.attr.state_focused}, gradient);
        // A resource id of 0 means no background resource was given, so plain white is used
        // instead.
        if (backgroundResId == 0) {
            layerDrawable.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        } else {
            layerDrawable.addState(new int[]{},
                    getActivity().getResources().getDrawable(backgroundResId));
        }
        ThemeUtils.setBackgroundCompat(textView, layerDrawable);
    }

    /**
     * Only the five preset views get these state backgrounds; the start and end views are not
     * restyled here.
     */
    private void applyTimeStyles() {
        applyCheckedStyle(time_thisweek, R.drawable.shape_for_task_category_text_press,
                R.drawable.shape_for_task_category);
        applyCheckedStyle(time_lastweek, R.drawable.shape_for_task_category_text_press,
                R.drawable.shape_for_task_category);
        applyCheckedStyle(time_thismonth, R.drawable.shape_for_task_category_text_press,
                R.drawable.shape_for_task_category);
        applyCheckedStyle(time_lastmonth, R.drawable.shape_for_task_category_text_press,
                R.drawable.shape_for_task_category);
        applyCheckedStyle(time_today, R.drawable.shape_for_task_category_text_press,
                R.drawable.shape_for_task_category);
    }

    /**
     * An empty date shows the placeholder string, otherwise the yyyyMMdd value is parsed and
     * formatted for display. If parsing fails, the trace is printed and the view keeps its
     * previous text.
     */
    private void bindTimeViews() {
        try {
            if (TextUtils.isEmpty(startDate)) {
                time_start.setText(getActivity().getString(R.string.task_time_start));
            } else {
                time_start.setText(DiaryUtils.formatDate(getActivity(), dateFormat.parse(startDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(endDate)) {
                time_finish.setText(getActivity().getString(R.string.task_time_end));
            } else {
                time_finish.setText(DiaryUtils.formatDate(getActivity(), dateFormat.parse(endDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // At most one preset is checked. Type 0 (reset) and type 1 (hand-picked) leave all five
        // unchecked.
        time_thisweek.setChecked(timeType == 2);
        time_lastweek.setChecked(timeType == 3);
        time_thismonth.setChecked(timeType == 4);
        time_lastmonth.setChecked(timeType == 5);
        time_today.setChecked(timeType == 6);
    }

    void removeFragment() {
        // Returns early when the activity is gone, and commits allowing state loss, so the removal
        // does not throw after the activity has saved its state.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void initListeners() {
        // Clears the helper and the fields to empty dates and type 0, then redraws without closing
        // the panel.
        DiaryUtils.setClickListener(reset, view -> {
            helper.reset();
            startDate = "";
            endDate = "";
            timeType = 0;
            refreshUi();
        });

        DiaryUtils.setClickListener(ok, view -> {
            // The check runs only when both ends are set. With fixed-width yyyyMMdd strings,
            // numeric order equals calendar order because year, month and day always occupy the
            // same digit positions. An unparsable value prints a trace and the confirm goes ahead.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                try {
                    if (Long.valueOf(startDate) > Long.valueOf(endDate)) {//开始时间不能选择迟于结束时间
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.title_setting_end_before_start));
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Final sync so the listener reads the helper with exactly the fields being confirmed.
            helper.setRange(startDate, endDate, timeType);
            if (confirmListener != null) {
                updateTimeLabel();
                confirmListener.onConfirm(this.timeLabel, helper);
            }
            // Dismisses whether or not a confirm listener is set; PanelListener.onResult fires
            // later, at the end of the exit animation.
            dismiss();
        });

        time_thisweek.setOnClickListener(this);
        time_lastweek.setOnClickListener(this);
        time_thismonth.setOnClickListener(this);
        time_lastmonth.setOnClickListener(this);
        time_today.setOnClickListener(this);
        time_start.setOnClickListener(this);
        time_finish.setOnClickListener(this);
    }

    /**
     * Picks the label from the helper's count: above 1, a resource chosen by TimeCategoryModel for
     * that count; exactly 1, task_time_other; 0 or below, photo_tab_time.
     */
    private void updateTimeLabel() {
        int count = helper.getCount();
        if (count > 1) {
            timeLabel = getActivity().getString(TimeCategoryModel.getTimeLabelResId(count));
        } else if (count == 1) {
            timeLabel = getActivity().getString(R.string.task_time_other);
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                try {
                    String start = CalendarDateUtils.formatDay(
                            dateFormat.parse(startDate));
                    String end = CalendarDateUtils.formatDay(
                            dateFormat.parse(endDate));
                    String today = CalendarDateUtils.formatDay(new Date());
                    boolean hasTodayAlone = start.equals(today) && end.equals(today);
                    timeLabel = hasTodayAlone
                            ? getActivity().getString(R.string.task_time_other)
                            : getActivity().getString(R.string.task_time_other);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            timeLabel = getActivity().getString(R.string.photo_tab_time);
        }
    }

    public void dismiss() {
        animateOut();
    }

    protected void animateOut() {
        // Without bound views or a live activity nothing happens, so this path neither removes the
        // fragment nor reports a result.
        if (category_layout == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Animation bgAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_exit);
        bgAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onHide();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the second stage if the fragment is already detached or being removed, so
                // removal and onResult are not repeated.
                if (isDetached() || isRemoving() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                category_layout.setVisibility(View.GONE);
                bg_layout.setVisibility(View.GONE);
                // Posting defers the fragment transaction until after this animation callback has
                // returned.
                bg_layout.post(() -> TimeCategoryPanel.this.removeFragment());
                if (listener != null) {
                    listener.onResult(helper);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bg_layout.startAnimation(bgAnim);
        category_layout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.calendar_card_pop_exit));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_task_category;
    }

    @Override
    public void onClick(View v) {
        // refreshUi runs after every click. For the start and finish cases it runs before a date
        // is chosen, and the chosen date triggers another refresh inside pickDate.
        switch (v.getId()) {
            case R.id.time_start:
                pickDate(time_start, parseDate(startDate), 0);
                break;
            case R.id.time_finish:
                pickDate(time_finish, parseDate(endDate), 1);
                break;
            case R.id.time_today:
                selectPreset(6);
                break;
            case R.id.time_thisweek:
                selectPreset(2);
                break;
            case R.id.time_lastweek:
                selectPreset(3);
                break;
            case R.id.time_thismonth:
                selectPreset(4);
                break;
            case R.id.time_lastmonth:
                selectPreset(5);
                break;
        }
        refreshUi();
    }

    /**
     * Falls back to the current date when the string is empty or unparsable, so the picker always
     * opens on some date.
     */
    private java.util.Date parseDate(String date) {
        try {
            if (!TextUtils.isEmpty(date)) {
                return dateFormat.parse(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new java.util.Date();
    }

    /**
     * indexSelected 0 writes startDate and any other value writes endDate. The tapped view is
     * checked at once, and the soft keyboard is hidden before the dialog opens.
     */
    private void pickDate(CheckedTextView tv, java.util.Date initialDate, final int indexSelected) {
        tv.setChecked(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            KeyboardUtils2.hideSoftInput(getActivity().getWindow().getDecorView());
        }
        final DateTimePickerDialog datePickerView = DateTimePickerDialog.show(getActivity().getSupportFragmentManager(), initialDate, false, false, true,
                true, true);
        datePickerView.setThemeColor(ThemeUtils.getThemeColor(getActivity()));
        datePickerView.setOnDateSelectedListener((values, flag) -> {
            // The picked values become a Date, which is shown formatted for display and stored as
            // yyyyMMdd in the chosen end of the range.
            java.util.Date date = DateTimeConverter.toDate(values, flag);
            tv.setText(DiaryUtils.formatDate(getActivity(), date));
            if (indexSelected == 0) {
                startDate = dateFormat.format(date);
            } else {
                endDate = dateFormat.format(date);
            }
            // Both branches choose custom type 1, so picking today by hand does not become preset
            // 6.
            if (TextUtils.equals(startDate, endDate) && TextUtils.equals(startDate, dateFormat.format(new java.util.Date()))) {
                selectPreset(1); // 仅选择今天
            } else {
                selectPreset(1); // 自定义
            }
            // Redraws with the new range and type before closing the dialog.
            refreshUi();
            datePickerView.dismiss();
        });
    }

    /**
     * Only sets the fields, so callers must call refreshUi afterwards. Types 2 to 5 take start and
     * end from the two-element array returned by TimeCategoryModel, and 6 uses today for both.
     * Type 1, or any other value, changes only timeType and keeps the current dates, which
     * pickDate relies on.
     */
    private void selectPreset(int timeType) {
        this.timeType = timeType;
        switch (timeType) {
            case 2: {
                // 本周
                String[] dates = TimeCategoryModel.getThisWeekRange();
                startDate = dates[0];
                endDate = dates[1];
            }
            break;
            case 3: {
                // 上周
                String[] dates = TimeCategoryModel.getLastWeekRange();
                startDate = dates[0];
                endDate = dates[1];
            }
            break;
            case 4: {
                // 本月
                String[] dates = TimeCategoryModel.getThisMonthRange();
                startDate = dates[0];
                endDate = dates[1];
            }
            break;
            case 5: {
                // 上月
                String[] dates = TimeCategoryModel.getLastMonthRange();
                startDate = dates[0];
                endDate = dates[1];
            }
            break;
            case 6: {
                // 今天

                java.util.Date date = new java.util.Date();
                startDate = dateFormat.format(date);
                endDate = dateFormat.format(date);
            }
            break;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Called from the ok handler with the label from updateTimeLabel and the helper holding the
     * confirmed range.
     */
    public interface ConfirmListener {
        void onConfirm(String letterFirstCategory, TimeCategoryHelper helper);
    }

    /**
     * onShowing and onShown follow the background's enter animation, onHide fires when the exit
     * animation starts, and onResult fires at its end with the helper.
     */
    public interface PanelListener {
        void onShowing();

        void onShown();

        void onHide();

        void onResult(TimeCategoryHelper helper);
    }
}
