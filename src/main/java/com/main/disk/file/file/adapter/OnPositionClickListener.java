/*
 * Single-method callback taking only an int position, under the method name onItemClick.
 */
package com.main.disk.file.file.adapter;

public interface OnPositionClickListener {
    void onItemClick(int pos);
}
