/*
 * Callback contract for reporting a selected position as an int index.
 */
package com.main.common.component.shot.fragment;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
