/*
 * Dialog fragment that builds a title-less HourPickerDialog each time the dialog is created. It
 * passes the stored listener and hour to the dialog and keeps its second page hidden.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class HourPickFragment extends DialogFragment {
    private int hour;

    private OnHourMinuteConfirmListener clickListener;
    private HourPickerDialog hourPickDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All values come from fields of this fragment rather than from arguments, and are applied
        // before requestWindowFeature.
        hourPickDialog = new HourPickerDialog(getActivity());
        hourPickDialog.setListener(clickListener);
        hourPickDialog.setSelectedHour(hour);
        hourPickDialog.setShowSecondPage(false);
        hourPickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return hourPickDialog;
    }
}
