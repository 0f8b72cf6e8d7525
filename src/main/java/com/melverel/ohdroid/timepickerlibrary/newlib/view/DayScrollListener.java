/*
 * Scroll callback that is attached only to the solar day picker; it logs each position the picker
 * reports and ignores scroll start and stop.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.util.Log;

class DayScrollListener implements PickerScrollListener {
    final TwoTimePickerDialog2 owner;

    DayScrollListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int position) {
        Log.d("mGLDayPickerView", "onScroll: =" + position);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
