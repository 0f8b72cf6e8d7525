/*
 * Single callback for a tap on a popup's bottom label.
 */
package com.main.disk.file.uidisk.view;

/**
 * 底部按钮接口
 */

public interface OnBottomClickListener {
    public void onBottomClick();
}
