package com.main.disk.video.adapter;

/**
 * Marker type with no methods; setOnSrtSelectedListener stores it but nothing calls it.
 */
public interface OnSrtSelectedListener {
}
