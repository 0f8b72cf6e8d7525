/*
 * Callback contract that takes the changed Date as its only argument.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import java.util.Date;

public interface OnDateChangeListener {

    void onDateChanged(Date date);
}
