/*
 * Callback contract that receives a selected Date through onDateSelected.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import java.util.Date;

public interface OnDateSelectListener {

    void onDateSelected(Date date);
}
