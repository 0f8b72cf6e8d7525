/*
 * View cache for one WorkCategoryAdapter row; the adapter fills nameText and checkBox right after
 * inflating.
 */
package com.main.world.circle.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class WorkCategoryViewHolder {
    final WorkCategoryAdapter outerAdapter;
    TextView nameText;
    CheckBox checkBox;

    WorkCategoryViewHolder(WorkCategoryAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
}
