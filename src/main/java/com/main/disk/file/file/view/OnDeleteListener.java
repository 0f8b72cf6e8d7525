/*
 * Callback with no arguments, invoked to request or report a deletion.
 */
package com.main.disk.file.file.view;

/**
 * 用于删除数据
 */

public interface OnDeleteListener {
    void onDelete();
}
