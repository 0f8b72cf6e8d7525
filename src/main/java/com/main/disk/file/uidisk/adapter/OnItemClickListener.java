/*
 * Click callback carrying the clicked view and its list position.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
