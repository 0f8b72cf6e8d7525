/*
 * Bottom-anchored dialog fragment for picking a year and a month between a start instant and an
 * end instant. The factory stores the bounds and a preset selection in the arguments. Once the
 * activity exists, the arguments are read into year and month fields, the two pickers are filled
 * with labels, the initial indexes are selected and listeners are attached, in that order.
 * Changing the year rebuilds the month list for that year's allowed span, and OK reports the
 * selection to YearMonthSelectListener as numbers and as a year-month string.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;


import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melverel.ohdroid.timepickerlibrary.AnimationRes;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 年月选择器，仅有年和月两个选择器，年的范围为设定的起始年份和结束年份，不支持无限滚动效果
 */
public class YearMonthInclusivePickerFragment extends DialogFragment {
    /**
     * Inflated layout. It stays null if onCreateView did not run, and onActivityCreated checks for
     * that before binding.
     */
    private View rootView;
    InfiniteTimePickerItemViewV2 yearPicker;
    InfiniteTimePickerItemViewV2 monthPicker;

    /**
     * 显示日期选择器
     * @param manager       FragmentManager
     * @param startTime     起始时间
     * @param endTime       结束时间
     * @param currentYearNum  当前选中的年
     * @return              日期选择器弹窗
     */
    public static YearMonthInclusivePickerFragment showDialog(FragmentManager manager, long startTime, long endTime, int currentYearNum, int currentMonthNum) {
        // Times are epoch milliseconds, and endTime is stored under the key "maxTime". Month
        // numbers are 1-based to match the labels. A year or month of 0 or less means no preset,
        // because populateData uses them only when both are positive.
        YearMonthInclusivePickerFragment pickerFragment = new YearMonthInclusivePickerFragment();
        Bundle args = new Bundle();
        args.putLong("startTime", startTime);
        args.putLong("maxTime", endTime);
        args.putInt("currentSelectedYear", currentYearNum);
        args.putInt("currentSelectedMonth", currentMonthNum);
        pickerFragment.setArguments(args);
        pickerFragment.show(manager, null);
        return pickerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes2.dialog_fragment_year_month_inclusive_picker, container, false);
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // These window settings make the dialog a full-width strip at the bottom with a
            // transparent background and the dialog_in_out animation. The feature request must
            // come before the dialog content is set, which is still the case in onCreateView.
            window.setGravity(Gravity.BOTTOM);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(AnimationRes.dialog_in_out);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            Rect rect = new Rect();
            View view = window.getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            WindowManager.LayoutParams wp = window.getAttributes();

            wp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The attributes are written back so the width and height take effect.
            window.setAttributes(wp);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. populateData needs the pickers from bindViews and the bounds from
        // readArguments, and bindListeners reads the label lists that populateData filled. If the
        // view is missing or the activity is finishing, nothing is set up and the buttons do
        // nothing.
        super.onActivityCreated(savedInstanceState);
        if (rootView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        readArguments();
        bindViews();
        populateData();
        bindListeners();
    }

    private TextView cancelButton;
    private TextView okButton;

    private void bindViews() {
        yearPicker = rootView.findViewById(IdResources.tpv_year);
        monthPicker = rootView.findViewById(IdResources.tpv_month);
        cancelButton = rootView.findViewById(IdResources.tv_cancel_btn);
        okButton = rootView.findViewById(IdResources.tv_ok_btn);

        // Turns off wrap-around on both pickers. The listeners still reduce the reported values
        // modulo the list sizes.
        yearPicker.setIsInfinite(false);
        monthPicker.setIsInfinite(false);
    }

    /**
     * Range bounds read from the arguments, with months in 1..12.
     */
    int startYear;
    int startMonth;
    int endYear;
    int endMonth;
    /**
     * The present year and month, used as the initial selection when no preset is given.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Labels backing the pickers. monthLabels is cleared and refilled in place when the year
     * changes, then handed to setData again.
     */
    List<String> yearLabels;
    List<String> monthLabels;
    /**
     * The values that OK reports. They are first set by selectIndexes and then updated by the
     * picker listeners.
     */
    int selectedYear;
    int selectedMonth;
    /**
     * Preset selection from the arguments. 0 when absent, which counts as no preset.
     */
    private int presetYear;
    private int presetMonth;

    private void readArguments() {
        Bundle args = getArguments();
        // Missing arguments are replaced by an empty Bundle, so every value takes its default:
        // presets 0, start at a fixed instant, end at the current time.
        if (args == null) {
            args = new Bundle();
        }

        yearLabels = new ArrayList<>();
        monthLabels = new ArrayList<>();

        presetYear = args.getInt("currentSelectedYear");
        presetMonth = args.getInt("currentSelectedMonth");

        // 初始年间
        long startMillis = args.getLong("startTime", 1577808001000L);
        long endMillis = args.getLong("maxTime", System.currentTimeMillis());
        long currentMillis = System.currentTimeMillis();

        // One Calendar in the default time zone is reused for all three instants. Each
        // setTimeInMillis replaces the fields before they are read.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        startYear = start.get(Calendar.YEAR);
        startMonth = start.get(Calendar.MONTH) + 1;

        start.setTimeInMillis(endMillis);
        endYear = start.get(Calendar.YEAR);
        endMonth = start.get(Calendar.MONTH) + 1;

        start.setTimeInMillis(currentMillis);
        currentYear = start.get(Calendar.YEAR);
        currentMonth = start.get(Calendar.MONTH) + 1;
    }

    /**
     * 填充可以选择和已选择到的数据
     */
    private void populateData() {
        // Clamps only the current year into the range; currentMonth is not clamped here. For
        // example, with years S..S+3 and a present year of S+5, the current year becomes S+3.
        if (currentYear < startYear) {
            currentYear = startYear;
        }
        if (currentYear > endYear) {
            currentYear = endYear;
        }
        if (startYear > endYear) {
            // invalid period
            endYear = startYear;
        }
        // One label per year, both ends included. Years S..S+3 give four labels, and %02d leaves
        // four-digit years unchanged.
        for (int i = startYear; i <= endYear; i++) {
            String year = String.format(Locale.CHINA, "%02d", i);
            yearLabels.add(year);
        }
        int minMonthNum = 1;
        int maxMonthNum = 12;
        // Month span for the current year. A single-year range uses startMonth..endMonth, the
        // first year starts at startMonth, the last year ends at endMonth, and years in between
        // get 1..12. For example, startMonth 3 with the current year equal to startYear gives
        // 3..12.
        if (startYear == endYear) {
            minMonthNum = startMonth;
            maxMonthNum = endMonth;
        } else if (currentYear == startYear) {
            minMonthNum = startMonth;
        } else if (currentYear == endYear) {
            maxMonthNum = endMonth;
        }
        // A preset year that differs from the current year gets the month span of the preset
        // year.
        if (presetYear > 0 && presetMonth > 0 && presetYear != currentYear) {
            minMonthNum = presetYear == startYear ? startMonth : 1;
            maxMonthNum = presetYear == endYear ? endMonth : 12;
        }
        for (int i = minMonthNum; i <= maxMonthNum; i++) {
            String month = String.format(Locale.CHINA, "%d", i);
            monthLabels.add(month);
        }
        yearPicker.setData(yearLabels);
        monthPicker.setData(monthLabels);
        // A month index is the month minus the first month in the list. For example, with
        // startMonth 3 and month 5, the index is 2.
        int initialYearIndex = currentYear - startYear;
        int initialMonthIndex = currentMonth - minMonthNum;
        if (startYear == endYear) {
            initialMonthIndex = currentMonth - startMonth;
        }
        // A preset with both parts positive replaces the current-time selection for both indexes.
        if (presetYear > 0 && presetMonth > 0) {
            initialYearIndex = presetYear - startYear;
            initialMonthIndex = presetMonth - minMonthNum;
            if (startYear == endYear) {
                initialMonthIndex = presetMonth - startMonth;
            }
        }
        // Clamps the month index into the list, so a month before the span selects the first entry
        // and a month after it selects the last. With span 3..12 and month 1, the raw index -2
        // becomes 0.
        initialMonthIndex = Math.max(0, Math.min(initialMonthIndex, monthLabels.size() - 1));
        selectIndexes(initialYearIndex, initialMonthIndex);
        yearPicker.refresh();
        monthPicker.refresh();
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        // Year changes recompute the month span for the new year, rebuild monthLabels, and keep
        // the previously selected month if it still fits, otherwise clamping it to the nearest end
        // of the span.
        yearPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // The picker value is reduced modulo the number of years to give an index into
                // yearLabels.
                int selIndex = value % yearLabels.size();
                selectedYear = startYear + selIndex;
                yearPicker.setSelectedIndex(selIndex);
                int minMonthNum = 1;
                int maxMonthNum = 12;
                // Same span rule as populateData, applied to selectedYear. The preset override
                // plays no part here.
                if (startYear == endYear) {
                    minMonthNum = startMonth;
                    maxMonthNum = endMonth;
                } else if (selectedYear == startYear) {
                    minMonthNum = startMonth;
                } else if (selectedYear == endYear) {
                    maxMonthNum = endMonth;
                }
                monthLabels.clear();
                for (int i = minMonthNum; i <= maxMonthNum; i++) {
                    String month = String.format(Locale.CHINA, "%d", i);
                    monthLabels.add(month);
                }
                monthPicker.setData(monthLabels);
                // With a new span of 3..12, a previous month of 2 gives index -1, which becomes 0
                // and so month 3. With a span of 1..5, a previous month of 8 gives index 7, which
                // becomes 4 and so month 5.
                int monthIndex = Math.max(0, Math.min(selectedMonth - minMonthNum, monthLabels.size() - 1));
                monthPicker.setSelectedIndex(monthIndex);
                // selectedMonth is recomputed from the clamped index, so it lies within the new
                // span.
                selectedMonth = minMonthNum + monthIndex;
                monthPicker.refresh();
            }
        });
        monthPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // The picker value is reduced modulo the current number of months.
                int selIndex = value % monthLabels.size();
                // The month is read from the label, since the list may start at startMonth.
                selectedMonth = Integer.parseInt(monthLabels.get(selIndex));
                monthPicker.setSelectedIndex(selIndex);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, and the listener is not called.
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK does nothing. This handler never dismisses the dialog
                // itself.
                if (listener == null) {
                    return;
                }
                // Builds the year, a dash and a two-digit month: month 7 gives the suffix "-07"
                // and month 11 gives "-11".
                StringBuffer sb = new StringBuffer();
                sb.append(selectedYear).append("-");
                if (selectedMonth < 10) {
                    sb.append("0");
                }
                sb.append(selectedMonth);
                listener.onYearMonthSelected(selectedYear, selectedMonth, sb.toString());
            }
        });
    }

    /**
     * Null until setListener is called. It is read at click time, so it may be set after
     * showDialog returns.
     */
    YearMonthSelectListener listener;

    public void setListener(YearMonthSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前选中的索引
     * @param yearIndex 数据源中选年索引
     * @param monthIndex  数据源中选月索引
     */
    public void selectIndexes(int yearIndex, int monthIndex) {
        // Indexes wrap modulo the list sizes, so an index equal to the size maps to 0. This must
        // run after populateData has filled both label lists, because a size of zero throws
        // ArithmeticException.
        yearIndex %= yearLabels.size();
        monthIndex %= monthLabels.size();
        yearPicker.setSelectedIndex(yearIndex);
        monthPicker.setSelectedIndex(monthIndex);
        selectedYear = yearIndex + startYear;
        // The month is read from the label rather than the index, because the list may start above
        // 1.
        selectedMonth = Integer.parseInt(monthLabels.get(monthIndex));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
