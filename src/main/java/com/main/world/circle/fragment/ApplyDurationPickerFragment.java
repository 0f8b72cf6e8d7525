/*
 * Dialog that lets the user pick a duration as days, hours and minutes on three number pickers and
 * reports the choice through a three-int callback. onCreateDialog inflates the layout and seeds
 * the pickers from the day, hour and minute fields. It then wires the finish button to
 * clickListener, which reads the pickers back and calls the listener. Those fields must be set
 * before the dialog is created to appear as starting values.
 */
package com.main.world.circle.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.oblefen.androidclient.R;

public class ApplyDurationPickerFragment extends DialogFragment {
    ThreeIntCallback listener;
    int day;
    int hour;
    int minute;

    NumberPicker dayPicker;
    NumberPicker hourPicker;
    NumberPicker minutePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_apply_duration_picker, null);
        initPickers(contentView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_apply_set_duration);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.finish, clickListener);

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without a listener the button only closes the dialog, and the day, hour and minute
            // fields keep their earlier values.
            if (listener != null) {
                day = dayPicker.getValue();
                hour = hourPicker.getValue();
                minute = minutePicker.getValue();

                listener.accept(day,hour,minute);
            }
        }
    };

    /**
     * Bounds are inclusive: day 0 to 365, hour 0 to 24, minute 0 to 60. Min and max are set before
     * setValue so the seeded field values fall inside the range.
     */
    private void initPickers(View contentView) {
        dayPicker = (NumberPicker) contentView.findViewById(R.id.picker_day);
        hourPicker = (NumberPicker) contentView.findViewById(R.id.picker_hour);
        minutePicker = (NumberPicker) contentView.findViewById(R.id.picker_minute);

        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(365);
        dayPicker.setValue(day);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(24);
        hourPicker.setValue(hour);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(60);
        minutePicker.setValue(minute);
    }
}
