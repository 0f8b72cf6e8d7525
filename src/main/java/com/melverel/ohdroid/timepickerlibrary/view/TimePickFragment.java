/*
 * Dialog fragment that reads a date, time and display flags from its arguments in onCreate and
 * passes them, with the selection callback, to a TimePickerDialog built in onCreateDialog. Two
 * static helpers turn an int array of year, month and day (plus optional hour and minute) into a
 * Date.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
* 时间选择
*/
public class TimePickFragment extends DialogFragment {


  private int year;
  private int month;
  private int day;
  private int hour;
  private int min;

  private int themeColor;

  private boolean lunar = false;

  private boolean showHourMin = true;
  private boolean onlyShowHourMin = false;

  private OnTimeSelectedListener callback;
  private TimePickerDialog pickerDialog;

  public void setOnTimeSelectedListener(OnTimeSelectedListener callback) {
    this.callback = callback;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are required; keys that are missing read as 0 or false, and onlyShowHourMin gets
    // an explicit false default.
    Bundle data = getArguments();
    year = data.getInt("year");
    month = data.getInt("month");
    day = data.getInt("day");
    hour = data.getInt("hour");
    min = data.getInt("min");
    lunar = data.getBoolean("lunar");
    showHourMin = data.getBoolean("showHourMin");
    onlyShowHourMin = data.getBoolean("onlyShowHourMin", false);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    pickerDialog = new TimePickerDialog(getActivity());
    // The callback is handed over only here, so setOnTimeSelectedListener must be called before
    // the dialog is created.
    pickerDialog.setOnTimeSelectedListener(callback);
    pickerDialog.setYear(year);
    pickerDialog.setMonth(month);
    pickerDialog.setDay(day);
    pickerDialog.setHour(hour);
    pickerDialog.setMinute(min);
    pickerDialog.setSelectedColor(themeColor);
    pickerDialog.setLunar(lunar);
    pickerDialog.setShowTime(showHourMin);
    pickerDialog.setTimeOnly(onlyShowHourMin);
    // The upper year bound is fixed at 2099 whatever the arguments say.
    pickerDialog.setMaxYear(2099);

    pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return pickerDialog;
  }

  // 取得日期
  public static Date toDateTime(int[] dateTime, boolean hasTime) {
    // clear() zeroes every field, so the result is midnight unless hasTime is set; hour and minute
    // come from indices 4 and 5, and index 3 is not read. Example: month 3 becomes Calendar month
    // 2 (March), and 9 and 30 give 09:30:00.000.
    Calendar cal = Calendar.getInstance();
    cal.clear();

    cal.set(Calendar.YEAR, dateTime[0]);
    cal.set(Calendar.MONTH, dateTime[1] - 1);
    cal.set(Calendar.DAY_OF_MONTH, dateTime[2]);

    if (hasTime) {
      cal.set(Calendar.HOUR_OF_DAY, dateTime[4]);
      cal.set(Calendar.MINUTE, dateTime[5]);
    }

    return new java.util.Date(cal.getTimeInMillis());
  }

  public static Date toDate(int[] dateTime) {
    // Reads only indices 0 to 2; the time is always 23:59:59, and clear() leaves milliseconds at
    // 0, giving the last second of that day.
    Calendar cal = Calendar.getInstance();
    cal.clear();

    cal.set(Calendar.YEAR, dateTime[0]);
    cal.set(Calendar.MONTH, dateTime[1] - 1);
    cal.set(Calendar.DAY_OF_MONTH, dateTime[2]);

    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);

    return new java.util.Date(cal.getTimeInMillis());
  }


}
