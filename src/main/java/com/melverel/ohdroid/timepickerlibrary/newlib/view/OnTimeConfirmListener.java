/*
 * Callback that takes the confirmed picker values as an int array.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface OnTimeConfirmListener {
    void onClick(int[] confirm);
}
