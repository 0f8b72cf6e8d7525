/*
 * Receives the tapped list row's view and its position.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;

/**
 *PopupWindow列表点击事件
 */

public interface OnPopItemClickListener {
    public void onPopItemClick(View v, int position);
}
