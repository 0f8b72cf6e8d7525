/*
 * Reports that the item at a position became checked or unchecked.
 */
package com.main.disk.file.file.view;

/**
 * 用于是否选中
 */
public interface OnCheckListener {
    void onCheck(int position, boolean checked);
}
