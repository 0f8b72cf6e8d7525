/*
 * Caches the name text and expand arrow of one group row in ResumePositionCheckAdapter, stored as
 * that row's tag.
 */
package com.main.partner.job.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView nameText;
    ImageView arrowIcon;
    final ResumePositionCheckAdapter owner;

    GroupViewHolder(ResumePositionCheckAdapter owner) {
        this.owner = owner;
    }
}
