/*
 * Caches SrtListAdapter's row views in the view's tag.
 */
package com.main.disk.video.adapter;

import android.view.View;
import android.widget.TextView;

public class SrtViewHolder {
    public View container;
    TextView languageView;
    TextView titleView;
}
