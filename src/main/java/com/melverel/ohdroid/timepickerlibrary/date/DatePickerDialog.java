/*
 * Alert dialog that, on a click of its positive button with a listener set, reads the year and
 * month from its DatePickerView and passes the resulting Date to that listener.
 */
package com.melverel.ohdroid.timepickerlibrary.date;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    private OnDateSelectedListener listener;

    private DatePickerView datePickerView;


    protected DatePickerDialog()
    {
        super(null);
    }


    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        if (which == BUTTON_POSITIVE && listener != null)
        {
            listener.onDateSelected(datePickerView.getPickDate());
        }
    }
}
