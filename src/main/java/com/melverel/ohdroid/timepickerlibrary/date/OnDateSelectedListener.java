package com.melverel.ohdroid.timepickerlibrary.date;

import java.util.Date;

/**
 * Receives the date picked in a {@link DatePickerDialog}.
 */
public interface OnDateSelectedListener
{
    /**
     * Receives the first day of the picked month, at midnight.
     */
    void onDateSelected( Date date );
}
