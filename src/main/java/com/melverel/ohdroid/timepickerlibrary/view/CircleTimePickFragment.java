/*
 * Dialog fragment that turns its argument bundle into a bottom-anchored, full-width
 * CircleTimePickerDialog. onCreate copies date, time and flag values out of the arguments.
 * onCreateDialog then finds a confirm listener, passes the day, hour, minute and flags to the
 * dialog, and sizes its window.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class CircleTimePickFragment extends DialogFragment {
  private boolean lunar = false;
  private boolean showHourMin = true;
  private boolean onlyShowHourMin = false;
  private int unit;

  private int day;
  private int month;
  private int hour;
  private int minute;
  private int year;

  private OnTimeConfirmListener callback;
  private CircleTimePickerDialog pickerDialog;

  public CircleTimePickFragment() {
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();

    // Requires arguments. Missing int keys give 0 and missing boolean keys give false, so
    // showHourMin becomes false if the caller omits it, despite its field default of true.
    year = bundle.getInt("year");
    month = bundle.getInt("month");
    day = bundle.getInt("day");
    hour = bundle.getInt("hour");
    minute = bundle.getInt("min");
    lunar = bundle.getBoolean("lunar");
    showHourMin = bundle.getBoolean("showHourMin");
    onlyShowHourMin = bundle.getBoolean("onlyShowHourMin", false);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    pickerDialog = new CircleTimePickerDialog(getActivity());
    // A listener already held takes precedence. Otherwise the parent fragment is tried before the
    // activity, and if neither implements OnTimeConfirmListener the dialog receives null.
    if (callback == null) {
      if (getParentFragment() instanceof OnTimeConfirmListener) {
        callback = (OnTimeConfirmListener) getParentFragment();
      } else if (getActivity() instanceof OnTimeConfirmListener) {
        callback = (OnTimeConfirmListener) getActivity();
      }
    }
    pickerDialog.setListener(callback);
    pickerDialog.setInitialDay(day);
    pickerDialog.setInitialHour(hour);
    pickerDialog.setInitialMinute(minute);
    pickerDialog.setSelectedColor(unit);
    pickerDialog.setShowSecondPage(lunar);
    pickerDialog.setShowTimePickers(showHourMin);
    pickerDialog.setMinYear(2017);
    pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Anchors the dialog window to the bottom of the screen and stretches it to the full width.
    Window dialogWindow = pickerDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
    dialogWindow.setAttributes(lp);
    return pickerDialog;
  }
}
