/*
 * Callback contract that receives the position of a selected item as an int.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnSelectListener {

    void onSelectListener(int position);
}
