/*
 * Caches the name text and expand arrow of one group row in ResumePositionExpandableAdapter,
 * stored as that row's tag.
 */
package com.main.partner.job.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {
    TextView nameText;
    ImageView arrowIcon;
    final ResumePositionExpandableAdapter owner;

    GroupHolder(ResumePositionExpandableAdapter owner) {
        this.owner = owner;
    }
}
