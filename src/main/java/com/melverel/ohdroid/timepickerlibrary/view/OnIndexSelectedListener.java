/*
 * Single-method callback that receives a selected index from its source.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnIndexSelectedListener {
    void onSelected(int index);
}
