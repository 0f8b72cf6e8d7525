/*
 * Caches the views of one row, which is either a media item or a section header, as isItem sets at
 * construction. Item rows look up the title, duration, checkbox, expand toggle and the expandable
 * area with its share, open and delete layouts. Header rows look up only a section title and icon.
 * The other kind's fields stay null, so callers must check isItem before touching them.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class MediaItemViewHolder {
    TextView titleText;
    TextView durationText;
    CheckBox checkBox;
    ImageView expandToggle;
    LinearLayout expandLayout;
    LinearLayout shareLayout;
    LinearLayout openLayout;
    LinearLayout deleteLayout;
    TextView sectionTitle;
    ImageView sectionIcon;
    /**
     * The constructor always overwrites this default.
     */
    boolean isItem = true;

    public MediaItemViewHolder(View view, boolean isItem) {
        this.isItem = isItem;
        if (isItem) {
            this.titleText = (TextView) view.findViewById(R.id.mhi_title);
            this.durationText = (TextView) view.findViewById(R.id.mhi_duration);
            this.checkBox = (CheckBox) view.findViewById(R.id.mhi_checkbox);
            this.expandToggle = (ImageView) view.findViewById(R.id.expandable_toggle_button);
            this.expandLayout = (LinearLayout) view.findViewById(R.id.expandable);
            this.shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            this.openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
            this.deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
        } else {
            this.sectionTitle = (TextView) view.findViewById(R.id.mhi_section_header);
            this.sectionIcon = (ImageView) view.findViewById(R.id.mhi_icon);
        }
    }
}
