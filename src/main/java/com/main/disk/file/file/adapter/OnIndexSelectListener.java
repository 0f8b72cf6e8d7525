/*
 * Single-method callback that receives one int position argument.
 */
package com.main.disk.file.file.adapter;

public interface OnIndexSelectListener {
    void onIndexSelected(int position);
}
