/*
 * Callback that receives the dialog's confirmed selection as an int array.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnTimeSelectedListener {
    void onClick(int[] calendar);
}
