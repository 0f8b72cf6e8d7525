/*
 * A single click callback that gives the clicked view and its position.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
}
