/*
 * Dialog fragment that shows a date-and-time picker. Its static factories read a Date through
 * Calendar, clamp the year, pack the fields into the argument Bundle and show the fragment.
 * onCreate unpacks those arguments into fields, and onCreateDialog builds one of two dialog
 * classes depending on allDay, copying the fields into it. The chosen dialog reports a pick as an
 * int array, which goes to the DateClickListener set through setListener, with a flag that tells
 * which dialog produced it. Static helpers turn such an array back into a Date.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class TwoChoiceTimePickFragment extends DialogFragment {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private TwoTimePickerDialog fullDialog;
    private TwoTimePickerDialog2 compactDialog;
    /**
     * Receives picks. It is null until setListener is called, and picks made while it is null are
     * dropped.
     */
    DateClickListener listener;
    private boolean lunar = false;
    private boolean allDay = false;
    private boolean notShowDay;
    private boolean showLongTime = false;
    private boolean showSolarOnly = false;
    private boolean yearShowInfinite = false;
    /**
     * Passed to the full dialog as its display mode and to the compact dialog as its picker mode.
     * It is 0 unless the arguments carry it.
     */
    private int solarOrLunar = 0;

    /**
     * Default ARGB selection color, kept when the arguments hold no "mSelectedColor" entry.
     */
    private int selectedColor = 0xFF00A8FF;

    /**
     * Builds and shows the fragment for existsDate, and returns it so the caller can attach a
     * listener afterwards. The showAllTime argument is stored under "isShowSolarOnly", which
     * onCreateDialog passes on to setDateTextOnly.
     */
    public static TwoChoiceTimePickFragment showDialog(FragmentManager manager, Date existsDate, boolean showTime, boolean lunar, boolean allDay, boolean showAllTime, boolean isInfinite) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(existsDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so one is added to store 1 to 12. toDate and toDateTime
        // subtract it again.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Years outside 1931..2099 are pulled one year inside the bounds rather than onto them:
        // 1900 becomes 1932 and 2150 becomes 2098. The bound years 1931 and 2099 pass unchanged.
        if (year < 1931) {
            year = 1932;
        }
        if (year > 2099) {
            year = 2098;
        }
        TwoChoiceTimePickFragment timePickFragment = new TwoChoiceTimePickFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads. "min" is read back into minute.
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putInt("hour", hour);
        args.putInt("min", min);

        // lunar is read back in onCreateDialog as the setStartOnSecondPage argument of either
        // dialog.
        args.putBoolean("lunar", lunar);
        args.putBoolean("isAllDay", allDay);
        args.putBoolean("isShowSolarOnly", showAllTime);
        args.putBoolean("isYearShowInfinite", isInfinite);

        timePickFragment.setArguments(args);
        // show commits the fragment through a transaction, so onCreate and onCreateDialog run
        // later. A listener set on the returned fragment straight away is therefore in place
        // before any pick.
        timePickFragment.show(manager, null);
        return timePickFragment;
    }

    /**
     * 指定时间范围的日期选择器
     *
     * @param manager       FragmentManager
     * @param existsDate    初始的日期
     * @param isInfinite    是否无限滚动
     * @param rangeStart    起始年份
     * @param rangeEnd      结束年份
     * @return              返回的TwoChoiceTimePickFragment，可以与监听器进行绑定TwoChoiceTimePickFragment.setListener();
     */
    public static TwoChoiceTimePickFragment showYearRangeDialog(FragmentManager manager, Date existsDate, boolean allDay,
                                                   boolean showAllTime, boolean isInfinite, boolean showLongTime, int rangeStart, int rangeEnd) {
        // Same conversion as showDialog, but the year is clamped to the caller's range instead of
        // the fixed 1931..2099 bounds.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(existsDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        //根据传入的时间情况修正初始化的时间
        if (year < rangeStart) {
            year = rangeStart + 1;
        }
        if (year > rangeEnd) {
            year = rangeEnd - 1;
        }
        TwoChoiceTimePickFragment timePickFragment = new TwoChoiceTimePickFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putInt("hour", hour);
        args.putInt("min", min);

        // Only this factory writes startYear and endYear. The other factories fall back to
        // onCreate's defaults of 1931 and 2099.
        args.putInt("startYear", rangeStart);
        args.putInt("endYear", rangeEnd);

        // lunar is forced to false here, so setStartOnSecondPage receives false.
        args.putBoolean("lunar", false);
        args.putBoolean("isAllDay", allDay);
        // Only this factory writes isShowLongTime. Elsewhere it reads as false, and that value
        // reaches setShowAllTime.
        args.putBoolean("isShowLongTime", showLongTime);
        args.putBoolean("isShowSolarOnly", showAllTime);
        args.putBoolean("isYearShowInfinite", isInfinite);

        timePickFragment.setArguments(args);
        timePickFragment.show(manager, null);
        return timePickFragment;
    }

    /**
     * Shortcut for showDialogWithAllDay with allDay false, so onCreateDialog takes the compact
     * TwoTimePickerDialog2 branch.
     */
    public static TwoChoiceTimePickFragment showDialogOfType(FragmentManager manager, Date date, final int isShowSolarOnlyOrLunar) {
        return showDialogWithAllDay(manager, date, isShowSolarOnlyOrLunar, false);
    }

    /**
     * Shortcut for showDialogWithOptions with isNotShowDay set to false.
     */
    public static TwoChoiceTimePickFragment showDialogWithAllDay(FragmentManager manager, Date date, final int isShowSolarOnlyOrLunar, boolean isAllDay) {
        return showDialogWithOptions(manager, date, isShowSolarOnlyOrLunar, isAllDay, false);
    }

    /**
     * Main factory for the int-mode variants. The int is stored as "isShowSolarOnlyOrLunar" and
     * becomes the dialog's display or picker mode. This factory always forces isYearShowInfinite
     * on and lunar and isShowSolarOnly off.
     */
    public static TwoChoiceTimePickFragment showDialogWithOptions(FragmentManager manager, Date date, final int isShowSolarOnlyOrLunar, boolean isAllDay, boolean isNotShowDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Same clamp as showDialog: years are kept within 1932..2098 unless they are exactly 1931
        // or 2099.
        if (year < 1931) {
            year = 1932;
        }
        if (year > 2099) {
            year = 2098;
        }
        TwoChoiceTimePickFragment timePickFragment = new TwoChoiceTimePickFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putInt("hour", hour);
        args.putInt("min", min);

        args.putBoolean("lunar", false);
        args.putBoolean("isAllDay", isAllDay);
        args.putBoolean("isNotShowDay", isNotShowDay);
        args.putBoolean("isShowSolarOnly", false);
        args.putBoolean("isYearShowInfinite", true);
        args.putInt("isShowSolarOnlyOrLunar", isShowSolarOnlyOrLunar);

        timePickFragment.setArguments(args);
        timePickFragment.show(manager, null);
        return timePickFragment;
    }

    /**
     * Year bounds taken from the arguments, defaulting to 1931 and 2099 when the factory did not
     * write them. Only the full dialog receives them.
     */
    private int startYear;
    private int endYear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        day = bundle.getInt("day");
        hour = bundle.getInt("hour");
        minute = bundle.getInt("min");

        lunar = bundle.getBoolean("lunar");
        allDay = bundle.getBoolean("isAllDay");
        notShowDay = bundle.getBoolean("isNotShowDay");

        showSolarOnly = bundle.getBoolean("isShowSolarOnly");
        showLongTime = bundle.getBoolean("isShowLongTime");
        yearShowInfinite = bundle.getBoolean("isYearShowInfinite");
        // Reads 0 on the showDialog and showYearRangeDialog paths, because neither writes this
        // key.
        solarOrLunar = bundle.getInt("isShowSolarOnlyOrLunar", 0);
        startYear = bundle.getInt("startYear", 1931);
        endYear = bundle.getInt("endYear", 2099);
        selectedColor = bundle.getInt("mSelectedColor", selectedColor);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (allDay) {
            fullDialog = new TwoTimePickerDialog(getActivity());
            fullDialog.setMinYear(startYear);
            fullDialog.setMaxYear(endYear);
            fullDialog.setYear(year);
            fullDialog.setMonth(month);
            fullDialog.setDay(day);
            fullDialog.setHour(hour);
            fullDialog.setMinute(minute);
            fullDialog.setSelectedColor(selectedColor);
            fullDialog.setShowAllTime(showLongTime);
            fullDialog.setInfinite(yearShowInfinite);
            fullDialog.setDisplayMode(solarOrLunar);
            fullDialog.setDateTextOnly(showSolarOnly);

            fullDialog.setStartOnSecondPage(lunar);
            fullDialog.setHideDay(notShowDay);
            // A window feature has to be requested before the dialog's content is set, so it is
            // requested here, before the dialog is returned to the fragment.
            fullDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fullDialog.setCallback(new OnTimeSelectListener() {
                @Override
                public void onClick(int[] solar) {
                    // listener is read when the pick happens, not when the dialog is built, so
                    // setListener may be called after show.
                    if (listener != null) {
                        listener.onClick(solar, false);
                    }
                }
            });
        } else {
            compactDialog = new TwoTimePickerDialog2(getActivity());
            compactDialog.setYear(year);
            compactDialog.setMonth(month);
            compactDialog.setDay(day);
            compactDialog.setHour(hour);
            compactDialog.setMinute(minute);
            compactDialog.setSelectedColor(selectedColor);
            compactDialog.setStartOnSecondPage(lunar);
            // The compact dialog always gets setShowTime(true) and fixed column weights. It
            // receives none of startYear, endYear, yearShowInfinite, showSolarOnly, notShowDay or
            // showLongTime.
            compactDialog.setShowTime(true);
            compactDialog.setMinYear(2099);
            compactDialog.setPickerMode(solarOrLunar);
            compactDialog.setColumnWeights(new float[]{0, 4, 2.5f, 3.5f, 4});
            compactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            compactDialog.setTimeListener(new OnTimeConfirmListener() {
                @Override
                public void onClick(int[] solar) {
                    if (listener != null) {
                        listener.onClick(solar, true);
                    }
                }
            });
        }
        // Only the dialog matching the current allDay was built, and the other field stays null.
        return allDay ? fullDialog : compactDialog;
    }

    /**
     * Builds a Date from year, 1-based month and day at solar[0..2], set to 23:59:59 in the
     * default time zone; milliseconds stay 0 because clear() reset them. Calendar is lenient by
     * default, so an out-of-range day rolls forward: day 31 of month 4 gives day 1 of month 5.
     */
    public static Date toDate(int[] solar) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, solar[0]);
        c.set(Calendar.MONTH, solar[1] - 1);
        c.set(Calendar.DATE, solar[2]);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return new Date(c.getTimeInMillis());
    }

    /**
     * 判断是否是阴历闰月
     *
     * @return true为闰月，false不是闰月
     */
    public static boolean isLeapMonth(int[] solar) {
        // Only the value 1 gives true. The array must have at least four entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return solar[3] == 1;
    }

    /**
     * Like toDate, but the time is midnight unless haHour is true. In that case the hour and
     * minute come from solar[4] and solar[5], so the array then needs six entries. Seconds and
     * milliseconds stay 0.
     */
    public static Date toDateTime(int[] solar, boolean haHour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, solar[0]);
        c.set(Calendar.MONTH, solar[1] - 1);
        c.set(Calendar.DATE, solar[2]);
        if (haHour) {
            c.set(Calendar.HOUR_OF_DAY, solar[4]);
            c.set(Calendar.MINUTE, solar[5]);
        }
        return new Date(c.getTimeInMillis());
    }

    /**
     * Safe to call after show, because listener is only read when a pick arrives.
     */
    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }
}
