/*
 * Callback contract that receives both the previous and the new index.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnIndexChangedListener {

    void onIndexChanged(int oldIndex, int currentIndex);

}
