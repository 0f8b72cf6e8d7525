/*
 * Single-method callback taking a View and an int position.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
