/*
 * Callback interface whose single method receives a changed float value.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface FloatValueListener {
    void onFloatChanged(float position);
}
