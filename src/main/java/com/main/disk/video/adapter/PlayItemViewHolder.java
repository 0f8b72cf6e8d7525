/*
 * Caches PlayItemAdapter's row title view in the view's tag.
 */
package com.main.disk.video.adapter;

import android.widget.TextView;

class PlayItemViewHolder {
    TextView titleView;
}
