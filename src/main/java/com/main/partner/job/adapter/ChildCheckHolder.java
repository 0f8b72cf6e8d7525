/*
 * Caches the name, icon and checkbox views of one child row of ResumePositionCheckAdapter, stored
 * as that row's tag.
 */
package com.main.partner.job.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ChildCheckHolder {
    TextView nameText;
    ImageView iconImage;
    CheckBox checkBox;
    final ResumePositionCheckAdapter owner;

    ChildCheckHolder(ResumePositionCheckAdapter owner) {
        this.owner = owner;
    }
}
