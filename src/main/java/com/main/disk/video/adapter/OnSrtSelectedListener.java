package com.main.disk.video.adapter;

/**
 * Told of the subtitle row picked in the list.
 */
public interface OnSrtSelectedListener {
    void onSrtSelected(int position);
}
