/*
 * Caches the child views of one radar list row, filled once in RadarListAdapter.getView and kept
 * in the row's tag for reuse.
 */
package com.main.disk.file.discovery.accept;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RadarViewHolder {
    RelativeLayout wholeLayout;
    ImageView typeImage;
    TextView videoIconText;
    ImageView circleImage;
    TextView attachName;
    TextView attachSize;
    TextView folderText;
    TextView actionButton;
}
