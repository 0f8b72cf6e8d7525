/*
 * Callback with no arguments, signalling that the underlying data has changed.
 */
package com.main.disk.music.adapter;

public interface OnDataChangedListener {
    void onDataChanged();
}
