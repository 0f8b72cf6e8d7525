/*
 * Callback contract that reports a changed offset as one float.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnOffsetChangeListener {

        void onOffsetChanged(float offset);
}
