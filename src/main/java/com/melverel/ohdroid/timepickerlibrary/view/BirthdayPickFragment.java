/*
 * Dialog fragment that reads a date and a lunar flag from its arguments. It hands them, with its
 * listener and picker mode, to a title-less TimePickerDialog built in onCreateDialog.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BirthdayPickFragment extends DialogFragment {
  private boolean lunar = false;
  private int pickerMode;

  private int day;
  private int month;
  private int year;

  private OnTimeSelectedListener clickListener;
  private TimePickerDialog datePickDialog;

  public BirthdayPickFragment() {
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be set before the fragment is created. Absent int keys read as 0 and an
    // absent lunar key reads as false.
    Bundle bundle = getArguments();

    year = bundle.getInt("year");
    month = bundle.getInt("month");
    day = bundle.getInt("day");
    lunar = bundle.getBoolean("lunar");
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A new dialog is built on each call and configured from the fields stored in onCreate.
    datePickDialog = new TimePickerDialog(getActivity());
    datePickDialog.setListener(clickListener);
    datePickDialog.setYear(year);
    datePickDialog.setMonth(month);
    datePickDialog.setDay(day);
    datePickDialog.setPickerMode(pickerMode);
    datePickDialog.setLunar(lunar);
    datePickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return datePickDialog;
  }
}
