/*
 * Holds the views of one sticky header so HomeCategoryAdapter can reuse them through the header
 * view's tag instead of looking them up again.
 */
package com.main.world.legend.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CategoryHeaderHolder {

    final HomeCategoryAdapter owner;

    public TextView headerTextView;

    public TextView blackTextView;

    public LinearLayout rootLayout;

    protected CategoryHeaderHolder(HomeCategoryAdapter owner) {
        this.owner = owner;
    }
}
