/*
 * Click callback carrying the clicked view, a position and an int type whose meaning the caller
 * defines.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;

public interface OnChildClickListener {
    void onClick(View view, int position, int type);
}
