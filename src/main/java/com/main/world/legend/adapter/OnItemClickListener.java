/*
 * Callback for a click on a view, passed along with its item position.
 */
package com.main.world.legend.adapter;

import android.view.View;

public interface OnItemClickListener {
    void itemClick(View view, int position);
}
