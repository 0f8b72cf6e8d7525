/*
 * Caches the name and icon views of one child row of ResumePositionExpandableAdapter, stored as
 * that row's tag.
 */
package com.main.partner.job.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildHolder {
    TextView nameText;
    ImageView iconImage;

    final ResumePositionExpandableAdapter owner;

    ChildHolder(ResumePositionExpandableAdapter owner) {
        this.owner = owner;
    }
}
